/*
 * Each count and bind reads dialog.getResults() again, so the adapter keeps no copy of its own and
 * always shows the list the sheet holds at that moment. Each bound row's tap listener holds the
 * result it was bound with.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.dialog.LyricsSearchDialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The rows of the lyrics search sheet: title and artist of each result. Tapping one hands it to
 * the screen that opened the sheet (a PlaybackListener: onLyricsRequested) and closes the sheet.
 */
public final class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.Holder> {
    public final LyricsSearchDialog dialog;

    public ResultsAdapter(LyricsSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        return dialog.getResults().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Position indexes the same list whose size getItemCount reported.
        LyricsResult result = dialog.getResults().get(position);
        holder.title.setText(result.title);
        // The second line joins artist and album with " · ", so artist "A" and album "B" give "A ·
        // B". With no artist it is the album alone. With no album it is the artist as given, which
        // may be null or empty.
        String detail = result.artist;
        if (result.album != null && !result.album.isEmpty()) {
            detail = detail == null || detail.isEmpty() ? result.album : detail + " · " + result.album;
        }
        holder.detail.setText(detail);
        holder.itemView.setOnClickListener(v -> {
            // If the sheet is detached (getActivity null) or was opened by a screen that is not a
            // PlaybackListener, the result is dropped, but the sheet still closes.
            FragmentActivity activity = dialog.getActivity();
            if (activity instanceof PlaybackListener) {
                ((PlaybackListener) activity).onLyricsRequested(result);
            }
            dialog.dismiss();
        });
    }

    /** One result row (android's two-line list item). */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;

        public Holder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }
}
