package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * What the converter's ConvertCoroutine runs on the IO dispatcher before it builds its command:
 * the picked video (a 1.5 s MP4 made with ffmpeg) probed through FFmpegKit into its length, which
 * the fade-out and the recorded row use; a source the probe can't read keeps the length it had.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterSourceProbeTest {

    @Test
    public void theSourceLengthComesFromTheProbe() throws Exception {
        File mp4 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "source.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1.5:size=64x48:rate=10", "-pix_fmt", "yuv420p", mp4.getPath())
                .inheritIO().start().waitFor());
        ConversionState state = new ConversionState();
        new SourceProbeTask(mp4.getPath(), null, state, null, 0).run();
        assertEquals(1500L, state.durationMs);

        state.durationMs = 42L;
        new SourceProbeTask(new File(mp4.getParentFile(), "gone.mp4").getPath(), null, state, null, 0).run();
        assertEquals(42L, state.durationMs);
    }
}
