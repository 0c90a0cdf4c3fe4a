/*
 * Opens the lyrics search sheet with a query argument and checks what it shows and whether it
 * starts a search. A non-blank query is searched as soon as the sheet appears, which raises the
 * search generation to 1. With no reachable service, the status ends on the failure text and the
 * result list stays hidden. A blank query leaves the waiting text and a generation of 0, even
 * after the clicked view that would otherwise start a search.
 */
package ai.vocal.remover.splitter.ui.dialog;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.LogUtils;

/** The lyrics search sheet as the karaoke screen's showLyricsSearch opens it. */
@RunWith(RobolectricTestRunner.class)
public class LyricsSearchDialogTest {
    /**
     * Puts the query under the "query" argument key, then idles the main looper so the sheet's
     * view exists and any search started on opening has already run when this returns.
     */
    private static LyricsSearchDialog show(AppCompatActivity host, String query) {
        LyricsSearchDialog dialog = new LyricsSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        dialog.setArguments(bundle);
        dialog.show(host.getSupportFragmentManager(), "LyricsSearchDialog");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theSongsQuerySearchesAtOnceAndEndsAsFailedWithoutTheServiceABlankOneWaits() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LyricsSearchDialog dialog = show(host, LogUtils.buildSearchQuery(host, "Song", " Singer ", "Album"));
        View view = dialog.requireView();
        TextView status = view.findViewById(2131362808);
        // buildSearchQuery joins the title with the trimmed singer and leaves the album out,
        // giving "Song Singer".
        assertEquals("Song Singer", ((TextView) view.findViewById(2131362807)).getText().toString());
        // One search has started from the query alone, with no click.
        assertEquals(1, dialog.getSearchGeneration());
        // the search service can't be reached here: the sheet says the search failed, with no list
        assertEquals(host.getString(2131952083), status.getText().toString());
        assertEquals(View.GONE, view.findViewById(2131362748).getVisibility());
        dialog.dismiss();

        // A fresh sheet on the same host, now with a query of only a space.
        dialog = show(host, " ");
        view = dialog.requireView();
        status = view.findViewById(2131362808);
        assertEquals(host.getString(2131952086), status.getText().toString());
        // a blank query starts no search
        view.findViewById(2131362806).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dialog.getSearchGeneration());
        assertEquals(host.getString(2131952086), status.getText().toString());
    }
}
