package ai.vocal.remover.splitter.ui.activity;
import ai.vocal.remover.splitter.ui.dialog.LyricsSearchDialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import engine.AudioAnalyzer;
import engine.ChordFeatures;
import engine.ChordNets;
import engine.KaraokeDsp;
import engine.LyricsNets;
import engine.PitchAnalyzer;
import engine.Spleeter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import unnamed.AudioTaskQueue;
import unnamed.AudioMeta;
import unnamed.LyricsOffsetHost;
import unnamed.LogUtils;
import unnamed.VoiceEffectSettings;
import unnamed.ReverbType;
import unnamed.KaraokeEngine;
import unnamed.PlaybackListener;
import unnamed.DialogDismissListener;
import unnamed.RemoteConfig;
import unnamed.VolumeMetaClickListener;
import unnamed.ExportJob;
import unnamed.NoiseAnalysisResult;
import unnamed.TimedLyrics;
import unnamed.NoiseAnalysis;
import unnamed.KaraokeRecorder;
import unnamed.LivePitchStream;
import unnamed.AboutBinding;
import unnamed.DenoiseThresholds;
import unnamed.PcmAudioPlayer;
import unnamed.LoadedTrack;
import unnamed.BaseActivity;
import unnamed.FeatureFlags;
import unnamed.CancellableJob;
import unnamed.TrackPosition;
import unnamed.IntentUtils;
import unnamed.DurationUnit;
import unnamed.ScreenMode;
import unnamed.PlayerPositionListener;
import unnamed.SharedUtils;
import unnamed.PitchTable;
import unnamed.SegmentRange;
import unnamed.SplitterViewHolder;
import unnamed.DialogBuilder;
import unnamed.StemMixer;
import unnamed.KaraokePlayerListener;
import unnamed.r6;
import unnamed.HighlightTask;
import unnamed.DenoiseTask;
import unnamed.NoiseStats;
import unnamed.AnalysisTask;
import unnamed.AudioFocusListener;
import unnamed.KaraokeTimerTask;
import unnamed.DenoiseSession;
import unnamed.AppUtils;
import unnamed.RecorderCallback;
import unnamed.TrackFiles;

public final class KaraokeActivity extends BaseActivity implements PlaybackListener, LyricsOffsetHost {
    public int lastScrolledLine;
    public long timerStartMs;
    public long timerPauseMs;
    public long timerLastTickMs;
    public int timerTickCount;
    public boolean highlightPending;
    public SplitterViewHolder binding;
    public AudioMeta audioMeta;
    public TrackFiles trackFiles;
    public TrackPosition lastExport;
    public boolean resumeOnStart;
    public boolean discardRecording;
    public long recordStopFrame;
    public Boolean savedDenoiseChoice;
    public LoadedTrack track;
    public DenoiseSession denoiseSession;
    public long denoiseGeneration;
    public LivePitchStream pitchStream;
    public Boolean denoiseOverride;
    public StemMixer stemMixer;
    public NoiseAnalysis noiseAnalysis;
    public PcmAudioPlayer player;
    public String denoiseError;
    public KaraokeRecorder recorder;
    public boolean denoiseFinished;
    public KaraokeEngine karaokeEngine;
    public PitchTable vocalPitchTable;
    public boolean chordsRequested;
    public PitchTable userPitchTable;
    public boolean lyricsRequested;
    public TimedLyrics timedLyrics;
    public AboutBinding aboutBinding;
    public CharSequence statusText;
    public long lyricsOffsetMs;
    public AudioFocusRequest audioFocusRequest;
    public AnalysisTask analysisTask;
    public AudioTaskQueue taskQueue;
    public Future lyricsFuture;
    public Future chordsFuture;
    public ExportJob exportJob;
    public TrackPosition pendingExport;
    public final SimpleDateFormat dateFormat;
    public final AtomicInteger sessionCounter;
    public final AtomicBoolean released;
    public volatile ScreenMode mode;
    public int selectedTab;
    public final ArrayList lyricLines;
    public int currentLineIndex;
    public int currentWordIndex;
    public final KaraokeTimerTask timerTask;
    public final LinkedHashSet highlightedLines;
    public final HighlightTask highlightTask;
    public float micGain;
    public boolean autoScrollPaused;

