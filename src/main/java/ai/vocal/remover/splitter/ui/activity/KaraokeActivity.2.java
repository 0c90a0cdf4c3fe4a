package ai.vocal.remover.splitter.ui.activity;
import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.view.LyricLineView;
import android.content.SharedPreferences;
import android.media.ToneGenerator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import unnamed.AboutBinding;
import unnamed.ActivityTask;
import unnamed.AffectedRange;
import unnamed.AppAlertDialog;
import unnamed.AppHelpers;
import unnamed.AppServices;
import unnamed.AppStatus;
import unnamed.ArrayUtils2;
import unnamed.AudioTaskQueue;
import unnamed.BackgroundJob;
import unnamed.BaseActivity;
import unnamed.CacheEntry;
import unnamed.CallableTask;
import unnamed.Checks;
import unnamed.CountdownCoroutine;
import unnamed.DecodedTrack;
import unnamed.DenoiseSession;
import unnamed.DialogBuilder;
import unnamed.DialogDismissListener;
import unnamed.DialogShowListener;
import unnamed.DragTouchListener;
import unnamed.EmptyAction;
import unnamed.FailureResult;
import unnamed.FlagRef;
import unnamed.IllegalStateHelper;
import unnamed.ImageTypeParser;
import unnamed.KaraokeCallback;
import unnamed.KaraokeState;
import unnamed.KaraokeTimerTask;
import unnamed.LaunchedJob;
import unnamed.LifecycleScopeKt;
import unnamed.LineFillSource;
import unnamed.LivePitchStream;
import unnamed.LyricPosition;
import unnamed.LyricsOffsetHost;
import unnamed.MeasurementFailure;
import unnamed.MeasurementResult;
import unnamed.MeasurementSuccess;
import unnamed.MultiTaskRunnable;
import unnamed.NoteScorer;
import unnamed.PcmAudioPlayer;
import unnamed.PitchCapture;
import unnamed.PitchTable;
import unnamed.PlaybackListener;
import unnamed.ScoreSession;
import unnamed.SessionTracker;
import unnamed.SharedUtils;
import unnamed.SplitterViewHolder;
import unnamed.TimedLyrics;
import unnamed.TrackPosition;
import unnamed.ValueRef;
import unnamed.VolumeMetaClickListener;

/**
 * Karaoke screen: plays the prepared track with synced lyrics and live pitch tracking.
 */
public final class KaraokeActivity extends BaseActivity implements PlaybackListener, LyricsOffsetHost {
    public boolean prepLimitReached;
    public int selectedMode;
    public long startTimeMs;
    public long elapsedTimeMs;
    public boolean resumed;
    public LaunchedJob lyricsLoadJob;
    /**
     * Must be set before any UI method runs. Each access rechecks it and fails through
     * Checks.throwUninitialized. updateLyricsStatus is the exception and does nothing while it is
     * null.
     */
    public SplitterViewHolder binding;
    public TrackPosition lastPosition;
    public TrackPosition pausedPosition;
    public TrackPosition loopPosition;
    public AffectedRange affectedRange;
    public boolean recording;
    public boolean denoiseEnabled;
    public boolean lyricsVisible;
    public Boolean headsetConnected;
    public DecodedTrack decodedTrack;
    public long lastTickNanos;
    public LivePitchStream pitchStream;
    public Boolean isProUser;
    public PitchCapture pitchCapture;
    public MeasurementResult measurementResult;
    public PcmAudioPlayer player;
    public String prepErrorCode;
    public NoteScorer noteScorer;
    public PitchTable pitchTable;
    public boolean controlsEnabled;
    public TimedLyrics lyrics;
    public AboutBinding lyricTimings;
    public CharSequence lyricsStatus;
    public boolean lyricsError;
    public ScoreSession scoreSession;
    public AudioTaskQueue prepQueue;
    public Future analysisFuture;
    public AudioTaskQueue exportQueue;
    public Future exportFuture;
    public SessionTracker sessionTracker;
    public LaunchedJob countdownJob;
    public TrackPosition countdownPosition;
    public ToneGenerator toneGenerator;
    public final SimpleDateFormat timeFormat;
    public final ExecutorService analysisExecutor;
    public final ExecutorService exportExecutor;
    public final AtomicInteger analysisGeneration;
    /**
     * Volatile, so a read on any thread sees the latest write.
     */
    public volatile KaraokeState state;
    /**
     * Compared with the computed lyric line so the surrounding line views are rewritten only on a
     * change.
     */
    public int currentLineIndex;
    public Object pendingResult;
    public final ArrayList stemRows;
    public final AtomicInteger requestCounter;
    public final KaraokeTimerTask timerTask;
    public final LinkedHashSet selectedStems;
    public final KaraokeCallback refreshCallback;
    public boolean finished;

