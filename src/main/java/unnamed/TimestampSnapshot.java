package unnamed;

import android.media.AudioTimestamp;

/**
 * A recording timestamp taken together with the playback clock, so that recorded frames can be
 * placed on the playback timeline.
 */
public final class TimestampSnapshot {
    public final AudioTimestamp timestamp;
    public final ClockReference reference;

    public TimestampSnapshot(AudioTimestamp timestamp, ClockReference reference) {
        this.timestamp = timestamp;
        this.reference = reference;
    }
}
