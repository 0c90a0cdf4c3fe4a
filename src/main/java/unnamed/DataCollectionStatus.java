/*
 * Immutable value that pairs two DataCollectionState settings with a session sampling rate, and
 * provides value-based equality, hashing and a readable toString.
 */
package unnamed;

public final class DataCollectionStatus {
    public final double sessionSamplingRate;
    public final DataCollectionState performance;
    public final DataCollectionState crashlytics;

    public DataCollectionStatus(DataCollectionState performance, DataCollectionState crashlytics, double sessionSamplingRate) {
        this.performance = performance;
        this.crashlytics = crashlytics;
        this.sessionSamplingRate = sessionSamplingRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataCollectionStatus)) {
            return false;
        }
        DataCollectionStatus dataCollectionStatus = (DataCollectionStatus) obj;
        // The two states are compared by reference and the rate with Double.compare, so two NaN
        // rates count as equal while 0.0 and -0.0 do not, which keeps equals consistent with
        // Double.hashCode.
        return this.performance == dataCollectionStatus.performance && this.crashlytics == dataCollectionStatus.crashlytics && Double.compare(this.sessionSamplingRate, dataCollectionStatus.sessionSamplingRate) == 0;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (performance * 31 + crashlytics) * 31 + the rate's hash; a null
        // state throws here.
        return Double.hashCode(this.sessionSamplingRate) + ((this.crashlytics.hashCode() + (this.performance.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "DataCollectionStatus(performance=" + this.performance + ", crashlytics=" + this.crashlytics + ", sessionSamplingRate=" + this.sessionSamplingRate + ')';
    }
}
