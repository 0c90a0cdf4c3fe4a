/*
 * Holds one song's stored values as an immutable object: the constructor copies each argument into
 * a final public field, and nothing changes them afterwards.
 */
package unnamed;

/** One row of the karaoke_song table: a song practised in karaoke, keyed by its fingerprint. */
public final class KaraokeSongRecord {
    public final long durationMs;
    public final long lastPracticedAt;
    /**
     * bpm and keyIndex are boxed Integers, so either may be null, whereas the two long fields
     * always carry a number.
     */
    public final Integer bpm;
    public final Integer keyIndex;
    public final String fingerprint;
    public final String displayName;
    public final String sourcePath;
    public final String sourceUri;
    public final String mimeType;

    public KaraokeSongRecord(long durationMs, long lastPracticedAt, Integer bpm, Integer keyIndex, String fingerprint,
            String displayName, String sourcePath, String sourceUri, String mimeType) {
        this.durationMs = durationMs;
        this.lastPracticedAt = lastPracticedAt;
        this.bpm = bpm;
        this.keyIndex = keyIndex;
        this.fingerprint = fingerprint;
        this.displayName = displayName;
        this.sourcePath = sourcePath;
        this.sourceUri = sourceUri;
        this.mimeType = mimeType;
    }
}
