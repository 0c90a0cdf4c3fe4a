package unnamed;

import java.io.File;

/**
 * What one recording session wrote (AudioRecorderTask): the take's file, the first frame written
 * and the frame after the last (0 and 0 when nothing was), and whether the capture was aligned to
 * playback by audio timestamps.
 */
public final class RecordingResult {
    public final File file;
    public final long startFrame;
    public final long endFrame;
    public final boolean timestamped;

    public RecordingResult(File file, long startFrame, long endFrame, boolean timestamped) {
        this.file = file;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.timestamped = timestamped;
    }
}