    /**
     * Only acts in SEPARATE mode. Progress 75 gives ratio 0.75. Playback is not restarted while
     * recording, so an active take is not interrupted.
     */
    public final void applyStemRatio(boolean restart) {
        if (mode == ScreenMode.SEPARATE) {
            float vocalsRatio = binding.vocalsSeekBar.getProgress() / 100.0F;
            float accompanimentRatio = binding.accompanimentSeekBar.getProgress() / 100.0F;
            Spleeter.getInstance().jniSetStemRatio(new float[]{vocalsRatio, accompanimentRatio});
            if (restart) {
                KaraokeRecorder recorder = this.recorder;
                if (recorder == null || !recorder.isRecording.get()) {
                    PcmAudioPlayer player = this.player;
                    if (player != null && player.playing) {
                        PcmAudioPlayer player1 = this.player;
                        if (player1 != null) {
                            player1.restartFrom(player1.getPositionBytes());
                        }
                    }
                }
            }
        }
    }

    /**
     * Bumping sessionCounter and the denoise generation first lets late results from in-flight
     * work be told apart from the new session. The status message shows only when no lyrics are
     * loaded and the view binding exists.
     */
    public final void cancelProcessing(boolean showMessage) {
        sessionCounter.incrementAndGet();
        KaraokeEngine engine = this.karaokeEngine;
        if (engine != null) {
            engine.setDenoisedFile(null);
        }
        // A new generation makes any denoise work still running for the old one stale.
        long generation = DenoiseSession.GENERATION.incrementAndGet();
        denoiseGeneration = generation;
        DenoiseSession session = denoiseSession;
        if (session != null) {
            DenoiseTask task;
            // The Java and native generations, and taking the pending task, happen under one lock.
            // That way a denoise worker holding the lock never sees a mix of old and new state.
            // The task itself is cancelled after the lock is released.
            synchronized (session.lock) {
                session.generation = generation;
                KaraokeDsp.denoiseSetGeneration(generation);
                task = session.pendingTask;
                session.pendingTask = null;
                IntentUtils.clear(session.buffer);
            }
            if (task != null) {
                task.cancel();
            }
        }
        noiseAnalysis = null;
        denoiseError = null;
        denoiseFinished = false;
        clearPitchState();
        AnalysisTask analysisTask = this.analysisTask;
        if (analysisTask != null) {
            analysisTask.cancelled = true;
        }
        LyricsNets.cancelAll();
        AudioAnalyzer.cancelAll();
        ChordFeatures.cancelAll();
        ChordNets.cancelAll();
        PitchAnalyzer.cancelAll();
        Future lyricsFuture = this.lyricsFuture;
        if (lyricsFuture != null) {
            lyricsFuture.cancel(true);
        }
        Future chordsFuture = this.chordsFuture;
        if (chordsFuture != null) {
            chordsFuture.cancel(true);
        }
        stopTimer();
        if (showMessage && timedLyrics == null && binding != null) {
            showStatus(getString(2131951976), false);
        }
    }

    /**
     * Both play buttons always show the same icon and description.
     */
    public final void updatePlayButtons() {
        PcmAudioPlayer player = this.player;
        int isPlaying = 0;
        if (player != null && player.playing) {
            isPlaying = 1;
        }
        ImageView playButton = binding.playButton;
        int playIcon = 2131231165;
        playButton.setImageResource(isPlaying != 0 ? 2131231163 : 2131231165);
        View playButtonView = binding.playButton;
        int playDescription = 2131951997;
        playButtonView.setContentDescription(getString(isPlaying != 0 ? 2131951984 : 2131951997));
        binding.effectsPlayButton.setImageResource(isPlaying != 0 ? 2131231163 : playIcon);
        binding.effectsPlayButton.setContentDescription(getString(isPlaying != 0 ? 2131951984 : playDescription));
        refreshControls();
    }

