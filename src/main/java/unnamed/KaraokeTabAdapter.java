/*
 * Binds a list of export records to rows that show the record name plus a details line joining
 * duration, size and age. Each row and its action button get a click listener that carries the
 * record and a mode number, and the button gets an accessible description naming the record.
 */
package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class KaraokeTabAdapter extends RecyclerView.Adapter<TrackViewHolder> {
    public final KaraokeTabFragment fragment;
    /**
     * Starts empty, so the list shows no rows until a new list is assigned.
     */
    public List items = Collections.emptyList();

    public KaraokeTabAdapter(KaraokeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TrackViewHolder holder, int i) {
        TrackViewHolder holder2 = (TrackViewHolder)holder;
        TextView textView = holder2.detailsView;
        ExportRecord record = (ExportRecord)items.get(i);
        View view = holder2.actionButton;
        Context context = holder2.itemView.getContext();
        TextView textView1 = holder2.titleView;

        String text = record.displayName;
        textView1.setText(text);
        long durationMs = record.durationMs;
        // Durations are stored in milliseconds and formatted from whole seconds: 125000 becomes
        // 125 and shows as "2:05"; zero or negative leaves the part out.
        String durationStr = durationMs > 0 ? DateUtils.formatElapsedTime(durationMs / 1000) : null;

        long sizeBytes = record.sizeBytes;
        // Zero or negative sizes are left out instead of showing an empty size.
        CharSequence sizeStr = sizeBytes > 0 ? Formatter.formatFileSize(context, sizeBytes) : null;

        long l1 = record.createdAt;
        long l2 = System.currentTimeMillis();
        long l3 = DateUtils.MINUTE_IN_MILLIS;
        // Minute resolution gives text such as "5 minutes ago" measured from now.
        CharSequence dateStr = DateUtils.getRelativeTimeSpanString(l1, l2, l3);

        // Duration, size and age, skipping the missing parts.
        CharSequence parts[] = {durationStr, sizeStr, dateStr};
        List l = ArraysKt.filterNotNull(parts);
        CharSequence separator = " · ";
        // A limit of -1 means nothing is truncated, giving for example "2:05 · 1.2 MB · 5 minutes
        // ago".
        String result = CollectionsKt.joinToString(l, separator, "", "", -1, "...", null);

        textView.setText(result);

        // The same listener type serves both targets; mode 0 is for the whole row and mode 1 for
        // the action button.
        holder2.itemView.setOnClickListener(new RecordClickListener(this, record, 0));
        view.setOnClickListener(new RecordClickListener(this, record, 1));
        view.setContentDescription(context.getString(R.string.karaoke_more_options_format, record.displayName));
    }

    @Override
    public TrackViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflated = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_karaoke_recent, viewGroup, false);
        Intrinsics.checkNotNull(inflated);
        return new TrackViewHolder(inflated);
    }
}
