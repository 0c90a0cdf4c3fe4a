package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of the video picker: thumbnail, duration and its selection check box. */
public final class VideoItemHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;
    public TextView durationView;
    public CheckBox checkBox;

    public VideoItemHolder(View itemView) {
        super(itemView);
    }
}