    /**
     * No-op when no export is pending. The cancelled position is kept in lastExport. The Toast
     * uses duration 1, which is LENGTH_LONG.
     */
    public final void cancelExport(Integer message) {
        TrackPosition pending = this.pendingExport;
        if (pending != null) {
            CancellableJob job = this.exportJob;
            if (job != null) {
                job.cancel(null);
            }
            this.exportJob = null;
            this.pendingExport = null;
            lastExport = pending;
            // 8 is View.GONE.
            binding.exportProgressLayout.setVisibility(8);
            binding.exportProgressIcon.animate().cancel();
            resetProgressUi();
            setBusy(false);
            refreshUi();
            if (message != null) {
                Toast.makeText(this, message.intValue(), 1).show();
            }
        }
    }

    public final void applyEffects(boolean restart) {
        int checkedRadioButtonId = binding.reverbGroup.getCheckedRadioButtonId();
        ReverbType reverb;
        if (checkedRadioButtonId != 2131362758) {
            if (checkedRadioButtonId != 2131362760) {
                reverb = ReverbType.OFF;
            } else {
                reverb = ReverbType.ROOM;
            }
        } else {
            reverb = ReverbType.HALL;
        }
        float voiceVolume = binding.voiceVolumeSeekBar.getProgress() / 100.0F;
        float musicVolume = binding.musicVolumeSeekBar.getProgress() / 100.0F;
        int pitchCents = getPitchCents();
        float inputGain = micGain;
        boolean useDenoised = isDenoiseEnabled();
        KaraokeEngine engine = this.karaokeEngine;
        if (engine != null) {
            synchronized (engine.lock) {
                // Seek bar progress is divided by 100, so 150 becomes 1.5 gain. Volumes are
                // clamped to 0..2, pitch to ±500 cents and mic gain to 1..16.
                float voiceGain = AppUtils.clampFloat(voiceVolume, 0.0F, 2.0F);
                float musicGain = AppUtils.clampFloat(musicVolume, 0.0F, 2.0F);
                int pitch = AppUtils.clampInt(pitchCents, -500, 500);
                float gain = AppUtils.clampFloat(inputGain, 1.0F, 16.0F);
                VoiceEffectSettings settings = new VoiceEffectSettings(voiceGain, musicGain, reverb, pitch, gain, useDenoised);
                VoiceEffectSettings previous = engine.settings;
                ReverbType previousReverb = previous.reverb;
                int needsReset = 0;
                int reverbChanged;
                if (reverb != previousReverb) {
                    reverbChanged = 1;
                } else {
                    reverbChanged = 0;
                }
                if (pitch == previous.pitchCents) {
                    File denoised = engine.denoisedFile;
                    // Both sides use the current denoisedFile, so this only detects a toggle of
                    // useDenoised that actually changes the source file. Toggling while no
                    // denoised file exists changes nothing and needs no reset.
                    if (!(useDenoised && denoised != null ? denoised : engine.sourceFile).equals(!previous.useDenoised || denoised == null ? engine.sourceFile : denoised)) {
                        needsReset = 1;
                    }
                } else {
                    needsReset = 1;
                }
                // A reverb change rebuilds the DSP with the new preset, which already clears its
                // state. A plain reset is needed only when pitch or the effective source changed.
                if (reverbChanged != 0) {
                    KaraokeDsp.release(engine.dspHandle);
                    engine.dspHandle = KaraokeDsp.create(engine.sampleRate, reverb.presetId);
                } else if (needsReset != 0) {
                    KaraokeDsp.reset(engine.dspHandle);
                }
                engine.settings = settings;
                if (reverbChanged != 0 || needsReset != 0) {
                    // -1 marks the frame position as unknown after the DSP was rebuilt or reset.
                    engine.lastFramePosition = -1L;
                }
            }
        }
        // The label shows the unclamped pitch value from getPitchCents().
        binding.pitchLabel.setText(getString(2131951929, Integer.valueOf(pitchCents)));
        updateEffectLabels();
        // The new settings are heard at once only in KARAOKE mode while playing, by restarting
        // from the current byte position.
        if (restart && mode == ScreenMode.KARAOKE) {
            PcmAudioPlayer player = this.player;
            if (player != null && player.playing) {
                PcmAudioPlayer player1 = this.player;
                if (player1 != null) {
                    player1.restartFrom(player1.getPositionBytes());
                }
            }
        }
    }

