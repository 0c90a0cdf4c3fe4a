package ai.vocal.remover.splitter.video.edit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import ai.vocal.remover.splitter.R;
import unnamed.BaseRepository;
import unnamed.MediaStoreProvider;
import unnamed.VideoFrameExtractor;

/**
 * The video trimmer's strip (VideoFrameExtractor over a short MP4 made with ffmpeg) and its
 * TrimView in seek mode, made as VideoTrimActivity.onCreate makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearShadows() {
        ShadowMediaMetadataRetriever.reset();
    }

    private static void ffmpeg(String... arguments) throws Exception {
        String[] command = new String[arguments.length + 4];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-v";
        command[3] = "error";
        System.arraycopy(arguments, 0, command, 4, arguments.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }

    private static boolean touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        return view.onTouchEvent(MotionEvent.obtain(now, now, action, x, 20, 0));
    }

    @Test
    public void theStripReadsTheVideoAndScalesItsFramesToTheBarHeight() throws Exception {
        // a 2 s clip of 64x48 stored turned by 90 degrees, and its frame at 1 s as ffmpeg decodes it
        File plain = new File(context.getCacheDir(), "plain.mp4");
        File mp4 = new File(context.getCacheDir(), "clip.mp4");
        File png = new File(context.getCacheDir(), "frame.png");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=64x48:rate=10", "-pix_fmt", "yuv420p", plain.getPath());
        ffmpeg("-i", plain.getPath(), "-c", "copy", "-metadata:s:v:0", "rotate=90", mp4.getPath());
        ffmpeg("-ss", "1", "-i", mp4.getPath(), "-frames:v", "1", png.getPath());
        // what a device's retriever reads from the file, which Robolectric's lacks: size, rotation,
        // the frame; its duration is left out, so the extractor falls back to the MediaStore row
        DataSource source = DataSource.toDataSource(context, Uri.fromFile(mp4));
        ShadowMediaMetadataRetriever.addMetadata(source, 18, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, 19, "48");
        ShadowMediaMetadataRetriever.addMetadata(source, 24, "90");
        ShadowMediaMetadataRetriever.addFrame(source, 1_000_000L, BitmapFactory.decodeFile(png.getPath()));
        String[] asked = new String[1];
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                asked[0] = selection + " " + args[0];
                MatrixCursor cursor = new MatrixCursor(projection);
                if (mp4.getPath().equals(args[0])) {
                    cursor.addRow(new Object[]{2000L});
                }
                return cursor;
            }
        });

        int barHeight = BaseRepository.dpToPx(context, 42.0f);
        VideoFrameExtractor extractor = new VideoFrameExtractor(barHeight, context, mp4.getPath());
        assertEquals("_data=? " + mp4.getPath(), asked[0]);
        assertEquals(2000L, extractor.durationMs);
        // turned by 90 degrees: shown 48 wide and 64 high
        assertEquals(48, extractor.width);
        assertEquals(64, extractor.height);
        Bitmap frame = extractor.extractFrame(1_000_000L);
        assertEquals(barHeight, frame.getHeight());
        assertEquals((int) (48 * (barHeight * 1f / 64)), frame.getWidth());
        // a time the retriever has no frame for gives none, and the strip asks again later
        assertNull(extractor.extractFrame(1_500_000L));
        extractor.retriever.release();
        extractor.backgroundExecutor.shutdownNow();
        extractor.decodeExecutor.shutdownNow();
    }

    @Test
    public void handlesGiveTheTrimRangeOverTheRuler() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View root = host.getLayoutInflater().inflate(R.layout.activity_trim, null, false);
        host.setContentView(root);
        TrimView view = root.findViewById(R.id.zoomView);
        view.setSeekMode(true);
        view.initWithDuration(31, 7000L);
        assertTrue(view.ready);
        // seek mode's one ruler: 14 minor steps over the clip, a major one every third
        assertEquals(500, view.getCurTimeTickConfig().minorStep);
        assertEquals(1500, view.getCurTimeTickConfig().majorStep);
        assertEquals((int) (31 * 7000f / view.screenWidth), view.timeStep);

        int width = view.screenWidth;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        float track = width - 2 * view.edgePadding;
        assertEquals(0f, view.startHandle.fraction, 0f);
        assertEquals(1f, view.endHandle.fraction, 0f);

        // the start handle dragged 100 px in, then past the left end: back at 0
        float x = view.startHandle.position + 1;
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, x));
        touch(view, MotionEvent.ACTION_MOVE, x + 100);
        assertEquals(100 / track, view.startHandle.fraction, 1e-6);
        touch(view, MotionEvent.ACTION_MOVE, -500);
        assertEquals(0f, view.startHandle.fraction, 0f);
        touch(view, MotionEvent.ACTION_UP, -500);
        assertNull(view.draggingHandle);

        // the end handle stops at the start handle
        x = view.endHandle.position + 1;
        touch(view, MotionEvent.ACTION_DOWN, x);
        touch(view, MotionEvent.ACTION_MOVE, x - 50);
        assertEquals((width - view.edgePadding - 50 - view.edgePadding) / track, view.endHandle.fraction, 1e-6);
        touch(view, MotionEvent.ACTION_MOVE, -500);
        assertEquals(view.startHandle.position + view.endHandle.width, view.endHandle.position, 0f);
    }
}
