package unnamed;

/** A successful TaskResult and its value (for the karaoke export, the file the step made). */
public final class SuccessResult extends TaskResult {
    public final Object value;

    public SuccessResult(Object value) {
        this.value = value;
    }
}
