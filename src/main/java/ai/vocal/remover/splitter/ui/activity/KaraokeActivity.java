package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.ui.view.LedMeterView;
import android.media.AudioFocusRequest;
import android.media.ToneGenerator;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import engine.Spleeter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AnalyticsEvents;
import unnamed.AppUtils;
import unnamed.AudioController;
import unnamed.AudioTaskQueue;
import unnamed.AwaitContinuation;
import unnamed.BackgroundJob;
import unnamed.BaseActivity;
import unnamed.BooleanHolder;
import unnamed.ContinuationUtils;
import unnamed.DenoiseModel;
import unnamed.EffectChain;
import unnamed.EmptyContent;
import unnamed.EncodedStrings;
import unnamed.ExportHelper;
import unnamed.FutureResumer;
import unnamed.KaraokePlayer;
import unnamed.KaraokeProcessTask;
import unnamed.KaraokeSong;
import unnamed.KaraokeState;
import unnamed.KaraokeTimerTask;
import unnamed.LyricsDocument;
import unnamed.LyricsLoader;
import unnamed.LyricsTimeline;
import unnamed.NamedThreadFactory;
import unnamed.NoteTrack;
import unnamed.NullChecks;
import unnamed.ObjectHolder;
import unnamed.OptionsDialog;
import unnamed.PitchContour;
import unnamed.PitchDetector;
import unnamed.PitchFrames;
import unnamed.PitchScoring;
import unnamed.PlaybackListener;
import unnamed.ProgressListener;
import unnamed.RecordedTake;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ScoreTracker;
import unnamed.SessionStats;
import unnamed.ShareHelper;
import unnamed.SplitterViewHolder;
import unnamed.StemPlayer;
import unnamed.StringHelper;
import unnamed.SuspendContinuation;
import unnamed.TaskHolder;
import unnamed.TimeRange;
import unnamed.UiHelper;
import unnamed.VoiceRecorder;

public final class KaraokeActivity extends BaseActivity implements PlaybackListener, ProgressListener {
    public static final ExecutorService sharedExecutor;
    public boolean resumeOnFocus;
    public boolean userSeeking;
    public int seekProgress;
    public long recordStartMs;
    public long recordElapsedMs;
    public long lastTickMs;
    public int scoreCount;
    public boolean debouncePending;
    public BackgroundJob pendingJob;
    public SplitterViewHolder binding;
    public RecordedTake previousTake;
    public AudioController audioController;
    public RecordedTake bestTake;
    public UiHelper uiHelper;
    public RecordedTake recordedTake;
    public TimeRange selectedRange;
    public boolean micReady;
    public boolean monitorEnabled;
    public boolean resultAvailable;
    public long lastSeekMs;
    public Boolean micPermissionGranted;
    public KaraokeSong song;
    public LyricsTimeline lyricsTimeline;
    public long trackPosition;
    public PitchDetector pitchDetector;
    public Boolean headsetConnected;
    public PitchFrames pendingFrames;
    public LyricsLoader lyricsLoader;
    public KaraokePlayer player;
    public String currentState;
    public VoiceRecorder recorder;
    public boolean autoScroll;
    public ScoreTracker scoreTracker;
    public PitchContour referenceContour;
    public boolean lyricsVisible;
    public PitchContour vocalContour;
    public boolean recordingActive;
    public NoteTrack noteTrack;
    public long meterStartMs;
    public EffectChain effectChain;
    public CharSequence statusText;
    public boolean statusIsError;
    public NoteTrack liveNoteTrack;
    public boolean scoreShown;
    public long recordingStartNanos;
    /**
     * These fields are volatile because they are written and read from different threads; the
     * volatile keyword makes writes visible across threads.
     */
    public volatile boolean stopRequested;
    public volatile DenoiseModel denoiseModel;
    public AudioFocusRequest audioFocusRequest;
    public LyricsDocument lyricsDocument;
    public ExportHelper exportHelper;
    public SessionStats sessionStats;
    public StemPlayer vocalPlayer;
    public StemPlayer instrumentalPlayer;
    public StemPlayer mixPlayer;
    public Future loadFuture;
    public StemPlayer recordingPlayer;
    public Future saveFuture;
    public ShareHelper shareHelper;
    public BackgroundJob loadJob;
    public volatile File audioFile;
    public volatile File lyricsFile;
    public BackgroundJob scoreJob;
    public RecordedTake pendingTake;
    public ToneGenerator toneGenerator;
    public final PitchScoring scoring = new PitchScoring(9);
    public final SimpleDateFormat timeFormat;
    public final ExecutorService ioExecutor;
    public final ExecutorService workExecutor;
    public final AtomicInteger requestCounter;
    public final AtomicBoolean isBusy;
    public volatile KaraokeState karaokeState;
    public Object currentSong;
    public int currentLineIndex;
    public Object lyricSegments;
    public final ArrayList lyricLines;
    public final AtomicInteger counter;
    public int lastIndex;
    public int lastScrollIndex;
    public final KaraokeTimerTask progressRunnable;
    public final LinkedHashSet closeables;
    public final TaskHolder scrollRunnable;
    public float volume;
    public long pendingSeekMs;
    public boolean isPlaying;
    public String modelKey;
    public final ResultLauncher denoiseSettingsLauncher;
    public final KaraokeTimerTask progressRunnable2;

