/*
 * Merges consecutive TrueHD samples into larger output samples once a sync header has been seen.
 * startSample peeks the next header without consuming input and latches foundSyncHeader.
 * sampleMetadata then accumulates samples, and flush writes the pending group as one sample.
 * Samples arriving before the sync header are never output.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.TrackOutput;

import java.io.IOException;

public final class TrueHdSyncReader {
    public boolean foundSyncHeader;
    public int chunkCount;
    public long firstTimeUs;
    public int firstFlags;
    public int chunkSize;
    public int lastOffset;
    public final byte[] headerBuffer = new byte[10];

    /**
     * Writes one sample with the first sample's time and flags, the summed size and the last
     * offset; call it at the end so a group smaller than 16 is written.
     */
    public final void flush(TrackOutput output, TrackOutput.CryptoData encryptionData) {
        if (this.chunkCount > 0) {
            output.sampleMetadata(this.firstTimeUs, this.firstFlags, this.chunkSize, this.lastOffset, encryptionData);
            this.chunkCount = 0;
        }
    }

    public final void sampleMetadata(TrackOutput output, long timeUs, int flags, int size, int offset, TrackOutput.CryptoData encryptionData) {
        // Rejects a sample whose end, offset plus size, lies before the previous sample's offset.
        if (this.lastOffset > size + offset) {
            throw new IllegalStateException("TrueHD chunk samples must be contiguous in the sample queue.");
        }
        if (this.foundSyncHeader) {
            int previousCount = this.chunkCount;
            int count = this.chunkCount = previousCount + 1;
            if (previousCount == 0) {
                this.firstTimeUs = timeUs;
                this.firstFlags = flags;
                this.chunkSize = 0;
            }
            this.chunkSize += size;
            this.lastOffset = offset;
            // Samples are written out in chunks of 16.
            if (count >= 16) {
                flush(output, encryptionData);
            }
        }
    }

    public final void startSample(ExtractorInput input) throws IOException {
        if (!this.foundSyncHeader) {
            byte[] header = this.headerBuffer;
            int sampleCount = 0;
            input.peekFully(header, 0, 10);
            input.resetPeekPosition();
            // Checks for the TrueHD sync word before reading the sample count.
            if (header[4] == -8 && header[5] == 114 && header[6] == 111) {
                byte formatByte = header[7];
                if ((formatByte & 0xfe) == 186) {
                    // Format bytes 186 and 187 both pass the mask, and 187 reads the rate from
                    // byte 9 rather than byte 8; e.g. a rate byte of 0x30 gives 40 << 3 = 320.
                    int rateIndex = (formatByte & 0xff) == 187 ? 9 : 8;
                    sampleCount = 40 << (header[rateIndex] >> 4 & 7);
                }
            }
            if (sampleCount != 0) {
                this.foundSyncHeader = true;
            }
        }
    }
}
