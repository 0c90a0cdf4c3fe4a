/*
 * Looks up a history row's three child views by id once per holder, so a reused holder need not
 * search its row again.
 */
package unnamed;

import ai.vocal.remover.splitter.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A history row (layout item_karaoke_recent): title, detail line and an action button. */
public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView detailsView;
    public final View actionButton;

    public TrackViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the layout lacks the id, and nothing here checks for
        // that.
        this.titleView = itemView.findViewById(R.id.item_title);
        this.detailsView = itemView.findViewById(R.id.item_details);
        this.actionButton = itemView.findViewById(R.id.item_action);
    }
}
