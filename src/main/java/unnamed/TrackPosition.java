/*
 * Value made of a position in microseconds, an AffectedRange and an enabled flag. Equality and
 * hash cover all three. withPosition keeps the range, takes the new position and always clears
 * enabled.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TrackPosition {
    public final long positionUs;
    public final AffectedRange mediaId;
    public final boolean enabled;

    public TrackPosition(long positionUs, AffectedRange mediaId, boolean enabled) {
        this.positionUs = positionUs;
        this.mediaId = mediaId;
        this.enabled = enabled;
    }

    public static TrackPosition withPosition(TrackPosition trackPosition, long positionUs) {
        // enabled becomes false whatever the source value was.
        return new TrackPosition(positionUs, trackPosition.mediaId, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TrackPosition)) {
                return false;
            }
            TrackPosition trackPosition = (TrackPosition) obj;
            // mediaId may be null, and Intrinsics.areEqual treats two nulls as equal.
            if (this.positionUs != trackPosition.positionUs || !Intrinsics.areEqual(this.mediaId, trackPosition.mediaId) || this.enabled != trackPosition.enabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The result is (hash(position)*31 + hash(range))*31 + hash(enabled), with a null range
        // counting as 0.
        int hashCode = Long.hashCode(this.positionUs) * 31;
        AffectedRange affectedRange = this.mediaId;
        return Boolean.hashCode(this.enabled) + ((hashCode + (affectedRange == null ? 0 : affectedRange.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(SharedUtils.decodeString(6713634475033994547L));
        sb.append(this.positionUs);
        sb.append(SharedUtils.decodeString(6713634616767915315L));
        sb.append(this.mediaId);
        sb.append(SharedUtils.decodeString(6713634676897457459L));
        sb.append(this.enabled);
        sb.append(')');
        return sb.toString();
    }
}
