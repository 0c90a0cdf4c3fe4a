package unnamed;

/**
 * Thrown where a switch over a closed set of cases meets a case it does not know (Kotlin's
 * NoWhenBranchMatchedException); kind tells the origin and goes into the message.
 */
public class IllegalStateHelper extends RuntimeException {
    public final int kind;

    public IllegalStateHelper(int kind) {
        super("No branch matched (kind " + kind + ")");
        this.kind = kind;
    }

    /** A message of the caller's own with the kind (as StateHelperException throws it). */
    public IllegalStateHelper(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
