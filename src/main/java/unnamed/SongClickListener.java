package unnamed;

import android.view.View;

/** A practice song row's taps. kind 0: the row opens the song; 1: its action button shows the song's actions. */
public final class SongClickListener implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final SongEntry entry;
    public final int kind;

    public SongClickListener(SongListAdapter adapter, SongEntry entry, int kind) {
        this.adapter = adapter;
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            adapter.fragment.onOpenSong(entry);
        } else {
            adapter.fragment.onSongActions(entry);
        }
    }
}