    static {
        EncodedStrings.decode(6713610401742300467L);
        EncodedStrings.decode(6713610513411450163L);
        EncodedStrings.decode(6713610556361123123L);
        // One single-thread executor is shared by all instances of this activity, so its tasks are
        // serialized across them.
        sharedExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
    }

    public KaraokeActivity() {
        // A fixed Locale.US and an explicit time zone keep formatted times independent of device
        // settings.
        SimpleDateFormat format = new SimpleDateFormat(EncodedStrings.decode(6713654163164079411L), Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(EncodedStrings.decode(6713654188933883187L)));
        timeFormat = format;
        // Separate single-thread executors keep I/O tasks and work tasks each in strict order
        // without blocking each other.
        ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
        NullChecks.checkNotNull(service, EncodedStrings.decode(6713654206113752371L));
        ioExecutor = service;
        ExecutorService service1 = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
        NullChecks.checkNotNull(service1, EncodedStrings.decode(6713654339257738547L));
        workExecutor = service1;
        requestCounter = new AtomicInteger(0);
        isBusy = new AtomicBoolean(false);
        karaokeState = KaraokeState.IDLE;
        EmptyContent empty = (EmptyContent) (currentSong = EmptyContent.INSTANCE);
        // -1 here and in the index fields below means no line or index has been reached yet.
        currentLineIndex = -1;
        lyricSegments = empty;
        lyricLines = new ArrayList<>();
        counter = new AtomicInteger(-1);
        lastIndex = -1;
        lastScrollIndex = -1;
        progressRunnable = new KaraokeTimerTask(this, 0);
        closeables = new LinkedHashSet<>();
        scrollRunnable = new TaskHolder(this, 0);
        volume = 1.0F;
        // -1 means no seek is pending.
        pendingSeekMs = -1L;
        isPlaying = true;
        modelKey = EncodedStrings.decode(6713654455221855539L);
        // Activity result launchers must be registered before the activity is started, which is
        // why this happens during construction.
        AudioTaskQueue launcher = registerForActivityResult(new ResultContract(1), new ResultCallback(this));
        EncodedStrings.decode(6713654485286626611L);
        denoiseSettingsLauncher = (ResultLauncher) launcher;
        progressRunnable2 = new KaraokeTimerTask(this, 1);
    }

