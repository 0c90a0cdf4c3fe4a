package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The music editor's load: the picked track (its MediaStore row and content URI, as the audio
 * picker's route 1 hands it on) decoded by AudioWaveformDecoder into PCM and one peak a 1024-frame
 * block.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioWaveformDecoderTest {
    static final int RATE = 44100;
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearShadows() {
        ShadowMediaExtractor.reset();
        ShadowMediaCodec.clearCodecs();
    }

    /** A mono 16-bit WAV: the first second silent, the second a square wave at half scale. */
    public static File writeWav(File dir) throws Exception {
        short[] samples = new short[2 * RATE];
        for (int i = RATE; i < samples.length; i++) {
            samples[i] = (short) ((i / 50) % 2 == 0 ? 16384 : -16384);
        }
        ByteBuffer wav = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples.length * 2).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples.length * 2);
        for (short s : samples) {
            wav.putShort(s);
        }
        File file = new File(dir, "song.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wav.array());
        }
        return file;
    }

    /** The WAV's MediaStore row, as the picker's content URI resolves it. */
    public static Uri publish(File wav) {
        Uri uri = Uri.parse("content://media/external/audio/media/7");
        ShadowContentResolver.registerProviderInternal("media", new MediaStoreProvider() {
            @Override
            public Cursor query(Uri u, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.MIME_TYPE, OpenableColumns.SIZE, MediaStore.MediaColumns.DATA});
                if (u.equals(uri)) {
                    cursor.addRow(new Object[]{wav.getName(), "audio/x-wav", wav.length(), wav.getPath()});
                }
                return cursor;
            }

            @Override
            public String getType(Uri u) {
                return "audio/x-wav";
            }
        });
        return uri;
    }

    /**
     * What a device's WAV extractor and raw decoder give, which Robolectric lacks: the data chunk
     * as one raw PCM track, decoded as it is.
     */
    public static void deviceReadsWav(Context context, Uri uri, File wav) throws Exception {
        deviceReadsWav(DataSource.toDataSource(context, uri, null), wav);
    }

    static void deviceReadsWav(DataSource source, File wav) throws Exception {
        byte[] bytes = Files.readAllBytes(wav.toPath());
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, RATE, 1);
        format.setLong(MediaFormat.KEY_DURATION, (bytes.length - 44) / 2 * 1000000L / RATE);
        ShadowMediaExtractor.addTrack(source, format,
                Arrays.copyOfRange(bytes, 44, bytes.length));
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW,
                new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
    }

    @Test
    public void theTrackIsDecodedIntoPeaksPerBlock() throws Exception {
        File wav = writeWav(context.getCacheDir());
        Uri uri = publish(wav);
        // Robolectric's extractor knows no container: the WAV shows no track until one is given
        try {
            AudioWaveformDecoder.decode(uri, null);
            fail();
        } catch (PendingInstance e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("No audio track found in content://"));
        }
        deviceReadsWav(context, uri, wav);

        AudioWaveformDecoder decoded = AudioWaveformDecoder.decode(uri, null);
        assertEquals("audio/x-wav", decoded.mimeType);
        assertEquals(wav.length(), decoded.fileSize);
        assertEquals(2000000L, decoded.durationUs);
        assertEquals(2 * RATE, decoded.sampleCount);
        assertEquals(87, decoded.blockCount);
        // silence, then a half-scale square wave: sqrt(16384) = 128
        assertEquals(0, decoded.peaks[10]);
        assertEquals(128, decoded.peaks[80]);
        assertEquals(16384, Math.abs(decoded.pcmShorts.get(RATE + 10)));
        // 176 KB over 2 s
        assertEquals(705, decoded.bitrateKbps);
        // the same track by its file path, as the editor opens a track that has no URI: the size,
        // so the bitrate, comes from the file
        deviceReadsWav(DataSource.toDataSource(wav.getPath()), wav);
        assertEquals(705, AudioWaveformDecoder.decode(Uri.fromFile(wav), null).bitrateKbps);
    }
}
