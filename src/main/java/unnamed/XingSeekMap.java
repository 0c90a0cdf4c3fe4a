/*
 * Maps between byte positions and playback time for a constant-bitrate stream, where time grows
 * linearly with the bytes past dataStart. Duration and seekability depend on the input length.
 * When that length is -1, the duration is the Long.MIN_VALUE + 1 marker, and seeking works only if
 * allowSeekWithoutLength is set.
 */
package unnamed;

public final class XingSeekMap implements SeekMap, SeekMap2 {
    public final long inputLength;
    public final long dataStart;
    public final int sizeInBytes;
    public final int bitrate;
    public final boolean allowSeekWithoutLength;
    public final long dataSize;
    public final long durationUs;

    public XingSeekMap(long inputLength, long dataStart, int bitrate, int frameSize, boolean allowSeekWithoutLength) {
        this.inputLength = inputLength;
        this.dataStart = dataStart;
        // A frame size of -1 falls back to 1, so seek targets are aligned to single bytes.
        this.sizeInBytes = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;
        this.allowSeekWithoutLength = allowSeekWithoutLength;
        if (inputLength == -1L) {
            this.dataSize = -1L;
            this.durationUs = -9223372036854775807L;
            return;
        }
        this.dataSize = inputLength - dataStart;
        // Bytes times 8,000,000 divided by bits per second gives microseconds; for example,
        // 160,000 data bytes at 128,000 bit/s is 10,000,000 us.
        this.durationUs = Math.max(0L, this.dataSize) * 8000000L / bitrate;
    }

    @Override
    public final long getDataEndPosition() {
        return -1L;
    }

    @Override
    public final boolean isSeekable() {
        return this.dataSize != -1L || this.allowSeekWithoutLength;
    }

    @Override
    public final long getTimeUs(long position) {
        return Math.max(0L, position - this.dataStart) * 8000000L / this.bitrate;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        long dataSize = this.dataSize;
        long dataStart = this.dataStart;
        // Without a known length or the allowance, every request maps to the start of the data at
        // time 0.
        if (dataSize == -1L && !this.allowSeekWithoutLength) {
            SeekPoint start;
            return new SeekPoints(start = new SeekPoint(0L, dataStart), start);
        }
        int bitrate = this.bitrate;
        long bytes = bitrate * timeUs / 8000000L;
        long frameSize = this.sizeInBytes;
        // align the target to a whole frame inside the data
        long aligned = bytes / frameSize * frameSize;
        long position = Math.max(dataSize != -1L ? Math.min(aligned, dataSize - frameSize) : aligned, 0L) + dataStart;
        long seekTimeUs = Math.max(0L, position - dataStart) * 8000000L / bitrate;
        SeekPoint seekPoint = new SeekPoint(seekTimeUs, position);
        // When the aligned point lands before the requested time and the following frame starts
        // inside the input, that frame is offered as the second point; in the example the two
        // points are at 990,375 and 1,016,437 us.
        if (dataSize != -1L && seekTimeUs < timeUs) {
            long nextPosition = position + frameSize;
            if (nextPosition < this.inputLength) {
                long nextTimeUs = Math.max(0L, nextPosition - dataStart) * 8000000L / bitrate;
                SeekPoint nextSeekPoint = new SeekPoint(nextTimeUs, nextPosition);
                return new SeekPoints(seekPoint, nextSeekPoint);
            }
        }
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }
}
