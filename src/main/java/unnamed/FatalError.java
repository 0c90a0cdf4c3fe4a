/*
 * Wraps the throwable that ended an operation as a result, passing Integer.MAX_VALUE to
 * ResultBase; a null throwable is rejected.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;

public final class FatalError extends ResultBase {
    public final Throwable cause;

    public FatalError(Throwable finalException) {
        super(Integer.MAX_VALUE);
        Intrinsics.checkNotNullParameter(finalException, "finalException");
        this.cause = finalException;
    }
}
