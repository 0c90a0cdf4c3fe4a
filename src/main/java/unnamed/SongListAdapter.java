/*
 * RecyclerView adapter that shows SongEntry rows for a KaraokeTabFragment. items starts empty and
 * is replaced as a whole list. Each bind sets the title and a details line built from duration,
 * tempo and key. If the file is missing or not cached, a status string and color take the place of
 * the details. Clicks on the row and on the action view both go to SongClickListener, told apart
 * by 0 and 1.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;

import android.content.Context;
import android.text.format.DateUtils;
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

public final class SongListAdapter extends RecyclerView.Adapter<SongViewHolder> {
    public final KaraokeTabFragment fragment;
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(SongViewHolder holder, int i) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        SongEntry item = (SongEntry) this.items.get(i);
        KaraokeSongRecord song = item.item;
        boolean available = item.hasFile;
        View view = songViewHolder.itemView;
        Context context = view.getContext();
        String title = song.displayName;
        songViewHolder.titleView.setText(title);
        TextView textView = songViewHolder.detailsView;
        View actionView = songViewHolder.actionView;
        String keyText = null;
        Long duration = song.durationMs;
        // A zero or negative duration counts as unknown and is left out of the details.
        if (duration.longValue() <= 0) {
            duration = null;
        }
        // Milliseconds become whole seconds: 185000 ms gives 185, shown as 03:05.
        String formatElapsedTime = duration != null ? DateUtils.formatElapsedTime(duration.longValue() / 1000) : null;
        Integer tempo = song.bpm;
        String tempoText = tempo != null ? context.getString(2131951708, Integer.valueOf(tempo.intValue())) : null;
        Integer keyIndex = song.keyIndex;
        if (keyIndex != null) {
            int intValue = keyIndex.intValue();
            // Index 12 and above picks the other resource and wraps into noteNames. For example,
            // 14 uses 2131952038 with noteNames[2].
            keyText = context.getString(intValue >= 12 ? 2131952038 : 2131952036, TrackInfo.noteNames[intValue % 12]);
        }
        // Missing parts are dropped before joining, so duration and tempo alone give "03:05 ·
        // tempo" with no extra separator.
        String details = CollectionsKt.joinToString(ArraysKt.filterNotNull(new String[]{formatElapsedTime, tempoText, keyText}), " · ", "", "", -1, "...", null);
        int colorRes;
        // A missing file takes priority over a missing cache. Only a song that is available and
        // cached keeps the built details.
        if (!available) {
            details = context.getString(2131952023);
            Intrinsics.checkNotNullExpressionValue(details, "getString(...)");
            colorRes = 2131100796;
        } else if (!item.hasCache) {
            details = context.getString(2131951979);
            Intrinsics.checkNotNullExpressionValue(details, "getString(...)");
            colorRes = 2131100782;
        } else {
            colorRes = 2131100780;
        }
        textView.setText(details);
        textView.setTextColor(context.getColor(colorRes));
        // Unavailable rows are dimmed to 55% opacity but still get click listeners.
        view.setAlpha(available ? 1.0f : 0.55f);
        view.setOnClickListener(new SongClickListener(this, item, 0));
        actionView.setOnClickListener(new SongClickListener(this, item, 1));
        // The action view's accessibility label includes the song title.
        actionView.setContentDescription(context.getString(2131952170, title));
    }

    @Override
    public final SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558514, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new SongViewHolder(inflate);
    }

    public SongListAdapter(KaraokeTabFragment karaokeTabFragment) {
        this.fragment = karaokeTabFragment;
        // Starting empty makes getItemCount return 0 until items is set.
        this.items = Collections.emptyList();
    }
}
