/*
 * Declares the boolean flag measurement.session_stitching_token_enabled with a default of false.
 */
package unnamed;

public final class SessionStitchingFlags implements TrackSettings {
    public static final FlagValue sessionStitchingFlag = FlagFactory.instance.booleanFlag("measurement.session_stitching_token_enabled", false);
}