    public static final void onDenoiseOptionSelected(BooleanHolder lockedTapped, KaraokeActivity activity, OptionsDialog dialog, ObjectHolder selected, BooleanHolder denoiseChosen, LinkedHashMap options, String key) {
        // Any key other than the free one requires premium. Non-premium users get the dialog
        // dismissed and the billing screen opened with the key appended. The selection is left
        // unchanged.
        if (!key.equals(EncodedStrings.decode(6713609469734397235L)) && !AppUtils.isPremium()) {
            // This tells the caller the tap hit a locked option rather than changing the
            // selection.
            lockedTapped.value = true;
            AnalyticsEvents.logEvent(activity, EncodedStrings.decode(6713609486914266419L), EncodedStrings.decode(6713609521274004787L), key, 0, 0, 112);
            dialog.dismiss();
            BillingActivity.launch(activity, EncodedStrings.decode(6713609581403546931L).concat(key));
            return;
        }
        // Re-tapping the current option does nothing: there is no log and denoiseChosen is not
        // set.
        if (!NullChecks.areEqual(selected.value, key)) {
            selected.value = key;
            denoiseChosen.value = true;
            AnalyticsEvents.logEvent(activity, EncodedStrings.decode(6713609654417990963L), EncodedStrings.decode(6713609688777729331L), key, 0, 0, 112);
            updateOptionActivation(options, selected);
        }
    }

    /**
     * Exactly the view whose key equals selected.value is activated and all others are
     * deactivated. If no key matches, none is active. Each map value must be a FrameLayout.
     */
    public static final void updateOptionActivation(LinkedHashMap options, ObjectHolder selected) {
        for (Map.Entry entry : (Set<Map.Entry>) options.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            NullChecks.checkNotNull(value, EncodedStrings.decode(6713609401014920499L));
            ((FrameLayout) value).setActivated(NullChecks.areEqual(key, selected.value));
        }
    }

    public static void checkLyricsAvailable(int requestId, KaraokeActivity activity, long loadPosition) {
        // Results from an older request are ignored here: restartProcessing bumps requestCounter,
        // so a stale requestId no longer matches.
        if (requestId == activity.requestCounter.get() && activity.karaokeState == KaraokeState.PLAYING) {
            activity.setRecordingActive(true);
        }
        // This block does not check requestId. It only acts if the activity is still alive and the
        // track has not moved since the load began.
        if (!activity.isFinishing() && !activity.isDestroyed() && loadPosition == activity.trackPosition) {
            LyricsTimeline timeline = activity.lyricsTimeline;
            // The fallback state is applied only when no lyric line exists at that position and no
            // state has been set yet, so it runs at most once until currentState is cleared.
            if ((timeline != null ? timeline.lineAt(loadPosition) : null) == null && activity.currentState == null) {
                activity.currentState = EncodedStrings.decode(6713601828987577651L);
                activity.applyReverbSettings(false);
                activity.updateLyricsButton();
                activity.resetPlayback();
            }
        }
    }

    // Suspends until the future completes and resumes with its outcome.
    public static final Object awaitFuture(KaraokeActivity activity, CompletableFuture future, AwaitContinuation continuation) {
        SuspendContinuation suspended = new SuspendContinuation(1, ContinuationUtils.intercepted(continuation));
        // Cancellation is set up before the completion callback is attached, so a future that has
        // already completed still resumes a properly armed continuation.
        suspended.initCancellation();
        future.whenComplete((new FutureResumer(future, suspended))::onComplete);
        return suspended.getResult();
    }

