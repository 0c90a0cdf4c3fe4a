package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.ui.dialog.MetronomeDialog;
import ai.vocal.remover.splitter.ui.dialog.PlaybackParamsDialog;
import ai.vocal.remover.splitter.ui.dialog.SplitterModeDialog;
import ai.vocal.remover.splitter.ui.dialog.SplitterSaveDialog;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.antonkarpenko.ffmpegkit.Statistics;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;

import engine.AudioAnalyzer;
import engine.ChordFeatures;
import engine.ChordNets;
import engine.Spleeter;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import unnamed.ActionHandler;
import unnamed.AnalyticsEvents;
import unnamed.AppHelpers;
import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.AudioMeta;
import unnamed.AudioTaskQueue;
import unnamed.AudioTrackInfo;
import unnamed.BaseActivity;
import unnamed.BaseDialog;
import unnamed.CallbackRunnable;
import unnamed.CancelDialogListener;
import unnamed.CancelScreenBinding;
import unnamed.ChordDetector;
import unnamed.DurationUnit;
import unnamed.FunctionAdapter;
import unnamed.InfoProvider;
import unnamed.LyricsRecognizer;
import unnamed.MetronomeHost;
import unnamed.ModeSelectListener;
import unnamed.MultiTaskRunnable;
import unnamed.MutableCounter;
import unnamed.ParamsListener;
import unnamed.PcmAudioPlayer;
import unnamed.PcmReader;
import unnamed.PcmSource;
import unnamed.PlayerViewBindings;
import unnamed.RecyclerScrollListener;
import unnamed.SeekBarTrackingAction;
import unnamed.SaveListener;
import unnamed.SessionTracker;
import unnamed.StemExporter;
import unnamed.SuspendTask;
import unnamed.SplitterExportRun;
import unnamed.SplitterTextAdapter;
import unnamed.SplitterWaveListener;
import unnamed.TimedLyrics;
import unnamed.TrackInfo;
import unnamed.UpgradeClickListener;

/**
 * The stem splitter screen. It renders the chosen song (an {@link AudioMeta} in the intent) to a
 * 44.1 kHz 16-bit stereo WAV, splits it through {@link Spleeter} into 2 or 5 stems on the engine's
 * own thread, and plays the stems while the split runs through a {@link PcmAudioPlayer} fed by the
 * engine's play buffer. Each stem has a fader (unity at 2/3 of its height, gains 0..1.5) and a
 * mute (tap on its label); the screen offers speed and pitch, an A-B loop on the overview
 * waveform, a metronome mixed into the played PCM, tempo and key ({@link AudioAnalyzer}), beats
 * and chords ({@link ChordDetector}) and, when loaded, time-synced lyrics.
 *
 * <p>Positions on this screen are in milliseconds; the player's are byte offsets in the 16-bit
 * stereo stream ({@link #toPlayerPosition} and {@link #bytesToPosition} convert).
 */
