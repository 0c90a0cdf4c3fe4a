package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.media.AudioRecord;

import org.robolectric.RuntimeEnvironment;

import ai.vocal.remover.splitter.data.AppDatabase;

import engine.KaraokeDsp;
import engine.Spleeter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The karaoke screen's jobs through the helpers KaraokeActivity creates and calls (the activity
 * itself stops in its static block at the hidden strings): preparation, effects, lyrics,
 * recording, live pitch, scoring and export.
 */
@RunWith(RobolectricTestRunner.class)
public class KaraokeJobsTest {
    private static final int RATE = 44100;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 2 s: a 440 Hz voice in the centre from 0.5 s to 1.5 s, a 660 Hz side tone throughout. */
    private File song() throws IOException {
        int n = 2 * RATE;
        short[] pcm = new short[n * 2];
        for (int i = 0; i < n; i++) {
            double voice = i >= RATE / 2 && i < 3 * RATE / 2 ? 9000 * Math.sin(2 * Math.PI * 440 * i / RATE) : 0;
            double side = 3000 * Math.sin(2 * Math.PI * 660 * i / RATE);
            pcm[2 * i] = (short) (voice + side);
            pcm[2 * i + 1] = (short) (voice - side);
        }
        File file = tmp.newFile("song.wav");
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length * 2);
        b.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 2);
        b.putInt(RATE).putInt(RATE * 4).putShort((short) 4).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length * 2);
        for (short s : pcm) {
            b.putShort(s);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    /** The preparation's split stages (MediaJob 3 and 4) as runPipeline runs them, on a new cache entry. */
    private CacheEntry prepare() throws Exception {
        CacheEntry entry = new CacheEntry(tmp.newFolder("stems"), "fp");
        Spleeter spleeter = Spleeter.getInstance();
        assertEquals(0, new MediaJob(spleeter, song(), entry, null, 3).invoke(null, null));
        assertEquals(0, new MediaJob(null, spleeter, entry, null, 4).invoke(null, null));
        return entry;
    }

    private static short[] samples(byte[] bytes) {
        short[] s = new short[bytes.length / 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    private static int zeroCrossings(short[] interleaved) {
        int n = 0;
        for (int i = 2; i < interleaved.length; i += 2) {
            if ((interleaved[i - 2] < 0) != (interleaved[i] < 0)) {
                n++;
            }
        }
        return n;
    }

    private static double peak(short[] s) {
        double p = 0;
        for (short v : s) {
            p = Math.max(p, Math.abs(v));
        }
        return p;
    }

    @Test
    public void openSongSplitsIntoStemsAt44kAndOpensThemForPlayback() throws Exception {
        CacheEntry entry = prepare();
        byte[] vocal = Files.readAllBytes(entry.vocalFile().toPath());
        ByteBuffer head = ByteBuffer.wrap(vocal).order(ByteOrder.LITTLE_ENDIAN);
        // runPipeline requires 44.1 kHz stems; the song's 2 s are there
        assertEquals(RATE, head.getInt(24));
        assertEquals(2 * RATE * 4, head.getInt(40));
        assertTrue(new File(entry.directory, "accompaniment.wav").isFile());
        // the open stems give the karaoke mix (guide vocal off) that the player reads
        byte[] chunk = new byte[4096];
        assertEquals(0, Spleeter.getInstance().jniGetPlayBuffer(chunk, RATE * 4, 4096));

        // the song recorded in karaoke_song as runPipeline records it
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> PrefsSerializer.instance.saveSongMetadata(app, "fp",
                "song.wav", "/music/song.wav", null, "audio/wav", 2000L, 120, 9, cont));
        List<KaraokeSongRecord> rows = Executors.newSingleThreadExecutor().submit(() -> AppDatabase.getDatabase(app).karaokeSongDao().getRecent()).get();
        assertEquals(1, rows.size());
        assertEquals("fp", rows.get(0).fingerprint);
        assertEquals(Integer.valueOf(120), rows.get(0).bpm);
    }

    @Test
    public void effectsChangeWhatIsPlayed() throws Exception {
        prepare();
        Spleeter spleeter = Spleeter.getInstance();
        byte[] guide = new byte[4096];
        byte[] karaoke = new byte[4096];
        // guide vocal level: full voice, then none (as the scoring pass forces)
        spleeter.jniSetStemRatio(new float[]{1f, 1f});
        spleeter.jniGetPlayBuffer(guide, RATE * 4, 4096);
        spleeter.jniSetStemRatio(new float[]{0f, 1f});
        spleeter.jniGetPlayBuffer(karaoke, RATE * 4, 4096);
        assertTrue(peak(samples(guide)) > 2 * peak(samples(karaoke)));

        // the engine as setupPlayback makes it, run on each chunk as PlayerPositionListener does
        KaraokeEngine engine = new KaraokeEngine(tmp.newFile("take.pcm"), RATE);
        byte[] plain = karaoke.clone();
        engine.process(RATE * 4, plain.length, plain);
        byte[] quiet = karaoke.clone();
        engine.settings = new VoiceEffectSettings(1f, 0.5f, ReverbType.OFF, 0, 1f, false);
        engine.reset();
        engine.process(RATE * 4, quiet.length, quiet);
        assertEquals(peak(samples(plain)) / 2, peak(samples(quiet)), 200);

        // a key change of +500 cents raises the pitch of a longer stretch
        byte[] music = new byte[8 * 4096];
        for (int off = 0; off < music.length; off += 4096) {
            byte[] part = new byte[4096];
            spleeter.jniGetPlayBuffer(part, RATE * 4 + off, 4096);
            System.arraycopy(part, 0, music, off, 4096);
        }
        byte[] shifted = music.clone();
        engine.settings = new VoiceEffectSettings(1f, 1f, ReverbType.OFF, 500, 1f, false);
        engine.reset();
        for (int off = 0; off < shifted.length; off += 4096) {
            byte[] part = new byte[Math.min(4096, shifted.length - off)];
            System.arraycopy(shifted, off, part, 0, part.length);
            engine.process(RATE * 4 + off, part.length, part);
            System.arraycopy(part, 0, shifted, off, part.length);
        }
        short[] tail = samples(java.util.Arrays.copyOfRange(shifted, music.length / 2, music.length));
        short[] tailPlain = samples(java.util.Arrays.copyOfRange(music, music.length / 2, music.length));
        assertTrue(zeroCrossings(tail) > zeroCrossings(tailPlain) * 1.2);

        // echo: a reverb preset rebuilds the DSP, whose tail goes on after the sound stops
        long hall = KaraokeDsp.create(RATE, ReverbType.HALL.presetId);
        short[] burst = new short[8192];
        for (int i = 0; i < 2048; i++) {
            burst[i] = (short) (8000 * Math.sin(i / 5.0));
        }
        KaraokeDsp.process(hall, burst, 4096, 1f);
        KaraokeDsp.release(hall);
        assertTrue(peak(java.util.Arrays.copyOfRange(burst, 6000, 8192)) > 0);
        engine.close();
    }

    @Test
    public void lyricsAreRecognizedCachedAndReadBackForTheSameAudioOnly() throws Exception {
        CacheEntry entry = prepare();
        Application app = RuntimeEnvironment.getApplication();
        LyricsRecognizer recognizer = new LyricsRecognizer(app);
        File cache = tmp.newFile("fp.lyrics.json");
        cache.delete();
        String vocal = entry.vocalFile().getAbsolutePath();
        // no lyrics pack installed: nothing is recognized
        assertNull(recognizer.recognize(vocal, cache, 2000L, false, 2));

        File pack = new File(app.getFilesDir(), "packs/" + LyricsModes.packNameFor("fast"));
        pack.mkdirs();
        Files.write(new File(pack, "model.bin").toPath(), new byte[]{1});
        TimedLyrics lyrics = recognizer.recognize(vocal, cache, 2000L, false, 2);
        assertNotNull(lyrics);
        // the sung half second in the middle, in ms
        assertEquals(1, lyrics.lines.length);
        assertEquals(500, lyrics.startTimes[0], 30);
        assertEquals(1500, lyrics.endTimes[0], 30);
        assertTrue(cache.isFile());
        assertNotNull(LyricsCache.read(cache, entry.vocalFile()));
        // the cache belongs to the audio it was made from: changed audio is recognized anew
        assertTrue(entry.vocalFile().setLastModified(entry.vocalFile().lastModified() + 5000));
        assertNull(LyricsCache.read(cache, entry.vocalFile()));
    }

    /** Mono 16-bit samples of the singer: freq Hz from 0.5 s to 1.5 s of a 2 s take, silence around. */
    private static short[] voice(double freq) {
        short[] s = new short[2 * RATE];
        for (int i = RATE / 2; i < 3 * RATE / 2; i++) {
            s[i] = (short) (9000 * Math.sin(2 * Math.PI * freq * i / RATE));
        }
        return s;
    }

    /** A take as the recorder writes it: raw s16le mono. */
    private File take(String name, short[] s) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(s.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short v : s) {
            b.putShort(v);
        }
        File file = tmp.newFile(name);
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** Grants RECORD_AUDIO and feeds the microphone mic over and over; returns the samples fed. */
    private static AtomicLong microphone(Application app, short[] mic) {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AtomicLong fed = new AtomicLong();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int off, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    buf[off + i] = mic[(int) (fed.getAndIncrement() % mic.length)];
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        return fed;
    }

    @Test
    public void recordingWritesTheMicrophoneIntoTheTakeUntilStoppedByHand() throws Exception {
        prepare();
        Application app = RuntimeEnvironment.getApplication();
        // the player and recorder as setupPlayback makes them (the player's hook: no effects)
        PcmAudioPlayer player = new PcmAudioPlayer(RATE, 2L * RATE * 4, new DurationUnit(17), (o, n, b) -> { }, null, false);
        KaraokeRecorder recorder = new KaraokeRecorder(app, player, null);
        // RECORD_AUDIO not granted: no microphone
        assertNull(recorder.createAudioRecord());
        AtomicLong fed = microphone(app, voice(440));
        AudioRecord record = recorder.createAudioRecord();
        assertNotNull(record);
        // the take as CountdownCoroutine.startTake starts it: a fresh take from the song's start
        File output = tmp.newFile("take.pcm");
        int session = recorder.generation.incrementAndGet();
        recorder.running.set(true);
        recorder.audioRecord = record;
        recorder.recordingFile = output;
        recorder.recordingTask = recorder.executor.submit(new AudioRecorderTask(recorder, record, output, 2L * RATE, null, false, 0L, session, null));
        for (int i = 0; i < 500 && fed.get() < 4L * RATE; i++) {
            Thread.sleep(10);
        }
        // stopRecording's stop
        recorder.cancelled.set(true);
        recorder.recordingTask.get(5, TimeUnit.SECONDS);
        assertFalse(recorder.running.get());
        short[] written = samples(Files.readAllBytes(output.toPath()));
        // the take follows the player's timeline (held at the start here), so the samples after the
        // first second's alignment are written, up to the song's end and no further
        assertEquals(2 * RATE, written.length);
        assertEquals(9000, peak(written), 300);
        player.close();
    }

    /** A weak line's retake (RowClickHandler kind 1) re-records its span only and ends by itself. */
    @Test
    public void aLinesRetakeReplacesItsSpanOnlyAndStopsByItselfAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PcmAudioPlayer player = new PcmAudioPlayer(RATE, 2L * RATE * 4, new DurationUnit(17), (o, n, b) -> { }, null, false);
        KaraokeRecorder recorder = new KaraokeRecorder(app, player, null);
        short[] tone = new short[RATE];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (short) (9000 * Math.sin(2 * Math.PI * 440 * i / RATE));
        }
        microphone(app, tone);
        AudioRecord record = recorder.createAudioRecord();
        // the earlier take of the whole song (silent here), kept as it is outside the line
        File output = take("take.pcm", new short[2 * RATE]);
        long first = RATE / 2;
        long last = 3 * RATE / 2 - 1;
        // the take as startTake starts it for TrackPosition(first, range, false)
        int session = recorder.generation.incrementAndGet();
        recorder.running.set(true);
        recorder.audioRecord = record;
        recorder.recordingFile = output;
        recorder.recordingTask = recorder.executor.submit(new AudioRecorderTask(recorder, record, output, 2L * RATE, new AffectedRange(first, last), false, first, session, null));
        // no stop by hand: the task ends once the microphone is past the line's end
        recorder.recordingTask.get(10, TimeUnit.SECONDS);
        assertFalse(recorder.running.get());
        short[] written = samples(Files.readAllBytes(output.toPath()));
        assertEquals(2 * RATE, written.length);
        assertEquals(0, peak(java.util.Arrays.copyOfRange(written, 0, (int) first)), 0);
        assertEquals(0, peak(java.util.Arrays.copyOfRange(written, (int) last + 1, 2 * RATE)), 0);
        assertEquals(9000, peak(java.util.Arrays.copyOfRange(written, (int) first, (int) last + 1)), 300);
        player.close();
    }

    private ArrayList<HitDecision> sing(PitchTable reference, double freq) throws InterruptedException {
        CopyOnWriteArrayList<HitDecision> hits = new CopyOnWriteArrayList<>();
        LivePitchStream stream = new LivePitchStream(new PitchState(reference, CountdownCoroutine.eventsOf(reference, null), 0, hit -> {
            hits.add((HitDecision) hit);
            return null;
        }), 0L);
        short[] s = voice(freq);
        short[] chunk = new short[2048];
        // as AudioRecorderTask feeds it: each chunk at its frame on the song's timeline
        for (int pos = 0; pos < s.length; pos += 2048) {
            int n = Math.min(2048, s.length - pos);
            System.arraycopy(s, pos, chunk, 0, n);
            stream.feed(chunk, n, pos, pos == 0);
            Thread.sleep(5);
        }
        for (int i = 0; i < 100 && hits.isEmpty(); i++) {
            Thread.sleep(20);
        }
        stream.close();
        return new ArrayList<>(hits);
    }

    @Test
    public void livePitchJudgesTheSungNotesAgainstTheReference() throws Exception {
        CacheEntry entry = prepare();
        PitchTable reference = new PitchScoring(9).loadWavChannels(entry.vocalFile());
        assertNotNull(reference);
        ArrayList<HitDecision> inTune = sing(reference, 440);
        assertFalse(inTune.isEmpty());
        assertTrue(inTune.get(0).accuracy > 0.8f);
        assertEquals(500, inTune.get(0).noteStartMs, 30);
        // a tritone off: the same note is missed
        for (HitDecision hit : sing(reference, 311)) {
            assertTrue(hit.accuracy < 0.5f);
        }
    }

    @Test
    public void singingIsScoredAndGradedBySegment() throws Exception {
        CacheEntry entry = prepare();
        PitchScoring scoring = new PitchScoring(9);
        PitchTable reference = scoring.loadWavChannels(entry.vocalFile());
        TimedLyrics lyrics = new TimedLyrics(null, new long[]{500}, new long[]{1500}, new String[]{"la"}, null);
        ArrayList segments = scoring.buildSegments(reference, lyrics, 2000L);
        assertFalse(segments.isEmpty());
        ScoreResult good = scoring.scoreAllSegments(reference, scoring.loadPcmChannels(take("good.pcm", voice(440)), RATE), segments, 0);
        ScoreResult off = scoring.scoreAllSegments(reference, scoring.loadPcmChannels(take("off.pcm", voice(311)), RATE), segments, 0);
        ScoreResult silent = scoring.scoreAllSegments(reference, scoring.loadPcmChannels(take("silent.pcm", new short[2 * RATE]), RATE), segments, 0);
        assertEquals(Grade.S, good.grade);
        assertTrue(good.accuracy > off.accuracy);
        // a tritone off is the furthest a note can be: each segment's accuracy is none, not less
        for (Object segment : off.segments) {
            assertEquals(0, ((SegmentScore) segment).accuracy);
        }
        assertTrue(off.total < good.total);
        assertEquals(Grade.D, silent.grade);
        assertEquals(segments.size(), good.segments.size());
        // accuracy 0.65, timing 0.2, voicing 0.15
        assertEquals(77, PitchScoring.combineScores(80, 50, 100));
    }

    @Test
    public void exportRendersTheVoiceToASongLongWav() throws Exception {
        // the exporter as KaraokeActivity builds it for ExportTrackTask: the song's rate and frames
        KaraokeExporter exporter = new KaraokeExporter(RATE, 2L * RATE);
        File out = new File(tmp.getRoot(), "voice.wav");
        assertTrue(exporter.export(out, take("take.pcm", voice(440)), new KaraokeOptions(0f), null));
        ByteBuffer head = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, head.getShort(22));
        assertEquals(RATE, head.getInt(24));
        assertEquals(2 * RATE * 2, head.getInt(40));
        // no take: nothing to export
        assertFalse(exporter.export(out, new File(tmp.getRoot(), "none.pcm"), new KaraokeOptions(0f), null));
    }
    /** The free preparation quota counts each song once a day; a purchase lifts it. */
    @Test
    public void theFreePreparationQuotaCountsEachSongOnceADayAndSparesPurchasers() {
        RemoteConfig.getInstance().secondaryStore.values.put("karaoke_prep_limit_enabled", "true");
        RemoteConfig.getInstance().secondaryStore.values.put("karaoke_prep_daily_free_songs", "1");
        try {
            assertTrue(AppHelpers.canPrepareKaraoke("/music/a.wav"));
            AppHelpers.recordKaraokePrep("/music/a.wav");
            assertTrue("the song already counted today", AppHelpers.canPrepareKaraoke("/music/a.wav"));
            assertFalse("a second song over the daily limit", AppHelpers.canPrepareKaraoke("/music/b.wav"));
            AppUtils.getBillingPrefs().edit().putString("sku_SUBS", "yearly").commit();
            assertTrue("no limit for a purchaser", AppHelpers.canPrepareKaraoke("/music/b.wav"));
        } finally {
            RemoteConfig.getInstance().secondaryStore.values.clear();
        }
    }
}
