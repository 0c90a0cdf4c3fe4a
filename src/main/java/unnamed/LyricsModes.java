package unnamed;

/** The lyrics modes of the Tools tab and the module that holds each one's models. */
public final class LyricsModes {
    private LyricsModes() {
    }

    /** The module name of a mode's pack: "lyrics_fast" or "lyrics_accurate". */
    public static String packNameFor(String mode) {
        return "lyrics_" + mode;
    }
}
