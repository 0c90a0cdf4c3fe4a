package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

/**
 * SplitterActivity's listener on its overview waveform: a tap or finished scrub seeks there, and
 * a moved loop handle sets the A-B loop. The view reads activity and binding while scrubbing.
 */
public final class SplitterWaveListener implements WaveListener {
    public final SplitterActivity activity;
    public final PlayerViewBindings binding;

    public SplitterWaveListener(SplitterActivity activity, PlayerViewBindings binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onSeek(float fraction) {
        SplitterActivity a = activity;
        if (a.durationMs <= 0L) {
            return;
        }
        int ms = (int) (Math.max(0f, Math.min(1f, fraction)) * a.durationMs);
        if (a.resumeOnRelease) {
            // A scrub paused playback; it resumes at the new place.
            a.resumeOnRelease = false;
            a.resumePlaybackAt(ms);
        } else {
            a.seekTo(ms);
        }
        binding.hintSecondText.setText(a.formatTime(ms));
    }

    @Override
    public void onLoopChanged(float loopStart, float loopEnd) {
        SplitterActivity a = activity;
        a.loopStartMs = (long) (loopStart * a.durationMs);
        a.loopEndMs = (long) (loopEnd * a.durationMs);
        binding.hintText.setText(a.formatTime(a.loopStartMs) + " – " + a.formatTime(a.loopEndMs));
    }
}
