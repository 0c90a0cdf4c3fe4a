package unnamed;

/** A measurement that succeeded, with its value. */
public final class MeasurementSuccess extends MeasurementResult {
    public final Measurement measurement;

    public MeasurementSuccess(Measurement measurement) {
        this.measurement = measurement;
    }

    /** One measured value. */
    public static final class Measurement {
        public final float value;

        public Measurement(float value) {
            this.value = value;
        }
    }
}
