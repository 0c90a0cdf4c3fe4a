package unnamed;

/**
 * What a KaraokeEngine was last set up for: monitoring is true when the singer's voice is played
 * back live (headphones connected). KaraokeActivity re-applies its effects when this no longer
 * matches the current output.
 */
public final class EngineSession {
    public final boolean monitoring;

    public EngineSession(boolean monitoring) {
        this.monitoring = monitoring;
    }
}
