package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the audio picker: name, duration, size, format and its selection check box. */
public final class AudioItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView durationView;
    public TextView sizeView;
    public TextView formatView;
    public CheckBox checkBox;

    public AudioItemHolder(View itemView) {
        super(itemView);
    }
}
