package unnamed;

/**
 * The colours of the audio formats' bars in the trim and mix views, indexed by AudioMeta.format.
 */
public final class FormatColors {
    private FormatColors() {
    }

    public static final int[] COLORS = {
            0xFF5C6BC0, // indigo
            0xFF26A69A, // teal
            0xFFEF6C00, // orange
            0xFF8E24AA, // purple
            0xFF43A047, // green
            0xFFD81B60, // pink
            0xFF1E88E5, // blue
            0xFF6D4C41, // brown
    };
}