    /**
     * Removes any queued highlight run before clearing the set, so a pending run cannot re-add
     * lines.
     */
    public final void clearHighlights() {
        SplitterViewHolder ui = binding;
        if (ui != null) {
            ui.root.removeCallbacks(highlightTask);
        }
        highlightedLines.clear();
        highlightPending = false;
    }

    public final void updateEffectLabels() {
        TextView voiceLabel = binding.voiceVolumeLabel;
        Locale locale = Locale.getDefault();
        String format = SharedUtils.decodeString(6713657307080140083L);
        voiceLabel.setText(String.format(locale, format, Integer.valueOf(binding.voiceVolumeSeekBar.getProgress())));
        TextView musicLabel = binding.musicVolumeLabel;
        Locale locale1 = Locale.getDefault();
        String format1 = SharedUtils.decodeString(6713657397274453299L);
        musicLabel.setText(String.format(locale1, format1, Integer.valueOf(binding.musicVolumeSeekBar.getProgress())));
    }

    public final void updateStemLabels() {
        TextView vocalsLabel = binding.vocalsLabel;
        Locale locale = Locale.getDefault();
        String format = SharedUtils.decodeString(6713657143871382835L);
        vocalsLabel.setText(String.format(locale, format, Integer.valueOf(binding.vocalsSeekBar.getProgress())));
        TextView accompanimentLabel = binding.accompanimentLabel;
        Locale locale1 = Locale.getDefault();
        String format1 = SharedUtils.decodeString(6713657234065696051L);
        accompanimentLabel.setText(String.format(locale1, format1, Integer.valueOf(binding.accompanimentSeekBar.getProgress())));
    }

    /**
     * In LOADING mode the screen closes without a prompt. Otherwise an active recording is stopped
     * and discarded, or a pending export is cancelled silently, before the confirmation dialog is
     * shown.
     */
    public final void onBackRequested() {
        if (mode == ScreenMode.LOADING) {
            finish();
            return;
        }
        KaraokeRecorder recorder = this.recorder;
        if (recorder != null && recorder.isRecording.get()) {
            stopRecording(true, null);
        } else if (pendingExport != null) {
            cancelExport(null);
        }
        View view = getLayoutInflater().inflate(2131558470, null);
        ((TextView) view.findViewById(2131362085)).setText(2131951958);
        ((TextView) view.findViewById(2131362084)).setText(2131951957);
        ((TextView) view.findViewById(2131362356)).setText(2131951938);
        r6 dialog = new DialogBuilder(this).setView(view).create();
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout draw its own background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        view.findViewById(2131362356).setOnClickListener(new DialogDismissListener(dialog, 2));
        view.findViewById(2131362083).setOnClickListener(new VolumeMetaClickListener(dialog, 2, this));
        dialog.show();
    }

    /**
     * Pending means denoise is wanted and no denoise error has been recorded.
     */
    public final boolean isDenoisePending() {
        return isDenoiseEnabled() && denoiseError == null;
    }

