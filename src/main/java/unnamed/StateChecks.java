package unnamed;

import com.google.android.exoplayer2.util.Assertions;

/** ExoPlayer's state assertion under the names that the code calls; it throws when expression is false. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(boolean expression) {
        Assertions.checkState(expression);
    }

    public static void check(boolean expression) {
        Assertions.checkState(expression);
    }
}
