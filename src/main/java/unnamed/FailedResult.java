package unnamed;

public final class FailedResult extends qj1 {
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
        return BuilderStrings.appendLast(new StringBuilder("Failed(code="), this.code, ')');
    }

    public FailedResult(int code) {
        this.code = code;
    }
}
