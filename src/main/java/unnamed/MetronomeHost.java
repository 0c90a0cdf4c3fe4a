package unnamed;

/**
 * A screen that hosts MetronomeDialog: the dialog reads and writes the host's metronome settings
 * (SplitterActivity's metronomeEnabled, metronomeVolume, metronomeBpm) and has it re-apply them.
 */
public interface MetronomeHost {
}
