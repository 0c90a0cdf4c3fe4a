package unnamed;

/**
 * A screen that takes PlaybackParamsDialog's speed and pitch: the dialog sets the host's
 * playbackSpeed and pitchSemitones and has it apply them.
 */
public interface ParamsListener {
}
