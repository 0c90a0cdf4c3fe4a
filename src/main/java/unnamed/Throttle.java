package unnamed;

/**
 * A screen's throttle object, made with a kind (4 on the video trim screen, 1 on the converter);
 * nothing in the program reads it yet.
 */
public final class Throttle {
    public final int kind;

    public Throttle(int kind) {
        this.kind = kind;
    }
}