public final class SplitterActivity extends BaseActivity
        implements MetronomeHost, InfoProvider, ParamsListener, ModeSelectListener, ActionHandler, PcmReader, PcmSource,
        SaveListener {
    /** Intent extra holding the song, as AudioMeta's callers name it. */
    public static final String EXTRA_AUDIO_META = "AudioMeta";
    /** The engine splits and plays at 44.1 kHz. */
    public static final int SAMPLE_RATE = 44100;
    /** Fader value of unity gain; the faders run 0..FADER_MAX, so unity sits at 2/3. */
    public static final int FADER_UNITY = 100;
    public static final int FADER_MAX = 150;

    /**
     * How much of a song is played once the day's free listens are used up (free users with the
     * listen limit on); the first commit does not give the length.
     */
    public static final long PREVIEW_MS = 30_000L;
    /** Source of the listen limit in analytics and billing. */
    public static final String LISTEN_LIMIT = "listen_limit";
    /** Source of the export limit in billing. */
    public static final String EXPORT_LIMIT = "export_limit";

    /** Open splitter screens; counts up in onCreate, down in onDestroy. */
    public static int instanceCount;

    public PlayerViewBindings binding;
    /** The song as the picker handed it on. */
    public AudioMeta trackInfo;
    /** The rendered PCM source (44.1 kHz 16-bit stereo WAV). */
    public AudioTrackInfo sourceTrack;
    public SessionTracker sessionTracker;
    /** Analytics of the chord analysis. */
    public AudioTaskQueue taskQueue;
    public ProgressFragment progressFragment;
    /** Key of the song for the free listen quota and the caches: SHA-1 of path, size and date. */
    public String trackKey;
    /** True when the rendered source is a temporary file of this screen (deleted on exit). */
    public boolean isTemporaryInput;
    public String statusText;

    // Export settings, read by the export sheet and job.
    public Job exportJob;
    public String exportFormat = "mp3";
    /** Split mode: 2 or 5 stems. */
    public int stemMode = 2;
    /** File names of the stems the engine writes, in fader order. */
    public String[] stemNames = {"vocal", "accompaniment"};
    public int[] stemLabelIds = {R.string.splitter_stem_vocals, R.string.splitter_stem_accompaniment};
    /** Per stem: 1 when it is to be exported. */
    public int[] stemEnabled = {1, 1};
    /** Whether the export renders the stems in HI-FI (2 stems, pro plan, remote flag). */
    public boolean hifiExport;
    /** Analytics of the export workflow. */
    public AudioTaskQueue exportLog;
    /** Renders HI-FI stem exports; made on first use. */
    public StemExporter stemExporter;

    // Playback.
    public PcmAudioPlayer player;
    public final AtomicBoolean playing = new AtomicBoolean(false);
    public long durationMs;
    public long totalBytes;
    /** Position (ms) held while the user scrubs the overview. */
    public long seekTarget;
    /** Whether playback resumes when a scrub ends. */
    public boolean resumeOnRelease;
    public volatile boolean released;
    public volatile boolean cancelled;
    /** Counts the splits started; a split of an older generation stops and posts nothing. */
    private volatile int splitGeneration;
    /** Fader values while dragging and as applied; a bar without an entry is at unity. */
    public final Map<VerticalSeekBar, Integer> pendingGains = new HashMap<>();
    public final Map<VerticalSeekBar, Integer> committedGains = new HashMap<>();
    public final Set<VerticalSeekBar> pendingMutes = new HashSet<>();
    public final Set<VerticalSeekBar> committedMutes = new HashSet<>();
    /** The faders in stem order (2 or 5 of them are shown). */
    public VerticalSeekBar[] faders;
    public TextView[] faderLabels;
    /** Last position reported by the player, in ms. */
    public long positionMs;
    /** A-B loop in ms; active when loopEnabled. */
    public boolean loopEnabled;
    public long loopStartMs;
    public long loopEndMs;
    /** End (ms) of what may be played: the preview when the listen limit applies. */
    public long previewLimitMs = Long.MAX_VALUE;
    /** Set once the listen limit was checked for this song; nothing plays before. */
    public boolean listenLimitChecked;
    /** Whether the user asked to play (playback starts once the analysis is in). */
    public boolean playRequested = true;

    // Speed, pitch and metronome.
    public float playbackSpeed = 1f;
    public int pitchSemitones;
    public boolean fastSpeedUnlocked;
    /** The screen's settings as they were last applied (reported with the session). */
    public final Map<String, String> settings = new LinkedHashMap<>();
    public boolean metronomeEnabled;
    /** Click volume 0..100 (MetronomeDialog's default). */
    public int metronomeVolume = 80;
    /** The BPM the user set in the metronome sheet, or null to follow the song. */
    public Integer metronomeBpm;
    /** Raised when the click grid must be rebuilt before the next chunk. */
    public volatile boolean metronomeDirty;
    /** BPM from the detected beats, -1 before detection. */
    public int detectedBpm = -1;
    /** True while the source is still being rendered and split. */
    public boolean isRendering;
    /** Set once the free-limit dialog's upgrade button was tapped. */
    public final boolean[] limitDialogClicked = new boolean[1];
    /** The running beat and chord detection, null when none runs. */
    public Future<?> cancelBinding;
    /** Click times (ms of the source) of the metronome grid. */
    public volatile long[] clickTimesMs = new long[0];

    // Tempo, key, chords and lyrics.
    public TrackInfo tempoKey;
    /** Beats and chords (ChordDetector's result), null before or without detection. */
    public CancelScreenBinding chords;
    public boolean chordsMissing;
    public int chordIndex = -1;
    public TimedLyrics lyrics;
    /** The lyrics as shown: shifted by lyricsOffset. */
    public TimedLyrics shiftedLyrics;
    public long lyricsOffset;
    public int lyricIndex = -1;
    public int activeLineIndex = -1;
    public boolean lyricsLoaded;
    public boolean lyricsAvailable;
    public boolean lyricsVisible;
    public boolean lyricsDirty;
    public long beatScrollPauseUntil;
    public long lyricsScrollPauseUntil;
    public SplitterTextAdapter chordAdapter;
    /** The running lyrics recognition, null when none runs. */
    public LyricsRecognizer lyricsRecognizer;
    public SplitterTextAdapter lyricsAdapter;

    /** Runs the preparation, the split monitor and the analyses. */
    public final ExecutorService worker = Executors.newFixedThreadPool(3);
    public File stemDir;
    private final Runnable uiUpdate = this::applyUiUpdate;
    private float[] appliedRatios;

    // ------------------------------------------------------------------ positions

    /** Byte offset in the 16-bit stereo stream to ms: 176,400 bytes are one second. */
    public static int bytesToPosition(long bytes) {
        return (int) (bytes / 4L * 1000L / SAMPLE_RATE);
    }

    /** Ms to the player's byte offset, on a whole frame. */
    public static long toPlayerPosition(long ms) {
        return Math.max(0L, ms) * SAMPLE_RATE / 1000L * 4L;
    }

    /** "m:ss" of a position in ms. */
    public String formatTime(long ms) {
        long seconds = Math.max(0L, ms) / 1000L;
        return String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L);
    }

    // ------------------------------------------------------------------ lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        binding = PlayerViewBindings.inflate(getLayoutInflater());
        setContentView(binding.rootLayout);
        trackInfo = getIntent().getParcelableExtra(EXTRA_AUDIO_META);
        if (trackInfo == null) {
            finish();
            return;
        }
        sessionTracker = AnalyticsEvents.createEventTracker(this, "splitter");
        getLifecycle().addObserver(sessionTracker);
        taskQueue = AnalyticsEvents.createAnalysisTracker(this, "splitter", "chords");
        exportLog = AnalyticsEvents.createWorkflowTracker(this, "splitter", "export");
        fastSpeedUnlocked = AppUtils.hasPurchase();
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        setupViews();
        updateTitleSubtitle();
        startSplit();
        // The mode sheet is offered; the split starts with 2 stems and a choice of 5 splits again.
        showModeDialog();
    }

    /** Offers 2 or 5 stems (SplitterModeDialog; 5 needs a purchase). */
    public void showModeDialog() {
        SplitterModeDialog dialog = new SplitterModeDialog();
        dialog.setOnModeSelectListener(this);
        dialog.show(getSupportFragmentManager(), "SplitterModeDialog");
    }

    private void setupViews() {
        PlayerViewBindings b = binding;
        faders = new VerticalSeekBar[]{b.volumeSeekBar, b.pitchSeekBar, b.gainSeekBar, b.waveSeekBar, b.overviewSeekBar};
        faderLabels = new TextView[]{b.volumeLabel, b.pitchLabel, b.valueText, b.waveText, b.overviewText};
        b.balanceSeekBar.setVisibility(View.GONE);
        b.balanceText.setVisibility(View.GONE);
        for (int i = 0; i < faders.length; i++) {
            VerticalSeekBar bar = faders[i];
            bar.setMaxValue(FADER_MAX);
            bar.setProgress(FADER_UNITY);
            bar.setOnProgressChangeListener(new SeekBarTrackingAction(this, bar, 0));
            bar.setOnReleaseListener(progress -> {
                scheduleUiUpdate();
                return kotlin.Unit.INSTANCE;
            });
            TextView label = faderLabels[i];
            label.setOnClickListener(v -> toggleMute(bar));
            // A long press puts the fader back to unity and clears its mute.
            label.setOnLongClickListener(v -> {
                bar.setProgress(FADER_UNITY);
                new SeekBarTrackingAction(this, bar, 1).invoke(FADER_UNITY);
                scheduleUiUpdate();
                return true;
            });
        }
        applyStemMode();
        SplitterWaveListener waveListener = new SplitterWaveListener(this, b);
        b.waveView.listener = waveListener;
        b.playImage.setOnClickListener(v -> {
            if (playing.get()) {
                pausePlayback();
            } else {
                playRequested = true;
                resumePlaybackAt(positionMs);
            }
        });
        b.stopImage.setOnClickListener(v -> {
            pausePlayback();
            seekTo(0);
        });
        b.previousImage.setOnClickListener(v -> seekTo((int) Math.max(0L, getPlaybackPosition() - 5000L)));
        b.nextImage.setOnClickListener(v -> seekTo((int) Math.min(durationMs, getPlaybackPosition() + 5000L)));
        b.loopImage.setOnClickListener(v -> {
            loopEnabled = !loopEnabled;
            if (loopEnabled && loopEndMs <= loopStartMs) {
                loopStartMs = 0L;
                loopEndMs = durationMs;
                b.waveView.setLoopStart(0f);
                b.waveView.setLoopEnd(1f);
            }
            b.waveView.setLoopEnabled(loopEnabled);
            b.loopImage.setAlpha(loopEnabled ? 1f : 0.5f);
        });
        b.loopImage.setAlpha(0.5f);
        b.muteImage.setOnClickListener(v -> {
            // Mutes the first stem (the vocals), the karaoke view of the song.
            toggleMute(faders[0]);
        });
        b.shuffleImage.setVisibility(View.GONE);
        b.closeImage.setOnClickListener(v -> finish());
        b.optionsText.setOnClickListener(v -> showParamsDialog(PlaybackParamsDialog.MODE_SPEED));
        b.extraLayout.setOnClickListener(v -> showParamsDialog(PlaybackParamsDialog.MODE_PITCH));
        b.counterText.setOnClickListener(v -> new MetronomeDialog().show(getSupportFragmentManager(), MetronomeDialog.TAG));
        chordAdapter = new SplitterTextAdapter(new FunctionAdapter(this, 0));
        b.trackList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        b.trackList.setAdapter(chordAdapter);
        // A drag on a list pauses its auto-scroll for a while.
        b.trackList.addOnScrollListener(new RecyclerScrollListener(0, this));
        lyricsAdapter = new SplitterTextAdapter(new FunctionAdapter(this, 1));
        b.secondTrackList.setLayoutManager(new LinearLayoutManager(this));
        b.secondTrackList.setAdapter(lyricsAdapter);
        b.secondTrackList.addOnScrollListener(new RecyclerScrollListener(1, this));
        b.actionButton.setText(R.string.splitter_export);
        // The export sheet opens once the stems are ready.
        b.actionButton.setVisibility(View.GONE);
        b.actionButton.setOnClickListener(v -> showExportSheet());
        b.summaryText.setOnClickListener(v -> showModeDialog());
        b.footerText.setText(R.string.splitter_lyrics);
        b.footerLayout.setOnClickListener(v -> {
            if (lyricsLoaded) {
                lyricsVisible = !lyricsVisible;
                updateLyricsUi();
            } else {
                recognizeLyrics();
            }
        });
        b.progressBar.setMax(100);
        updateSpeedButton();
        updatePitchButton();
        updateTempoLabel();
        updateKeyLabel();
        showMetronome();
        updateLyricsUi();
    }

    /** Shows one fader per stem and names them after the stems. */
    public void applyStemMode() {
        if (stemMode == 5) {
            stemNames = new String[]{"vocals", "drums", "bass", "piano", "other"};
            stemLabelIds = new int[]{R.string.splitter_stem_vocals, R.string.splitter_stem_drums,
                    R.string.splitter_stem_bass, R.string.splitter_stem_piano, R.string.splitter_stem_other};
        } else {
            stemNames = new String[]{"vocal", "accompaniment"};
            stemLabelIds = new int[]{R.string.splitter_stem_vocals, R.string.splitter_stem_accompaniment};
        }
        binding.summaryText.setText(getString(R.string.splitter_mode_value, stemNames.length));
        stemEnabled = new int[stemNames.length];
        Arrays.fill(stemEnabled, 1);
        for (int i = 0; i < faders.length; i++) {
            boolean shown = i < stemNames.length;
            faders[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            faderLabels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                faderLabels[i].setText(stemLabelIds[i]);
            }
        }
        appliedRatios = null;
    }

    @Override
    public void onModeSelected(int stemCount) {
        int mode = stemCount == 5 ? 5 : 2;
        if (mode == stemMode) {
            return;
        }
        AnalyticsEvents.logStemModeSelected(mode, this, "selected");
        stemMode = mode;
        applyStemMode();
        // A new mode needs a new split of the same source.
        stopEngine();
        startSplit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playing.get()) {
            pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        instanceCount--;
        released = true;
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
        for (Map.Entry<String, String> entry : settings.entrySet()) {
            if (sessionTracker != null) {
                sessionTracker.putProperty(entry.getKey(), entry.getValue());
            }
        }
        stopEngine();
        worker.shutdownNow();
        // The engine's split and playback state is freed off the main thread, as the karaoke
        // screen does on leaving.
        new Thread(() -> {
            try {
                Spleeter.getInstance().jniFinalize();
            } catch (Throwable ignored) {
                // No engine library: nothing to free.
            }
        }, "splitter-cleanup").start();
        if (isTemporaryInput && sourceTrack != null) {
            sourceTrack.file.delete();
        }
        super.onDestroy();
    }

    /** Closes the player and stops a running split and analysis. */
    private void stopEngine() {
        PcmAudioPlayer current = player;
        player = null;
        playing.set(false);
        if (current != null) {
            current.close();
        }
        Future<?> detection = cancelBinding;
        if (detection != null) {
            detection.cancel(true);
            cancelBinding = null;
        }
        LyricsRecognizer recognizer = lyricsRecognizer;
        if (recognizer != null) {
            recognizer.cancelled = true;
            lyricsRecognizer = null;
        }
        try {
            Spleeter spleeter = Spleeter.getInstance();
            spleeter.jniCancelModelLoad();
            spleeter.jniSetSplitState((byte) 1);
        } catch (Throwable ignored) {
            // The engine library may be missing; nothing runs then.
        }
    }

    /** Called by ProgressFragment: true when the user confirmed the interrupt. */
    @Override
    public void cancelProcessing(boolean cancel) {
        if (cancel) {
            cancelled = true;
            stopEngine();
            finish();
        }
    }

    /** FFmpeg's statistics while the input is rendered: the part done, on the progress sheet. */
    @Override
    public void postUpdate(Statistics statistics) {
        final long total = trackInfo != null ? trackInfo.duration : 0L;
        if (total <= 0L || statistics == null) {
            return;
        }
        final int percent = (int) AppUtils.clampLong((long) (statistics.time * 100.0 / total), 0L, 100L);
        handler.post(() -> {
            if (progressFragment != null && progressFragment.isAdded()) {
                progressFragment.setInfo(getString(R.string.splitter_status_preparing));
                progressFragment.setProgress(percent);
            }
        });
    }

    // ------------------------------------------------------------------ split

    /** Renders the input, splits it and starts playback and the analyses, off the main thread. */
    public void startSplit() {
        cancelled = false;
        isRendering = true;
        statusText = getString(R.string.splitter_status_preparing);
        binding.statusText.setText(statusText);
        binding.progressBar.setProgress(0);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
        if (progressFragment == null || !progressFragment.isAdded()) {
            progressFragment = ProgressFragment.show(this, this);
        }
        final int mode = stemMode;
        final int generation = ++splitGeneration;
        worker.execute(() -> runSplit(mode, generation));
    }

    private void runSplit(int mode, int generation) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        try {
            AudioTrackInfo source = obtainSource();
            if (source == null) {
                fail(generation, R.string.splitter_error_input);
                return;
            }
            sourceTrack = source;
            totalBytes = source.frameCount * 4L;
            durationMs = source.frameCount * 1000L / source.sampleRate;
            final float[] peaks = computePeaks(source.file, 96);
            handler.post(() -> {
                // the waveform task (SuspendTask kind 15) shows the peaks
                runTask(new SuspendTask(peaks, this, null, 15));
                binding.durationText.setText(formatTime(durationMs));
            });
            if (stale(generation)) {
                return;
            }
            Spleeter spleeter = Spleeter.getInstance();
            if (spleeter.jniInitialize(getApplicationContext()) != 0) {
                fail(generation, R.string.splitter_error_split);
                return;
            }
            stemDir = new File(getFilesDir(), "split/" + trackKey + "_" + mode);
            stemDir.mkdirs();
            // Split mode byte: 1 for two stems (as the karaoke split), 2 for five. A split that
            // was just stopped (a new mode) may hold the engine for a moment: -1 is retried.
            int started = -1;
            for (int attempt = 0; attempt < 20 && !stale(generation); attempt++) {
                started = spleeter.jniInitSplitter(source.file.getAbsolutePath(), stemDir.getAbsolutePath(),
                        (byte) (mode == 5 ? 2 : 1));
                if (started != -1) {
                    break;
                }
                Thread.sleep(100L);
            }
            if (started != 0) {
                fail(generation, R.string.splitter_error_split);
                return;
            }
            appliedRatios = null;
            handler.post(() -> {
                if (!stale(generation)) {
                    onSplitStarted();
                }
            });
            FunctionAdapter progress = new FunctionAdapter(this, 2);
            // The engine splits on its own thread; its progress is read every 250 ms.
            while (!stale(generation)) {
                if (spleeter.jniCheckFirstChunckValidation() == -5) {
                    fail(generation, R.string.splitter_error_split);
                    return;
                }
                if (spleeter.jniCheckSplitDone() == 0) {
                    break;
                }
                float percent = AppUtils.clampFloat(spleeter.jniGetSplitPercentage() * 100f, 0f, 99f);
                progress.invoke(percent);
                try {
                    Thread.sleep(250L);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (stale(generation)) {
                return;
            }
            spleeter.jniReleaseModelIfIdle();
            progress.invoke(100f);
            handler.post(() -> {
                if (!stale(generation)) {
                    onSplitDone();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            fail(generation, R.string.splitter_error_split);
        }
    }

    /** Runs a task on the UI thread at once (its body doesn't suspend). */
    private static Object runTask(SuspendTask task) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, task);
        } catch (InterruptedException e) {
            return null;
        }
    }

    /** Whether the split of this generation was cancelled or replaced by a newer one. */
    private boolean stale(int generation) {
        return cancelled || generation != splitGeneration;
    }

    private void fail(final int generation, final int messageId) {
        handler.post(() -> {
            if (released || stale(generation)) {
                return;
            }
            isRendering = false;
            if (progressFragment != null) {
                progressFragment.dismissAllowingStateLoss();
                progressFragment = null;
            }
            binding.errorLayout.setVisibility(View.VISIBLE);
            binding.errorText.setText(messageId);
            // the status line at the top says it too, in place of the preparation and its bar
            statusText = getString(messageId);
            binding.statusText.setText(statusText);
            binding.progressBar.setVisibility(View.GONE);
            Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
        });
    }

    /** The prepared source: prepared once, a second split (another mode) waits for it. */
    private synchronized AudioTrackInfo obtainSource() throws Exception {
        AudioMeta meta = trackInfo;
        File input = meta.path != null ? new File(meta.path) : null;
        if (input != null && input.canRead()) {
            trackKey = sha1(input.getAbsolutePath() + "|" + input.length() + "|" + input.lastModified());
        } else {
            trackKey = sha1(meta.uri + "|" + meta.size + "|" + meta.duration);
        }
        if (sourceTrack == null) {
            sourceTrack = prepareInput();
        }
        return sourceTrack;
    }

    /**
     * Prepares the song for the split on this worker thread with the input task (SuspendTask
     * kind 14): the song as it is when its name says it can be read so, else rendered with FFmpeg
     * (a MIDI file with the sound font); null when it can't be prepared.
     */
    public AudioTrackInfo prepareInput() throws Exception {
        return (AudioTrackInfo) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new SuspendTask(this, trackInfo, null, 14));
    }

    /** Size of the data chunk of a 16-bit WAV, or -1. */
    public static long wavDataBytes(File wav) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            long pos = 12L;
            byte[] header = new byte[8];
            while (pos + 8 <= file.length()) {
                file.seek(pos);
                file.readFully(header);
                long size = (header[4] & 0xFFL) | (header[5] & 0xFFL) << 8 | (header[6] & 0xFFL) << 16
                        | (header[7] & 0xFFL) << 24;
                if (header[0] == 'd' && header[1] == 'a' && header[2] == 't' && header[3] == 'a') {
                    return Math.min(size, file.length() - pos - 8) / 4L * 4L;
                }
                pos += 8 + size + (size & 1);
            }
        }
        return -1L;
    }

    /** Peak levels of count equal slices of a 16-bit stereo WAV, each in [0.05, 1]. */
    public static float[] computePeaks(File wav, int count) throws IOException {
        long dataBytes = wavDataBytes(wav);
        float[] peaks = new float[count];
        if (dataBytes <= 0) {
            return peaks;
        }
        long frames = dataBytes / 4L;
        long dataStart;
        try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
            dataStart = file.length() - dataBytes;
            // The data chunk may be followed by other chunks; find its start again.
            long pos = 12L;
            byte[] header = new byte[8];
            while (pos + 8 <= file.length()) {
                file.seek(pos);
                file.readFully(header);
                long size = (header[4] & 0xFFL) | (header[5] & 0xFFL) << 8 | (header[6] & 0xFFL) << 16
                        | (header[7] & 0xFFL) << 24;
                if (header[0] == 'd' && header[1] == 'a' && header[2] == 't' && header[3] == 'a') {
                    dataStart = pos + 8;
                    break;
                }
                pos += 8 + size + (size & 1);
            }
            byte[] buffer = new byte[4096];
            float max = 0f;
            for (int i = 0; i < count; i++) {
                long from = frames * i / count;
                long to = frames * (i + 1) / count;
                // At most 64 reads of a block each per slice keep long songs quick.
                long step = Math.max(1L, (to - from) / 64L);
                int peak = 0;
                for (long f = from; f < to; f += step) {
                    file.seek(dataStart + f * 4L);
                    int n = file.read(buffer, 0, (int) Math.min(buffer.length, (to - f) * 4L));
                    for (int k = 0; k + 1 < n; k += 2) {
                        int sample = Math.abs((short) ((buffer[k] & 0xFF) | (buffer[k + 1] << 8)));
                        if (sample > peak) {
                            peak = sample;
                        }
                    }
                }
                peaks[i] = peak;
                max = Math.max(max, peak);
            }
            for (int i = 0; i < count; i++) {
                peaks[i] = max > 0f ? Math.max(0.05f, peaks[i] / max) : 0.05f;
            }
        }
        return peaks;
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }

    /** The split runs: playback can start (the engine serves what is split), analyses start. */
    private void onSplitStarted() {
        if (released) {
            return;
        }
        // The progress sheet covers the rendering; the split's progress shows on the screen,
        // where the stems can already be played.
        if (progressFragment != null) {
            progressFragment.dismissAllowingStateLoss();
            progressFragment = null;
        }
        statusText = getString(R.string.splitter_status_splitting);
        binding.statusText.setText(statusText);
        applyListenLimit();
        File source = sourceTrack.file;
        // Tempo and key (CallbackRunnable 15 posts kind 18 back), beats and chords (kind 7 posts
        // CallbackRunnable 17 back).
        worker.execute(new CallbackRunnable(this, 15, source));
        ChordDetector detector = new ChordDetector(this);
        detector.progressListener = new FunctionAdapter(this, 4);
        File cache = new File(getFilesDir(), "chords_" + trackKey + ".json");
        cancelBinding = worker.submit(new MultiTaskRunnable(this, detector, source, cache, 7));
        updateProgressUi();
        if (playRequested && chords != null) {
            startPlayback();
        }
    }

    private void onSplitDone() {
        if (released) {
            return;
        }
        isRendering = false;
        if (progressFragment != null) {
            progressFragment.dismissAllowingStateLoss();
            progressFragment = null;
        }
        statusText = getString(R.string.splitter_status_done);
        binding.statusText.setText(statusText);
        binding.progressBar.setProgress(100);
        binding.actionButton.setVisibility(View.VISIBLE);
        showMetronome();
    }

    /**
     * Opens the export sheet (SplitterSaveDialog) for the current stem mode and format, with a
     * purchase or today's free export left (the check of CoroutineUtils2.canExport, which is left
     * out of the build); else the paywall.
     */
    public void showExportSheet() {
        if (!AppUtils.hasPurchase() && AppUtils.remainingExports("separation") <= 0) {
            BillingActivity.launchBilling(this, EXPORT_LIMIT);
            return;
        }
        SplitterSaveDialog dialog = new SplitterSaveDialog();
        Bundle args = new Bundle();
        args.putInt("stemMode", stemMode);
        args.putString("format", exportFormat);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "SplitterSaveDialog");
    }

    /** The export sheet stored its choices (stemEnabled, exportFormat): export those stems. */
    @Override
    public void onSave() {
        runExport(stemEnabled, hifiExport);
    }

    /**
     * Exports the chosen stems (1 = export, per stem), in HI-FI when hifi: keeps the choice and
     * starts the export job on this screen's lifecycle (exportJob): SplitterExportRun, which renders
     * the HI-FI stems first when asked, then TrackSplitJob.
     */
    public void runExport(int[] stems, boolean hifi) {
        stemEnabled = stems;
        hifiExport = hifi;
        exportJob = AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(),
                new SplitterExportRun(this, hifi), 0);
    }

    /** The export job ended (TrackSplitJob): the status line shows its outcome, Export is offered again. */
    public void onExportFinished() {
        if (released) {
            return;
        }
        binding.statusText.setText(statusText);
        binding.actionButton.setEnabled(true);
    }

    /** The HI-FI stem renderer of this screen (TrackSplitJob's viewMode()). */
    public StemExporter viewMode() {
        if (stemExporter == null) {
            stemExporter = new StemExporter(this);
        }
        return stemExporter;
    }

    /** Split progress in percent, on the UI thread. */
    public void onSplitProgress(float percent) {
        if (released) {
            return;
        }
        int value = Math.round(percent);
        binding.progressBar.setProgress(value);
        // the progress task (SuspendTask kind 12) moves the progress sheet
        MutableCounter counter = new MutableCounter();
        counter.value = value;
        runTask(new SuspendTask(this, counter, null, 12));
        binding.statusSecondText.setText(getString(R.string.splitter_progress, value));
    }

    // ------------------------------------------------------------------ playback

    /**
     * The free listen quota: a song within today's free listens (or any song for a purchaser, or
     * with the limit off) plays whole and is counted; any other only as a preview.
     */
    public void applyListenLimit() {
        listenLimitChecked = true;
        if (AppHelpers.canListenTrack(trackKey)) {
            previewLimitMs = Long.MAX_VALUE;
            binding.waveView.setPreviewLimitFraction(1f);
            binding.noticeText.setVisibility(View.GONE);
        } else {
            previewLimitMs = Math.min(durationMs, PREVIEW_MS);
            binding.waveView.setPreviewLimitFraction(durationMs > 0 ? (float) previewLimitMs / durationMs : 1f);
            binding.noticeText.setText(R.string.splitter_preview_notice);
            binding.noticeText.setVisibility(View.VISIBLE);
            binding.noticeText.setOnClickListener(v -> {
                AnalyticsEvents.logLimitHit(this, LISTEN_LIMIT, "upgrade");
                BillingActivity.launchBilling(this, LISTEN_LIMIT);
            });
            AnalyticsEvents.logLimitHit(this, LISTEN_LIMIT, "shown");
        }
    }

    /** At the end of the preview: playback stops and goes back to the start. */
    private void onPreviewLimitReached() {
        pausePlayback();
        positionMs = 0L;
        if (player != null) {
            player.seekTo(0L);
        }
        binding.noticeText.setVisibility(View.VISIBLE);
        AnalyticsEvents.logLimitHit(this, LISTEN_LIMIT, "reached");
        showLimitDialog();
    }

    /**
     * The free-limit dialog: its upgrade button (UpgradeClickListener) logs the upgrade and opens
     * the paywall, a cancel logs the dismissal (CancelDialogListener kind 0).
     */
    public BaseDialog showLimitDialog() {
        BaseDialog dialog = new BaseDialog(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(this);
        message.setText(R.string.splitter_preview_notice);
        Button upgrade = new Button(this);
        upgrade.setText(R.string.splitter_export_upgrade);
        upgrade.setOnClickListener(new UpgradeClickListener(limitDialogClicked, this, LISTEN_LIMIT, dialog, LISTEN_LIMIT, 0));
        content.addView(message);
        content.addView(upgrade);
        dialog.setContentView(content);
        dialog.setOnCancelListener(new CancelDialogListener(this, LISTEN_LIMIT, 0));
        dialog.show();
        return dialog;
    }

    /** Creates the player on the engine's play buffer (if needed) and plays from the position. */
    public void startPlayback() {
        if (released || sourceTrack == null || totalBytes <= 0 || !listenLimitChecked) {
            return;
        }
        if (previewLimitMs == Long.MAX_VALUE) {
            // A whole listen counts against the day's free listens.
            AppHelpers.recordListenTrack(trackKey);
        }
        if (positionMs >= previewLimitMs) {
            positionMs = 0L;
        }
        if (player == null) {
            player = new PcmAudioPlayer(SAMPLE_RATE, totalBytes, new DurationUnit(new FunctionAdapter(this, 3), 0),
                    this, this, true);
        }
        applyStemRatios(true);
        player.startPlayback(pitchSemitones, playbackSpeed);
        player.seekAndPlay(toPlayerPosition(positionMs));
        playing.set(true);
        updatePlayButton();
    }

    /** The position in ms: the player's when there is one. */
    public long getPlaybackPosition() {
        PcmAudioPlayer current = player;
        if (current == null) {
            return positionMs;
        }
        return bytesToPosition(current.currentPosition());
    }

    /** What plays now (the player), or null. */
    public PcmAudioPlayer getCurrentPlayback() {
        return playing.get() ? player : null;
    }

    public void pausePlayback() {
        PcmAudioPlayer current = player;
        if (current != null) {
            positionMs = bytesToPosition(current.currentPosition());
            current.pause();
        }
        playing.set(false);
        updatePlayButton();
    }

    /** Plays from ms (the player is created when there is none). */
    public void resumePlaybackAt(long ms) {
        positionMs = AppUtils.clampLong(ms, 0L, durationMs);
        if (positionMs >= previewLimitMs) {
            positionMs = 0L;
        }
        if (player == null) {
            startPlayback();
            return;
        }
        applyStemRatios(false);
        player.startPlayback(pitchSemitones, playbackSpeed);
        player.seekAndPlay(toPlayerPosition(positionMs));
        playing.set(true);
        updatePlayButton();
    }

    /** Seeks to ms; playback goes on if it was playing. */
    public void seekTo(int ms) {
        positionMs = AppUtils.clampLong(ms, 0L, Math.min(durationMs, previewLimitMs));
        PcmAudioPlayer current = player;
        if (current != null) {
            if (playing.get()) {
                current.seekAndPlay(toPlayerPosition(positionMs));
            } else {
                current.seekTo(toPlayerPosition(positionMs));
            }
        }
        onPositionUpdate((int) positionMs, false);
    }

    /** Restarts the player where it is, so that new parameters reach what is buffered. */
    public void restartPlayback() {
        if (player != null && playing.get()) {
            resumePlaybackAt(getPlaybackPosition());
        }
    }

    private void updatePlayButton() {
        binding.playImage.setImageResource(playing.get()
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * A position from the player (fromPlayer) or a seek, in ms: moves the waveform, the time, the
     * current chord and lyric line, and loops back at the loop's end.
     */
    public void onPositionUpdate(int ms, boolean fromPlayer) {
        if (released) {
            return;
        }
        positionMs = ms;
        if (fromPlayer && ms >= previewLimitMs && playing.get()) {
            onPreviewLimitReached();
            return;
        }
        if (fromPlayer && loopEnabled && loopEndMs > loopStartMs && ms >= loopEndMs && player != null) {
            player.seekAndPlay(toPlayerPosition(loopStartMs));
            positionMs = loopStartMs;
        }
        if (durationMs > 0 && !binding.waveView.scrubbing) {
            binding.waveView.setProgress((float) positionMs / durationMs);
        }
        binding.timeText.setText(formatTime(positionMs));
        updateChordUi();
        refreshChordsLyrics();
    }

    // PcmReader: the player's events, on the main thread.
    @Override
    public void onProgress(long position, long timestamp, boolean trackPlaying) {
        onPositionUpdate(bytesToPosition(position), true);
    }

    @Override
    public void onPlaybackEnded() {
        playing.set(false);
        positionMs = 0L;
        updatePlayButton();
        onPositionUpdate(0, false);
    }

    @Override
    public void onPlaybackStopped() {
        updatePlayButton();
    }

    @Override
    public void onPlaybackError() {
        Toast.makeText(this, R.string.splitter_error_playback, Toast.LENGTH_SHORT).show();
    }

    /**
     * PcmSource: mixes the metronome's clicks into each chunk before it is played. Offsets are
     * bytes of the source, so the clicks follow speed changes with the music.
     */
    @Override
    public void onChunkRead(long offset, int size, byte[] buffer) {
        if (!metronomeEnabled) {
            return;
        }
        if (metronomeDirty) {
            rebuildClickGrid();
        }
        long[] clicks = clickTimesMs;
        if (clicks.length == 0) {
            return;
        }
        long firstFrame = offset / 4L;
        long frames = size / 4;
        // A click is a 1 kHz tone of 30 ms with a falling envelope.
        long clickFrames = SAMPLE_RATE * 30L / 1000L;
        float gain = metronomeVolume / 100f * 0.6f;
        // The first click that can still sound in this chunk (one before the insertion point).
        int start = Arrays.binarySearch(clicks, Math.max(0L, (firstFrame - clickFrames) * 1000L / SAMPLE_RATE));
        if (start < 0) {
            start = -start - 1;
        }
        for (int c = Math.max(0, start - 1); c < clicks.length; c++) {
            long clickFrame = clicks[c] * SAMPLE_RATE / 1000L;
            if (clickFrame >= firstFrame + frames) {
                break;
            }
            for (long f = Math.max(clickFrame, firstFrame); f < Math.min(clickFrame + clickFrames, firstFrame + frames); f++) {
                long t = f - clickFrame;
                double env = 1.0 - (double) t / clickFrames;
                int tone = (int) (Math.sin(2.0 * Math.PI * 1000.0 * t / SAMPLE_RATE) * env * gain * 32767.0);
                int index = (int) (f - firstFrame) * 4;
                for (int ch = 0; ch < 2; ch++) {
                    int k = index + ch * 2;
                    int sample = (short) ((buffer[k] & 0xFF) | (buffer[k + 1] << 8)) + tone;
                    sample = Math.max(-32768, Math.min(32767, sample));
                    buffer[k] = (byte) sample;
                    buffer[k + 1] = (byte) (sample >> 8);
                }
            }
        }
    }

    // ------------------------------------------------------------------ stems

    private void toggleMute(VerticalSeekBar bar) {
        if (committedMutes.contains(bar)) {
            committedMutes.remove(bar);
            pendingMutes.remove(bar);
        } else {
            committedMutes.add(bar);
            pendingMutes.add(bar);
        }
        if (sessionTracker != null) {
            SessionTracker.incrementCount(sessionTracker, "mute");
        }
        scheduleUiUpdate();
    }

    /** Collects fader and mute changes into one update on the UI thread. */
    public void scheduleUiUpdate() {
        handler.removeCallbacks(uiUpdate);
        handler.postDelayed(uiUpdate, 30L);
    }

    private void applyUiUpdate() {
        if (released) {
            return;
        }
        for (int i = 0; i < faders.length; i++) {
            faderLabels[i].setAlpha(committedMutes.contains(faders[i]) ? 0.4f : 1f);
        }
        binding.muteImage.setAlpha(committedMutes.contains(faders[0]) ? 1f : 0.5f);
        if (applyStemRatios(false)) {
            restartPlayback();
        }
        showMetronome();
    }

    /** The gain of each stem from its fader (unity when untouched) and mute. */
    public float[] stemRatios() {
        float[] ratios = new float[stemNames.length];
        for (int i = 0; i < ratios.length; i++) {
            VerticalSeekBar bar = faders[i];
            Integer value = committedGains.get(bar);
            ratios[i] = committedMutes.contains(bar) ? 0f : (value != null ? value : FADER_UNITY) / (float) FADER_UNITY;
        }
        return ratios;
    }

    /** Hands the stem gains to the engine; true when they changed. */
    public boolean applyStemRatios(boolean force) {
        float[] ratios = stemRatios();
        if (!force && Arrays.equals(ratios, appliedRatios)) {
            return false;
        }
        appliedRatios = ratios;
        try {
            Spleeter.getInstance().jniSetStemRatio(ratios);
        } catch (Throwable ignored) {
            return false;
        }
        return true;
    }

    // ------------------------------------------------------------------ speed, pitch, metronome

    /**
     * Opens the speed or pitch sheet on the current values; it applies its changes through
     * ParamsListener (this screen). Speeds above 1 need a purchase.
     */
    public void showParamsDialog(int mode) {
        PlaybackParamsDialog dialog = new PlaybackParamsDialog();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putFloat("speed", playbackSpeed);
        args.putInt("semitones", pitchSemitones);
        args.putFloat("maxSpeed", fastSpeedUnlocked ? PlaybackParamsDialog.MAX_SPEED : 1f);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(),
                mode == PlaybackParamsDialog.MODE_SPEED ? PlaybackParamsDialog.TAG_SPEED : PlaybackParamsDialog.TAG_PITCH);
    }

    public void applyPlaybackRate() {
        if (player != null) {
            player.startPlayback(pitchSemitones, playbackSpeed);
        }
    }

    public void applyPitchShift() {
        if (player != null) {
            player.startPlayback(pitchSemitones, playbackSpeed);
        }
    }

    public void updateSpeedButton() {
        binding.optionsText.setText(getString(R.string.splitter_speed_value, Math.round(playbackSpeed * 100f)));
    }

    public void updatePitchButton() {
        binding.extraText.setText(pitchSemitones == 0 ? getString(R.string.splitter_pitch)
                : String.format(Locale.US, "%+d", pitchSemitones));
    }

    public void updateTempoLabel() {
        Integer bpm = tempoKey != null ? tempoKey.bpm : null;
        binding.infoText.setText(bpm != null ? getString(R.string.splitter_bpm_value, Math.round(bpm * playbackSpeed)) : "");
    }

    public void updateKeyLabel() {
        Integer key = tempoKey != null ? tempoKey.key : null;
        if (key == null) {
            binding.labelText.setText("");
            return;
        }
        // The shift stays within the octave and keeps major or minor.
        int shifted = ((key % 12 + pitchSemitones) % 12 + 12) % 12 + (key < 12 ? 0 : 12);
        binding.labelText.setText(keyName(shifted));
    }

    public void updateSpeedUi() {
        updateSpeedButton();
        updateTempoLabel();
        if (metronomeEnabled) {
            metronomeDirty = true;
        }
    }

    /** The tempo and key found by the analysis (PlaybackParamsDialog's readouts). */
    public TrackInfo getTrackAnalysis() {
        return tempoKey;
    }

    /** Key index to its name: 0..11 minor (with "m"), 12..23 major, from C. */
    public String keyName(int key) {
        String note = TrackInfo.noteNames[((key % 12) + 12) % 12];
        return key >= 12 ? note : note + "m";
    }

    /** The metronome's BPM: the user's, else the detected one, else the analysed tempo, else 120. */
    public int getBpm() {
        if (metronomeBpm != null) {
            return metronomeBpm;
        }
        if (detectedBpm > 0) {
            return detectedBpm;
        }
        if (tempoKey != null && tempoKey.bpm != null) {
            return tempoKey.bpm;
        }
        return 120;
    }

    /** Applies the metronome settings: a new click grid on the next chunk, played at once. */
    public void applyMetronome() {
        metronomeDirty = true;
        settings.put("metronome", metronomeEnabled ? Integer.toString(getBpm()) : "off");
        restartPlayback();
    }

    /**
     * The click grid: the detected beats when the metronome follows the song, else a grid at
     * the BPM from the first beat (or from 0).
     */
    private void rebuildClickGrid() {
        metronomeDirty = false;
        CancelScreenBinding beats = chords;
        if (metronomeBpm == null && beats != null && beats.times.length > 1) {
            long[] times = new long[beats.times.length];
            for (int i = 0; i < times.length; i++) {
                times[i] = Math.round(beats.times[i] * 1000.0);
            }
            clickTimesMs = times;
            return;
        }
        long start = beats != null && beats.times.length > 0 ? Math.round(beats.times[0] * 1000.0) : 0L;
        double interval = 60000.0 / getBpm();
        int count = (int) Math.max(0L, (long) ((durationMs - start) / interval) + 1);
        long[] times = new long[count];
        for (int i = 0; i < count; i++) {
            times[i] = start + Math.round(i * interval);
        }
        clickTimesMs = times;
    }

    /** Shows the metronome state on its button and in an open metronome sheet. */
    public void showMetronome() {
        androidx.fragment.app.Fragment sheet = getSupportFragmentManager().findFragmentByTag(MetronomeDialog.TAG);
        if (sheet instanceof MetronomeDialog) {
            ((MetronomeDialog) sheet).refreshFromHost();
        }
        String text;
        if (!metronomeEnabled) {
            text = getString(R.string.splitter_metronome_off);
        } else if (cancelBinding != null && metronomeBpm == null) {
            text = getString(R.string.splitter_metronome_computing);
        } else {
            text = getString(R.string.splitter_bpm_value, getBpm());
        }
        binding.counterText.setText(text);
    }

    // ------------------------------------------------------------------ chords, lyrics, titles

    public void updateTitleSubtitle() {
        String title = trackInfo.title != null ? trackInfo.title : trackInfo.name;
        binding.titleText.setText(title);
        StringBuilder subtitle = new StringBuilder();
        if (tempoKey != null && tempoKey.bpm != null) {
            subtitle.append(getString(R.string.splitter_bpm_value, tempoKey.bpm));
        }
        if (tempoKey != null && tempoKey.key != null) {
            if (subtitle.length() > 0) {
                subtitle.append(" · ");
            }
            subtitle.append(keyName(tempoKey.key));
        }
        binding.subtitleText.setText(subtitle);
        updateTempoLabel();
        updateKeyLabel();
    }

    /** Fills the chord list with the chord of each beat and derives the BPM from the beats. */
    public void updateChordList() {
        CancelScreenBinding result = chords;
        if (result == null) {
            chordAdapter.setItems(new String[0]);
            return;
        }
        chordAdapter.setItems(result.chords);
        double[] times = result.times;
        if (times.length > 1) {
            double[] gaps = new double[times.length - 1];
            for (int i = 1; i < times.length; i++) {
                gaps[i - 1] = times[i] - times[i - 1];
            }
            Arrays.sort(gaps);
            double median = gaps[gaps.length / 2];
            detectedBpm = median > 0 ? (int) Math.round(60.0 / median) : -1;
        }
        metronomeDirty = true;
    }

    /** Marks the chord at the position and scrolls the list to it (unless the user drags it). */
    public void updateChordUi() {
        CancelScreenBinding result = chords;
        if (result == null || result.times.length == 0) {
            binding.captionText.setText(chordsMissing ? getString(R.string.splitter_no_chords) : "");
            return;
        }
        int index = ChordDetector.nearestIndex(result.times, positionMs / 1000.0);
        if (result.times[index] > positionMs / 1000.0 && index > 0) {
            index--;
        }
        if (index != chordIndex) {
            chordIndex = index;
            chordAdapter.setActive(index);
            binding.captionText.setText(result.chords[index]);
            if (SystemClock.uptimeMillis() >= beatScrollPauseUntil) {
                binding.trackList.scrollToPosition(index);
            }
        }
    }

    /** The analysis state: chord detection running or done. */
    public void updateProgressUi() {
        Future<?> detection = cancelBinding;
        if (detection != null && (detection.isDone() || chords != null || chordsMissing)) {
            cancelBinding = null;
        }
        binding.statusThirdText.setText(cancelBinding != null ? getString(R.string.splitter_chords_running) : "");
        binding.loadingBar.setVisibility(cancelBinding != null || isRendering ? View.VISIBLE : View.GONE);
    }

    /** Detection progress (0..100) of the beats and chords. */
    public void onAnalysisProgress(int percent) {
        if (!released && cancelBinding != null) {
            binding.statusThirdText.setText(getString(R.string.splitter_progress, percent));
        }
    }

    /**
     * Recognizes the lyrics of the song (MultiTaskRunnable case 6, which posts SegmentCallback):
     * from the vocal stem once the split wrote it, else from the source. The result is cached
     * next to the song's other files.
     */
    public void recognizeLyrics() {
        if (lyricsRecognizer != null || sourceTrack == null) {
            return;
        }
        File vocal = stemDir != null ? new File(stemDir, stemNames[0] + ".wav") : null;
        File audio = vocal != null && vocal.isFile() && !isRendering ? vocal : sourceTrack.file;
        lyricsRecognizer = new LyricsRecognizer(getApplicationContext());
        File cache = new File(getFilesDir(), "lyrics_" + trackKey + ".json");
        binding.statusThirdText.setText(R.string.splitter_lyrics);
        worker.execute(new MultiTaskRunnable(this, lyricsRecognizer, audio, cache, 6));
    }

    public void clearLyrics() {
        lyrics = null;
        shiftedLyrics = null;
        lyricsLoaded = false;
        lyricsAvailable = false;
        lyricsOffset = 0L;
        lyricIndex = -1;
        activeLineIndex = -1;
        lyricsAdapter.setItems(new String[0]);
    }

    /** Marks the lyric line at the position (chords follow in onPositionUpdate). */
    public void refreshChordsLyrics() {
        TimedLyrics shown = shiftedLyrics;
        if (shown == null || shown.isEmpty() || !lyricsVisible) {
            return;
        }
        int index = -1;
        for (int i = 0; i < shown.startTimes.length; i++) {
            if (shown.startTimes[i] <= positionMs) {
                index = i;
            } else {
                break;
            }
        }
        if (index != lyricIndex) {
            lyricIndex = index;
            activeLineIndex = index;
            lyricsAdapter.setActive(index);
            if (index >= 0 && SystemClock.uptimeMillis() >= lyricsScrollPauseUntil) {
                binding.secondTrackList.scrollToPosition(index);
            }
        }
    }

    /** Shows or hides the lyrics list and fills it with the shown lyrics. */
    public void updateLyricsUi() {
        boolean show = lyricsVisible && shiftedLyrics != null && !shiftedLyrics.isEmpty();
        binding.secondTrackList.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            lyricsAdapter.setItems(shiftedLyrics.lines);
            lyricIndex = -1;
            refreshChordsLyrics();
        }
    }
}