    /**
     * Debounce: any pending scroll is removed before a new one is posted. Calls within 150 ms of
     * each other collapse into a single run.
     */
    public static final void scheduleScroll(KaraokeActivity activity) {
        TaskHolder task = activity.scrollRunnable;
        activity.debouncePending = true;
        SplitterViewHolder views = activity.binding;
        if (views == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713601317886469427L));
            throw null;
        }
        views.root.removeCallbacks(task);
        SplitterViewHolder views1 = activity.binding;
        if (views1 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713601352246207795L));
            throw null;
        }
        views1.root.postDelayed(task, 150L);
    }

    // Converts a range of units at the given rate to milliseconds, rounding the end up.
    public static TimeRange scaleRange(TimeRange range, int rate) {
        // A null range yields null rather than an empty range.
        if (range != null) {
            long startScaled = range.start * 1000L;
            long divisor = rate;
            long startMs = startScaled / divisor;
            // The end is treated as inclusive (end + 1) and rounded up, while the start is rounded
            // down, so the range never shrinks. The max keeps it at least 1 ms long. Example:
            // start 100, end 100 at rate 48000 gives start 100000 / 48000 = 2 and end (101000 +
            // 47999) / 48000 = 3, so the result is 2..3.
            return AppUtils.rangeOf(startMs, Math.max(1L + startMs, ((range.end + 1L) * 1000L + divisor - 1L) / divisor));
        }
        return null;
    }

    public static void refreshPanel(KaraokeActivity activity) {
        // The panel is visible only while a recorder exists and is currently recording.
        VoiceRecorder recorder = activity.recorder;
        activity.setPanelVisible(recorder != null && recorder.recording.get());
    }

    public static void syncPlayhead(KaraokeActivity activity, long positionMs) {
        // The timestamp is taken together with the position so the playhead can be extrapolated
        // from it. A missing player counts as not playing.
        long nanoTime = System.nanoTime();
        KaraokePlayer player = activity.player;
        activity.updatePlayhead(positionMs, nanoTime, player != null && player.isPlaying());
    }

    // Counts the frames that differ between the two pitch arrays; the results are not used further.
    public static void comparePitch(PitchFrames frames, PitchContour contour) {
        float[] frameValues = (float[]) frames.data;
        int length = frameValues.length;
        float[] contourValues = contour.values;
        // Only the overlapping prefix of the two arrays is compared; extra values in the longer
        // one are ignored.
        int min = Math.min(length, contourValues.length);
        int firstDiff = -1;
        float maxDelta = 0.0F;
        int voiced = 0;
        int differing = 0;
        for (int index = 0; index < min; index++) {
            float value = frameValues[index];
            // NaN frames are skipped as unvoiced and are not counted at all.
            if (!Float.isNaN(value)) {
                voiced++;
                // Values are compared by raw bits, so 0.0 and -0.0 count as different, and a NaN
                // in the contour always counts as differing from a voiced frame.
                if (Float.floatToRawIntBits(value) != Float.floatToRawIntBits(contourValues[index])) {
                    if (firstDiff < 0) {
                        firstDiff = index;
                    }
                    differing++;
                    maxDelta = Math.max(maxDelta, Math.abs(value - contourValues[index]));
                }
            }
        }
        if (voiced == 0) {
            return;
        }
        EncodedStrings.decode(6713665510467675443L);
        EncodedStrings.decode(6713665587777086771L);
        if (differing == 0) {
            EncodedStrings.decode(6713665652201596211L);
            EncodedStrings.decode(6713665695151269171L);
            return;
        }
        EncodedStrings.decode(6713665832590222643L);
        EncodedStrings.decode(6713665875539895603L);
        EncodedStrings.decode(6713665944259372339L);
        EncodedStrings.decode(6713666000093947187L);
        EncodedStrings.decode(6713666073108391219L);
        EncodedStrings.decode(6713666146122835251L);
    }

    /**
     * The result is wrapped in literal double quotes after the replacement.
     */
    public static String quote(String s) {
        return "\"" + StringHelper.replace(s, EncodedStrings.decode(6713603924931618099L), EncodedStrings.decode(6713603933521552691L)) + "\"";
    }

    public final void restartProcessing() {
        KaraokeSong currentSongInfo = song;
        // With no song loaded nothing is reset, and the state stays as it was.
        if (currentSongInfo == null) {
            return;
        }
        // selectedRange and pendingFrames are taken once and cleared, so a later restart does not
        // reuse them.
        TimeRange range = selectedRange;
        selectedRange = null;
        // Every input for the background task is captured before the UI and player are reset
        // below. The task then sees a consistent snapshot even if these fields change meanwhile.
        LyricsDocument lyricsDocument = this.lyricsDocument;
        Object lyricSegments = this.lyricSegments;
        PitchContour vocalContour = this.vocalContour;
        NoteTrack noteTrack = this.noteTrack;
        int stem = getSelectedStem();
        PitchFrames pendingFrames = this.pendingFrames;
        this.pendingFrames = null;
        karaokeState = KaraokeState.PLAYING;
        refreshPanel(this);
        // 128 is the keep-screen-on window flag, so the screen may sleep again while processing.
        getWindow().clearFlags(128);
        SplitterViewHolder views = binding;
        if (views == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606184084415795L));
            throw null;
        }
        views.tvRecordLabel.setVisibility(8);
        SplitterViewHolder views1 = binding;
        if (views1 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606218444154163L));
            throw null;
        }
        views1.lyricsContainer.setVisibility(0);
        SplitterViewHolder views2 = binding;
        if (views2 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606252803892531L));
            throw null;
        }
        views2.recordButton.setVisibility(8);
        SplitterViewHolder views3 = binding;
        if (views3 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606287163630899L));
            throw null;
        }
        views3.miniProcessing.setVisibility(8);
        SplitterViewHolder views4 = binding;
        if (views4 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606321523369267L));
            throw null;
        }
        views4.meterPanel.setVisibility(8);
        SplitterViewHolder views5 = binding;
        if (views5 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606355883107635L));
            throw null;
        }
        views5.resultPanel.setVisibility(8);
        SplitterViewHolder views6 = binding;
        if (views6 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606390242846003L));
            throw null;
        }
        views6.resultActions.setVisibility(8);
        SplitterViewHolder views7 = binding;
        if (views7 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606424602584371L));
            throw null;
        }
        views7.processingCard.setVisibility(0);
        SplitterViewHolder views8 = binding;
        if (views8 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606458962322739L));
            throw null;
        }
        views8.processingPanel.setVisibility(0);
        SplitterViewHolder views9 = binding;
        if (views9 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606493322061107L));
            throw null;
        }
        views9.processingTitle.setVisibility(0);
        SplitterViewHolder views10 = binding;
        if (views10 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606527681799475L));
            throw null;
        }
        views10.processingTitle.setText(2131952019);
        SplitterViewHolder views11 = binding;
        if (views11 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606562041537843L));
            throw null;
        }
        views11.progressText.setText(EncodedStrings.decode(6713606596401276211L));
        SplitterViewHolder views12 = binding;
        if (views12 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606600696243507L));
            throw null;
        }
        views12.elapsedText.setText(EncodedStrings.decode(6713606635055981875L));
        SplitterViewHolder views13 = binding;
        if (views13 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606647940883763L));
            throw null;
        }
        views13.scoreGraph.setScores(new int[0]);
        scoreShown = false;
        setRecordingActive(false);
        // The track position is read before the player is seeked to 0, so the task gets the
        // position from before the restart.
        long position = trackPosition;
        KaraokePlayer player = this.player;
        if (player != null) {
            player.seekTo(0L);
        }
        ScoreTracker scoreTracker = this.scoreTracker;
        if (scoreTracker != null) {
            scoreTracker.reset();
        }
        Spleeter.getInstance().jniSetStemRatio(new float[]{0.0F, 1.0F});
        StemPlayer mixPlayer = this.mixPlayer;
        if (mixPlayer == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713606682300622131L));
            throw null;
        }
        StemPlayer.load(mixPlayer, 0, currentSongInfo.source, null, 0, null, 29);
        // Incrementing the counter invalidates callbacks from any earlier submission that compare
        // against requestCounter.
        int requestId = requestCounter.incrementAndGet();
        // This runs on the single-threaded ioExecutor, so processing tasks run one at a time in
        // submission order. lyricSegments must be a List here or the cast throws.
        loadFuture = ioExecutor.submit(new KaraokeProcessTask(this, currentSongInfo, requestId, range, vocalContour, pendingFrames, noteTrack, lyricsDocument, (List) lyricSegments, stem, position));
    }

    public final String selectedModeKey() {
        SplitterViewHolder views = binding;
        if (views == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713601627124114739L));
            throw null;
        }
        // Any id other than the two handled ones falls back to the default key, including -1 when
        // no button is checked.
        int checkedRadioButtonId = views.modeGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId != 2131362758) {
            if (checkedRadioButtonId != 2131362760) {
                return EncodedStrings.decode(6713601704433526067L);
            }
            return EncodedStrings.decode(6713601661483853107L);
        }
        return EncodedStrings.decode(6713601691548624179L);
    }

    public final void setStatLabel(TextView view, int labelRes, int value, boolean available) {
        view.setText(available
                ? String.format(Locale.getDefault(), EncodedStrings.decode(6713607841941792051L), getString(labelRes), Integer.valueOf(value))
                : String.format(Locale.getDefault(), EncodedStrings.decode(6713607867711595827L), getString(labelRes),
                EncodedStrings.decode(6713607893481399603L)));
        // Unavailable stats show a placeholder instead of the value and are dimmed to 30% opacity.
        view.setAlpha(available ? 1.0F : 0.3F);
    }

    /**
     * The status is stored for later display; visibility follows the recorder state, not this
     * text.
     */
    public final void setStatus(String statusText, boolean statusIsError) {
        this.statusText = statusText;
        this.statusIsError = statusIsError;
        refreshPanel(this);
    }

    public final void updateModeUi(boolean compactMode) {
        boolean recordVisible = true;
        int visibleFlag = 0;
        boolean panelVisible;
        // The panel shows in compact mode, or when a take exists and the state is READY.
        if (!compactMode && (karaokeState != KaraokeState.READY || recordedTake == null)) {
            panelVisible = false;
        } else {
            panelVisible = true;
        }
        setPanelVisible(panelVisible);
        int panelVisibility;
        if (panelVisible) {
            panelVisibility = 0;
        } else {
            panelVisibility = 8;
        }
        SplitterViewHolder views = binding;
        if (views == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605114637559091L));
            throw null;
        }
        views.effectsHeader.setVisibility(panelVisibility);
        SplitterViewHolder views1 = binding;
        if (views1 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605148997297459L));
            throw null;
        }
        views1.effectsPanel.setVisibility(panelVisibility);
        SplitterViewHolder views2 = binding;
        if (views2 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605183357035827L));
            throw null;
        }
        views2.lyricsToggle.setEnabled(true);
        SplitterViewHolder views3 = binding;
        if (views3 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605217716774195L));
            throw null;
        }
        TextView view = views3.lyricsToggleLabel;
        int descriptionRes = 2131952011;
        view.setText(compactMode ? 2131952026 : resultAvailable ? 2131952011 : 2131952004);
        SplitterViewHolder views4 = binding;
        if (views4 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605252076512563L));
            throw null;
        }
        // The mini processing view shows only in READY while the panel is hidden, so it never
        // overlaps the meter panel.
        views4.miniProcessing.setVisibility(!panelVisible && karaokeState == KaraokeState.READY ? 0 : 8);
        SplitterViewHolder views5 = binding;
        if (views5 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605286436250931L));
            throw null;
        }
        views5.meterPanel.setVisibility(panelVisible ? 0 : 8);
        SplitterViewHolder views6 = binding;
        if (views6 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605320795989299L));
            throw null;
        }
        views6.actionButton.setImageResource(compactMode ? 2131231163 : 2131231165);
        SplitterViewHolder views7 = binding;
        if (views7 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605355155727667L));
            throw null;
        }
        views7.actionButton.setContentDescription(getString(compactMode ? 2131951985 : descriptionRes));
        SplitterViewHolder views8 = binding;
        if (views8 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605389515466035L));
            throw null;
        }
        views8.meterLabels.setVisibility(panelVisible ? 0 : 8);
        SplitterViewHolder views9 = binding;
        if (views9 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605423875204403L));
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = views9.lyricsColumn.getLayoutParams();
        LinearLayout.LayoutParams params;
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) layoutParams;
        } else {
            params = null;
        }
        if (params != null) {
            float weight;
            if (panelVisible) {
                weight = 0.38F;
            } else {
                weight = 0.55F;
            }
            // Layout params are reassigned only when the weight actually changes, which avoids a
            // needless layout request.
            if (params.weight != weight) {
                params.weight = weight;
                SplitterViewHolder views10 = binding;
                if (views10 == null) {
                    NullChecks.throwUninitialized(EncodedStrings.decode(6713605458234942771L));
                    throw null;
                }
                views10.lyricsColumn.setLayoutParams(params);
            }
        }
        SplitterViewHolder views11 = binding;
        if (views11 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605492594681139L));
            throw null;
        }
        views11.lyricsContainer.setAlpha(panelVisible ? 0.4F : 1.0F);
        SplitterViewHolder views12 = binding;
        if (views12 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605526954419507L));
            throw null;
        }
        views12.miniSeek.setEnabled(!panelVisible);
        SplitterViewHolder views13 = binding;
        if (views13 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605561314157875L));
            throw null;
        }
        SeekBar miniSeek = views13.miniSeek;
        // The thumb is removed while the seek bar is disabled under the panel. The offset is reset
        // so the track does not shift when the thumb changes.
        miniSeek.setThumb(panelVisible ? null : miniSeek.getContext().getDrawable(2131231425));
        miniSeek.setThumbOffset(0);
        // The record button is hidden and disabled while the panel shows or playback is running.
        if (panelVisible || karaokeState == KaraokeState.PLAYING) {
            recordVisible = false;
        }
        SplitterViewHolder views14 = binding;
        if (views14 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605595673896243L));
            throw null;
        }
        views14.recordButton.setVisibility(!recordVisible ? 8 : visibleFlag);
        SplitterViewHolder views15 = binding;
        if (views15 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605630033634611L));
            throw null;
        }
        views15.recordButton.setEnabled(recordVisible);
        updateControlIcons();
        SplitterViewHolder views16 = binding;
        if (views16 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605664393372979L));
            throw null;
        }
        View settingsButton = views16.settingsButton;
        // Settings and back are disabled in compact mode so the screen cannot be left or
        // reconfigured mid-session.
        boolean controlsEnabled = !compactMode;
        settingsButton.setEnabled(controlsEnabled);
        SplitterViewHolder views17 = binding;
        if (views17 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605698753111347L));
            throw null;
        }
        views17.backButton.setEnabled(controlsEnabled);
        // Compact mode restarts the meter loop. Any queued run is removed before the immediate
        // run, so only one chain of progressRunnable2 is active.
        if (compactMode) {
            meterStartMs = SystemClock.uptimeMillis();
            SplitterViewHolder views18 = binding;
            if (views18 == null) {
                NullChecks.throwUninitialized(EncodedStrings.decode(6713605733112849715L));
                throw null;
            }
            views18.root.removeCallbacks(progressRunnable2);
            progressRunnable2.run();
            return;
        }
        SplitterViewHolder views18 = binding;
        if (views18 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605767472588083L));
            throw null;
        }
        // Leaving compact mode stops the meter loop. Both meters are zeroed, including peak, hold
        // and smoothing state, so they do not resume from stale levels when shown again.
        views18.root.removeCallbacks(progressRunnable2);
        SplitterViewHolder views19 = binding;
        if (views19 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605801832326451L));
            throw null;
        }
        LedMeterView leftLedMeter = views19.leftLedMeter;
        leftLedMeter.setLevel(0.0F);
        leftLedMeter.peakLevel = 0.0F;
        leftLedMeter.smoothedLevel = 0.0F;
        leftLedMeter.holdLevel = 0.0F;
        leftLedMeter.peakTimeMs = 0L;
        leftLedMeter.invalidate();
        SplitterViewHolder views20 = binding;
        if (views20 == null) {
            NullChecks.throwUninitialized(EncodedStrings.decode(6713605836192064819L));
            throw null;
        }
        LedMeterView rightLedMeter = views20.rightLedMeter;
        rightLedMeter.setLevel(0.0F);
        rightLedMeter.peakLevel = 0.0F;
        rightLedMeter.smoothedLevel = 0.0F;
        rightLedMeter.holdLevel = 0.0F;
        rightLedMeter.peakTimeMs = 0L;
        rightLedMeter.invalidate();
    }
}
