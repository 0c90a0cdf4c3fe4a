package unnamed;

/**
 * Positions on a linear scale.
 */
public final class ScaleMath {

    private ScaleMath() {
    }

    /**
     * The offset of value from origin in units of step, placed at start: for a fader,
     * scaledOffset(1, fraction, height, top) puts fraction 0 at the bottom and 1 at the top.
     */
    public static float scaledOffset(float value, float origin, float step, float start) {
        return (value - origin) * step + start;
    }
}
