package unnamed;

/**
 * A block of 16-bit mono microphone samples handed from the recording thread to LivePitchStream's
 * worker: length valid samples starting at sample position timestamp on the playback timeline;
 * discontinuity when samples were dropped or skipped before it.
 */
public final class AudioChunk {
    public short[] samples;
    public int length;
    public long timestamp;
    public boolean discontinuity;
}