    public final void setupPlayback(LoadedTrack track) {
        File file = trackFiles.getBackingFile();
        int sampleRate = track.sampleRate;
        karaokeEngine = new KaraokeEngine(file, sampleRate);
        Object generationCounter = DenoiseSession.GENERATION;
        File recordingDir = (File) trackFiles.recordingDir;
        denoiseSession = new DenoiseSession(recordingDir);
        DurationUnit unit = new DurationUnit(17);
        int playerRate = track.sampleRate;
        // Byte length uses 4 bytes per frame, matching the /4 and *4 conversions elsewhere. For
        // example, 441000 frames is 1764000 bytes.
        long byteLength = 4 * track.frameCount;
        PlayerPositionListener positionListener = new PlayerPositionListener(this);
        KaraokePlayerListener playerListener = new KaraokePlayerListener(this);
        this.player = new PcmAudioPlayer(playerRate, byteLength, unit, positionListener, playerListener, false);
        Context applicationContext = getApplicationContext();
        PcmAudioPlayer player = this.player;
        RecorderCallback callback = new RecorderCallback(this, 15, track);
        // The recorder takes the player, so the player must be created first.
        recorder = new KaraokeRecorder(applicationContext, player, callback);
        AudioManager audioManager = getSystemService(AudioManager.class);
        // Usage 1 is USAGE_MEDIA and content type 2 is CONTENT_TYPE_MUSIC. The builder argument 1
        // requests AUDIOFOCUS_GAIN. The request is kept in audioFocusRequest.
        AudioAttributes attributes = new AudioAttributes.Builder().setUsage(1).setContentType(2).build();
        audioManager.requestAudioFocus(audioFocusRequest = new AudioFocusRequest.Builder(1).setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(new AudioFocusListener(this)).build());
    }

