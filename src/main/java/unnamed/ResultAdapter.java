package unnamed;

import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.MediaItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.ResultActivity;

/**
 * The result screen's list of produced files: each row shows the name, length and size; a tap
 * plays that file in the screen's player and draws its waveform.
 */
public final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {
    public ArrayList items = new ArrayList();
    /** The screen whose context inflates the rows. */
    public ResultActivity host;
    /** The screen that plays a tapped row. */
    public ResultActivity listener;
    private final SimpleDateFormat lengthFormat = new SimpleDateFormat("mm:ss", Locale.US);

    {
        lengthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /** Formats a length in milliseconds as mm:ss, with leading hours when an hour or longer. */
    private String formatLength(long ms) {
        String rest = lengthFormat.format(ms);
        return ms >= 3600000L ? (ms / 3600000L) + ":" + rest : rest;
    }

    /** Shows items again after the list was replaced. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(host).inflate(R.layout.item_result, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AudioMeta meta = (AudioMeta) items.get(position);
        holder.name.setText(meta.name);
        holder.detail.setText(formatLength(meta.duration) + " · " + Formatter.formatFileSize(host, meta.size));
        holder.itemView.setOnClickListener(v -> play(meta));
    }

    /** Plays meta from the start and shows its name and waveform. */
    private void play(AudioMeta meta) {
        ResultActivity activity = listener;
        if (activity == null || activity.player == null || meta.uri == null) {
            return;
        }
        activity.player.setMediaItem(MediaItem.fromUri(Uri.parse(meta.uri)));
        activity.player.prepare();
        activity.player.setPlayWhenReady(true);
        if (activity.binding != null) {
            activity.binding.nameText.setText(meta.name);
        }
        activity.loadWaveform(meta.uri);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One row of layout item_result. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView detail;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.resultItemName);
            detail = itemView.findViewById(R.id.resultItemDetail);
        }
    }
}
