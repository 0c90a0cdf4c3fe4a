package unnamed;

import ai.vocal.remover.splitter.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A practice song card of the Karaoke tab (layout item_karaoke_song): title, detail line and an action button. */
public final class SongViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView detailsView;
    public final View actionView;

    public SongViewHolder(View itemView) {
        super(itemView);
        this.titleView = itemView.findViewById(R.id.item_title);
        this.detailsView = itemView.findViewById(R.id.item_details);
        this.actionView = itemView.findViewById(R.id.item_action);
    }
}
