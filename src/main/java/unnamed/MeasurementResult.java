package unnamed;

/** The outcome of a karaoke measurement: MeasurementSuccess or MeasurementFailure. */
public abstract class MeasurementResult {
}
