/*
 * Routes taps on the karaoke lyrics popup menu by item id: the search item opens KaraokeActivity's
 * lyrics search, and the offset item shows a new LyricsOffsetDialog through the activity's
 * fragment manager.
 */
package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.dialog.LyricsOffsetDialog;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Kind 0: the karaoke lyrics menu (the lyrics button's popup): search lyrics, or adjust the lyrics
 * offset.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final KaraokeActivity activity;
    public final int kind;

    public MenuItemClickListener(KaraokeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.karaoke_menu_lyrics_search) {
            activity.showLyricsSearch();
            return true;
        }
        if (id == R.id.karaoke_menu_lyrics_offset) {
            // The dialog is added under the fragment tag "LyricsOffsetDialog".
            new LyricsOffsetDialog().show(activity.getSupportFragmentManager(), "LyricsOffsetDialog");
            return true;
        }
        // Any other item returns false, so the click counts as not handled here.
        return false;
    }
}
