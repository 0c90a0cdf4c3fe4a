/*
 * Drives each native engine through its Java entry points with synthetic audio built in memory.
 * Sines and chords become 16-bit PCM, which wav() wraps in a WAV header or bytes() writes raw, and
 * shorts() reads outputs back as little-endian samples. The Spleeter test needs its calls in
 * order: jniInitSplitter starts a run, jniCheckSplitDone is polled until it returns zero, and only
 * then are the stem files read and jniOpenStemDirectory used for playback. Native handles from
 * streamCreate and create are released before their results are asserted. Files the tests write
 * live in the TemporaryFolder rule.
 */
package engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.vocal.remover.midi.MidiRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;

import unnamed.RenderResult;

/** The native engines (libSpleeter) as the app's code drives them. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /**
     * Each test gets a fresh folder, deleted afterwards, for its inputs, stems and rendered WAVs.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void spleeterSplitsIntoStemsAndPlaysTheirMix() throws Exception {
        // centre 440 Hz (the voice), 660 Hz only in the sides, at 22050 Hz: resampled to 44100
        int n = 22050;
        // Interleaved stereo: left is voice plus side and right is voice minus side, so the mid
        // (L+R)/2 is the 440 Hz voice and the side (L-R)/2 is the 660 Hz tone.
        short[] pcm = new short[n * 2];
        for (int i = 0; i < n; i++) {
            double voice = 8000 * Math.sin(2 * Math.PI * 440 * i / 22050.0);
            double side = 4000 * Math.sin(2 * Math.PI * 660 * i / 22050.0);
            pcm[2 * i] = (short) (voice + side);
            pcm[2 * i + 1] = (short) (voice - side);
        }
        File input = wav(pcm, 2, 22050);
        File dir = tmp.newFolder("stems");
        Spleeter spleeter = Spleeter.getInstance();
        // A return of 0 means the run started; the loop below polls for completion for at most 400
        // × 25 ms = 10 s.
        assertEquals(0, spleeter.jniInitSplitter(input.getPath(), dir.getPath(), (byte) 1));
        for (int i = 0; i < 400 && spleeter.jniCheckSplitDone() != 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(0, spleeter.jniCheckSplitDone());
        // -5 is the code the bad-input case below expects, so this checks that the first chunk of
        // a real WAV is not rejected.
        assertNotEquals(-5, spleeter.jniCheckFirstChunckValidation());
        byte[] vocal = Files.readAllBytes(new File(dir, "vocal.wav").toPath());
        byte[] accomp = Files.readAllBytes(new File(dir, "accompaniment.wav").toPath());
        // Offsets in the 44-byte header: 22 is the channel count, 24 the sample rate and 40 the
        // data size. One second resampled to 44100 Hz, 16-bit stereo, is 44100 × 2 channels × 2
        // bytes.
        ByteBuffer head = ByteBuffer.wrap(vocal).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44100, head.getInt(24));
        assertEquals(2, head.getShort(22));
        assertEquals(44100 * 4, head.getInt(40));
        assertEquals(vocal.length, accomp.length);

        // the open stems play mixed by the stem ratios: karaoke {0, 1} leaves the sides, L = -R
        assertEquals(0, spleeter.jniOpenStemDirectory(dir.getPath()));
        // With only the second ratio at 1, the output keeps just the side tone, +side on the left
        // and -side on the right. Each pair therefore sums to about zero (tolerance 1), and the
        // peak is close to the 4000 amplitude.
        assertEquals(0, spleeter.jniSetStemRatio(new float[]{0f, 1f}));
        byte[] buf = new byte[4096];
        // Reads 4096 bytes, or 1024 stereo frames, from offset 40000. That offset is a multiple of
        // 4, so the frames stay aligned.
        assertEquals(0, spleeter.jniGetPlayBuffer(buf, 40000, 4096));
        ShortBuffer play = shorts(buf);
        double side = 0;
        for (int i = 0; i < 1024; i++) {
            assertEquals(play.get(2 * i), -play.get(2 * i + 1), 1);
            side = Math.max(side, Math.abs(play.get(2 * i)));
        }
        assertEquals(4000, side, 200);
        // Only the voice remains, and it is the same in both channels, so left and right must
        // match exactly.
        assertEquals(0, spleeter.jniSetStemRatio(new float[]{1f, 0f}));
        assertEquals(0, spleeter.jniGetPlayBuffer(buf, 40000, 4096));
        play = shorts(buf);
        for (int i = 0; i < 1024; i++) {
            assertEquals(play.get(2 * i), play.get(2 * i + 1));
        }
        // The offset 44100 × 4 is exactly the stem's data size, so nothing is left to read and -1
        // is returned.
        assertEquals(-1, spleeter.jniGetPlayBuffer(buf, 44100 * 4, 4096));

        // an input that is no WAV fails the run
        File bad = tmp.newFile("bad.wav");
        // The empty file is still accepted when the run starts. The failure shows only through the
        // first-chunk check, after at most 100 × 10 ms of polling.
        assertEquals(0, spleeter.jniInitSplitter(bad.getPath(), dir.getPath(), (byte) 1));
        for (int i = 0; i < 100 && spleeter.jniCheckSplitDone() != 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(-5, spleeter.jniCheckFirstChunckValidation());
        spleeter.jniFinalize();
    }

    @Test
    public void pitchOfASineInFramesAndLiveStream() throws Exception {
        // The buffer holds one second, but only its first half carries the 220 Hz tone; the rest
        // stays zero.
        short[] sine = new short[44100];
        for (int i = 0; i < 22050; i++) {
            sine[i] = (short) (10000 * Math.sin(2 * Math.PI * 220 * i / 44100.0));
        }
        File pcm = tmp.newFile("take.pcm");
        Files.write(pcm.toPath(), bytes(sine));
        // Pairs per frame: 200 floats for 44100 samples is 100 frames of 441 samples (10 ms).
        // Index 2×20 is frame 20 at 0.2 s, inside the tone, where the second value exceeds 0.9.
        // Index 2×75 is frame 75 at 0.75 s, in silence, where the pitch is 0.
        float[] f0 = PitchAnalyzer.extractPcm(pcm.getPath(), 44100);
        assertEquals(200, f0.length);
        assertEquals(220, f0[2 * 20], 1);
        assertTrue(f0[2 * 20 + 1] > 0.9f);
        assertEquals(0, f0[2 * 75], 0);

        // a stream from sample 4410 numbers its frames from 10
        long h = PitchAnalyzer.streamCreate(44100, 4410);
        assertTrue(h != 0);
        short[] part = new short[1000];
        float[] got = null;
        // Pushes 1000-sample chunks of the same sine, starting at sample 4410. Each push returns
        // null until a whole frame is available.
        for (int at = 4410; got == null; at += 1000) {
            System.arraycopy(sine, at, part, 0, 1000);
            got = PitchAnalyzer.streamPush(h, part, 1000);
        }
        PitchAnalyzer.streamDestroy(h);
        assertEquals(10, got[0], 0);
        assertEquals(220, got[1], 1);
    }

    @Test
    public void karaokeDspShiftsPitchAndRendersWithGainAndOffset() throws Exception {
        short[] stereo = new short[44100 * 2];
        for (int i = 0; i < 44100; i++) {
            stereo[2 * i] = stereo[2 * i + 1] = (short) (8000 * Math.sin(2 * Math.PI * 220 * i / 44100.0));
        }
        long h = KaraokeDsp.create(44100, 0);
        // Processes 44100 stereo frames in place and returns that count. The factor 2 lifts the
        // 220 Hz input to 440 Hz.
        assertEquals(44100, KaraokeDsp.process(h, stereo, 44100, 2f));
        KaraokeDsp.release(h);
        int crossings = 0;
        // Counts sign changes on the left channel over the second half-second only: 880 crossings
        // a second × 0.5 s = 440.
        for (int i = 22050; i < 44100 - 1; i++) {
            if (stereo[2 * i] < 0 != stereo[2 * i + 2] < 0) {
                crossings++;
            }
        }
        assertEquals(440, crossings, 20); // 440 Hz: 880 crossings a second

        short[] voice = {1000, -2000, 3000};
        File pcm = tmp.newFile("voice.pcm");
        Files.write(pcm.toPath(), bytes(voice));
        File out = new File(tmp.getRoot(), "voice.wav");
        // Renders with gain 0.5 into 6 samples. The expected data shows two leading zeros, then
        // 1000, -2000 and 3000 halved, then one zero of padding. The six samples sit right after
        // the 44-byte header.
        assertEquals(0, KaraokeDsp.renderPcmToWav(pcm.getPath(), out.getPath(), 1, 44100, 0.5f, 2, 6));
        byte[] wav = Files.readAllBytes(out.toPath());
        short[] data = new short[6];
        ByteBuffer.wrap(wav, 44, 12).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(data);
        assertArrayEquals(new short[]{0, 0, 500, -1000, 1500, 0}, data);
    }

    @Test
    public void analyzerFindsTempoAndKey() throws Exception {
        // the chords C, F, G, C with a click every half second: 120 BPM, C major (12 + 0)
        double[][] chords = {{261.63, 329.63, 392.0}, {349.23, 440.0, 523.25}, {392.0, 493.88, 587.33}, {261.63, 329.63, 392.0}};
        // Twelve mono seconds: i / (44100 × 3) selects chord 0 to 3, one per three seconds.
        int n = 44100 * 12;
        short[] pcm = new short[n];
        for (int i = 0; i < n; i++) {
            double s = 0;
            for (double f : chords[i / (44100 * 3)]) {
                s += 2500 * Math.sin(2 * Math.PI * f * i / 44100.0);
            }
            // A 400-sample burst starts every 22050 samples, so one beat falls every half second
            // over the chords.
            pcm[i] = (short) (s + (i % 22050 < 400 ? 12000 * Math.sin(i * 0.9) : 0));
        }
        float[] result = AudioAnalyzer.analyze(wav(pcm, 1, 44100).getPath(), 240);
        assertEquals(120, Math.round(result[0]));
        assertEquals(12, (int) result[2]);
    }

    @Test
    public void chordFeaturesAreFrameMajorSpectra() throws Exception {
        short[] pcm = new short[44100 * 2];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
        }
        // 2 s at 50 frames a second gives 100 frames of 128 values. 88200 samples / 4096 is 21.5,
        // so the second array holds 21 frames of 144 bins.
        float[][] feats = ChordFeatures.extract(wav(pcm, 1, 44100).getPath());
        assertEquals(100 * 128, feats[0].length); // 50 frames a second
        assertEquals(21 * 144, feats[1].length); // hop 4096
        int peak = 0;
        for (int k = 0; k < 144; k++) {
            // Finds the strongest of frame 10's 144 bins. The comparison is strict, so a tie keeps
            // the lower bin.
            if (feats[1][10 * 144 + k] > feats[1][10 * 144 + peak]) {
                peak = k;
            }
        }
        assertEquals(90, peak); // A4, 24 bins an octave from C1
    }

    @Test
    public void midiRendersToWavAndReportsErrorCategories() throws Exception {
        // one track: tempo 120 BPM, A4 held for two beats (960 ticks at 480 a beat) = 1 s
        byte[] track = {0, (byte) 0xff, 0x51, 3, 0x07, (byte) 0xa1, 0x20, 0, (byte) 0x90, 69, 100,
                (byte) 0x87, 0x40, (byte) 0x80, 69, 0, 0, (byte) 0xff, 0x2f, 0};
        // 22 bytes cover the 14-byte MThd chunk (4 id, 4 length, 6 data) and the 8-byte MTrk chunk
        // header. The header fields are format 0, one track and 480 ticks a beat.
        ByteBuffer smf = ByteBuffer.allocate(22 + track.length);
        smf.put("MThd".getBytes()).putInt(6).putShort((short) 0).putShort((short) 1).putShort((short) 480)
                .put("MTrk".getBytes()).putInt(track.length).put(track);
        File midi = tmp.newFile("song.mid");
        Files.write(midi.toPath(), smf.array());
        File out = new File(tmp.getRoot(), "song.wav");
        RenderResult ok = MidiRenderer.INSTANCE.render(midi.getPath(), "sndfnt.sf2", out.getPath());
        assertTrue(ok.success);
        assertEquals(1500, ok.value); // the notes and half a second of release
        assertTrue(out.isFile());

        // An empty file fails at parsing with code 4. A path that does not exist fails earlier,
        // with category MIDI_OPEN.
        RenderResult parse = MidiRenderer.INSTANCE.render(tmp.newFile("text.mid").getPath(), "sndfnt.sf2", out.getPath());
        assertEquals(4, parse.code);
        assertEquals("MIDI_PARSE", parse.category);
        assertEquals("MIDI_OPEN", MidiRenderer.INSTANCE.render("/no/such.mid", "sndfnt.sf2", out.getPath()).category);
    }

    /**
     * Views bytes as little-endian 16-bit samples, the order in which the play buffer and WAV data
     * are read here.
     */
    private static ShortBuffer shorts(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
    }

    /**
     * The short view shares the byte buffer's storage, so putting the samples through it fills the
     * array that is returned.
     */
    private static byte[] bytes(short[] s) {
        ByteBuffer b = ByteBuffer.allocate(s.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.asShortBuffer().put(s);
        return b.array();
    }

    /**
     * Writes the 44-byte PCM header, with RIFF size 36 + data bytes, byte rate rate × channels × 2
     * and block align channels × 2, then appends the samples. pcm.length counts samples across all
     * channels, so stereo input must already be interleaved.
     */
    private File wav(short[] pcm, int channels, int rate) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16).put("data".getBytes()).putInt(pcm.length * 2);
        File f = tmp.newFile();
        Files.write(f.toPath(), b.array());
        Files.write(f.toPath(), bytes(pcm), java.nio.file.StandardOpenOption.APPEND);
        return f;
    }
}
