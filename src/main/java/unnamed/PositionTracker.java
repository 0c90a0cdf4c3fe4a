package unnamed;

/**
 * Maps what an AudioTrack has played back to a position in PcmAudioPlayer's source stream. Each
 * full chunk written leaves a mark pairing the bytes written since the last flush with the source
 * position reached; the last 512 marks are kept. A flush zeroes bytesWritten and markCount, as it
 * zeroes the track's playback head.
 */
public final class PositionTracker {
    public static final int MARKS = 512;

    public long bytesWritten;
    public long markCount;
    public final long[] bytesAtMarks = new long[MARKS];
    public final long[] positionAtMarks = new long[MARKS];

    /**
     * The source byte position the track has played up to: the first kept mark at or after
     * headBytes, moved back by the bytes still queued before it. Without such a mark, fallback (the
     * player's read position) less what is still queued.
     */
    public final long resolvePosition(long headBytes, long fallback) {
        long kept = Math.min(markCount, MARKS);
        long found = -1L;
        for (long n = markCount - kept; n < markCount; n++) {
            int slot = (int) (n % MARKS);
            if (bytesAtMarks[slot] >= headBytes) {
                found = positionAtMarks[slot] - (bytesAtMarks[slot] - headBytes);
                break;
            }
        }
        if (found >= 0L) {
            return found;
        }
        long queued = bytesWritten - headBytes;
        return fallback - Math.max(0L, queued);
    }
}
