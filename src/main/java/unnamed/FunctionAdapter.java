/*
 * Callback adapter whose type selects a SplitterActivity action. Type 0 seeks to a tapped chord
 * time, type 1 seeks to a tapped lyric start, type 2 posts a progress value to the UI thread, and
 * type 3 or any other type posts a position update with mode 0 or 1. Both seeks convert a time to
 * a PCM byte offset at four bytes per frame, clamp it to totalBytes, record a count in
 * sessionTracker and reset the matching scroll-pause deadline to 0. Every case returns Unit.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionAdapter implements Callback {
    public final int type;
    public final SplitterActivity activity;

    public FunctionAdapter(SplitterActivity splitterActivity, int i) {
        this.type = i;
        this.activity = splitterActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        // Used as the sample rate when no source track is set.
        long defaultSampleRate = 44100L;
        Unit unit = Unit.INSTANCE;
        SplitterActivity splitterActivity = this.activity;
        switch (type) {
            case 0:
                int intValue = ((Integer) obj).intValue();
                CancelScreenBinding cancelScreenBinding = splitterActivity.chords;
                if (cancelScreenBinding != null) {
                    double[] times = (double[]) cancelScreenBinding.times;
                    // Missing chord data or an out-of-range index makes the call do nothing.
                    if (intValue >= 0 && intValue < times.length) {
                        SessionTracker sessionTracker = splitterActivity.sessionTracker;
                        if (sessionTracker == null) {
                            // This Kotlin intrinsic always throws, so the following throw null is
                            // never reached.
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713727985061963059L));
                            throw null;
                        }
                        SessionTracker.incrementCount(sessionTracker, SharedUtils.decodeString(6713728053781439795L));
                        AudioTrackInfo sourceTrack = splitterActivity.sourceTrack;
                        // Four bytes per frame of 16-bit stereo PCM.
                        double bytesPerSecond = (sourceTrack != null ? sourceTrack.sampleRate : defaultSampleRate) * 4.0;
                        // Example: 2.5 s at 44100 Hz gives 441000 bytes per second, so offset
                        // 1,102,500, which is then clamped to between 0 and totalBytes before
                        // bytesToPosition converts it.
                        splitterActivity.seekTo(SplitterActivity.bytesToPosition(AppUtils.clampLong((long) (times[intValue] * bytesPerSecond), 0L, splitterActivity.totalBytes)));
                        splitterActivity.beatScrollPauseUntil = 0L;
                    }
                }
                return unit;
            case 1:
                int intValue2 = ((Integer) obj).intValue();
                TimedLyrics timedLyrics = splitterActivity.shiftedLyrics;
                if (timedLyrics != null) {
                    long[] startTimes = timedLyrics.startTimes;
                    if (intValue2 >= 0 && intValue2 < startTimes.length) {
                        SessionTracker sessionTracker2 = splitterActivity.sessionTracker;
                        if (sessionTracker2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713731725978477875L));
                            throw null;
                        }
                        SessionTracker.incrementCount(sessionTracker2, SharedUtils.decodeString(6713731794697954611L));
                        AudioTrackInfo sourceTrack2 = splitterActivity.sourceTrack;
                        double bytesPerSecond2 = (sourceTrack2 != null ? sourceTrack2.sampleRate : defaultSampleRate) * 4.0;
                        // Lyric start times are in milliseconds; for example, 1500 ms at 176400
                        // bytes per second gives 264600.
                        splitterActivity.seekTo(SplitterActivity.bytesToPosition(AppUtils.clampLong((long) (startTimes[intValue2] / 1000.0d * bytesPerSecond2), 0L, splitterActivity.totalBytes)));
                        splitterActivity.lyricsScrollPauseUntil = 0L;
                    }
                }
                return unit;
            case 2:
                float floatValue = ((Float) obj).floatValue();
                int sharedState = SplitterActivity.instanceCount;
                // The progress float is applied on the UI thread, since this callback may run
                // elsewhere.
                splitterActivity.runOnUiThread(new ProgressUiUpdate(splitterActivity, floatValue));
                return unit;
            case 3:
                // Type 3 posts a position update with mode 0.
                splitterActivity.handler.post(new PositionUpdateTask(splitterActivity, ((Integer) obj).intValue(), 0));
                return unit;
            default:
                int intValue3 = ((Integer) obj).intValue();
                // Every type other than 0 to 3 posts a position update with mode 1.
                splitterActivity.handler.post(new PositionUpdateTask(splitterActivity, intValue3, 1));
                return unit;
        }
    }
}
