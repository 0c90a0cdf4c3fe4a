package unnamed;

/**
 * A screen that gives PlaybackParamsDialog the track's analysis (tempo and key) for its readouts.
 */
public interface InfoProvider {
}
