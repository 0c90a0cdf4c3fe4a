/*
 * Builds throwaway cache folders holding two WAV stems and a meta.json, then checks
 * CacheEntry.isUpToDate against them. The accompaniment is always stereo 16-bit with 400 data
 * bytes. Each failing case changes one thing: a meta field, the requested mode, or the vocal
 * stem's channel count or size.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The stem cache's validity rule: meta.json and both stems' WAV formats. */
@RunWith(RobolectricTestRunner.class)
public class CacheEntryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the 44-byte header followed by dataBytes of zeros. The length fields declare exactly
     * dataBytes, so the file is well formed but silent.
     */
    private static void writeWav(File file, int channels, int bits, int dataBytes) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44 + dataBytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes);
        b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1);
        b.putShort((short) channels).putInt(44100).putInt(44100 * channels * bits / 8);
        b.putShort((short) (channels * bits / 8)).putShort((short) bits);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }

    /**
     * Each call makes a new folder, so entries never share files. The fingerprint given is always
     * "abc" and is compared with the one in meta.
     */
    private CacheEntry entry(String meta, int vocalChannels, int vocalBytes) throws IOException {
        File dir = tmp.newFolder();
        writeWav(new File(dir, "accompaniment.wav"), 2, 16, 400);
        writeWav(new File(dir, "vocal.wav"), vocalChannels, 16, vocalBytes);
        Files.write(new File(dir, "meta.json").toPath(), meta.getBytes(StandardCharsets.UTF_8));
        return new CacheEntry(dir, "abc");
    }

    @Test
    public void entryIsUpToDateOnlyWhenMetaAndBothStemsMatch() throws IOException {
        String meta = "{\"version\":2,\"fingerprint\":\"abc\",\"hfMode\":1}";
        // Version 2, a matching fingerprint, hfMode equal to the requested 1, and two equal stereo
        // stems: the one case expected to pass.
        assertTrue(entry(meta, 2, 400).isUpToDate(1));
        // Another high-frequency mode, an old version or another fingerprint needs a new split.
        assertFalse(entry(meta, 2, 400).isUpToDate(0));
        assertFalse(entry("{\"version\":1,\"fingerprint\":\"abc\",\"hfMode\":1}", 2, 400).isUpToDate(1));
        assertFalse(entry("{\"version\":2,\"fingerprint\":\"xyz\",\"hfMode\":1}", 2, 400).isUpToDate(1));
        // A mono stem or stems of different lengths are not a usable pair.
        assertFalse(entry(meta, 1, 400).isUpToDate(1));
        assertFalse(entry(meta, 2, 200).isUpToDate(1));
    }
}