    /**
     * Returns true only when a finished NoiseAnalysisResult with valid stats exceeds the noise
     * threshold or falls below the SNR threshold. Remote thresholds are clamped to -80..-20 dBFS
     * and 0..60 dB. With useConfig false, the remote auto-enable switch is ignored and the
     * thresholds always apply.
     */
    public final boolean needsDenoise(boolean useConfig) {
        NoiseAnalysis analysis = this.noiseAnalysis;
        NoiseAnalysisResult result;
        if (analysis instanceof NoiseAnalysisResult) {
            result = (NoiseAnalysisResult) analysis;
        } else {
            result = null;
        }
        if (result != null) {
            RemoteConfig config = RemoteConfig.getInstance();
            boolean autoEnabled = config.getBoolean("karaoke_denoise_auto_enabled");
            RemoteConfig config1 = RemoteConfig.getInstance();
            float noiseThreshold = AppUtils.clampFloat((float) config1.getDouble("karaoke_denoise_auto_noise_dbfs"), -80.0F, -20.0F);
            RemoteConfig config2 = RemoteConfig.getInstance();
            float snrThreshold = AppUtils.clampFloat((float) config2.getDouble("karaoke_denoise_auto_snr_db"), 0.0F, 60.0F);
            DenoiseThresholds thresholds = new DenoiseThresholds(noiseThreshold, snrThreshold, autoEnabled);
            AtomicLong generationCounter = DenoiseSession.GENERATION;
            NoiseStats stats = result.stats;
            float gain = micGain;
            if (!useConfig) {
                thresholds = new DenoiseThresholds(noiseThreshold, snrThreshold, true);
            }
            if (thresholds.enabled && stats.valid) {
                float noiseDbfs = stats.noiseDbfs;
                // Noise floor after the mic gain (in dB) is compared with the threshold.
                if ((float) Math.log10(gain < 1.0F ? 1.0F : gain) * 20.0F + noiseDbfs >= thresholds.noiseDbfs || stats.snrDb < thresholds.snrDb) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires both pro and denoise support. An explicit user override wins over the automatic
     * noise decision.
     */
    public final boolean isDenoiseEnabled() {
        if (FeatureFlags.isPro() && FeatureFlags.isDenoiseSupported()) {
            Boolean override = this.denoiseOverride;
            if (override != null) {
                return override;
            }
            return needsDenoise(true);
        }
        return false;
    }

    /**
     * -1 means no current lyric line or word. All timer fields return to zero, so the next start
     * begins fresh.
     */
    public final void stopTimer() {
        SplitterViewHolder ui = binding;
        if (ui != null) {
            ui.root.removeCallbacks(timerTask);
        }
        currentLineIndex = -1;
        currentWordIndex = -1;
        timerStartMs = 0L;
        timerPauseMs = 0L;
        timerLastTickMs = 0L;
        timerTickCount = 0;
    }

    @Override
    public final long getLyricsOffsetMs() {
        return lyricsOffsetMs;
    }

    /**
     * Does nothing unless a recording is in progress. Playback is paused before the recorder is
     * told to stop.
     */
    public final void stopRecording(boolean discard, Integer message) {
        KaraokeRecorder recorder = this.recorder;
        if (recorder != null && recorder.isRecording.get()) {
            discardRecording = discard;
            PcmAudioPlayer player = this.player;
            // The player position is in bytes at 4 bytes per frame, so byte 441000 is frame
            // 110250. Negative results are clamped to 0.
            long frame = (player != null ? player.getPositionBytes() : 0L) / 4;
            recordStopFrame = frame >= 0L ? frame : 0L;
            PcmAudioPlayer player1 = this.player;
            if (player1 != null) {
                player1.pause();
            }
            KaraokeRecorder recorder1 = this.recorder;
            if (recorder1 != null) {
                // The flag is raised before AudioRecord.stop() so the recording loop sees the stop
                // request. stop() throws IllegalStateException on an uninitialised record; that is
                // ignored so the flag still stands.
                recorder1.stopRequested.set(true);
                try {
                    AudioRecord audioRecord = recorder1.audioRecord;
                    if (audioRecord != null) {
                        audioRecord.stop();
                    }
                } catch (IllegalStateException e) {}
            }
            if (message != null) {
                Toast.makeText(this, message.intValue(), 1).show();
            }
        }
    }

    public final boolean isHeadsetConnected() {
        // 2 is GET_DEVICES_OUTPUTS. The matched types are wired headset (3), wired headphones (4),
        // Bluetooth SCO (7), Bluetooth A2DP (8) and USB headset (22).
        AudioDeviceInfo[] devices = getSystemService(AudioManager.class).getDevices(2);
        for (AudioDeviceInfo info : devices) {
            if (info.getType() == 4 || info.getType() == 3 || info.getType() == 22 || info.getType() == 8
                    || info.getType() == 7) {
                return true;
            }
            int sdk = Build.VERSION.SDK_INT;
            // Hearing aid (23) exists from API 28 and BLE headset (26) from API 31. They are
            // matched only on those versions.
            if (sdk >= 31 && info.getType() == 26 || sdk >= 28 && info.getType() == 23) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when no track is loaded. The file name is the song id plus a fixed suffix
     * inside the app files directory.
     */
    public final File getLyricsCacheFile() {
        LoadedTrack track = this.track;
        if (track != null) {
            return new File(getFilesDir(), track.song.id + SharedUtils.decodeString(6713604182629655859L));
        }
        return null;
    }

    /**
     * No-op without a loaded track. The search text is passed under the "query" argument key.
     */
    public final void showLyricsSearch() {
        if (track == null) {
            return;
        }
        AudioMeta meta = audioMeta;
        String query = LogUtils.buildSearchQuery(this, meta.title, meta.artist, meta.album);
        LyricsSearchDialog dialog = new LyricsSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        dialog.setArguments(bundle);
        dialog.show(F(), SharedUtils.decodeString(6713604096730309939L));
    }

    public final void seekToSegment(SegmentRange segment) {
        LoadedTrack track = this.track;
        if (track == null) {
            return;
        }
        // Start two seconds before the segment.
        long startMs = segment.startMs - 2000L;
        // Example: a segment at 5000 ms at 44100 Hz starts at 3000 ms, which is frame 132300 and
        // byte 529200 below. The result is clamped to 0..frameCount.
        long frame = AppUtils.clampLong((startMs < 0L ? 0L : startMs) * track.sampleRate / 1000L, 0L, track.frameCount);
        KaraokeEngine engine = this.karaokeEngine;
        if (engine != null) {
            // The engine is reset before the seek, so effect state from the old position is not
            // carried over. Playback always starts, even if it was paused.
            engine.reset();
        }
        PcmAudioPlayer player = this.player;
        if (player != null) {
            player.seekTo(frame * 4);
        }
        PcmAudioPlayer player1 = this.player;
        if (player1 != null) {
            player1.play();
        }
        updatePlayButtons();
    }
}
