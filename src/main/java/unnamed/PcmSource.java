package unnamed;

/**
 * Sees each chunk of 16-bit stereo PCM that PcmAudioPlayer has read before it is written to the
 * AudioTrack, and may change it in place (the karaoke effects run here).
 */
public interface PcmSource {
    /**
     * @param offset byte offset of the chunk in the stream
     * @param size number of valid bytes in buffer
     * @param buffer the chunk, little-endian interleaved stereo
     */
    void onChunkRead(long offset, int size, byte[] buffer);
}
