package unnamed;

/** A measurement that failed; error is why, or null when it was only skipped. */
public final class MeasurementFailure extends MeasurementResult {
    public final Throwable error;

    public MeasurementFailure(Throwable error) {
        this.error = error;
    }
}
