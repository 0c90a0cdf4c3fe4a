/*
 * Holds one failure code. Equality and hash use only that code, so two instances with the same
 * code are equal.
 */
package unnamed;

/** A failed TaskResult with its error code. */
public final class FailedResult extends TaskResult {
    public final int code;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedResult)) {
            return false;
        }
        return this.code == ((FailedResult) obj).code;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        // For code 3 this gives Failed(code=3).
        return "Failed(code=" + this.code + ')';
    }

    public FailedResult(int code) {
        this.code = code;
    }
}
