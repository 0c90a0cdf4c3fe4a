package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

/**
 * The karaoke player's PCM hook: every chunk PcmAudioPlayer reads goes through the screen's
 * KaraokeEngine (key change, music gain) before it is played. Without an engine the chunk plays
 * as read.
 */
public final class PlayerPositionListener implements PcmSource {
    public final KaraokeActivity activity;

    public PlayerPositionListener(KaraokeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChunkRead(long offset, int size, byte[] buffer) {
        KaraokeEngine engine = activity.karaokeEngine;
        if (engine != null) {
            engine.process(offset, size, buffer);
        }
    }
}