    public final void setControlsEnabled(boolean enabled) {
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713608915683616051L));
            throw null;
        }
        splitterViewHolder.keyButton.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713608950043354419L));
            throw null;
        }
        splitterViewHolder2.tempoButton.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder3 = this.binding;
        if (splitterViewHolder3 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713608984403092787L));
            throw null;
        }
        splitterViewHolder3.echoButton.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder4 = this.binding;
        if (splitterViewHolder4 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713609018762831155L));
            throw null;
        }
        splitterViewHolder4.offsetSeekBar.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder5 = this.binding;
        if (splitterViewHolder5 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713609053122569523L));
            throw null;
        }
        splitterViewHolder5.vocalVolumeSeekBar.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder6 = this.binding;
        if (splitterViewHolder6 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713609087482307891L));
            throw null;
        }
        splitterViewHolder6.calibrateButton.setEnabled(enabled);
        // Disabled controls are dimmed to 45% opacity, but only the key, tempo and echo buttons.
        // The seek bars and the calibrate button change only their enabled state.
        float alpha;
        if (enabled) {
            alpha = 1.0F;
        } else {
            alpha = 0.45F;
        }
        SplitterViewHolder splitterViewHolder7 = this.binding;
        if (splitterViewHolder7 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713609121842046259L));
            throw null;
        }
        splitterViewHolder7.tempoButton.setAlpha(alpha);
        SplitterViewHolder splitterViewHolder8 = this.binding;
        if (splitterViewHolder8 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713609156201784627L));
            throw null;
        }
        splitterViewHolder8.echoButton.setAlpha(alpha);
        SplitterViewHolder splitterViewHolder9 = this.binding;
        if (splitterViewHolder9 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713609190561522995L));
            throw null;
        }
        splitterViewHolder9.keyButton.setAlpha(alpha);
        SplitterViewHolder splitterViewHolder10 = this.binding;
        if (splitterViewHolder10 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713600428828239155L));
            throw null;
        }
        int modeCount = splitterViewHolder10.modeGroup.getChildCount();
        // Declared here but used only by the stem loop below.
        int stemIndex = 0;
        for (int modeIndex = 0; modeIndex < modeCount; modeIndex++) {
            SplitterViewHolder splitterViewHolder11 = this.binding;
            if (splitterViewHolder11 == null) {
                Checks.throwUninitialized(SharedUtils.decodeString(6713600463187977523L));
                throw null;
            }
            splitterViewHolder11.modeGroup.getChildAt(modeIndex).setEnabled(enabled);
        }
        SplitterViewHolder splitterViewHolder12 = this.binding;
        if (splitterViewHolder12 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713600497547715891L));
            throw null;
        }
        int stemCount = splitterViewHolder12.stemList.getChildCount();
        for (; stemIndex < stemCount; stemIndex++) {
            SplitterViewHolder splitterViewHolder13 = this.binding;
            if (splitterViewHolder13 == null) {
                Checks.throwUninitialized(SharedUtils.decodeString(6713600531907454259L));
                throw null;
            }
            View row = splitterViewHolder13.stemList.getChildAt(stemIndex);
            row.setEnabled(enabled);
            // A stem row may not contain this child, so it is null-checked.
            View rowControl = row.findViewById(2131362372);
            if (rowControl != null) {
                rowControl.setEnabled(enabled);
            }
        }
        // Stored before updateControlState so that call sees the new value.
        this.controlsEnabled = enabled;
        updateControlState();
    }

    public final void setTapListener(View view, CallableTask action) {
        // The same dragged flag goes to both listeners, so the click listener can see a drag
        // recorded by the touch listener.
        ValueRef downX = new ValueRef();
        ValueRef downY = new ValueRef();
        FlagRef dragged = new FlagRef();
        // Movement beyond 4dp counts as a drag, not a tap
        float touchSlop = (int) (4 * getResources().getDisplayMetrics().density);
        // The slop is truncated to whole pixels. At density 2.625, 4 dp gives 10 px rather than
        // 10.5.
        view.setOnTouchListener(new DragTouchListener(downX, downY, dragged, touchSlop));
        view.setOnClickListener(new VolumeMetaClickListener(dragged, 3, action));
    }

    public final void showPrepLimitReached() {
        // The flag is set before the dialog is shown.
        this.prepLimitReached = true;
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668735988114739L));
            throw null;
        }
        // Visibility 4 is INVISIBLE, so the bar keeps its layout space.
        splitterViewHolder.prepProgressBar.setVisibility(4);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668770347853107L));
            throw null;
        }
        splitterViewHolder2.prepStatusText.setText(R.string.karaoke_error_quota_title);
        KaraokeCallback callback = new KaraokeCallback(this, 7);
        ImageTypeParser.showLimitDialog(this, R.string.karaoke_error_quota_title, R.string.karaoke_error_quota_message, R.string.q50_buy, "karaoke_prep_quota", "KaraokePrepLimit", new EmptyAction(0), callback);
    }

    public final void setPrepProgress(int progress, int statusRes) {
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668448225305907L));
            throw null;
        }
        splitterViewHolder.prepProgressBar.setProgress(progress);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668482585044275L));
            throw null;
        }
        splitterViewHolder2.prepStatusText.setText(statusRes);
    }

    public final void showPrepFailed() {
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668516944782643L));
            throw null;
        }
        // INVISIBLE keeps the bar's space so the panel layout does not shift.
        splitterViewHolder.prepProgressBar.setVisibility(4);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668551304521011L));
            throw null;
        }
        splitterViewHolder2.prepDetailText.setText(SharedUtils.decodeString(6713668585664259379L));
        SplitterViewHolder splitterViewHolder3 = this.binding;
        if (splitterViewHolder3 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668598549161267L));
            throw null;
        }
        splitterViewHolder3.prepStatusText.setText(2131951995);
        SplitterViewHolder splitterViewHolder4 = this.binding;
        if (splitterViewHolder4 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668632908899635L));
            throw null;
        }
        splitterViewHolder4.prepStatusText.setTextColor(getColor(2131099828));
        SplitterViewHolder splitterViewHolder5 = this.binding;
        if (splitterViewHolder5 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668667268638003L));
            throw null;
        }
        // The retry panel becomes VISIBLE (0).
        splitterViewHolder5.prepRetryPanel.setVisibility(0);
        SplitterViewHolder splitterViewHolder6 = this.binding;
        if (splitterViewHolder6 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713668701628376371L));
            throw null;
        }
        splitterViewHolder6.prepActionButton.setText(2131951936);
    }

    public final void startKaraoke(boolean fromStart) {
        // The state changes before any view work, so syncPlaybackPosition treats playback as live
        // from here on.
        this.state = KaraokeState.SINGING;
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713670441090131251L));
            throw null;
        }
        // Prep and setup views use GONE (8) and free their space; the karaoke views are made
        // VISIBLE (0).
        splitterViewHolder.prepPanel.setVisibility(8);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713670475449869619L));
            throw null;
        }
        splitterViewHolder2.prepHeader.setVisibility(8);
        SplitterViewHolder splitterViewHolder3 = this.binding;
        if (splitterViewHolder3 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713670509809607987L));
            throw null;
        }
        splitterViewHolder3.setupPanel.setVisibility(8);
        SplitterViewHolder splitterViewHolder4 = this.binding;
        if (splitterViewHolder4 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713670544169346355L));
            throw null;
        }
        splitterViewHolder4.setupHeader.setVisibility(8);
        SplitterViewHolder splitterViewHolder5 = this.binding;
        if (splitterViewHolder5 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713670578529084723L));
            throw null;
        }
        splitterViewHolder5.karaokePanel.setVisibility(0);
        SplitterViewHolder splitterViewHolder6 = this.binding;
        if (splitterViewHolder6 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713670612888823091L));
            throw null;
        }
        splitterViewHolder6.karaokeControls.setVisibility(0);
        SplitterViewHolder splitterViewHolder7 = this.binding;
        if (splitterViewHolder7 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713670647248561459L));
            throw null;
        }
        splitterViewHolder7.scorePanel.setVisibility(0);
        SplitterViewHolder splitterViewHolder8 = this.binding;
        if (splitterViewHolder8 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713670681608299827L));
            throw null;
        }
        splitterViewHolder8.resumeHint.setVisibility(8);
        updateScoreViews();
        applyStemVolumes(false);
        // 128 is FLAG_KEEP_SCREEN_ON, so the screen stays on while singing.
        getWindow().addFlags(128);
        // fromStart restarts from position 0. Otherwise the player is paused where it is.
        if (fromStart) {
            PcmAudioPlayer pcmAudioPlayer = this.player;
            if (pcmAudioPlayer != null) {
                pcmAudioPlayer.seekAndPlay(0L);
            }
        } else {
            PcmAudioPlayer pcmAudioPlayer2 = this.player;
            if (pcmAudioPlayer2 != null) {
                pcmAudioPlayer2.pause();
            }
        }
        updateStemLabels();
        refreshProgressState(this);
        updateTrackListState();
        updateControlIcons();
        // One-time hint about audio output, skipped when an external input is connected
        SharedPreferences sharedPreferences = getSharedPreferences(SharedUtils.decodeString(6713662126033446195L), 0);
        if (!sharedPreferences.getBoolean(SharedUtils.decodeString(6713662168983119155L), false) && !isExternalInputConnected()) {
            // The flag is saved before the dialog is built and shown, so the hint appears at most
            // once even if showing it fails.
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean(SharedUtils.decodeString(6713662280652268851L), true);
            edit.apply();
            View view = getLayoutInflater().inflate(R.layout.dialog_audio_output_guide, null, false);
            TextView textView = (TextView) Checks.findChildViewById(view, R.id.audio_output_got_it);
            // The guide layout must contain audio_output_got_it. Without it this throws a
            // NullPointerException naming the id.
            if (textView == null) {
                String resourceName = view.getResources().getResourceName(R.id.audio_output_got_it);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            LinearLayout linearLayout = (LinearLayout) view;
            SharedUtils.decodeString(6713662392321418547L);
            AppAlertDialog create = new DialogBuilder(this).setView(linearLayout).create();
            Checks.checkNotNullValue(create, SharedUtils.decodeString(6713662456745927987L));
            create.setOnShowListener(new DialogShowListener(create, 0));
            textView.setOnClickListener(new DialogDismissListener(create, 1));
            create.show();
            return;
        }
    }

    public final void showAudioOutputInfo() {
        ImageTypeParser.showOptionsDialog(this, R.drawable.mic_karaoke, R.string.karaoke_audio_title, R.string.karaoke_audio_message, new int[]{R.string.karaoke_audio_bt_btn, R.string.karaoke_audio_dac_btn, R.string.karaoke_audio_aux_btn},
                SharedUtils.decodeString(6713668894901904691L), SharedUtils.decodeString(6713668967916348723L));
    }

    public final void startCountdown(TrackPosition position) {
        // Only one countdown runs at a time; the previous job is cancelled before a new one
        // starts.
        BackgroundJob previousJob = this.countdownJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        // Any earlier tone generator is released before a new one is created.
        releaseToneGenerator();
        Object result;
        // Stream 3 is the music stream and 75 is the volume on a 0 to 100 scale. If the
        // constructor throws, toneGenerator stays null and the countdown runs without tones.
        try {
            result = new ToneGenerator(3, 75);
        } catch (Throwable th) {
            result = AppHelpers.createFailure(th);
        }
        this.toneGenerator = (ToneGenerator) (result instanceof FailureResult ? null : result);
        this.countdownPosition = position;
        PcmAudioPlayer pcmAudioPlayer = this.player;
        if (pcmAudioPlayer != null) {
            // Scaled by 4 into the same byte units that position() reports.
            pcmAudioPlayer.seekTo(position.positionUs * 4);
        }
        NoteScorer scorer = this.noteScorer;
        if (scorer != null) {
            // Reset so notes scored before the seek do not carry over.
            scorer.reset();
        }
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713664681538987315L));
            throw null;
        }
        splitterViewHolder.resumeHint.setVisibility(8);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713664715898725683L));
            throw null;
        }
        // The transport buttons are only disabled here; this method does not re-enable them.
        splitterViewHolder2.restartButton.setEnabled(false);
        SplitterViewHolder splitterViewHolder3 = this.binding;
        if (splitterViewHolder3 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713664750258464051L));
            throw null;
        }
        splitterViewHolder3.playPauseButton.setEnabled(false);
        SplitterViewHolder splitterViewHolder4 = this.binding;
        if (splitterViewHolder4 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713664784618202419L));
            throw null;
        }
        splitterViewHolder4.seekBackButton.setEnabled(false);
        // Kept in countdownJob so the next call can cancel it. It is launched in this activity's
        // lifecycleScope.
        this.countdownJob = AppServices.launch(LifecycleScopeKt.lifecycleScope(this), null, new CountdownCoroutine(this, position, null), 3);
    }

    public final void submitExport(File source, File target, CacheEntry entry) {
        MultiTaskRunnable task = new MultiTaskRunnable(source, this, entry, target, 2);
        this.exportFuture = this.exportExecutor.submit(task);
    }

    public final void startAnalysis() {
        DecodedTrack track = this.decodedTrack;
        // No-op until a track has been decoded.
        if (track == null) {
            return;
        }
        // The placeholder status is shown only when no lyrics are loaded yet; lyrics already
        // loaded keep their view.
        if (this.lyrics == null) {
            setLyricsStatus(getString(2131952008), false);
        }
        // Each run gets a new generation number that is passed to the task, so its result can be
        // checked against analysisGeneration to tell whether it belongs to the latest run.
        int generation = this.analysisGeneration.incrementAndGet();
        ActivityTask task = new ActivityTask(track, this, generation, 3);
        this.analysisFuture = this.analysisExecutor.submit(task);
    }

    public final void closePitchStream() {
        LivePitchStream stream = this.pitchStream;
        if (stream == null) {
            return;
        }
        // The stream is closed before its buffers are read.
        stream.close();
        PitchCapture capture;
        float[] values;
        // A capture is kept only when the stream reported pitch data and has a value array.
        // Otherwise any earlier capture is cleared to null.
        if (stream.hasPitchData && (values = stream.pitchValues) != null) {
            capture = new PitchCapture(values, stream.pitchCount, stream.processedFrames.get());
        } else {
            capture = null;
        }
        this.pitchCapture = capture;
        // Cleared so a second call returns at once.
        this.pitchStream = null;
    }

    public final int getLatencyOffsetMs() {
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713601721613395251L));
            throw null;
        }
        // Seek bar centred at 50, 10 ms per step
        return (splitterViewHolder.offsetSeekBar.getProgress() - 50) * 10;
    }

    public final void syncPlaybackPosition() {
        DecodedTrack track = this.decodedTrack;
        PcmAudioPlayer pcmAudioPlayer = this.player;
        if (this.state == KaraokeState.SINGING && track != null && pcmAudioPlayer != null) {
            long positionBytes = pcmAudioPlayer.position();
            // Read right after position() so both views get a position and time from the same
            // instant.
            long nanoTime = System.nanoTime();
            boolean playing = pcmAudioPlayer.isPlaying();
            long frames = positionBytes / 4;
            SplitterViewHolder splitterViewHolder = this.binding;
            if (splitterViewHolder == null) {
                Checks.throwUninitialized(SharedUtils.decodeString(6713603053053257011L));
                throw null;
            }
            // Multiplying before dividing keeps millisecond precision: 88200 frames * 1000 / 44100
            // = 2000 ms.
            splitterViewHolder.pitchView.updatePlayback(frames * 1000L / track.sampleRate, nanoTime, playing);
            updateLyricLines(positionBytes, nanoTime, playing);
            return;
        }
        // Outside SINGING, or with no track or player, both views are told playback is not
        // running.
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713602984333780275L));
            throw null;
        }
        splitterViewHolder.pitchView.setPlaybackRunning(false);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            Checks.throwUninitialized(SharedUtils.decodeString(6713603018693518643L));
            throw null;
        }
        splitterViewHolder2.currentLyricLine.setPlaybackRunning(false);
    }

    public final void updateLyricsStatus(boolean hidden) {
        SplitterViewHolder splitterViewHolder = this.binding;
        // With no binding the whole update is skipped, without an error.
        if (splitterViewHolder != null) {
            View statusView = splitterViewHolder.lyricsStatusText;
            int goneVisibility = 8;
            statusView.setVisibility(hidden ? 8 : 0);
            SplitterViewHolder splitterViewHolder2 = this.binding;
            if (splitterViewHolder2 == null) {
                Checks.throwUninitialized(SharedUtils.decodeString(6713605904911541555L));
                throw null;
            }
            splitterViewHolder2.lyricsStatusIcon.setVisibility(hidden ? 8 : 0);
            SplitterViewHolder splitterViewHolder3 = this.binding;
            if (splitterViewHolder3 == null) {
                Checks.throwUninitialized(SharedUtils.decodeString(6713605939271279923L));
                throw null;
            }
            // Retry is offered only while the status is shown and lyrics are loaded.
            splitterViewHolder3.lyricsRetryButton.setVisibility(!hidden && this.lyrics != null ? 0 : goneVisibility);
            SplitterViewHolder splitterViewHolder4 = this.binding;
            if (splitterViewHolder4 == null) {
                Checks.throwUninitialized(SharedUtils.decodeString(6713605973631018291L));
                throw null;
            }
            TextView statusText = splitterViewHolder4.lyricsStatusText;
            CharSequence status = this.lyricsStatus;
            if (status == null) {
                status = getString(2131951981);
                Checks.checkNotNullValue(status, SharedUtils.decodeString(6713606007990756659L));
            }
            statusText.setText(status);
            SplitterViewHolder splitterViewHolder5 = this.binding;
            if (splitterViewHolder5 == null) {
                Checks.throwUninitialized(SharedUtils.decodeString(6713606081005200691L));
                throw null;
            }
            // Colour priority: an error first, then any set status, then the default colour.
            splitterViewHolder5.lyricsStatusText.setTextColor(getColor(this.lyricsError ? 2131099828 : this.lyricsStatus != null ? 2131099805 : 2131100784));
            // The message is shown only in PREPARED with no lyrics, a status set and no lyrics
            // load job still active.
            if (this.state == KaraokeState.PREPARED && this.lyrics == null && this.lyricsStatus != null) {
                BackgroundJob loadJob = this.lyricsLoadJob;
                if (loadJob == null || !loadJob.isActive()) {
                    SplitterViewHolder splitterViewHolder6 = this.binding;
                    if (splitterViewHolder6 == null) {
                        Checks.throwUninitialized(SharedUtils.decodeString(6713606115364939059L));
                        throw null;
                    }
                    splitterViewHolder6.lyricsMessageText.setText(this.lyricsStatus);
                    SplitterViewHolder splitterViewHolder7 = this.binding;
                    if (splitterViewHolder7 == null) {
                        Checks.throwUninitialized(SharedUtils.decodeString(6713606149724677427L));
                        throw null;
                    }
                    splitterViewHolder7.lyricsMessageText.setVisibility(0);
                    return;
                }
            }
        }
    }

    public final void reportSessionProperties() {
        // Nothing is reported until a tracker exists and AppStatus reports ready.
        if (this.sessionTracker != null && AppStatus.isReady()) {
            SessionTracker tracker = this.sessionTracker;
            if (tracker == null) {
                Checks.throwUninitialized(SharedUtils.decodeString(6713602327203783987L));
                throw null;
            }
            // The first matching case wins: a prep error, then non-premium, then headphone output,
            // then the remaining case.
            tracker.setProperty(SharedUtils.decodeString(6713602395923260723L),
                    this.prepErrorCode != null ? SharedUtils.decodeString(6713602456052802867L)
                    : !AppStatus.isPremium() ? SharedUtils.decodeString(6713602507592410419L)
                    : isHeadphoneOutput() ? SharedUtils.decodeString(6713602529067246899L) : SharedUtils.decodeString(6713602550542083379L));
            MeasurementResult result = this.measurementResult;
            if (result instanceof MeasurementSuccess) {
                SessionTracker tracker2 = this.sessionTracker;
                if (tracker2 == null) {
                    Checks.throwUninitialized(SharedUtils.decodeString(6713602567721952563L));
                    throw null;
                }
                String key = SharedUtils.decodeString(6713602636441429299L);
                AtomicLong denoiseCounter = DenoiseSession.counter;
                float value = ((MeasurementSuccess) result).measurement.value;
                // Lower bounds are inclusive: 15.0 gives "15_25", 44.9 gives "35_45" and 45.0
                // gives "ge45".
                tracker2.setProperty(key, value < 15.0F ? "lt15" : value < 25.0F ? "15_25" : value < 35.0F ? "25_35" : value < 45.0F ? "35_45" : "ge45");
                return;
            }
            // A failure without an error reports nothing.
            if (result instanceof MeasurementFailure) {
                if (((MeasurementFailure) result).error != null) {
                    SessionTracker tracker2 = this.sessionTracker;
                    if (tracker2 == null) {
                        Checks.throwUninitialized(SharedUtils.decodeString(6713602687981036851L));
                        throw null;
                    }
                    tracker2.setProperty(SharedUtils.decodeString(6713602756700513587L), SharedUtils.decodeString(6713602808240121139L));
                    return;
                }
            } else if (result != null) {
                throw new IllegalStateHelper(6);
            }
        }
    }

    public final void updateLyricLines(long positionBytes, long timestampNanos, boolean playing) {
        DecodedTrack track = this.decodedTrack;
        if (track != null) {
            TimedLyrics timedLyrics = this.lyrics;
            if (timedLyrics != null) {
                String[] lines = timedLyrics.lines;
                if (!timedLyrics.isEmpty()) {
                    AboutBinding timings = this.lyricTimings;
                    if (timings == null) {
                        timings = buildKaraokeTimings();
                        if (timings == null) {
                            return;
                        }
                    }
                    // Player positions are byte offsets at 4 bytes per frame. For example, 352800
                    // bytes is 88200 frames, which is 2000 ms at 44100 Hz.
                    long positionMs = positionBytes / 4 * 1000L / track.sampleRate;
                    long[] startTimes = (long[]) timings.startTimes;
                    int length = startTimes.length;
                    // The binary search needs startTimes sorted ascending. found ends as the last
                    // index whose start is at or before positionMs, or -1 if the position comes
                    // before the first line.
                    int found = -1;
                    LyricPosition lyricPosition;
                    if (length == 0) {
                        lyricPosition = new LyricPosition(0.0F, -1, true);
                    } else {
                        // Last line whose start time is not after the current position
                        int high = startTimes.length - 1;
                        int low = 0;
                        while (low <= high) {
                            int mid = (low + high) >>> 1;
                            if (startTimes[mid] <= positionMs) {
                                low = mid + 1;
                                found = mid;
                                continue;
                            }
                            high = mid - 1;
                        }
                        if (found < 0) {
                            lyricPosition = new LyricPosition(timings.interpolate(0, positionMs), 0, true);
                        } else if (positionMs <= ((long[]) timings.endTimes)[found]) {
                            lyricPosition = new LyricPosition(timings.interpolate(found, positionMs), found, false);
                        } else {
                            if (found < startTimes.length - 1) {
                                found++;
                            }
                            lyricPosition = new LyricPosition(timings.interpolate(found, positionMs), found, true);
                        }
                    }
                    int lineCount = lines.length;
                    int lineIndex = lyricPosition.lineIndex;
                    // Timings may hold more entries than lines. An index outside lines, including
                    // -1, leaves every view unchanged.
                    if (lineIndex >= 0 && lineIndex < lineCount) {
                        // Neighbour texts and the fill source are rebuilt only when the line
                        // changes. The fill position below is updated on every call.
                        if (lineIndex != this.currentLineIndex) {
                            this.currentLineIndex = lineIndex;
                            SplitterViewHolder splitterViewHolder = this.binding;
                            if (splitterViewHolder == null) {
                                Checks.throwUninitialized(SharedUtils.decodeString(6713600957109216563L));
                                throw null;
                            }
                            TextView twoBeforeView = splitterViewHolder.lyricLineTwoBefore;
                            // getOrNull gives null outside the array, so lines near the start or
                            // end show the placeholder text instead.
                            String twoBefore = (String) ArrayUtils2.getOrNull(lineIndex - 2, lines);
                            twoBeforeView.setText(twoBefore == null ? SharedUtils.decodeString(6713600991468954931L) : twoBefore);
                            SplitterViewHolder splitterViewHolder2 = this.binding;
                            if (splitterViewHolder2 == null) {
                                Checks.throwUninitialized(SharedUtils.decodeString(6713601004353856819L));
                                throw null;
                            }
                            TextView beforeView = splitterViewHolder2.lyricLineBefore;
                            String before = (String) ArrayUtils2.getOrNull(lineIndex - 1, lines);
                            beforeView.setText(before == null ? SharedUtils.decodeString(6713601038713595187L) : before);
                            SplitterViewHolder splitterViewHolder3 = this.binding;
                            if (splitterViewHolder3 == null) {
                                Checks.throwUninitialized(SharedUtils.decodeString(6713601034418627891L));
                                throw null;
                            }
                            TextView afterView = splitterViewHolder3.lyricLineAfter;
                            String after = (String) ArrayUtils2.getOrNull(lineIndex + 1, lines);
                            afterView.setText(after == null ? SharedUtils.decodeString(6713601068778366259L) : after);
                            SplitterViewHolder splitterViewHolder4 = this.binding;
                            if (splitterViewHolder4 == null) {
                                Checks.throwUninitialized(SharedUtils.decodeString(6713601081663268147L));
                                throw null;
                            }
                            TextView twoAfterView = splitterViewHolder4.lyricLineTwoAfter;
                            String twoAfter = (String) ArrayUtils2.getOrNull(lineIndex + 2, lines);
                            twoAfterView.setText(twoAfter == null ? SharedUtils.decodeString(6713601116023006515L) : twoAfter);
                            SplitterViewHolder splitterViewHolder5 = this.binding;
                            if (splitterViewHolder5 == null) {
                                Checks.throwUninitialized(SharedUtils.decodeString(6713601111728039219L));
                                throw null;
                            }
                            splitterViewHolder5.currentLyricLine.setText(lines[lineIndex]);
                            SplitterViewHolder splitterViewHolder6 = this.binding;
                            if (splitterViewHolder6 == null) {
                                Checks.throwUninitialized(SharedUtils.decodeString(6713601146087777587L));
                                throw null;
                            }
                            splitterViewHolder6.currentLyricLine.setFillSource(new LineFillSource(lineIndex, 2, timings));
                        }
                        SplitterViewHolder splitterViewHolder = this.binding;
                        if (splitterViewHolder == null) {
                            Checks.throwUninitialized(SharedUtils.decodeString(6713601180447515955L));
                            throw null;
                        }
                        LyricLineView lyricView = splitterViewHolder.currentLyricLine;
                        long nanoTime = System.nanoTime();
                        // A timestamp in the future is clamped to now, so it cannot make later
                        // updates look older and get them ignored.
                        if (timestampNanos > nanoTime) {
                            timestampNanos = nanoTime;
                        }
                        // Ignore updates older than the last applied one
                        if (!lyricView.dirty || timestampNanos >= lyricView.lastNanoTime) {
                            lyricView.dirty = true;
                            lyricView.basePosition = positionMs;
                            lyricView.lastNanoTime = timestampNanos;
                            lyricView.playbackRunning = playing;
                            lyricView.applyFillAt(nanoTime);
                            // Frame updates keep running only while playing. A paused update draws
                            // once at the new position and then stops.
                            if (playing) {
                                lyricView.startFrameUpdates();
                                return;
                            }
                            lyricView.stopFrameUpdates();
                            return;
                        }
                    }
                }
            }
        }
    }
}
