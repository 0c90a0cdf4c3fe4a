package unnamed;

/**
 * One zoom level of a TrimView's timeline: a dot every minorStep ms, a labelled dot every majorStep
 * ms in the time format, maxTime ms per screen, and width, the timeline's width in pixels.
 */
public final class TickConfig {
    public int majorStep;
    public int minorStep;
    public int maxTime;
    public String format;
    public int width;
}
