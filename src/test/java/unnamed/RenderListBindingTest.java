package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;

/**
 * The Karaoke tab's list collectors (HistoryLoader collects the practice songs into kind 0 and the
 * recordings into kind 1; MainScreenTest runs them through the tab): each is the function
 * reference of its render method, equal per fragment and method, and hands a list on at once.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderListBindingTest {

    @Test
    public void eachKindIsItsRenderMethodAndEmitsAtOnce() {
        KaraokeTabFragment fragment = new KaraokeTabFragment();
        RenderListBinding songs = new RenderListBinding(fragment, 0);
        RenderListBinding recordings = new RenderListBinding(fragment, 1);
        assertEquals(songs, new RenderListBinding(fragment, 0));
        assertEquals(songs.hashCode(), new RenderListBinding(fragment, 0).hashCode());
        assertNotEquals(songs, recordings);
        assertNotEquals(songs, new RenderListBinding(new KaraokeTabFragment(), 0));
        assertEquals("renderRecordings", ((kotlin.jvm.internal.FunctionReferenceImpl) recordings.getFunctionDelegate()).getName());
        // without the tab's view the render methods return at once
        assertSame(Unit.INSTANCE, songs.emit(Collections.emptyList(), null));
        assertSame(Unit.INSTANCE, recordings.emit(Collections.emptyList(), null));
    }
}
