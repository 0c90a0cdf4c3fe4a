package unnamed;

import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class SongListAdapter extends tk2 {
    public final KaraokeTabFragment fragment;
    public List items;

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void d(pl2 holder, int i) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        SongListItem item = (SongListItem) this.items.get(i);
        KaraokeSong song = item.song;
        boolean available = item.available;
        View view = songViewHolder.a;
        Context context = view.getContext();
        String title = song.title;
        songViewHolder.titleView.setText(title);
        TextView textView = songViewHolder.detailsView;
        View actionView = songViewHolder.actionView;
        String keyText = null;
        Long duration = song.durationMs;
        if (duration.longValue() <= 0) {
            duration = null;
        }
        String formatElapsedTime = duration != null ? DateUtils.formatElapsedTime(duration.longValue() / 1000) : null;
        Integer tempo = song.tempo;
        String tempoText = tempo != null ? context.getString(2131951708, Integer.valueOf(tempo.intValue())) : null;
        Integer keyIndex = song.keyIndex;
        if (keyIndex != null) {
            int intValue = keyIndex.intValue();
            keyText = context.getString(intValue >= 12 ? 2131952038 : 2131952036, TrackInfo.noteNames[intValue % 12]);
        }
        String details = ly.U(sc.K(new String[]{formatElapsedTime, tempoText, keyText}), "", null, null, null, 62);
        int colorRes;
        if (!available) {
            details = context.getString(2131952023);
            kf1.k(details, "getString(...)");
            colorRes = 2131100796;
        } else if (!item.ready) {
            details = context.getString(2131951979);
            kf1.k(details, "getString(...)");
            colorRes = 2131100782;
        } else {
            colorRes = 2131100780;
        }
        textView.setText(details);
        textView.setTextColor(context.getColor(colorRes));
        view.setAlpha(available ? 1.0f : 0.55f);
        view.setOnClickListener(new SongClickListener(this, item, 0));
        actionView.setOnClickListener(new SongClickListener(this, item, 1));
        actionView.setContentDescription(context.getString(2131952170, title));
    }

    @Override
    public final pl2 f(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558514, viewGroup, false);
        kf1.h(inflate);
        return new SongViewHolder(inflate);
    }

    public SongListAdapter(KaraokeTabFragment karaokeTabFragment) {
        this.fragment = karaokeTabFragment;
        this.items = oo0.p;
    }
}
