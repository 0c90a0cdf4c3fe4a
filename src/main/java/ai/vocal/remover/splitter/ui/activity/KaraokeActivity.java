package ai.vocal.remover.splitter.ui.activity;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.ui.dialog.LyricsSearchDialog;
import ai.vocal.remover.splitter.ui.view.LedMeterView;
import ai.vocal.remover.splitter.ui.view.LyricLineView;
import ai.vocal.remover.splitter.ui.view.PitchRollView;
import ai.vocal.remover.splitter.ui.view.ScoreTimelineView;
import ai.vocal.remover.splitter.ui.view.WaveBarsView;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.android.material.color.MaterialColors;

import com.gyf.immersionbar.ImmersionBar;

import engine.AudioAnalyzer;
import engine.ChordFeatures;
import engine.ChordNets;
import engine.KaraokeDsp;
import engine.LyricsNets;
import engine.PitchAnalyzer;
import engine.Spleeter;

import java.io.Closeable;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.future.FutureKt;

import org.json.JSONObject;

import unnamed.LyricTimeline;
import unnamed.ActivityClickListener;
import unnamed.ActivityRunnable;
import unnamed.ActivityTask;
import unnamed.AffectedRange;
import unnamed.AnalyticsEvents;
import unnamed.AppHelpers;
import unnamed.AppServices;
import unnamed.AppStatus;
import unnamed.AppUtils;
import unnamed.AudioFocusListener;
import unnamed.AudioInfo;
import unnamed.AudioMeta;
import unnamed.AudioPlayer;
import unnamed.AudioTaskQueue;
import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.BiConsumerAdapter;
import unnamed.BooleanHolder;
import unnamed.CacheEntry;
import unnamed.CallableTask;
import unnamed.CancelToken;
import kotlin.text.CharsKt;
import unnamed.CheckedChangeListener;
import unnamed.Checks;
import unnamed.ContextUtils;
import unnamed.CountRevealRunnable;
import unnamed.CountdownCoroutine;
import unnamed.DenoiseSession;
import unnamed.CachedSession;
import unnamed.DenoiseThresholds;
import unnamed.DeviceCallback;
import unnamed.DialogDismissListener;
import unnamed.DialogShowListener;
import unnamed.PoolTask;
import unnamed.PrepLimitUpgradeAction;
import unnamed.DragTouchListener;
import unnamed.DurationUnit;
import unnamed.EmptyAction;
import unnamed.EncodedStrings;
import unnamed.EngineSession;
import unnamed.EngineStepTask;
import unnamed.FeatureFlags;
import kotlin.io.FilesKt;
import unnamed.FileRequest;
import unnamed.Grade;
import unnamed.IllegalStateHelper;
import unnamed.ImageTypeParser;
import kotlin.ranges.IntRange;
import kotlin.collections.IndexedValue;
import unnamed.SplitterViewHolder;
import unnamed.KaraokeCallback;
import unnamed.KaraokeLoadTask;
import unnamed.KaraokeEngine;
import unnamed.KaraokePlayerListener;
import unnamed.KaraokeRecorder;
import unnamed.KaraokeState;
import unnamed.KaraokeTimerTask;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.LineFillSource;
import unnamed.LivePitchStream;
import unnamed.LogUtils;
import unnamed.LongClickHandler;
import unnamed.LyricPosition;
import unnamed.LyricsApplyTask;
import unnamed.LyricsCache;
import unnamed.LyricsModel;
import unnamed.LyricsOffsetHost;
import unnamed.LyricsRecognizer;
import unnamed.LyricsResult;
import unnamed.MeasurementFailure;
import unnamed.MeasurementResult;
import unnamed.MeasurementSuccess;
import unnamed.ModeCheckTask;
import unnamed.ModelRepository;
import unnamed.MultiTaskRunnable;
import unnamed.NamedThreadFactory;
import unnamed.NoiseAnalysis;
import unnamed.NoiseAnalysisResult;
import unnamed.NoiseStats;
import unnamed.NoteScorer;
import unnamed.ObjectHolder;
import unnamed.PcmAudioPlayer;
import unnamed.PitchCapture;
import unnamed.PitchFrames;
import unnamed.PitchScoring;
import unnamed.PitchTable;
import unnamed.PlaybackListener;
import unnamed.PlayerPositionListener;
import unnamed.PositionTask;
import unnamed.PrefsSerializer;
import unnamed.PrepareTask;
import unnamed.ProcessAudioTask;
import unnamed.ProcessState;
import unnamed.ProgressListener;
import unnamed.RecognitionCallback;
import unnamed.RecognitionProgressListener;
import unnamed.RecorderCallback;
import unnamed.RemoteConfig;
import unnamed.KaraokeResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ResultSubmitter;
import unnamed.ReverbType;
import unnamed.RowClickHandler;
import unnamed.RuntimeChecks;
import unnamed.CacheWriteCoroutine;
import unnamed.ScoreResult;
import unnamed.ScoreTracker;
import unnamed.SeekBarHandler;
import unnamed.SeekBarListener;
import unnamed.Segment;
import unnamed.SegmentCompleteCallback;
import unnamed.SegmentIndex;
import unnamed.SegmentRange;
import unnamed.SegmentScore;
import unnamed.SessionStepTask;
import unnamed.SessionTracker;
import unnamed.SharedUtils;
import unnamed.ShowLyricsLoadingRunnable;
import unnamed.Song;
import unnamed.SongInfo;
import unnamed.SegmentFilter;
import unnamed.ExportTrackTask;
import unnamed.KaraokeExporter;
import unnamed.KaraokeOptions;
import unnamed.KaraokeTrack;
import unnamed.SuspendTask;
import unnamed.StateCollector;
import unnamed.MediaJob;
import unnamed.TaskHolder;
import unnamed.TaskRunnable;
import unnamed.TimedLyrics;
import unnamed.TimingSegments;
import unnamed.TouchHandler;
import unnamed.TrackInfo;
import unnamed.TrackPosition;
import kotlin.NoWhenBranchMatchedException;
import unnamed.VoiceEffectSettings;
import unnamed.VolumeMetaClickListener;
import unnamed.WeightTable;
import kotlin.text.Charsets;

/**
 * Karaoke screen: plays the prepared track with synced lyrics and live pitch tracking.
 *
 * Karaoke screen that separates a chosen track into stems, saves a record for it and plays it
 * back. runPipeline touches views directly, so it must be started on the main thread; withContext
 * moves each heavy step to the IO dispatcher and back.
 *
 * Screen built around one audio item passed in the launching intent. onCreate binds the layout and
 * sets up playback queues, listeners and an audio-device callback. binding and the queue and
 * tracker fields are null until onCreate sets them. generation, autoDenoiseCache, leftTask,
 * pitchWaveform, activeSession and lastMessage are not set in onCreate, so they start at Java
 * defaults: null, and 0 for generation.
 *
 * Karaoke playback, recording and scoring screen.
 *
 * Screen that plays a song, loads or recognizes timed lyrics, and shows the singing score. The
 * class serves as the playback listener and as the host for the lyrics offset.
 */
public final class KaraokeActivity extends BaseActivity implements PlaybackListener, ProgressListener, LyricsOffsetHost {
    public static final ExecutorService cleanupExecutor;
    public boolean resumeOnFocus;
    public boolean userSeeking;
    public int seekProgress;
    public long recordStartMs;
    public long recordElapsedMs;
    public long lastTickMs;
    public int scoreCount;
    public boolean debouncePending;
    public Job pendingJob;
    /**
     * Must be set before any UI method runs. Each access rechecks it and fails through
     * Checks.throwUninitialized. updateLyricsStatus is the exception and does nothing while it is
     * null.
     */
    /**
     * Holds every bound view. onCreate assigns it before any other use, and each read below copies
     * it to a local and checks for null first.
     */
    public SplitterViewHolder binding;
    public Object previousTake;
    public Object audioController;
    public Object bestTake;
    public Object uiHelper;
    public Object recordedTake;
    public AffectedRange selectedRange;
    public boolean micReady;
    public boolean monitorEnabled;
    public boolean resultAvailable;
    public long lastSeekMs;
    public Boolean micPermissionGranted;
    public LyricTimeline lyricsTimeline;
    public long trackPosition;
    public LivePitchStream pitchDetector;
    public Boolean headsetConnected;
    public PitchFrames pendingFrames;
    public Object lyricsLoader;
    public PcmAudioPlayer audioPlayer2;
    public String lyricsErrorMessage;
    public KaraokeRecorder recorder;
    public boolean autoScroll;
    public ScoreTracker scoreTracker;
    public PitchTable referenceContour;
    public boolean lyricsVisible;
    public PitchTable vocalContour;
    public boolean recordingActive;
    public TimedLyrics noteTrack;
    public long meterStartMs;
    public Object effectChain;
    public CharSequence statusText;
    public boolean statusIsError;
    public TimedLyrics liveNoteTrack;
    public boolean scoreShown;
    public long recordingStartNanos;
    /**
     * These fields are volatile because they are written and read from different threads; the
     * volatile keyword makes writes visible across threads.
     */
    public volatile boolean stopRequested;
    public volatile Object denoiseModel;
    public AudioFocusRequest audioFocusRequest;
    public ScoreResult lyricsDocument;
    public Object exportHelper;
    public Object sessionStats;
    public Object vocalPlayer;
    public Object instrumentalPlayer;
    public Object mixPlayer;
    public Future loadFuture;
    public Object recordingPlayer;
    public Future saveFuture;
    public Object shareHelper;
    public Job loadJob;
    /**
     * Volatile for the same reason as lyricsFile. It holds only a freshly separated file, and the
     * failed handler deletes it.
     */
    public volatile File audioFile;
    /**
     * Volatile, so a file set or cleared on one thread is seen on others. The failed handler
     * deletes whatever file it holds.
     */
    public volatile File lyricsFile;
    public Job scoreJob;
    public Object pendingTake;
    public ToneGenerator toneGenerator;
    public final PitchScoring pitchScoring = new PitchScoring(9);
    public final SimpleDateFormat timeFormat;
    public final ExecutorService ioExecutor;
    public final ExecutorService workExecutor;
    /**
     * Each lyrics load carries an id taken from this counter. Work whose id no longer equals the
     * counter's current value is dropped, so only the newest request can apply results.
     */
    public final AtomicInteger requestCounter;
    /**
     * runPipeline sets this to true once the native split finishes.
     */
    public final AtomicBoolean isBusy;
    /**
     * Volatile, so a read on any thread sees the latest write.
     */
    public volatile KaraokeState karaokeState;
    public Song currentSong;
    /**
     * Compared with the computed lyric line so the surrounding line views are rewritten only on a
     * change.
     */
    /** 当前卡拉OK激活行索引，-1 表示尚未定位。 */
    public int currentLineIndex;
    public final ArrayList stemRows;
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
    public final ActivityResultLauncher denoiseSettingsLauncher;
    public final KaraokeTimerTask progressRunnable2;
    public boolean prepLimitReached;
    public int selectedMode;
    public long startTimeMs;
    public long elapsedTimeMs;
    public boolean resumed;
    public Job lyricsLoadJob;
    public TrackPosition lastPosition;
    public TrackPosition pausedPosition;
    public TrackPosition loopPosition;
    public AffectedRange affectedRange;
    public boolean recording;
    public boolean denoiseEnabled;
    public Song decodedTrack;
    public long lastTickNanos;
    public LivePitchStream pitchStream;
    /** The reference notes (List of NoteEvent) the pitch roll shows, set when the pitch track loads. */
    public Object pitchNotes;
    public Boolean isProUser;
    public PitchCapture pitchCapture;
    public MeasurementResult measurementResult;
    public String prepErrorCode;
    public NoteScorer noteScorer;
    public PitchTable pitchTable;
    public boolean controlsEnabled;
    public LyricTimeline lyricTimings;
    public CharSequence lyricsStatus;
    public boolean lyricsError;
    public Object scoreSession;
    public AudioTaskQueue prepQueue;
    public Future analysisFuture;
    public AudioTaskQueue exportQueue;
    public Future exportFuture;
    public SessionTracker sessionTracker;
    public Job countdownJob;
    public TrackPosition countdownPosition;
    public final AtomicInteger analysisGeneration;
    public Object pendingResult;
    public boolean finished;
    public int lastScrolledLine;
    public long timerStartMs;
    public long timerPauseMs;
    public long timerLastTickMs;
    public int timerTickCount;
    public boolean highlightPending;
    /**
     * The AudioMeta read from the launching intent. Its source feeds the first queue and its title
     * feeds the action bar.
     */
    public AudioMeta audioMeta;
    /** The song's file as found from its Uri (SuspendTask kind 6). */
    public File resolvedFile;
    public FileRequest trackFiles;
    public TrackPosition lastExport;
    public boolean resumeOnStart;
    public boolean discardRecording;
    public long recordStopFrame;
    public Boolean savedDenoiseChoice;
    public Song track;
    public DenoiseSession denoiseSession;
    public long denoiseGeneration;
    public Object stemMixer;
    public NoiseAnalysis noiseAnalysis;
    public String denoiseError;
    public boolean denoiseFinished;
    public KaraokeEngine karaokeEngine;
    public PitchTable vocalPitchTable;
    public boolean chordsRequested;
    public PitchTable userPitchTable;
    public boolean lyricsRequested;
    public TimedLyrics timedLyrics;
    public long lyricsOffsetMs;
    public CancelToken analysisTask;
    public AudioTaskQueue taskQueue;
    public Future lyricsFuture;
    public Future chordsFuture;
    public Job exportJob;
    public TrackPosition pendingExport;
    public volatile KaraokeState mode;
    public int selectedTab;
    public int currentWordIndex;
    public float micGain;
    public boolean autoScrollPaused;
    public boolean pendingScroll;
    public AudioMeta mediaItem;
    public TrackPosition startPosition;
    public TrackPosition loadedTrack;
    public TimedLyrics lyricLines;
    /**
     * Volatile, so a value published by another thread is seen when the record is saved. It may
     * still be null at that point.
     */
    public volatile TrackInfo trackInfo;
    public AudioTaskQueue progressController;
    public AudioTaskQueue instrumentalTask;
    public AudioTaskQueue exportTask;
    /**
     * This task is checked when the split finishes and cancelled with interruption when the
     * pipeline fails.
     */
    public Future denoiseTask;
    public SessionTracker analytics;
    public long lastTrackId;
    public boolean isExpanded;
    public PitchTable leftTask;
    public PitchTable pitchWaveform;
    public TimedLyrics activeSession;
    public CharSequence lastMessage;
    public ScoreResult alignmentResult;
    public Object lastResult;
    public boolean isDenoiseWanted;
    public FileRequest fileRequest;
    public long generation;
    /**
     * A boxed Boolean, so it has a third state, null, besides true and false. onCreate leaves it
     * null.
     */
    public Boolean autoDenoiseCache;
    /**
     * Kept in a field because it is registered with AudioManager; the same instance is needed to
     * unregister it.
     */
    public DeviceCallback audioDeviceCallback;
    public AudioTaskQueue lyricsTask;
    /**
     * The collector job started at the end of onCreate. It runs in the activity's lifecycle scope.
     */
    public Job collectJob;
    public boolean resumePending;
    public long playbackPositionMs;
    public Job progressJob;
    public Object lyricsStateHolder;
    public DenoiseSession audioWriter;
    public Object denoiseSettings;
    public boolean isExpandedFlag;
    public boolean hasLyrics;
    public CancelToken audioDecoder;
    public Future scoreTask;
    public Job loadTask;
    public TrackPosition currentState;
    public float lastLevel;
    public String stopReason;
    public boolean isAutoScoring;
    public TrackPosition pendingState;
    public SongInfo songInfo;
    public SegmentIndex segmentIndex;
    public Boolean autoDenoiseEnabled;
    public Object dialogController;
    public boolean hasShownScores;
    /** Whether a take has been recorded; the next take then starts where it stopped (playbackPositionMs). */
    public boolean hasPlaybackPosition;
    /** Retakes of the whole song on this screen (the second may offer the punch-in tip). */
    public int retryCount;
    /**
     * The running lyrics recognition's progress state (set by RecognitionCallback, read by the
     * progress tick, KaraokeTimerTask mode 0): the request it runs for, >= 0 while it runs (-1
     * otherwise), the expected run time in ms, its start in uptime ms, its timeout in ms (0 =
     * none) and the cap of the estimated progress.
     */
    public int lastLyricsIndex;
    public int lastPitchIndex = -1;
    public long lastCheckFrame;
    public long lastUpdateFrame;
    public long lastSeekFrame;
    public int lastOffset;
    public AudioPlayer mainPlayer;
    public AudioPlayer previewPlayer;
    public Job processingJob;
    public Job lyricsJob;
    /**
     * Id of the last segment that had a completion callback attached. It keeps the callback to one
     * per segment, however often the current segment is polled.
     */
    public long lastSegmentId;
    public final ActivityResultLauncher permissionLauncher;
    /** The main-thread handler that audio-device callbacks are delivered on. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The key change in cents that applyEffects hands to the engine. The key buttons that would
     * change it have no handler in the program, so it stays at 0.
     */
    public int pitchCents;

    static {
        EncodedStrings.decode(6713610401742300467L);
        EncodedStrings.decode(6713610513411450163L);
        EncodedStrings.decode(6713610556361123123L);
        // One single-thread executor is shared by all instances of this activity, so its tasks are
        // serialized across them.
        cleanupExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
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
        Intrinsics.checkNotNull(service, EncodedStrings.decode(6713654206113752371L));
        ioExecutor = service;
        ExecutorService service1 = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
        Intrinsics.checkNotNull(service1, EncodedStrings.decode(6713654339257738547L));
        workExecutor = service1;
        requestCounter = new AtomicInteger(0);
        isBusy = new AtomicBoolean(false);
        karaokeState = KaraokeState.IDLE;
        List empty = (List) (pendingResult = CollectionsKt.emptyList());
        // -1 here and in the index fields below means no line or index has been reached yet.
        currentLineIndex = -1;
        lastResult = empty;
        stemRows = new ArrayList<>();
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
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new KaraokeResultCallback(this));
        EncodedStrings.decode(6713654485286626611L);
        denoiseSettingsLauncher = launcher;
        progressRunnable2 = new KaraokeTimerTask(this, 1);
        analysisGeneration = new AtomicInteger(0);
        // Registered here for the same reason; saveWithPermission asks for the microphone through
        // it, and the answer resumes the save held in pendingState.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new KaraokeResultCallback(this));
    }

    public static final void onDenoiseOptionSelected(BooleanHolder lockedTapped, KaraokeActivity activity, AlertDialog dialog, ObjectHolder selected, BooleanHolder denoiseChosen, LinkedHashMap options, String key) {
        // Any key other than the free one requires premium. Non-premium users get the dialog
        // dismissed and the billing screen opened with the key appended. The selection is left
        // unchanged.
        if (!key.equals(EncodedStrings.decode(6713609469734397235L)) && !AppUtils.hasPurchase()) {
            // This tells the caller the tap hit a locked option rather than changing the
            // selection.
            lockedTapped.value = true;
            AnalyticsEvents.logExportSheetSimple(activity, EncodedStrings.decode(6713609486914266419L), EncodedStrings.decode(6713609521274004787L), key, 0, 0, 112);
            dialog.dismiss();
            BillingActivity.launchBilling(activity, EncodedStrings.decode(6713609581403546931L).concat(key));
            return;
        }
        // Re-tapping the current option does nothing: there is no log and denoiseChosen is not
        // set.
        if (!Intrinsics.areEqual(selected.value, key)) {
            selected.value = key;
            denoiseChosen.value = true;
            AnalyticsEvents.logExportSheetSimple(activity, EncodedStrings.decode(6713609654417990963L), EncodedStrings.decode(6713609688777729331L), key, 0, 0, 112);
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
            Intrinsics.checkNotNull(value, EncodedStrings.decode(6713609401014920499L));
            ((FrameLayout) value).setActivated(Intrinsics.areEqual(key, selected.value));
        }
    }

    public static void onLoadFinished(int requestId, KaraokeActivity activity, long loadPosition) {
        // Results from an older request are ignored here: restartProcessing bumps requestCounter,
        // so a stale requestId no longer matches.
        if (requestId == activity.requestCounter.get() && activity.karaokeState == KaraokeState.PLAYING) {
            activity.updateModeUi(true);
        }
        // This block does not check requestId. It only acts if the activity is still alive and the
        // track has not moved since the load began.
        if (!activity.isFinishing() && !activity.isDestroyed() && loadPosition == activity.trackPosition) {
            LyricTimeline timeline = activity.lyricTimings;
            // The fallback state is applied only when no lyric line exists at that position and no
            // state has been set yet, so it runs at most once until lyricsErrorMessage is cleared.
            if ((timeline != null ? timeline.lineAt(loadPosition) : null) == null && activity.lyricsErrorMessage == null) {
                activity.lyricsErrorMessage = EncodedStrings.decode(6713601828987577651L);
                activity.applyEffects(false);
                activity.updateLyricsButton();
                activity.refreshPlaybackState();
            }
        }
    }

    // Suspends until the future completes and resumes with its outcome.
    public static final Object awaitFuture(KaraokeActivity activity, CompletableFuture future, Continuation continuation) {
        // kotlinx-coroutines' CompletableFuture.await: suspends until the future completes and
        // resumes with its outcome (cancelling the continuation cancels the future).
        return FutureKt.await(future, continuation);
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
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713601317886469427L));
            throw null;
        }
        views.rootLayout.removeCallbacks(task);
        SplitterViewHolder views1 = activity.binding;
        if (views1 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713601352246207795L));
            throw null;
        }
        views1.rootLayout.postDelayed(task, 150L);
    }

    // Converts a range of units at the given rate to milliseconds, rounding the end up.
    public static AffectedRange scaleRange(AffectedRange range, int rate) {
        // A null range yields null rather than an empty range.
        if (range != null) {
            long startScaled = range.first * 1000L;
            long divisor = rate;
            long startMs = startScaled / divisor;
            // The end is treated as inclusive (end + 1) and rounded up, while the start is rounded
            // down, so the range never shrinks. The max keeps it at least 1 ms long. Example:
            // start 100, end 100 at rate 48000 gives start 100000 / 48000 = 2 and end (101000 +
            // 47999) / 48000 = 3, so the result is 2..3.
            return new AffectedRange(startMs, Math.max(1L + startMs, ((range.last + 1L) * 1000L + divisor - 1L) / divisor));
        }
        return null;
    }

    public static void refreshPanel(KaraokeActivity activity) {
        // The panel is visible only while a recorder exists and is currently recording.
        KaraokeRecorder recorder = activity.recorder;
        activity.updateLyricsStatus(recorder != null && recorder.running.get());
    }

    public static void syncPlaybackPosition(KaraokeActivity activity, long positionMs) {
        // The timestamp is taken together with the position so the playhead can be extrapolated
        // from it. A missing player counts as not playing.
        long nanoTime = System.nanoTime();
        PcmAudioPlayer player = activity.audioPlayer2;
        activity.updateLyricLines(positionMs, nanoTime, player != null && player.isPlaying());
    }

    // Counts the frames that differ between the two pitch arrays; the results are not used further.
    public static void logArrayDifferences(PitchFrames frames, PitchTable contour) {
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
        return "\"" + StringsKt.replace(s, EncodedStrings.decode(6713603924931618099L), EncodedStrings.decode(6713603933521552691L), false) + "\"";
    }

    public final void restartProcessing() {
        Song currentSongInfo = currentSong;
        // With no song loaded nothing is reset, and the state stays as it was.
        if (currentSongInfo == null) {
            return;
        }
        // selectedRange and pendingFrames are taken once and cleared, so a later restart does not
        // reuse them.
        AffectedRange range = selectedRange;
        selectedRange = null;
        // Every input for the background task is captured before the UI and player are reset
        // below. The task then sees a consistent snapshot even if these fields change meanwhile.
        ScoreResult lyricsDocument = this.alignmentResult;
        Object lyricSegments = this.lastResult;
        PitchTable vocalContour = this.pitchWaveform;
        TimedLyrics noteTrack = this.activeSession;
        int stem = getLatencyOffsetMs();
        PitchFrames pendingFrames = this.pendingFrames;
        this.pendingFrames = null;
        karaokeState = KaraokeState.PLAYING;
        refreshPanel(this);
        // 128 is the keep-screen-on window flag, so the screen may sleep again while processing.
        getWindow().clearFlags(128);
        SplitterViewHolder views = binding;
        if (views == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606184084415795L));
            throw null;
        }
        views.menuText.setVisibility(8);
        SplitterViewHolder views1 = binding;
        if (views1 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606218444154163L));
            throw null;
        }
        views1.waveFrame.setVisibility(0);
        SplitterViewHolder views2 = binding;
        if (views2 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606252803892531L));
            throw null;
        }
        views2.meterIcon.setVisibility(8);
        SplitterViewHolder views3 = binding;
        if (views3 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606287163630899L));
            throw null;
        }
        views3.tempoPanel.setVisibility(8);
        SplitterViewHolder views4 = binding;
        if (views4 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606321523369267L));
            throw null;
        }
        views4.meterPanel.setVisibility(8);
        SplitterViewHolder views5 = binding;
        if (views5 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606355883107635L));
            throw null;
        }
        views5.bottomPanel.setVisibility(8);
        SplitterViewHolder views6 = binding;
        if (views6 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606390242846003L));
            throw null;
        }
        views6.optionPanel.setVisibility(8);
        SplitterViewHolder views7 = binding;
        if (views7 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606424602584371L));
            throw null;
        }
        views7.sheetPanel.setVisibility(0);
        SplitterViewHolder views8 = binding;
        if (views8 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606458962322739L));
            throw null;
        }
        views8.sheetContent.setVisibility(0);
        SplitterViewHolder views9 = binding;
        if (views9 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606493322061107L));
            throw null;
        }
        views9.sheetTitle.setVisibility(0);
        SplitterViewHolder views10 = binding;
        if (views10 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606527681799475L));
            throw null;
        }
        views10.sheetTitle.setText(2131952019);
        SplitterViewHolder views11 = binding;
        if (views11 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606562041537843L));
            throw null;
        }
        views11.sheetText.setText(EncodedStrings.decode(6713606596401276211L));
        SplitterViewHolder views12 = binding;
        if (views12 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606600696243507L));
            throw null;
        }
        views12.elapsedText.setText(EncodedStrings.decode(6713606635055981875L));
        SplitterViewHolder views13 = binding;
        if (views13 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606647940883763L));
            throw null;
        }
        views13.timelineView.setScores(new int[0]);
        scoreShown = false;
        updateModeUi(false);
        // The track position is read before the player is seeked to 0, so the task gets the
        // position from before the restart.
        long position = trackPosition;
        PcmAudioPlayer player = this.audioPlayer2;
        if (player != null) {
            player.seekTo(0L);
        }
        ScoreTracker scoreTracker = this.scoreTracker;
        if (scoreTracker != null) {
            scoreTracker.reset();
        }
        Spleeter.getInstance().jniSetStemRatio(new float[]{0.0F, 1.0F});
        AudioTaskQueue mixPlayer = this.instrumentalTask;
        if (mixPlayer == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606682300622131L));
            throw null;
        }
        mixPlayer.logStart(1, 0L, currentSongInfo.source.fingerprint);
        // Incrementing the counter invalidates callbacks from any earlier submission that compare
        // against requestCounter.
        int requestId = requestCounter.incrementAndGet();
        // This runs on the single-threaded ioExecutor, so processing tasks run one at a time in
        // submission order. lyricSegments must be a List here or the cast throws.
        loadFuture = ioExecutor.submit(new KaraokeLoadTask(this, currentSongInfo, requestId, range, vocalContour, pendingFrames, noteTrack, lyricsDocument, (List) lyricSegments, stem, position));
    }

    public final String selectedModeKey() {
        SplitterViewHolder views = binding;
        if (views == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713601627124114739L));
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
        this.lyricsStatus = statusText;
        this.lyricsError = statusIsError;
        refreshPanel(this);
    }

    public final void updateModeUi(boolean compactMode) {
        boolean recordVisible = true;
        int visibleFlag = 0;
        boolean panelVisible;
        // The panel shows in compact mode, or when a take exists and the state is RESULTS.
        if (!compactMode && (karaokeState != KaraokeState.RESULTS || pitchWaveform == null)) {
            panelVisible = false;
        } else {
            panelVisible = true;
        }
        updateLyricsStatus(panelVisible);
        int panelVisibility;
        if (panelVisible) {
            panelVisibility = 0;
        } else {
            panelVisibility = 8;
        }
        SplitterViewHolder views = binding;
        if (views == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605114637559091L));
            throw null;
        }
        views.modeLabel.setVisibility(panelVisibility);
        SplitterViewHolder views1 = binding;
        if (views1 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605148997297459L));
            throw null;
        }
        views1.timelinePanel.setVisibility(panelVisibility);
        SplitterViewHolder views2 = binding;
        if (views2 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605183357035827L));
            throw null;
        }
        views2.trackPanel.setEnabled(true);
        SplitterViewHolder views3 = binding;
        if (views3 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605217716774195L));
            throw null;
        }
        TextView view = views3.labelText;
        int descriptionRes = 2131952011;
        view.setText(compactMode ? 2131952026 : resultAvailable ? 2131952011 : 2131952004);
        SplitterViewHolder views4 = binding;
        if (views4 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605252076512563L));
            throw null;
        }
        // The mini processing view shows only in RESULTS while the panel is hidden, so it never
        // overlaps the meter panel.
        views4.tempoPanel.setVisibility(!panelVisible && karaokeState == KaraokeState.RESULTS ? 0 : 8);
        SplitterViewHolder views5 = binding;
        if (views5 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605286436250931L));
            throw null;
        }
        views5.meterPanel.setVisibility(panelVisible ? 0 : 8);
        SplitterViewHolder views6 = binding;
        if (views6 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605320795989299L));
            throw null;
        }
        views6.timelineIcon.setImageResource(compactMode ? 2131231163 : 2131231165);
        SplitterViewHolder views7 = binding;
        if (views7 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605355155727667L));
            throw null;
        }
        views7.timelineIcon.setContentDescription(getString(compactMode ? 2131951985 : descriptionRes));
        SplitterViewHolder views8 = binding;
        if (views8 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605389515466035L));
            throw null;
        }
        views8.meterPanel.setVisibility(panelVisible ? 0 : 8);
        SplitterViewHolder views9 = binding;
        if (views9 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605423875204403L));
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = views9.overlayFrame.getLayoutParams();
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
                    RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605458234942771L));
                    throw null;
                }
                views10.overlayFrame.setLayoutParams(params);
            }
        }
        SplitterViewHolder views11 = binding;
        if (views11 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605492594681139L));
            throw null;
        }
        views11.waveFrame.setAlpha(panelVisible ? 0.4F : 1.0F);
        SplitterViewHolder views12 = binding;
        if (views12 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605526954419507L));
            throw null;
        }
        views12.positionSeekBar.setEnabled(!panelVisible);
        SplitterViewHolder views13 = binding;
        if (views13 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605561314157875L));
            throw null;
        }
        SeekBar miniSeek = views13.positionSeekBar;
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
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605595673896243L));
            throw null;
        }
        views14.meterIcon.setVisibility(!recordVisible ? 8 : visibleFlag);
        SplitterViewHolder views15 = binding;
        if (views15 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605630033634611L));
            throw null;
        }
        views15.meterIcon.setEnabled(recordVisible);
        updatePlayButtons();
        SplitterViewHolder views16 = binding;
        if (views16 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605664393372979L));
            throw null;
        }
        View settingsButton = views16.gainIcon;
        // Settings and back are disabled in compact mode so the screen cannot be left or
        // reconfigured mid-session.
        boolean controlsEnabled = !compactMode;
        settingsButton.setEnabled(controlsEnabled);
        SplitterViewHolder views17 = binding;
        if (views17 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605698753111347L));
            throw null;
        }
        views17.artistText.setEnabled(controlsEnabled);
        // Compact mode restarts the meter loop. Any queued run is removed before the immediate
        // run, so only one chain of progressRunnable2 is active.
        if (compactMode) {
            meterStartMs = SystemClock.uptimeMillis();
            SplitterViewHolder views18 = binding;
            if (views18 == null) {
                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605733112849715L));
                throw null;
            }
            views18.rootLayout.removeCallbacks(progressRunnable2);
            progressRunnable2.run();
            return;
        }
        SplitterViewHolder views18 = binding;
        if (views18 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605767472588083L));
            throw null;
        }
        // Leaving compact mode stops the meter loop. Both meters are zeroed, including peak, hold
        // and smoothing state, so they do not resume from stale levels when shown again.
        views18.rootLayout.removeCallbacks(progressRunnable2);
        SplitterViewHolder views19 = binding;
        if (views19 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605801832326451L));
            throw null;
        }
        LedMeterView leftLedMeter = views19.leftMeter;
        leftLedMeter.setLevel(0.0F);
        leftLedMeter.peakLevel = 0.0F;
        leftLedMeter.fallingLevel = 0.0F;
        leftLedMeter.targetLevel = 0.0F;
        leftLedMeter.peakHoldUntil = 0L;
        leftLedMeter.invalidate();
        SplitterViewHolder views20 = binding;
        if (views20 == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713605836192064819L));
            throw null;
        }
        LedMeterView rightLedMeter = views20.rightMeter;
        rightLedMeter.setLevel(0.0F);
        rightLedMeter.peakLevel = 0.0F;
        rightLedMeter.fallingLevel = 0.0F;
        rightLedMeter.targetLevel = 0.0F;
        rightLedMeter.peakHoldUntil = 0L;
        rightLedMeter.invalidate();
    }

    public final void setControlsEnabled(boolean enabled) {
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713608915683616051L));
            throw null;
        }
        splitterViewHolder.settingsValue.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713608950043354419L));
            throw null;
        }
        splitterViewHolder2.settingsTitle.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder3 = this.binding;
        if (splitterViewHolder3 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713608984403092787L));
            throw null;
        }
        splitterViewHolder3.switchLabel.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder4 = this.binding;
        if (splitterViewHolder4 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713609018762831155L));
            throw null;
        }
        splitterViewHolder4.volumeSeekBar.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder5 = this.binding;
        if (splitterViewHolder5 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713609053122569523L));
            throw null;
        }
        splitterViewHolder5.settingsSeekBar.setEnabled(enabled);
        SplitterViewHolder splitterViewHolder6 = this.binding;
        if (splitterViewHolder6 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713609087482307891L));
            throw null;
        }
        splitterViewHolder6.timeTotalText.setEnabled(enabled);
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
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713609121842046259L));
            throw null;
        }
        splitterViewHolder7.settingsTitle.setAlpha(alpha);
        SplitterViewHolder splitterViewHolder8 = this.binding;
        if (splitterViewHolder8 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713609156201784627L));
            throw null;
        }
        splitterViewHolder8.switchLabel.setAlpha(alpha);
        SplitterViewHolder splitterViewHolder9 = this.binding;
        if (splitterViewHolder9 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713609190561522995L));
            throw null;
        }
        splitterViewHolder9.settingsValue.setAlpha(alpha);
        SplitterViewHolder splitterViewHolder10 = this.binding;
        if (splitterViewHolder10 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713600428828239155L));
            throw null;
        }
        int modeCount = splitterViewHolder10.modeGroup.getChildCount();
        // Declared here but used only by the stem loop below.
        int stemIndex = 0;
        for (int modeIndex = 0; modeIndex < modeCount; modeIndex++) {
            SplitterViewHolder splitterViewHolder11 = this.binding;
            if (splitterViewHolder11 == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713600463187977523L));
                throw null;
            }
            splitterViewHolder11.modeGroup.getChildAt(modeIndex).setEnabled(enabled);
        }
        SplitterViewHolder splitterViewHolder12 = this.binding;
        if (splitterViewHolder12 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713600497547715891L));
            throw null;
        }
        int stemCount = splitterViewHolder12.trackRow.getChildCount();
        for (; stemIndex < stemCount; stemIndex++) {
            SplitterViewHolder splitterViewHolder13 = this.binding;
            if (splitterViewHolder13 == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713600531907454259L));
                throw null;
            }
            View row = splitterViewHolder13.trackRow.getChildAt(stemIndex);
            row.setEnabled(enabled);
            // A stem row may not contain this child, so it is null-checked.
            View rowControl = row.findViewById(2131362372);
            if (rowControl != null) {
                rowControl.setEnabled(enabled);
            }
        }
        // Stored before updateControlState so that call sees the new value.
        this.controlsEnabled = enabled;
        updatePlayButtons();
    }

    public final void setTapListener(View view, CallableTask action) {
        // The same dragged flag goes to both listeners, so the click listener can see a drag
        // recorded by the touch listener.
        Ref.FloatRef downX = new Ref.FloatRef();
        Ref.FloatRef downY = new Ref.FloatRef();
        BooleanHolder dragged = new BooleanHolder();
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
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668735988114739L));
            throw null;
        }
        // Visibility 4 is INVISIBLE, so the bar keeps its layout space.
        splitterViewHolder.loadingProgress.setVisibility(4);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668770347853107L));
            throw null;
        }
        splitterViewHolder2.loadingText.setText(R.string.karaoke_error_quota_title);
        PrepLimitUpgradeAction callback = new PrepLimitUpgradeAction(this);
        ImageTypeParser.showLimitDialog(this, R.string.karaoke_error_quota_title, R.string.karaoke_error_quota_message, R.string.q50_buy, "karaoke_prep_quota", "KaraokePrepLimit", new EmptyAction(0), callback);
    }

    public final void setPrepProgress(int progress, int statusRes) {
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668448225305907L));
            throw null;
        }
        splitterViewHolder.loadingProgress.setProgress(progress);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668482585044275L));
            throw null;
        }
        splitterViewHolder2.loadingText.setText(statusRes);
    }

    public final void showPrepFailed() {
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668516944782643L));
            throw null;
        }
        // INVISIBLE keeps the bar's space so the panel layout does not shift.
        splitterViewHolder.loadingProgress.setVisibility(4);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668551304521011L));
            throw null;
        }
        splitterViewHolder2.sheetTitle.setText(SharedUtils.decodeString(6713668585664259379L));
        SplitterViewHolder splitterViewHolder3 = this.binding;
        if (splitterViewHolder3 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668598549161267L));
            throw null;
        }
        splitterViewHolder3.loadingText.setText(2131951995);
        SplitterViewHolder splitterViewHolder4 = this.binding;
        if (splitterViewHolder4 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668632908899635L));
            throw null;
        }
        splitterViewHolder4.loadingText.setTextColor(getColor(2131099828));
        SplitterViewHolder splitterViewHolder5 = this.binding;
        if (splitterViewHolder5 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668667268638003L));
            throw null;
        }
        // The retry panel becomes VISIBLE (0).
        splitterViewHolder5.sheetPanel.setVisibility(0);
        SplitterViewHolder splitterViewHolder6 = this.binding;
        if (splitterViewHolder6 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668701628376371L));
            throw null;
        }
        splitterViewHolder6.sheetText.setText(2131951936);
    }

    public final void startKaraoke(boolean fromStart) {
        // The state changes before any view work, so syncPlaybackPosition treats playback as live
        // from here on.
        this.karaokeState = KaraokeState.PLAYING;
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670441090131251L));
            throw null;
        }
        // Prep and setup views use GONE (8) and free their space; the karaoke views are made
        // VISIBLE (0).
        splitterViewHolder.pitchPanel.setVisibility(8);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670475449869619L));
            throw null;
        }
        splitterViewHolder2.rollPanel.setVisibility(8);
        SplitterViewHolder splitterViewHolder3 = this.binding;
        if (splitterViewHolder3 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670509809607987L));
            throw null;
        }
        splitterViewHolder3.switchRow.setVisibility(8);
        SplitterViewHolder splitterViewHolder4 = this.binding;
        if (splitterViewHolder4 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670544169346355L));
            throw null;
        }
        splitterViewHolder4.switchLabel.setVisibility(8);
        SplitterViewHolder splitterViewHolder5 = this.binding;
        if (splitterViewHolder5 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670578529084723L));
            throw null;
        }
        splitterViewHolder5.contentScroll.setVisibility(0);
        SplitterViewHolder splitterViewHolder6 = this.binding;
        if (splitterViewHolder6 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670612888823091L));
            throw null;
        }
        splitterViewHolder6.controlsRow.setVisibility(0);
        SplitterViewHolder splitterViewHolder7 = this.binding;
        if (splitterViewHolder7 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670647248561459L));
            throw null;
        }
        splitterViewHolder7.bottomPanel.setVisibility(0);
        SplitterViewHolder splitterViewHolder8 = this.binding;
        if (splitterViewHolder8 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713670681608299827L));
            throw null;
        }
        splitterViewHolder8.settingsHint.setVisibility(8);
        updateEffectLabels();
        applyStemRatio(false);
        // 128 is FLAG_KEEP_SCREEN_ON, so the screen stays on while singing.
        getWindow().addFlags(128);
        // fromStart restarts from position 0. Otherwise the player is paused where it is.
        if (fromStart) {
            PcmAudioPlayer pcmAudioPlayer = this.audioPlayer2;
            if (pcmAudioPlayer != null) {
                pcmAudioPlayer.seekAndPlay(0L);
            }
        } else {
            PcmAudioPlayer pcmAudioPlayer2 = this.audioPlayer2;
            if (pcmAudioPlayer2 != null) {
                pcmAudioPlayer2.pause();
            }
        }
        updateStemLabels();
        refreshPanel(this);
        updateTrackListState();
        updatePlayButtons();
        // One-time hint about audio output, skipped when an external input is connected
        SharedPreferences sharedPreferences = getSharedPreferences(SharedUtils.decodeString(6713662126033446195L), 0);
        if (!sharedPreferences.getBoolean(SharedUtils.decodeString(6713662168983119155L), false) && !isHeadsetConnected()) {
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
            AlertDialog create = new AlertDialog.Builder(this).setView(linearLayout).create();
            Intrinsics.checkNotNullExpressionValue(create, SharedUtils.decodeString(6713662456745927987L));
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
        Job previousJob = this.countdownJob;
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
        this.toneGenerator = (ToneGenerator) (result instanceof Result.Failure ? null : result);
        this.countdownPosition = position;
        PcmAudioPlayer pcmAudioPlayer = this.audioPlayer2;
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
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713664681538987315L));
            throw null;
        }
        splitterViewHolder.settingsHint.setVisibility(8);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713664715898725683L));
            throw null;
        }
        // The transport buttons are only disabled here; this method does not re-enable them.
        splitterViewHolder2.gainIcon.setEnabled(false);
        SplitterViewHolder splitterViewHolder3 = this.binding;
        if (splitterViewHolder3 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713664750258464051L));
            throw null;
        }
        splitterViewHolder3.menuIcon.setEnabled(false);
        SplitterViewHolder splitterViewHolder4 = this.binding;
        if (splitterViewHolder4 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713664784618202419L));
            throw null;
        }
        splitterViewHolder4.sheetIcon.setEnabled(false);
        // Kept in countdownJob so the next call can cancel it. It is launched in this activity's
        // lifecycleScope.
        this.countdownJob = AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new CountdownCoroutine(this, position, null), 3);
    }

    public final void submitExport(File source, File target, CacheEntry entry) {
        MultiTaskRunnable task = new MultiTaskRunnable(source, this, entry, target, 2);
        this.exportFuture = this.workExecutor.submit(task);
    }

    public final void startAnalysis() {
        Song track = this.currentSong;
        // No-op until a track has been decoded.
        if (track == null) {
            return;
        }
        // The placeholder status is shown only when no lyrics are loaded yet; lyrics already
        // loaded keep their view.
        if (this.activeSession == null) {
            setStatus(getString(2131952008), false);
        }
        // Each run gets a new generation number that is passed to the task, so its result can be
        // checked against analysisGeneration to tell whether it belongs to the latest run.
        int generation = this.analysisGeneration.incrementAndGet();
        ActivityTask task = new ActivityTask(track, this, generation, 3);
        this.analysisFuture = this.ioExecutor.submit(task);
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
        if (stream.finished && (values = stream.pitchOutput) != null) {
            capture = new PitchCapture(values, values.length, stream.expectedPosition);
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
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713601721613395251L));
            throw null;
        }
        // Seek bar centred at 50, 10 ms per step
        return (splitterViewHolder.volumeSeekBar.getProgress() - 50) * 10;
    }

    public final void syncPlaybackPosition() {
        Song track = this.currentSong;
        PcmAudioPlayer pcmAudioPlayer = this.audioPlayer2;
        if (this.karaokeState == KaraokeState.PLAYING && track != null && pcmAudioPlayer != null) {
            long positionBytes = pcmAudioPlayer.currentPosition();
            // Read right after position() so both views get a position and time from the same
            // instant.
            long nanoTime = System.nanoTime();
            boolean playing = pcmAudioPlayer.isPlaying();
            long frames = positionBytes / 4;
            SplitterViewHolder splitterViewHolder = this.binding;
            if (splitterViewHolder == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713603053053257011L));
                throw null;
            }
            // Multiplying before dividing keeps millisecond precision: 88200 frames * 1000 / 44100
            // = 2000 ms.
            splitterViewHolder.pitchRollView.updatePlayback(frames * 1000L / track.sampleRate, nanoTime, playing);
            updateLyricLines(positionBytes, nanoTime, playing);
            return;
        }
        // Outside PLAYING, or with no track or player, both views are told playback is not
        // running.
        SplitterViewHolder splitterViewHolder = this.binding;
        if (splitterViewHolder == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713602984333780275L));
            throw null;
        }
        splitterViewHolder.pitchRollView.setPlaybackRunning(false);
        SplitterViewHolder splitterViewHolder2 = this.binding;
        if (splitterViewHolder2 == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713603018693518643L));
            throw null;
        }
        splitterViewHolder2.lyricView.setPlaybackRunning(false);
    }

    public final void updateLyricsStatus(boolean hidden) {
        SplitterViewHolder splitterViewHolder = this.binding;
        // With no binding the whole update is skipped, without an error.
        if (splitterViewHolder != null) {
            View statusView = splitterViewHolder.noteText;
            int goneVisibility = 8;
            statusView.setVisibility(hidden ? 8 : 0);
            SplitterViewHolder splitterViewHolder2 = this.binding;
            if (splitterViewHolder2 == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713605904911541555L));
                throw null;
            }
            splitterViewHolder2.playIcon.setVisibility(hidden ? 8 : 0);
            SplitterViewHolder splitterViewHolder3 = this.binding;
            if (splitterViewHolder3 == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713605939271279923L));
                throw null;
            }
            // Retry is offered only while the status is shown and lyrics are loaded.
            splitterViewHolder3.scoreText.setVisibility(!hidden && this.activeSession != null ? 0 : goneVisibility);
            SplitterViewHolder splitterViewHolder4 = this.binding;
            if (splitterViewHolder4 == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713605973631018291L));
                throw null;
            }
            TextView statusText = splitterViewHolder4.noteText;
            CharSequence status = this.lyricsStatus;
            if (status == null) {
                status = getString(2131951981);
                Intrinsics.checkNotNullExpressionValue(status, SharedUtils.decodeString(6713606007990756659L));
            }
            statusText.setText(status);
            SplitterViewHolder splitterViewHolder5 = this.binding;
            if (splitterViewHolder5 == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713606081005200691L));
                throw null;
            }
            // Colour priority: an error first, then any set status, then the default colour.
            splitterViewHolder5.noteText.setTextColor(getColor(this.lyricsError ? 2131099828 : this.lyricsStatus != null ? 2131099805 : 2131100784));
            // The message is shown only in PREPARED with no lyrics, a status set and no lyrics
            // load job still active.
            if (this.karaokeState == KaraokeState.PREPARED && this.activeSession == null && this.lyricsStatus != null) {
                Job loadJob = this.lyricsLoadJob;
                if (loadJob == null || !loadJob.isActive()) {
                    SplitterViewHolder splitterViewHolder6 = this.binding;
                    if (splitterViewHolder6 == null) {
                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713606115364939059L));
                        throw null;
                    }
                    splitterViewHolder6.footerText.setText(this.lyricsStatus);
                    SplitterViewHolder splitterViewHolder7 = this.binding;
                    if (splitterViewHolder7 == null) {
                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713606149724677427L));
                        throw null;
                    }
                    splitterViewHolder7.footerText.setVisibility(0);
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
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713602327203783987L));
                throw null;
            }
            // The first matching case wins: a prep error, then non-premium, then headphone output,
            // then the remaining case.
            tracker.putProperty(SharedUtils.decodeString(6713602395923260723L),
                    this.prepErrorCode != null ? SharedUtils.decodeString(6713602456052802867L)
                    : !AppUtils.hasPurchase() ? SharedUtils.decodeString(6713602507592410419L)
                    : isHeadsetConnected() ? SharedUtils.decodeString(6713602529067246899L) : SharedUtils.decodeString(6713602550542083379L));
            MeasurementResult result = this.measurementResult;
            if (result instanceof MeasurementSuccess) {
                SessionTracker tracker2 = this.sessionTracker;
                if (tracker2 == null) {
                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713602567721952563L));
                    throw null;
                }
                String key = SharedUtils.decodeString(6713602636441429299L);
                AtomicLong denoiseCounter = DenoiseSession.GENERATION;
                float value = ((MeasurementSuccess) result).measurement.value;
                // Lower bounds are inclusive: 15.0 gives "15_25", 44.9 gives "35_45" and 45.0
                // gives "ge45".
                tracker2.putProperty(key, value < 15.0F ? "lt15" : value < 25.0F ? "15_25" : value < 35.0F ? "25_35" : value < 45.0F ? "35_45" : "ge45");
                return;
            }
            // A failure without an error reports nothing.
            if (result instanceof MeasurementFailure) {
                if (((MeasurementFailure) result).error != null) {
                    SessionTracker tracker2 = this.sessionTracker;
                    if (tracker2 == null) {
                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713602687981036851L));
                        throw null;
                    }
                    tracker2.putProperty(SharedUtils.decodeString(6713602756700513587L), SharedUtils.decodeString(6713602808240121139L));
                    return;
                }
            } else if (result != null) {
                throw new IllegalStateHelper(6);
            }
        }
    }

    public final void updateLyricLines(long positionBytes, long timestampNanos, boolean playing) {
        Song track = this.currentSong;
        if (track != null) {
            TimedLyrics timedLyrics = this.activeSession;
            if (timedLyrics != null) {
                String[] lines = timedLyrics.lines;
                if (!timedLyrics.isEmpty()) {
                    LyricTimeline timings = this.lyricTimings;
                    if (timings == null) {
                        timings = buildKaraokeTimings();
                        if (timings == null) {
                            return;
                        }
                    }
                    // Player positions are byte offsets at 4 bytes per frame. For example, 352800
                    // bytes is 88200 frames, which is 2000 ms at 44100 Hz.
                    long positionMs = positionBytes / 4 * 1000L / track.sampleRate;
                    long[] startTimes = timings.startTimes;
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
                            lyricPosition = new LyricPosition(timings.fractionAt(0, positionMs), 0, true);
                        } else if (positionMs <= timings.endTimes[found]) {
                            lyricPosition = new LyricPosition(timings.fractionAt(found, positionMs), found, false);
                        } else {
                            if (found < startTimes.length - 1) {
                                found++;
                            }
                            lyricPosition = new LyricPosition(timings.fractionAt(found, positionMs), found, true);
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
                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713600957109216563L));
                                throw null;
                            }
                            TextView twoBeforeView = splitterViewHolder.speedText;
                            // getOrNull gives null outside the array, so lines near the start or
                            // end show the placeholder text instead.
                            String twoBefore = (String) ArraysKt.getOrNull(lines, lineIndex - 2);
                            twoBeforeView.setText(twoBefore == null ? SharedUtils.decodeString(6713600991468954931L) : twoBefore);
                            SplitterViewHolder splitterViewHolder2 = this.binding;
                            if (splitterViewHolder2 == null) {
                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713601004353856819L));
                                throw null;
                            }
                            TextView beforeView = splitterViewHolder2.pitchText;
                            String before = (String) ArraysKt.getOrNull(lines, lineIndex - 1);
                            beforeView.setText(before == null ? SharedUtils.decodeString(6713601038713595187L) : before);
                            SplitterViewHolder splitterViewHolder3 = this.binding;
                            if (splitterViewHolder3 == null) {
                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713601034418627891L));
                                throw null;
                            }
                            TextView afterView = splitterViewHolder3.elapsedText;
                            String after = (String) ArraysKt.getOrNull(lines, lineIndex + 1);
                            afterView.setText(after == null ? SharedUtils.decodeString(6713601068778366259L) : after);
                            SplitterViewHolder splitterViewHolder4 = this.binding;
                            if (splitterViewHolder4 == null) {
                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713601081663268147L));
                                throw null;
                            }
                            TextView twoAfterView = splitterViewHolder4.durationText;
                            String twoAfter = (String) ArraysKt.getOrNull(lines, lineIndex + 2);
                            twoAfterView.setText(twoAfter == null ? SharedUtils.decodeString(6713601116023006515L) : twoAfter);
                            SplitterViewHolder splitterViewHolder5 = this.binding;
                            if (splitterViewHolder5 == null) {
                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713601111728039219L));
                                throw null;
                            }
                            splitterViewHolder5.lyricView.setText(lines[lineIndex]);
                            SplitterViewHolder splitterViewHolder6 = this.binding;
                            if (splitterViewHolder6 == null) {
                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713601146087777587L));
                                throw null;
                            }
                            splitterViewHolder6.lyricView.setFillSource(new LineFillSource(lineIndex, 2, timings));
                        }
                        SplitterViewHolder splitterViewHolder = this.binding;
                        if (splitterViewHolder == null) {
                            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713601180447515955L));
                            throw null;
                        }
                        LyricLineView lyricView = splitterViewHolder.lyricView;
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

    /**
     * Only acts in SEPARATE mode. Progress 75 gives ratio 0.75. Playback is not restarted while
     * recording, so an active take is not interrupted.
     */
    public final void applyStemRatio(boolean restart) {
        if (karaokeState == KaraokeState.PREPARED) {
            float vocalsRatio = binding.settingsSeekBar.getProgress() / 100.0F;
            float accompanimentRatio = binding.progressSeekBar.getProgress() / 100.0F;
            Spleeter.getInstance().jniSetStemRatio(new float[]{vocalsRatio, accompanimentRatio});
            if (restart) {
                KaraokeRecorder recorder = this.recorder;
                if (recorder == null || !recorder.running.get()) {
                    PcmAudioPlayer player = this.audioPlayer2;
                    if (player != null && player.playing) {
                        PcmAudioPlayer player1 = this.audioPlayer2;
                        if (player1 != null) {
                            player1.seekAndPlay(player1.currentPosition());
                        }
                    }
                }
            }
        }
    }

    /**
     * Bumping requestCounter and the denoise generation first lets late results from in-flight
     * work be told apart from the new session. The status message shows only when no lyrics are
     * loaded and the view binding exists.
     */
    public final void cancelProcessing(boolean showMessage) {
        requestCounter.incrementAndGet();
        KaraokeEngine engine = this.karaokeEngine;
        if (engine != null) {
            engine.setDenoisedFile(null);
        }
        // A new generation makes any denoise work still running for the old one stale.
        long generation = DenoiseSession.GENERATION.incrementAndGet();
        denoiseGeneration = generation;
        DenoiseSession session = denoiseSession;
        if (session != null) {
            CachedSession task;
            // The Java and native generations, and taking the pending denoised session, happen
            // under one lock. That way a denoise worker holding the lock never sees a mix of old
            // and new state. The session is released after the lock is released.
            synchronized (session.lock) {
                session.currentId = generation;
                KaraokeDsp.denoiseSetGeneration(generation);
                task = session.cachedSession;
                session.cachedSession = null;
            }
            if (task != null) {
                task.release();
            }
        }
        noiseAnalysis = null;
        denoiseError = null;
        denoiseFinished = false;
        closePitchStream();
        CancelToken analysisTask = this.analysisTask;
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
            setStatus(getString(2131951976), false);
        }
    }

    /**
     * Both play buttons always show the same icon and description.
     */
    public final void updatePlayButtons() {
        PcmAudioPlayer player = this.audioPlayer2;
        int isPlaying = 0;
        if (player != null && player.playing) {
            isPlaying = 1;
        }
        ImageView playButton = binding.menuIcon;
        int playIcon = 2131231165;
        playButton.setImageResource(isPlaying != 0 ? 2131231163 : 2131231165);
        View playButtonView = binding.menuIcon;
        int playDescription = 2131951997;
        playButtonView.setContentDescription(getString(isPlaying != 0 ? 2131951984 : 2131951997));
        binding.timelineIcon.setImageResource(isPlaying != 0 ? 2131231163 : playIcon);
        binding.timelineIcon.setContentDescription(getString(isPlaying != 0 ? 2131951984 : playDescription));
        updateTrackListState();
    }

    /**
     * No-op when no export is pending. The cancelled position is kept in lastExport. The Toast
     * uses duration 1, which is LENGTH_LONG.
     */
    public final void cancelExport(Integer message) {
        TrackPosition pending = this.pendingExport;
        if (pending != null) {
            Job job = this.exportJob;
            if (job != null) {
                job.cancel(null);
            }
            this.exportJob = null;
            this.pendingExport = null;
            lastExport = pending;
            // 8 is View.GONE.
            binding.actionPanel.setVisibility(8);
            binding.menuIcon.animate().cancel();
            resetProgressUi();
            setControlsEnabled(true);
            updateTrackListState();
            if (message != null) {
                Toast.makeText(this, message.intValue(), 1).show();
            }
        }
    }

    public final void applyEffects(boolean restart) {
        int checkedRadioButtonId = binding.modeGroup.getCheckedRadioButtonId();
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
        float voiceVolume = binding.tempoSeekBar.getProgress() / 100.0F;
        float musicVolume = binding.gainSeekBar.getProgress() / 100.0F;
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
        binding.hintText.setText(getString(2131951929, Integer.valueOf(pitchCents)));
        updateEffectLabels();
        // The new settings are heard at once only in KARAOKE mode while playing, by restarting
        // from the current byte position.
        if (restart && karaokeState == KaraokeState.PLAYING) {
            PcmAudioPlayer player = this.audioPlayer2;
            if (player != null && player.playing) {
                PcmAudioPlayer player1 = this.audioPlayer2;
                if (player1 != null) {
                    player1.seekAndPlay(player1.currentPosition());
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
            ui.rootLayout.removeCallbacks(scrollRunnable);
        }
        closeables.clear();
        highlightPending = false;
    }

    public final void updateEffectLabels() {
        TextView voiceLabel = binding.tempoText;
        Locale locale = Locale.getDefault();
        String format = SharedUtils.decodeString(6713657307080140083L);
        voiceLabel.setText(String.format(locale, format, Integer.valueOf(binding.tempoSeekBar.getProgress())));
        TextView musicLabel = binding.gainText;
        Locale locale1 = Locale.getDefault();
        String format1 = SharedUtils.decodeString(6713657397274453299L);
        musicLabel.setText(String.format(locale1, format1, Integer.valueOf(binding.gainSeekBar.getProgress())));
    }

    public final void updateStemLabels() {
        TextView vocalsLabel = binding.settingsLabel;
        Locale locale = Locale.getDefault();
        String format = SharedUtils.decodeString(6713657143871382835L);
        vocalsLabel.setText(String.format(locale, format, Integer.valueOf(binding.settingsSeekBar.getProgress())));
        TextView accompanimentLabel = binding.timeCurrentText;
        Locale locale1 = Locale.getDefault();
        String format1 = SharedUtils.decodeString(6713657234065696051L);
        accompanimentLabel.setText(String.format(locale1, format1, Integer.valueOf(binding.progressSeekBar.getProgress())));
    }

    /**
     * In LOADING mode the screen closes without a prompt. Otherwise an active recording is stopped
     * and discarded, or a pending export is cancelled silently, before the confirmation dialog is
     * shown.
     */
    public final void onBackRequested() {
        if (karaokeState == KaraokeState.IDLE) {
            finish();
            return;
        }
        KaraokeRecorder recorder = this.recorder;
        if (recorder != null && recorder.running.get()) {
            stopRecording(true, null);
        } else if (pendingExport != null) {
            cancelExport(null);
        }
        View view = getLayoutInflater().inflate(2131558470, null);
        ((TextView) view.findViewById(2131362085)).setText(2131951958);
        ((TextView) view.findViewById(2131362084)).setText(2131951957);
        ((TextView) view.findViewById(2131362356)).setText(2131951938);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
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

    public final void setupPlayback(Song track) {
        File file = fileRequest.getFile();
        int sampleRate = track.sampleRate;
        karaokeEngine = new KaraokeEngine(file, sampleRate);
        Object generationCounter = DenoiseSession.GENERATION;
        File recordingDir = (File) fileRequest.workDir;
        denoiseSession = new DenoiseSession(recordingDir);
        DurationUnit unit = new DurationUnit(17);
        int playerRate = track.sampleRate;
        // Byte length uses 4 bytes per frame, matching the /4 and *4 conversions elsewhere. For
        // example, 441000 frames is 1764000 bytes.
        long byteLength = 4 * track.totalFrames;
        PlayerPositionListener positionListener = new PlayerPositionListener(this);
        KaraokePlayerListener playerListener = new KaraokePlayerListener(this);
        this.audioPlayer2 = new PcmAudioPlayer(playerRate, byteLength, unit, positionListener, playerListener, false);
        Context applicationContext = getApplicationContext();
        PcmAudioPlayer player = this.audioPlayer2;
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
        if (AppUtils.hasPurchase() && FeatureFlags.isDenoiseSupported()) {
            Boolean override = this.autoDenoiseCache;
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
            ui.rootLayout.removeCallbacks(progressRunnable);
        }
        currentLineIndex = -1;
        currentWordIndex = -1;
        timerStartMs = 0L;
        timerPauseMs = 0L;
        timerLastTickMs = 0L;
        timerTickCount = 0;
    }

    @Override
    public final long getOffset() {
        return lyricsOffsetMs;
    }

    /**
     * Does nothing unless a recording is in progress. Playback is paused before the recorder is
     * told to stop.
     */
    public final void stopRecording(boolean discard, Integer message) {
        KaraokeRecorder recorder = this.recorder;
        if (recorder != null && recorder.running.get()) {
            discardRecording = discard;
            PcmAudioPlayer player = this.audioPlayer2;
            // The player position is in bytes at 4 bytes per frame, so byte 441000 is frame
            // 110250. Negative results are clamped to 0.
            long frame = (player != null ? player.currentPosition() : 0L) / 4;
            recordStopFrame = frame >= 0L ? frame : 0L;
            PcmAudioPlayer player1 = this.audioPlayer2;
            if (player1 != null) {
                player1.pause();
            }
            KaraokeRecorder recorder1 = this.recorder;
            if (recorder1 != null) {
                // The flag is raised before AudioRecord.stop() so the recording loop sees the stop
                // request. stop() throws IllegalStateException on an uninitialised record; that is
                // ignored so the flag still stands.
                recorder1.cancelled.set(true);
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
        Song track = this.currentSong;
        if (track != null) {
            return new File(getFilesDir(), track.source.fingerprint + SharedUtils.decodeString(6713604182629655859L));
        }
        return null;
    }

    /**
     * No-op without a loaded track. The search text is passed under the "query" argument key.
     */
    public final void showLyricsSearch() {
        if (currentSong == null) {
            return;
        }
        AudioMeta meta = audioMeta;
        String query = LogUtils.buildSearchQuery(this, meta.title, meta.artist, meta.album);
        LyricsSearchDialog dialog = new LyricsSearchDialog();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), SharedUtils.decodeString(6713604096730309939L));
    }

    public final void seekToSegment(SegmentRange segment) {
        Song track = this.currentSong;
        if (track == null) {
            return;
        }
        // Start two seconds before the segment.
        long startMs = segment.startMs - 2000L;
        // Example: a segment at 5000 ms at 44100 Hz starts at 3000 ms, which is frame 132300 and
        // byte 529200 below. The result is clamped to 0..frameCount.
        long frame = AppUtils.clampLong((startMs < 0L ? 0L : startMs) * track.sampleRate / 1000L, 0L, track.totalFrames);
        KaraokeEngine engine = this.karaokeEngine;
        if (engine != null) {
            // The engine is reset before the seek, so effect state from the old position is not
            // carried over. Playback always starts, even if it was paused.
            engine.reset();
        }
        PcmAudioPlayer player = this.audioPlayer2;
        if (player != null) {
            player.seekTo(frame * 4);
        }
        PcmAudioPlayer player1 = this.audioPlayer2;
        if (player1 != null) {
            player1.seekAndPlay(player1.currentPosition());
        }
        updatePlayButtons();
    }

    /**
     * Loads the source, separates the stems and prepares playback. Suspendable state machine:
     * each step stores its locals in the continuation and resumes at the stored label.
     */
    public final Object runPipeline(Continuation continuation) {
        // Unit is returned for every run that ends without suspending, including failure,
        // cancellation and the unrecoverable-record exit.
        Unit unit = Unit.INSTANCE;
        PrefsSerializer repository = PrefsSerializer.instance;
        ProcessState state;
        reuseState: {
            if (continuation instanceof ProcessState) {
                state = (ProcessState) continuation;
                int flags = state.label;
                // A ProcessState whose label has the sign bit set is this method's own frame
                // returning from a suspension. Clearing the bit restores the step number, and the
                // frame is reused. Any other continuation belongs to a caller, so a fresh frame
                // wraps it and the run starts at label 0. Example: a label of 0x8000000C resumes
                // as 12, the progress poll.
                if ((flags & 0x80000000) != 0) {
                    state.label = flags - Integer.MIN_VALUE;
                    break reuseState;
                }
            }
            state = new ProcessState(this, continuation);
        }
        // On resume this holds the awaited step's value or a failure wrapper. Every case passes it
        // through throwOnFailure first, so a step that threw re-raises here and reaches the
        // matching catch.
        Object result = state.result;
        // A step that returns this marker has suspended. The method returns the marker at once and
        // is called again with the same frame when the step completes.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        cancelled: {
            failed: {
                Throwable error;
                CancellationException cancellation;
                suspendedLate: {
                    suspendedEarly: {
                        int cleanupCode;
                        cachedFailed: {
                            Song song;
                            finish: {
                                stemsSaved: {
                                    CacheEntry session;
                                    long durationMs;
                                    boolean cached;
                                    long frameCount;
                                    int initCode;
                                    int sampleRate;
                                    int hfMode;
                                    saveStems: {
                                        audioInfoRead: {
                                            readAudioInfo: {
                                                Spleeter spleeter;
                                                releaseEngine: {
                                                    cachedLoaded: {
                                                        int splitCode;
                                                        int loadCode;
                                                        File accompaniment;
                                                        pollSplit: {
                                                            splitStarted: {
                                                                modelLoaded: {
                                                                    engineInitialized: {
                                                                        initEngine: {
                                                                            separated: {
                                                                                File sourceFile;
                                                                                separate: {
                                                                                    sessionPrepared: {
                                                                                        prepareSession: {
                                                                                            recordChecked: {
                                                                                                cacheChecked: {
                                                                                                    sessionLoaded: {
                                                                                                        // Each case reloads exactly the locals stored before
                                                                                                        // that suspension, re-raises a failed result, then
                                                                                                        // breaks to the block that follows the step. Frame
                                                                                                        // fields change meaning by step: auxValue holds
                                                                                                        // loadCode for steps 11 and 12, cleanupCode for step
                                                                                                        // 9 and sampleRate for step 15.
                                                                                                        switch (state.label) {
                                                                                                        case 0:
                                                                                                            AppHelpers.throwOnFailure(result);
                                                                                                            try {
                                                                                                                // Progress stages before the split are 1 here, 3
                                                                                                                // before step 10 on uncached runs, and 100 on cached
                                                                                                                // runs. The split itself reports 0 to 99.
                                                                                                                setPrepProgress(1, 2131951940);
                                                                                                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                                                                PrepareTask prepareTask = new PrepareTask(this, null, 1);
                                                                                                                // The label, and every frame field a later case
                                                                                                                // reads, must be written before the suspending call,
                                                                                                                // because the resume reads them back from the frame
                                                                                                                // rather than from the locals. Case 1 needs no
                                                                                                                // locals, so only the label is set.
                                                                                                                state.label = 1;
                                                                                                                result = BuildersKt.withContext(dispatcher, prepareTask, state);
                                                                                                                if (result == suspended) {
                                                                                                                    break suspendedEarly;
                                                                                                                }
                                                                                                                // A plain switch break means the source file arrived
                                                                                                                // either directly from step 1 or through case 1.
                                                                                                                // Both continue with result holding that File.
                                                                                                                break;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 1:
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 2:
                                                                                                            sourceFile = state.sourceFile;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break sessionLoaded;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 3:
                                                                                                            hfMode = state.hfMode;
                                                                                                            session = state.session;
                                                                                                            sourceFile = state.sourceFile;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break cacheChecked;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 4:
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            session = state.session;
                                                                                                            sourceFile = state.sourceFile;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break recordChecked;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 5:
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            session = state.session;
                                                                                                            sourceFile = state.sourceFile;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break sessionPrepared;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 6:
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break separated;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 7:
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            spleeter = state.spleeter;
                                                                                                            accompaniment = state.accompaniment;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break engineInitialized;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 8:
                                                                                                            initCode = state.initCode;
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            spleeter = state.spleeter;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break cachedLoaded;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 9:
                                                                                                            cleanupCode = state.auxValue;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break cachedFailed;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 10:
                                                                                                            initCode = state.initCode;
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            spleeter = state.spleeter;
                                                                                                            accompaniment = state.accompaniment;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break modelLoaded;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 11:
                                                                                                            loadCode = state.auxValue;
                                                                                                            initCode = state.initCode;
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            spleeter = state.spleeter;
                                                                                                            accompaniment = state.accompaniment;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break splitStarted;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 12:
                                                                                                            splitCode = state.splitCode;
                                                                                                            loadCode = state.auxValue;
                                                                                                            initCode = state.initCode;
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            spleeter = state.spleeter;
                                                                                                            accompaniment = state.accompaniment;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break pollSplit;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 13:
                                                                                                            initCode = state.initCode;
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break readAudioInfo;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 14:
                                                                                                            initCode = state.initCode;
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break audioInfoRead;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 15:
                                                                                                            durationMs = state.durationMs;
                                                                                                            frameCount = state.frameCount;
                                                                                                            sampleRate = state.auxValue;
                                                                                                            initCode = state.initCode;
                                                                                                            cached = state.cached;
                                                                                                            hfMode = state.hfMode;
                                                                                                            song = state.song;
                                                                                                            session = state.session;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break saveStems;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        case 16:
                                                                                                            song = state.song;
                                                                                                            try {
                                                                                                                AppHelpers.throwOnFailure(result);
                                                                                                                break stemsSaved;
                                                                                                            } catch (CancellationException ex) {
                                                                                                                cancellation = ex;
                                                                                                                break cancelled;
                                                                                                            } catch (Throwable ex) {
                                                                                                                error = ex;
                                                                                                                break failed;
                                                                                                            }
                                                                                                        default:
                                                                                                            // Only labels 0 to 16 are ever stored, so any other
                                                                                                            // value means the frame was resumed in a state this
                                                                                                            // method never set.
                                                                                                            throw new IllegalStateException(SharedUtils.decodeString(6713668242066875699L));
                                                                                                        }
                                                                                                        try {
                                                                                                            // A null source file fails the run through the
                                                                                                            // failed handler instead of continuing with no
                                                                                                            // input.
                                                                                                            sourceFile = (File) result;
                                                                                                            if (sourceFile == null) {
                                                                                                                throw new IllegalStateException(SharedUtils.decodeString(6713657435929158963L));
                                                                                                            }
                                                                                                            CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                                                            SuspendTask loadTask = new SuspendTask(this, sourceFile, null, 5);
                                                                                                            // Cases 2 through 5 reload sourceFile from the
                                                                                                            // frame, so it is stored before each of those steps.
                                                                                                            state.sourceFile = sourceFile;
                                                                                                            state.label = 2;
                                                                                                            result = BuildersKt.withContext(dispatcher, loadTask, state);
                                                                                                            if (result == suspended) {
                                                                                                                break suspendedEarly;
                                                                                                            }
                                                                                                        } catch (CancellationException ex) {
                                                                                                            cancellation = ex;
                                                                                                            break cancelled;
                                                                                                        } catch (Throwable ex) {
                                                                                                            error = ex;
                                                                                                            break failed;
                                                                                                        }
                                                                                                    }
                                                                                                    try {
                                                                                                        session = (CacheEntry) result;
                                                                                                        // hfMode is read from private SharedPreferences,
                                                                                                        // with 0 when the key is absent. It is kept in the
                                                                                                        // frame because the cache check, the engine and the
                                                                                                        // stem saving all take it.
                                                                                                        hfMode = getSharedPreferences(SharedUtils.decodeString(6713657526123472179L), 0)
                                                                                                                .getInt(SharedUtils.decodeString(6713657569073145139L), 0);
                                                                                                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                                                        ModeCheckTask checkTask = new ModeCheckTask(session, hfMode, null, 5);
                                                                                                        state.sourceFile = sourceFile;
                                                                                                        state.session = session;
                                                                                                        state.hfMode = hfMode;
                                                                                                        state.label = 3;
                                                                                                        result = BuildersKt.withContext(dispatcher, checkTask, state);
                                                                                                        if (result == suspended) {
                                                                                                            break suspendedEarly;
                                                                                                        }
                                                                                                    } catch (CancellationException ex) {
                                                                                                        cancellation = ex;
                                                                                                        break cancelled;
                                                                                                    } catch (Throwable ex) {
                                                                                                        error = ex;
                                                                                                        break failed;
                                                                                                    }
                                                                                                }
                                                                                                try {
                                                                                                    // The result of step 3 decides the whole path. On
                                                                                                    // true, the run reuses stored output and skips the
                                                                                                    // record check, session step 0, separation,
                                                                                                    // jniSetHFMode, the split and stem saving.
                                                                                                    cached = (Boolean) result;
                                                                                                    SessionTracker tracker = this.analytics;
                                                                                                    // analytics must be assigned before the pipeline
                                                                                                    // runs. If throwUninitialized returns, the throw
                                                                                                    // null still raises a NullPointerException, which
                                                                                                    // the catch below routes to the failed handler like
                                                                                                    // any other error. The same pattern guards binding,
                                                                                                    // progressController and mediaItem throughout.
                                                                                                    if (tracker == null) {
                                                                                                        RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713666399525905715L));
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // The event is logged for both outcomes before the
                                                                                                    // branch, so every run that reaches this point
                                                                                                    // records whether the cache was hit.
                                                                                                    String eventName = SharedUtils.decodeString(6713666468245382451L);
                                                                                                    String eventValue;
                                                                                                    if (cached) {
                                                                                                        eventValue = SharedUtils.decodeString(6713666515490022707L);
                                                                                                    } else {
                                                                                                        eventValue = SharedUtils.decodeString(6713666541259826483L);
                                                                                                    }
                                                                                                    tracker.putProperty(eventName, eventValue);
                                                                                                    if (cached) {
                                                                                                        break prepareSession;
                                                                                                    }
                                                                                                    // With the record check turned off, an uncached run
                                                                                                    // goes straight to session step 0 without consulting
                                                                                                    // the stored record.
                                                                                                    if (!AppHelpers.isKaraokePrepLimitEnabled()) {
                                                                                                        break prepareSession;
                                                                                                    }
                                                                                                    Context applicationContext = getApplicationContext();
                                                                                                    Intrinsics.checkNotNullExpressionValue(applicationContext,
                                                                                                            SharedUtils.decodeString(6713666588504466739L));
                                                                                                    String path = session.fingerprint;
                                                                                                    state.sourceFile = sourceFile;
                                                                                                    state.session = session;
                                                                                                    state.hfMode = hfMode;
                                                                                                    state.cached = cached;
                                                                                                    state.label = 4;
                                                                                                    // Step 4 resolves to a Boolean that says whether a
                                                                                                    // valid record exists for this source path.
                                                                                                    result = repository.checkExists(applicationContext, path, state);
                                                                                                    if (result == suspended) {
                                                                                                        break suspendedEarly;
                                                                                                    }
                                                                                                } catch (CancellationException ex) {
                                                                                                    cancellation = ex;
                                                                                                    break cancelled;
                                                                                                } catch (Throwable ex) {
                                                                                                    error = ex;
                                                                                                    break failed;
                                                                                                }
                                                                                            }
                                                                                            try {
                                                                                                // A missing or invalid record is fatal only when
                                                                                                // canRecover rejects the source path. Otherwise
                                                                                                // recover runs on that path and loading continues as
                                                                                                // normal.
                                                                                                if (!(Boolean) result) {
                                                                                                    if (!AppHelpers.canPrepareKaraoke(session.fingerprint)) {
                                                                                                        AudioTaskQueue progress = this.progressController;
                                                                                                        if (progress == null) {
                                                                                                            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713666695878649139L));
                                                                                                            throw null;
                                                                                                        }
                                                                                                        // This exit returns Unit directly, skipping both the
                                                                                                        // failed and the cancelled handlers. No files are
                                                                                                        // deleted and reportError is not called.
                                                                                                        progress.logAction(SharedUtils.decodeString(6713666777483027763L));
                                                                                                        showPrepFailed();
                                                                                                        return unit;
                                                                                                    }
                                                                                                    AppHelpers.recordKaraokePrep(session.fingerprint);
                                                                                                }
                                                                                            } catch (CancellationException ex) {
                                                                                                cancellation = ex;
                                                                                                break cancelled;
                                                                                            } catch (Throwable ex) {
                                                                                                error = ex;
                                                                                                break failed;
                                                                                            }
                                                                                        }
                                                                                        try {
                                                                                            if (!cached) {
                                                                                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                                                // accompaniment is assigned on every path into the
                                                                                                // separation block to satisfy Java's definite
                                                                                                // assignment. The real value comes only from the
                                                                                                // separation step.
                                                                                                accompaniment = null;
                                                                                                SessionStepTask stepTask = new SessionStepTask(session, null, 0);
                                                                                                state.sourceFile = sourceFile;
                                                                                                state.session = session;
                                                                                                state.hfMode = hfMode;
                                                                                                state.cached = cached;
                                                                                                state.label = 5;
                                                                                                // The value of session step 0 is not kept. Case 5
                                                                                                // only re-raises a failure before separation runs.
                                                                                                if (BuildersKt.withContext(dispatcher, stepTask, state) == suspended) {
                                                                                                    break suspendedEarly;
                                                                                                }
                                                                                                break separate;
                                                                                            }
                                                                                        } catch (CancellationException ex) {
                                                                                            cancellation = ex;
                                                                                            break cancelled;
                                                                                        } catch (Throwable ex) {
                                                                                            error = ex;
                                                                                            break failed;
                                                                                        }
                                                                                    }
                                                                                    accompaniment = null;
                                                                                }
                                                                                try {
                                                                                    // A cached run skips separation. accompaniment stays
                                                                                    // null, and the player setup below falls back to
                                                                                    // accompaniment.wav in the session's output
                                                                                    // directory.
                                                                                    if (cached) {
                                                                                        break initEngine;
                                                                                    }
                                                                                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                                    MediaJob stemTask = new MediaJob(this, sourceFile, session, null, 2);
                                                                                    // No later case reads sourceFile, so the frame drops
                                                                                    // it here; the separation task received it as a
                                                                                    // constructor argument.
                                                                                    state.sourceFile = null;
                                                                                    state.session = session;
                                                                                    state.hfMode = hfMode;
                                                                                    state.cached = cached;
                                                                                    state.label = 6;
                                                                                    result = BuildersKt.withContext(dispatcher, stemTask, state);
                                                                                    if (result == suspended) {
                                                                                        break suspendedEarly;
                                                                                    }
                                                                                } catch (CancellationException ex) {
                                                                                    cancellation = ex;
                                                                                    break cancelled;
                                                                                } catch (Throwable ex) {
                                                                                    error = ex;
                                                                                    break failed;
                                                                                }
                                                                            }
                                                                            try {
                                                                                accompaniment = (File) result;
                                                                                // Separation must produce a file; a null result on
                                                                                // an uncached run fails with an
                                                                                // IllegalStateException.
                                                                                if (accompaniment == null) {
                                                                                    if (!cached) {
                                                                                        throw new IllegalStateException(SharedUtils.decodeString(6713666816137733427L));
                                                                                    }
                                                                                    accompaniment = null;
                                                                                }
                                                                            } catch (CancellationException ex) {
                                                                                cancellation = ex;
                                                                                break cancelled;
                                                                            } catch (Throwable ex) {
                                                                                error = ex;
                                                                                break failed;
                                                                            }
                                                                        }
                                                                        try {
                                                                            // audioFile tracks only a freshly separated file and
                                                                            // never the cached accompaniment.wav. The failed
                                                                            // handler therefore deletes new output but leaves
                                                                            // cached output in place.
                                                                            this.audioFile = accompaniment;
                                                                            // Any lyrics file from an earlier run is deleted and
                                                                            // cleared before the players are prepared for the
                                                                            // new audio.
                                                                            File previousLyrics = this.lyricsFile;
                                                                            if (previousLyrics != null) {
                                                                                previousLyrics.delete();
                                                                            }
                                                                            this.lyricsFile = null;
                                                                            File file;
                                                                            if (accompaniment == null) {
                                                                                file = new File(session.directory, "accompaniment.wav");
                                                                            } else {
                                                                                file = accompaniment;
                                                                            }
                                                                            // file is never null here, while accompaniment is
                                                                            // null exactly on the cached path.
                                                                            submitExport(file, accompaniment, session);
                                                                            // The engine is fetched from Spleeter.getInstance on
                                                                            // every run. Step 7 initializes it on the IO
                                                                            // dispatcher and must return 0.
                                                                            spleeter = Spleeter.getInstance();
                                                                            CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                            EngineStepTask engineTask = new EngineStepTask(this, spleeter, null, 1);
                                                                            state.sourceFile = null;
                                                                            state.session = session;
                                                                            state.accompaniment = accompaniment;
                                                                            state.spleeter = spleeter;
                                                                            state.hfMode = hfMode;
                                                                            state.cached = cached;
                                                                            state.label = 7;
                                                                            result = BuildersKt.withContext(dispatcher, engineTask, state);
                                                                            if (result == suspended) {
                                                                                break suspendedEarly;
                                                                            }
                                                                        } catch (CancellationException ex) {
                                                                            cancellation = ex;
                                                                            break cancelled;
                                                                        } catch (Throwable ex) {
                                                                            error = ex;
                                                                            break failed;
                                                                        }
                                                                    }
                                                                    try {
                                                                        // Any nonzero init code fails the run, with the code
                                                                        // appended to the message.
                                                                        initCode = ((Number) result).intValue();
                                                                        if (initCode != 0) {
                                                                            throw new IllegalStateException(SharedUtils.decodeString(6713666876267275571L)
                                                                                    + initCode);
                                                                        }
                                                                        // On the cached path, progress jumps to 100, the
                                                                        // loading text takes the accent colour, and step 8
                                                                        // loads the stored stems with the engine and session
                                                                        // instead of splitting.
                                                                        if (cached) {
                                                                            setPrepProgress(100, 2131951934);
                                                                            SplitterViewHolder views = binding;
                                                                            if (views == null) {
                                                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713666940691785011L));
                                                                                throw null;
                                                                            }
                                                                            views.loadingText.setTextColor(MaterialColors.getColor(views.loadingText, androidx.appcompat.R.attr.colorAccent));
                                                                            CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                            MediaJob stemTask = new MediaJob(this, spleeter, session, null, 4);
                                                                            state.sourceFile = null;
                                                                            state.session = session;
                                                                            state.accompaniment = null;
                                                                            state.spleeter = spleeter;
                                                                            state.hfMode = hfMode;
                                                                            state.cached = cached;
                                                                            state.initCode = initCode;
                                                                            state.label = 8;
                                                                            result = BuildersKt.withContext(dispatcher, stemTask, state);
                                                                            if (result == suspended) {
                                                                                break suspendedEarly;
                                                                            }
                                                                            break cachedLoaded;
                                                                        }
                                                                        // On the uncached path, progress moves to 3 before
                                                                        // step 10, whose result must be 0 before the split
                                                                        // task is created.
                                                                        setPrepProgress(3, 2131951996);
                                                                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                        EngineStepTask engineTask = new EngineStepTask(this, spleeter, null, 2);
                                                                        state.sourceFile = null;
                                                                        state.session = session;
                                                                        state.accompaniment = accompaniment;
                                                                        state.spleeter = spleeter;
                                                                        state.hfMode = hfMode;
                                                                        state.cached = cached;
                                                                        state.initCode = initCode;
                                                                        state.label = 10;
                                                                        result = BuildersKt.withContext(dispatcher, engineTask, state);
                                                                        if (result == suspended) {
                                                                            break suspendedEarly;
                                                                        }
                                                                    } catch (CancellationException ex) {
                                                                        cancellation = ex;
                                                                        break cancelled;
                                                                    } catch (Throwable ex) {
                                                                        error = ex;
                                                                        break failed;
                                                                    }
                                                                }
                                                                try {
                                                                    loadCode = ((Number) result).intValue();
                                                                    if (loadCode != 0) {
                                                                        throw new IllegalStateException(SharedUtils.decodeString(6713667026591130931L)
                                                                                + loadCode);
                                                                    }
                                                                    // The mode goes to the engine before the split task
                                                                    // below is created, and only on the uncached path.
                                                                    // Cached runs never call jniSetHFMode here.
                                                                    spleeter.jniSetHFMode(hfMode);
                                                                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                                    MediaJob stemTask = new MediaJob(spleeter, accompaniment, session, null, 3);
                                                                    state.sourceFile = null;
                                                                    state.session = session;
                                                                    state.accompaniment = accompaniment;
                                                                    state.spleeter = spleeter;
                                                                    state.hfMode = hfMode;
                                                                    state.cached = cached;
                                                                    state.initCode = initCode;
                                                                    state.auxValue = loadCode;
                                                                    state.label = 11;
                                                                    // Step 11 returns a start code. Nonzero fails the
                                                                    // run; zero enters the progress loop.
                                                                    result = BuildersKt.withContext(dispatcher, stemTask, state);
                                                                    if (result == suspended) {
                                                                        break suspendedEarly;
                                                                    }
                                                                } catch (CancellationException ex) {
                                                                    cancellation = ex;
                                                                    break cancelled;
                                                                } catch (Throwable ex) {
                                                                    error = ex;
                                                                    break failed;
                                                                }
                                                            }
                                                            try {
                                                                splitCode = ((Number) result).intValue();
                                                                if (splitCode != 0) {
                                                                    throw new IllegalStateException(SharedUtils.decodeString(6713667048065967411L)
                                                                            + splitCode);
                                                                }
                                                            } catch (CancellationException ex) {
                                                                cancellation = ex;
                                                                break cancelled;
                                                            } catch (Throwable ex) {
                                                                error = ex;
                                                                break failed;
                                                            }
                                                        }
                                                        // Polls the native splitter every 250 ms and shows its progress.
                                                        while (true) {
                                                            TextView progressText;
                                                            Integer boxedPercent;
                                                            Object[] formatArgs;
                                                            try {
                                                                // The loop ends when the coroutine is no longer
                                                                // active or jniCheckSplitDone returns 0. The
                                                                // inactive test comes first, so the native check is
                                                                // skipped after cancellation. ensureActive then
                                                                // throws CancellationException when inactive, and
                                                                // the catch turns that into a loop break that leads
                                                                // to the cancelled handler.
                                                                if (!JobKt.isActive(state.getContext()) || spleeter.jniCheckSplitDone() == 0) {
                                                                    JobKt.ensureActive(state.getContext());
                                                                    // In this method isBusy is set only on the normal
                                                                    // exit from the split loop, never on the cached
                                                                    // path.
                                                                    isBusy.set(true);
                                                                    Future task = this.denoiseTask;
                                                                    // The separated accompaniment is deleted and
                                                                    // audioFile cleared only when denoiseTask has
                                                                    // already finished. A running or absent task leaves
                                                                    // both in place.
                                                                    if (task != null && task.isDone()) {
                                                                        if (accompaniment != null) {
                                                                            accompaniment.delete();
                                                                        }
                                                                        this.audioFile = null;
                                                                    }
                                                                    break releaseEngine;
                                                                }
                                                                // The native fraction is scaled to a percent,
                                                                // truncated, and clamped to 0..99, so the bar never
                                                                // shows 100 while splitting. Example: 0.734 gives
                                                                // 73, 1.0 gives 99, and a negative value gives 0.
                                                                int percent = AppUtils.clampInt((int) (spleeter.jniGetSplitPercentage() * 100),
                                                                        0, 99);
                                                                SplitterViewHolder views = binding;
                                                                if (views == null) {
                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667099605574963L));
                                                                    throw null;
                                                                }
                                                                views.loadingProgress.setProgress(percent);
                                                                SplitterViewHolder textViews = binding;
                                                                if (textViews == null) {
                                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667133965313331L));
                                                                    throw null;
                                                                }
                                                                progressText = textViews.loadingText;
                                                                formatArgs = new Object[1];
                                                                boxedPercent = Integer.valueOf(percent);
                                                            } catch (CancellationException ex) {
                                                                cancellation = ex;
                                                                // A plain break leaves only the while loop. The
                                                                // statement after the loop then jumps to the
                                                                // cancelled handler.
                                                                break;
                                                            } catch (Throwable ex) {
                                                                error = ex;
                                                                break failed;
                                                            }
                                                            formatArgs[0] = boxedPercent;
                                                            try {
                                                                progressText.setText(getString(2131952022, formatArgs));
                                                                // A first-chunk validation result of -5 fails the
                                                                // run even while the split is still progressing. The
                                                                // check runs once per poll, every 250 ms.
                                                                if (spleeter.jniCheckFirstChunckValidation() == -5) {
                                                                    throw new IllegalStateException(SharedUtils.decodeString(6713667168325051699L));
                                                                }
                                                                // All loop locals go into the frame on each pass,
                                                                // because a resume at step 12 restores them and
                                                                // re-enters the loop from the top.
                                                                state.sourceFile = null;
                                                                state.session = session;
                                                                state.accompaniment = accompaniment;
                                                                state.spleeter = spleeter;
                                                                state.hfMode = hfMode;
                                                                state.cached = cached;
                                                                state.initCode = initCode;
                                                                state.auxValue = loadCode;
                                                                state.splitCode = splitCode;
                                                                state.label = 12;
                                                                // Resuming at step 12 breaks out of pollSplit, which
                                                                // lands back at the top of this loop with all locals
                                                                // restored from the frame.
                                                                if (DelayKt.delay(250L, state) == suspended) {
                                                                    break suspendedEarly;
                                                                }
                                                            } catch (CancellationException ex) {
                                                                cancellation = ex;
                                                                break;
                                                            } catch (Throwable ex) {
                                                                error = ex;
                                                                break failed;
                                                            }
                                                        }
                                                        // This is reached only by a CancellationException
                                                        // break out of the loop; every other exit leaves by
                                                        // a labelled break.
                                                        break cancelled;
                                                    }
                                                    try {
                                                        // On the cached path, a nonzero code from step 8
                                                        // runs session step 1 first and then fails with the
                                                        // code appended. A zero code joins the uncached path
                                                        // at engine step 0.
                                                        cleanupCode = ((Number) result).intValue();
                                                        if (cleanupCode != 0) {
                                                            CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                            SessionStepTask stepTask = new SessionStepTask(session, null, 1);
                                                            // Case 9 reads only auxValue, so the other
                                                            // references are cleared from the frame before
                                                            // suspending.
                                                            state.sourceFile = null;
                                                            state.session = null;
                                                            state.accompaniment = null;
                                                            state.spleeter = null;
                                                            state.hfMode = hfMode;
                                                            state.cached = cached;
                                                            state.initCode = initCode;
                                                            state.auxValue = cleanupCode;
                                                            state.label = 9;
                                                            if (BuildersKt.withContext(dispatcher, stepTask, state) == suspended) {
                                                                break suspendedEarly;
                                                            }
                                                            break cachedFailed;
                                                        }
                                                    } catch (CancellationException ex) {
                                                        cancellation = ex;
                                                        break cancelled;
                                                    } catch (Throwable ex) {
                                                        error = ex;
                                                        break failed;
                                                    }
                                                }
                                                try {
                                                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                    // Both paths meet here once the split has finished
                                                    // or the stored stems have loaded. Engine step 0
                                                    // runs and its result is ignored.
                                                    EngineStepTask engineTask = new EngineStepTask(this, spleeter, null, 0);
                                                    // Case 13 reads only initCode, cached, hfMode and
                                                    // session. The references it does not need are
                                                    // dropped from the frame.
                                                    state.sourceFile = null;
                                                    state.session = session;
                                                    state.accompaniment = null;
                                                    state.spleeter = null;
                                                    state.hfMode = hfMode;
                                                    state.cached = cached;
                                                    state.initCode = initCode;
                                                    state.label = 13;
                                                    if (BuildersKt.withContext(dispatcher, engineTask, state) == suspended) {
                                                        break suspendedEarly;
                                                    }
                                                } catch (CancellationException ex) {
                                                    cancellation = ex;
                                                    break cancelled;
                                                } catch (Throwable ex) {
                                                    error = ex;
                                                    break failed;
                                                }
                                            }
                                            try {
                                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                                // Session step 2 produces the AudioInfo that is read
                                                // and validated below.
                                                SessionStepTask stepTask = new SessionStepTask(session, null, 2);
                                                state.sourceFile = null;
                                                state.session = session;
                                                state.accompaniment = null;
                                                state.spleeter = null;
                                                state.hfMode = hfMode;
                                                state.cached = cached;
                                                state.initCode = initCode;
                                                state.label = 14;
                                                result = BuildersKt.withContext(dispatcher, stepTask, state);
                                                if (result == suspended) {
                                                    break suspendedEarly;
                                                }
                                            } catch (CancellationException ex) {
                                                cancellation = ex;
                                                break cancelled;
                                            } catch (Throwable ex) {
                                                error = ex;
                                                break failed;
                                            }
                                        }
                                        try {
                                            // The AudioInfo is closed right after its two values
                                            // are read and before validation, so a rejected file
                                            // does not keep it open.
                                            AudioInfo info = (AudioInfo) result;
                                            sampleRate = (int) info.getSampleRate();
                                            frameCount = info.getFrameCount();
                                            info.close();
                                            // Only 44100 Hz audio with at least one frame is
                                            // accepted. 48000 Hz audio or an empty file fails the
                                            // run.
                                            if (sampleRate != 44100 || frameCount <= 0L) {
                                                throw new IllegalStateException(SharedUtils.decodeString(6713667232749561139L));
                                            }
                                            AudioMeta item = audioMeta;
                                            if (item == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667335828776243L));
                                                throw null;
                                            }
                                            // A positive duration from the media item takes
                                            // precedence. A value of 0 or less falls back to the
                                            // duration computed from the frame count.
                                            if (item.duration > 0L) {
                                                AudioMeta itemForDuration = audioMeta;
                                                if (itemForDuration == null) {
                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667378778449203L));
                                                    throw null;
                                                }
                                                durationMs = itemForDuration.duration;
                                            } else {
                                                // Multiplying before dividing keeps millisecond
                                                // precision in integer math, and frameCount is a
                                                // long, so the product is a long. Example: 441000
                                                // frames at 44100 Hz give 10000 ms. 100 frames give
                                                // 2 ms, where dividing first would give 0.
                                                durationMs = 1000L * frameCount / sampleRate;
                                            }
                                            song = new Song(session, sampleRate, frameCount, durationMs);
                                            // currentSong is set before the record is saved, so it
                                            // stays assigned even if a later step fails.
                                            currentSong = song;
                                            Context applicationContext = getApplicationContext();
                                            Intrinsics.checkNotNullExpressionValue(applicationContext, SharedUtils.decodeString(6713667421728122163L));
                                            String path = session.fingerprint;
                                            AudioMeta itemForTitle = audioMeta;
                                            if (itemForTitle == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667529102304563L));
                                                throw null;
                                            }
                                            String title = itemForTitle.title;
                                            // title is the only metadata checked for null. The path,
                                            // uri and MIME type are passed to saveSongMetadata as they
                                            // are.
                                            Intrinsics.checkNotNullExpressionValue(title, SharedUtils.decodeString(6713667572051977523L));
                                            AudioMeta itemForMeta = audioMeta;
                                            if (itemForMeta == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667636476486963L));
                                                throw null;
                                            }
                                            String sourcePath = itemForMeta.path;
                                            if (itemForMeta == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667679426159923L));
                                                throw null;
                                            }
                                            String sourceUri = itemForMeta.uri;
                                            if (itemForMeta == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667722375832883L));
                                                throw null;
                                            }
                                            String mimeType = itemForMeta.mimeType;
                                            // trackInfo is volatile and may be unset, in which
                                            // case tempo and key are saved as null. Each read goes
                                            // into a local, so the null test and the call use the
                                            // same object.
                                            TrackInfo analysis = this.trackInfo;
                                            Integer tempo;
                                            if (analysis != null) {
                                                tempo = analysis.getTempo();
                                            } else {
                                                tempo = null;
                                            }
                                            TrackInfo analysisAgain = this.trackInfo;
                                            Integer key;
                                            if (analysisAgain != null) {
                                                key = analysisAgain.getKey();
                                            } else {
                                                key = null;
                                            }
                                            state.sourceFile = null;
                                            state.session = session;
                                            state.accompaniment = null;
                                            state.spleeter = null;
                                            state.song = song;
                                            state.hfMode = hfMode;
                                            state.cached = cached;
                                            state.initCode = initCode;
                                            // sampleRate travels in auxValue for step 15.
                                            state.auxValue = sampleRate;
                                            state.frameCount = frameCount;
                                            state.durationMs = durationMs;
                                            state.label = 15;
                                            // Steps 15 and 16 break to suspendedLate, which
                                            // returns the same marker as suspendedEarly.
                                            if (repository.saveSongMetadata(applicationContext, path, title, sourcePath, sourceUri, mimeType,
                                                    durationMs, tempo, key, state) == suspended) {
                                                break suspendedLate;
                                            }
                                        } catch (CancellationException ex) {
                                            cancellation = ex;
                                            break cancelled;
                                        } catch (Throwable ex) {
                                            error = ex;
                                            break failed;
                                        }
                                    }
                                    try {
                                        // Cached runs skip CacheWriteCoroutine and go straight to
                                        // binding the song; only freshly separated stems are
                                        // saved.
                                        if (cached) {
                                            break finish;
                                        }
                                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                        CacheWriteCoroutine saveTask = new CacheWriteCoroutine(this, session, durationMs, hfMode, null);
                                        state.sourceFile = null;
                                        state.session = null;
                                        state.accompaniment = null;
                                        state.spleeter = null;
                                        state.song = song;
                                        state.hfMode = hfMode;
                                        state.cached = cached;
                                        state.initCode = initCode;
                                        state.auxValue = sampleRate;
                                        state.frameCount = frameCount;
                                        state.durationMs = durationMs;
                                        state.label = 16;
                                        if (BuildersKt.withContext(dispatcher, saveTask, state) == suspended) {
                                            break suspendedLate;
                                        }
                                    } catch (CancellationException ex) {
                                        cancellation = ex;
                                        break cancelled;
                                    } catch (Throwable ex) {
                                        error = ex;
                                        break failed;
                                    }
                                }
                            }
                            // Cached and uncached runs both end here once the song is built and
                            // the record saved. Controls are enabled only on this path.
                            try {
                                setupPlayback(song);
                                AudioTaskQueue progress = this.progressController;
                                if (progress == null) {
                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667765325505843L));
                                    throw null;
                                }
                                progress.logSuccess(2, null);
                                setControlsEnabled(true);
                                startAnalysis();
                                return unit;
                            } catch (CancellationException ex) {
                                cancellation = ex;
                                break cancelled;
                            } catch (Throwable ex) {
                                error = ex;
                                break failed;
                            }
                        }
                        try {
                            // This is reached only from the cached path, with a nonzero code from
                            // step 8, after session step 1 has completed.
                            throw new IllegalStateException(SharedUtils.decodeString(6713666975051523379L) + cleanupCode);
                        } catch (CancellationException ex) {
                            cancellation = ex;
                            break cancelled;
                        } catch (Throwable ex) {
                            error = ex;
                            break failed;
                        }
                    }
                }
                return suspended;
            }
            // Failure: stop the analysis, drop temporary files and report the error.
            AudioAnalyzer.cancelAll();
            Future task = this.denoiseTask;
            if (task != null) {
                // cancel(true) interrupts the task's thread if the task is running.
                task.cancel(true);
            }
            File lyrics = this.lyricsFile;
            if (lyrics != null) {
                lyrics.delete();
            }
            this.lyricsFile = null;
            File audio = this.audioFile;
            if (audio != null) {
                audio.delete();
            }
            this.audioFile = null;
            SharedUtils.decodeString(6713667984368837939L);
            SharedUtils.decodeString(6713668053088314675L);
            AudioTaskQueue progress = this.progressController;
            if (progress == null) {
                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713668143282627891L));
                throw null;
            }
            progress.logFailure(SharedUtils.decodeString(6713668207707137331L), null);
            showPrepFailed();
            return unit;
        }
        // Cancelled while loading.
        AudioTaskQueue progress = this.progressController;
        // Cancellation only queues a message and returns Unit. It does not rethrow, delete
        // lyricsFile or audioFile, or cancel denoiseTask.
        if (progress == null) {
            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667829750015283L));
            throw null;
        }
        progress.logAction(SharedUtils.decodeString(6713667911354393907L));
        return unit;
    }

    public final void applyLyricsResult(int requestId, TimedLyrics result) {
        // Only the most recent request may apply its result; a reply whose id no longer matches
        // the counter is dropped.
        if (requestId != this.requestCounter.get()) {
            return;
        }
        TimedLyrics r;
        // An empty lyrics result is treated the same as no lyrics, so both clear the lyrics state.
        if (result != null && !result.isEmpty()) {
            r = result;
        } else {
            r = null;
        }
        long offsetMs = 0L;
        if (r != null) {
            // The offset is read only when there are lyrics to apply. A missing file or unreadable
            // JSON leaves it at 0.
            File meta = getLyricsCacheFile();
            if (meta != null && meta.isFile()) {
                try {
                    offsetMs = new JSONObject(FilesKt.readText(meta, Charsets.UTF_8)).optLong("offset_ms");
                } catch (Exception ignored) {
                }
            }
        }
        // Applying the result touches views, so it is posted to the UI thread.
        runOnUiThread(new LyricsApplyTask(requestId, this, r, offsetMs));
    }

    /**
     * 根据歌词行锚点与人声簇，为每行计算结束时间及逐段的填充进度。
     */
    public final LyricTimeline buildKaraokeTimings() {
        Song song = this.currentSong;
        TimedLyrics session = this.activeSession;
        LyricTimeline result;
        if (song != null && session != null && !session.isEmpty()) {
            PitchTable left = this.leftTask;
            long upperLimit = song.durationMs;
            long[] anchorMs = session.startTimes;
            String[] lines = session.lines;
            long[] sungEnds = session.sungEnds;
            // The start times, lines and optional sung-end arrays must be parallel, one entry per
            // line.
            if (anchorMs.length != lines.length) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (sungEnds != null && sungEnds.length != lines.length) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            List clusters;
            if (left != null) {
                clusters = PrefsSerializer.findActiveRanges(left, 2);
            } else {
                clusters = null;
            }
            if (clusters == null) {
                clusters = CollectionsKt.emptyList();
            }
            int stepMs;
            if (left != null) {
                stepMs = left.stepMs;
            } else {
                // Without a pitch table the cluster list is empty, so this step is never
                // multiplied.
                stepMs = 10;
            }
            // 有效人声簇转换为毫秒区间。
            int startCount = clusters.size();
            long[] activeStarts = new long[startCount];
            for (int i = 0; i < startCount; i++) {
                // Cluster frame indices become milliseconds. The end is exclusive: with step 10,
                // frames 5..9 give 50..100 ms.
                activeStarts[i] = (long) ((IntRange) clusters.get(i)).getFirst() * stepMs;
            }
            int endCount = clusters.size();
            long[] activeEnds = new long[endCount];
            for (int i = 0; i < endCount; i++) {
                activeEnds[i] = (long) (((IntRange) clusters.get(i)).getLast() + 1) * stepMs;
            }
            // A non-positive song duration means there is no upper bound on line ends.
            if (upperLimit <= 0L) {
                upperLimit = Long.MAX_VALUE;
            }
            long[] lineEnds = new long[anchorMs.length];
            ArrayList out = new ArrayList<>(anchorMs.length * 4);
            ArrayList outFills = new ArrayList<>(anchorMs.length * 4);
            int[] kStarts = new int[anchorMs.length + 1];
            int lineCount = anchorMs.length;
            int next;
            for (int line = 0; line < lineCount; line = next) {
                // kStarts[line] is the first keyframe of this line. The extra final slot lets line
                // i use kStarts[i] up to kStarts[i+1].
                kStarts[line] = out.size();
                long s = anchorMs[line];
                next = line + 1;
                long rawEnd;
                if (next < anchorMs.length) {
                    rawEnd = anchorMs[next];
                } else {
                    rawEnd = Long.MAX_VALUE;
                }
                // A line may not run past the next line's start or the song end. It is still kept
                // at least 1 ms long.
                long lastEnd = Math.min(rawEnd, upperLimit);
                long minEnd = s + 1L;
                if (lastEnd < minEnd) {
                    lastEnd = minEnd;
                }
                Long sungEnd;
                if (sungEnds != null) {
                    sungEnd = sungEnds[line];
                } else {
                    sungEnd = null;
                }
                // A stored sung end is used only if it falls after the line start. Otherwise the
                // end is derived from vocal clusters or from the text.
                if (sungEnd == null || sungEnd <= s) {
                    String lyricLine = lines[line];
                    // Clusters that ended more than 250 ms before the line start are skipped. The
                    // scans here assume clusters are in ascending start order.
                    long lo = s - 250L;
                    int j;
                    for (j = 0; j < endCount && activeEnds[j] <= lo; j++) {
                    }
                    // This remembers the first cluster before the limit. If no cluster of at least
                    // 200 ms is found, it falls back to that one. It is -1 when none exists.
                    int firstCluster = -1;
                    while (true) {
                        if (j < startCount) {
                            long clusterStart = activeStarts[j];
                            if (clusterStart < lastEnd) {
                                if (firstCluster < 0) {
                                    firstCluster = j;
                                }
                                // 过短的簇跳过，继续寻找足够长的人声簇。
                                if (activeEnds[j] - clusterStart < 200L) {
                                    j++;
                                    continue;
                                }
                            } else {
                                j = firstCluster;
                            }
                        } else {
                            j = firstCluster;
                        }
                        if (j < 0) {
                            // 无人声簇：按单词数与 CJK 字符数估算本行时长。
                            int length = lyricLine.length();
                            int words = 0;
                            long cjkChars = 0L;
                            boolean inWord = false;
                            for (int idx = 0; idx < length; idx++) {
                                char ch = lyricLine.charAt(idx);
                                // These ranges are kana, CJK extension A, CJK unified ideographs
                                // and Hangul syllables. Each such character counts on its own.
                                if ('\u3040' <= ch && ch < '\u3100' || '\u3400' <= ch && ch < '\u4dc0'
                                        || '\u4e00' <= ch && ch < '\ua000'
                                        || '\uac00' <= ch && ch < '\ud7b0') {
                                    cjkChars += 1L;
                                } else if (Character.isLetterOrDigit(ch) || ch == '\'') {
                                    if (!inWord) {
                                        words++;
                                    }
                                    inWord = true;
                                    continue;
                                }
                                inWord = false;
                            }
                            // The estimate is 320 ms per word plus 250 ms per CJK character,
                            // clamped to 800..6000 ms. For example, 2 words give 640, raised to
                            // 800. It can only shorten lastEnd, never extend it.
                            long estimated = AppUtils.clampLong(words * 320L + cjkChars * 250L, 800L, 6000L) + s;
                            if (estimated > lastEnd) {
                                break;
                            }
                            lastEnd = estimated;
                            break;
                        }
                        // 合并间隔不超过 2.5 秒的后续人声簇，取其末尾作为本行结束。
                        long tail = activeEnds[j];
                        while (++j < startCount) {
                            long nextStart = activeStarts[j];
                            if (nextStart >= lastEnd || nextStart - tail > 2500L) {
                                break;
                            }
                            tail = activeEnds[j];
                        }
                        // The end gets 150 ms of release after the last vocal and lasts at least
                        // 400 ms. For example, s=1000 and tail=1200 give 1350, raised to 1400. It
                        // never goes past lastEnd.
                        lastEnd = AppUtils.clampLong(tail + 150L, Math.min(400L + s, lastEnd), lastEnd);
                        break;
                    }
                } else {
                    // The sung end is clamped into [min(s+1, lastEnd), lastEnd].
                    lastEnd = AppUtils.clampLong(sungEnd, Math.min(minEnd, lastEnd), lastEnd);
                }
                lineEnds[line] = lastEnd;
                String s1 = lines[line];
                Float fillFrom = 0.0F;
                Float fillTo = 1.0F;
                // 与本行重叠的人声簇分组：idx 为组首簇，kept 为组末簇。
                ArrayList idx = new ArrayList<>(4);
                ArrayList kept = new ArrayList<>(4);
                for (int k = 0; k < startCount; k++) {
                    long clusterEnd = activeEnds[k];
                    // A cluster belongs to the line if it ends after the start, and either starts
                    // no more than 250 ms early or covers at least a third of the line. For
                    // example, with a line from 0 to 3000, a cluster ending at 1200 qualifies
                    // because 1200*3 >= 3000.
                    if (clusterEnd > s && (activeStarts[k] >= s - 250L || (Math.min(clusterEnd, lastEnd) - s) * 3L >= lastEnd - s)) {
                        if (activeStarts[k] >= lastEnd) {
                            break;
                        }
                        // A gap of 800 ms or less joins the cluster to the current group. kept
                        // then moves to this cluster while idx keeps the group's first cluster.
                        if (!kept.isEmpty() && activeStarts[k] - activeEnds[((Number) CollectionsKt.last(kept)).intValue()] <= 800L) {
                            kept.set(CollectionsKt.getLastIndex(kept), k);
                        } else {
                            idx.add(Integer.valueOf(k));
                            kept.add(Integer.valueOf(k));
                        }
                    }
                }
                // With no overlapping vocals the line fills linearly from 0 at its start to 1 at
                // its end.
                if (idx.isEmpty()) {
                    out.add(Long.valueOf(s));
                    outFills.add(fillFrom);
                    out.add(Long.valueOf(Math.max(lastEnd, minEnd)));
                    outFills.add(fillTo);
                } else {
                    WeightTable m;
                    if (s1.length() != 0) {
                        ArrayList wordEnds = new ArrayList<>(4);
                        ArrayList rel = new ArrayList<>(4);
                        int space;
                        for (int start = 0; start < s1.length(); start = space) {
                            for (; start < s1.length() && CharsKt.isWhitespace(s1.charAt(start)); start++) {
                            }
                            for (space = start; space < s1.length() && !CharsKt.isWhitespace(s1.charAt(space)); space++) {
                            }
                            if (space > start) {
                                // Each word records where it ends as a fraction of the line
                                // length, plus its character count. In "ab cd" the fractions are
                                // 0.4 and 1.0. The last one is always forced to 1.
                                wordEnds.add(Float.valueOf((float) space / s1.length()));
                                rel.add(Integer.valueOf(space - start));
                            }
                        }
                        if (!wordEnds.isEmpty()) {
                            wordEnds.set(CollectionsKt.getLastIndex(wordEnds), fillTo);
                            m = new WeightTable(CollectionsKt.toFloatArray(wordEnds), 16, CollectionsKt.toIntArray(rel));
                        } else {
                            m = null;
                        }
                    } else {
                        m = null;
                    }
                    float[] cumWeights;
                    weightsReady: {
                        if (m != null) {
                            cumWeights = (float[]) m.weights;
                            // Word positions are used directly only when words and groups pair one
                            // to one and there is more than one group.
                            if (cumWeights.length == idx.size() && idx.size() > 1) {
                                // 单词数与簇一一对应时，若各簇每字时长相差不大，直接按单词位置填充。
                                int[] counts = (int[]) m.counts;
                                int groupCount = idx.size();
                                double minCps = Double.MAX_VALUE;
                                int g = 0;
                                double maxCps = 0.0;
                                while (true) {
                                    if (g >= groupCount) {
                                        // The per-character times of the groups must be positive
                                        // and differ by at most a factor of 2.5. Otherwise overlap
                                        // weights are used.
                                        if (minCps > 0.0 && maxCps / minCps <= 2.5) {
                                            break weightsReady;
                                        }
                                        break;
                                    }
                                    int n = counts[g];
                                    // An empty word or a group with no overlap inside the line
                                    // abandons the word layout.
                                    if (n <= 0) {
                                        break;
                                    }
                                    long cs = Math.max(activeStarts[((Number) idx.get(g)).intValue()], s);
                                    long ce = Math.min(activeEnds[((Number) kept.get(g)).intValue()], lastEnd);
                                    if (ce <= cs) {
                                        break;
                                    }
                                    double cps = (double) (ce - cs) / n;
                                    maxCps = Math.max(maxCps, cps);
                                    minCps = Math.min(minCps, cps);
                                    g++;
                                }
                            }
                        }
                        // 否则按各组的人声重叠时长分配累计权重。
                        int groupCount = idx.size();
                        double[] overlapMs = new double[groupCount];
                        int keptCount = idx.size();
                        for (int g = 0; g < keptCount; g++) {
                            int first = ((Number) idx.get(g)).intValue();
                            int last = ((Number) kept.get(g)).intValue();
                            double durMs = 0.0;
                            if (first <= last) {
                                while (true) {
                                    long cs = Math.max(activeStarts[first], s);
                                    long ce = Math.min(activeEnds[first], lastEnd);
                                    if (ce > cs) {
                                        durMs += (double) (ce - cs);
                                    }
                                    if (first == last) {
                                        break;
                                    }
                                    first++;
                                }
                            }
                            overlapMs[g] = durMs;
                        }
                        double totalMs = 0.0;
                        for (int g = 0; g < groupCount; g++) {
                            totalMs += overlapMs[g];
                        }
                        int weightCount = idx.size();
                        cumWeights = new float[weightCount];
                        double csMs = 0.0;
                        for (int g = 0; g < weightCount; g++) {
                            csMs += overlapMs[g];
                            float w;
                            if (totalMs > 0.0) {
                                w = (float) (csMs / totalMs);
                            } else {
                                w = 1.0F;
                            }
                            cumWeights[g] = w;
                        }
                        // The last weight is forced to exactly 1 so rounding cannot leave the line
                        // unfilled.
                        cumWeights[weightCount - 1] = 1.0F;
                    }
                    out.add(Long.valueOf(s));
                    outFills.add(fillFrom);
                    int groupCount = idx.size();
                    long cursor = s;
                    float prevCumW = 0.0F;
                    for (int g = 0; g < groupCount; g++) {
                        long cs = Math.max(activeStarts[((Number) idx.get(g)).intValue()], s);
                        long ce = Math.min(activeEnds[((Number) kept.get(g)).intValue()], lastEnd);
                        // During a silence before a group the fill holds at the previous group's
                        // level.
                        if (cs > cursor) {
                            out.add(Long.valueOf(cs));
                            outFills.add(Float.valueOf(prevCumW));
                            cursor = cs;
                        }
                        if (ce > cursor) {
                            int first = ((Number) idx.get(g)).intValue();
                            int last = ((Number) kept.get(g)).intValue();
                            float cumW = cumWeights[g];
                            ArrayList segTimes = new ArrayList<>(6);
                            ArrayList segWeights = new ArrayList<>(6);
                            Ref.LongRef segCursor = new Ref.LongRef();
                            segCursor.element = cursor;
                            segTimes.add(Long.valueOf(cursor));
                            if (first <= last) {
                                while (true) {
                                    // The group's fill goes from prevCumW to cumW. It is spread
                                    // over the segments in proportion to their weights.
                                    TimingSegments.append(segCursor, segWeights, segTimes, Math.max(activeStarts[first], cursor), false);
                                    TimingSegments.append(segCursor, segWeights, segTimes, Math.min(activeEnds[first], ce), true);
                                    if (first == last) {
                                        break;
                                    }
                                    first++;
                                }
                            }
                            TimingSegments.append(segCursor, segWeights, segTimes, ce, true);
                            int segCount = segWeights.size();
                            double totalWeight = 0.0;
                            int i = 0;
                            while (i < segCount) {
                                Object w = segWeights.get(i);
                                i++;
                                totalWeight += ((Number) w).doubleValue();
                            }
                            // When the segments carry no weight, the fill jumps to the group's
                            // level at its end.
                            if (totalWeight <= 0.0) {
                                out.add(Long.valueOf(ce));
                                outFills.add(Float.valueOf(cumW));
                            } else {
                                int weightCount = segWeights.size();
                                double cumCount = 0.0;
                                int k = 0;
                                while (k < weightCount) {
                                    Object w = segWeights.get(k);
                                    cumCount += ((Number) w).doubleValue();
                                    k++;
                                    // segTimes starts with the cursor, so it has one more entry
                                    // than segWeights. k is incremented first so that each weight
                                    // is paired with the end time of its segment.
                                    out.add(segTimes.get(k));
                                    outFills.add(Float.valueOf((cumW - prevCumW) * (float) (cumCount / totalWeight) + prevCumW));
                                }
                            }
                            prevCumW = cumWeights[g];
                            cursor = ce;
                        }
                    }
                    if (lastEnd > cursor) {
                        out.add(Long.valueOf(lastEnd));
                        outFills.add(fillTo);
                    }
                    // The final keyframe of a line always reaches full fill, even when the last
                    // group ends exactly at lastEnd.
                    outFills.set(outFills.size() - 1, fillTo);
                }
            }
            kStarts[anchorMs.length] = out.size();
            // The anchors are copied so the result does not share the session's array.
            long[] anchor = Arrays.copyOf(anchorMs, anchorMs.length);
            long[] startsArr = CollectionsKt.toLongArray(out);
            float[] fillsArr = CollectionsKt.toFloatArray(outFills);
            result = new LyricTimeline(anchor, lineEnds, startsArr, fillsArr, kStarts, 9);
        } else {
            result = null;
        }
        this.lyricTimings = result;
        // The line index is reset so the next position update locates the active line afresh
        // against the new timings.
        this.currentLineIndex = -1;
        SplitterViewHolder b = this.binding;
        b.lyricView.setFillSource(null);
        return this.lyricTimings;
    }

    /**
     * 依据两份音高表与歌词重新划分评分片段并评分。
     */
    public final void refreshAlignment() {
        PitchTable left = this.leftTask;
        if (left != null) {
            PitchTable waveform = this.pitchWaveform;
            if (waveform != null) {
                Song song = this.currentSong;
                if (song != null) {
                    TimedLyrics session = this.activeSession;
                    long durationMs = song.durationMs;
                    // All three inputs are required. If no segments come back, the previous
                    // segments and score are kept.
                    ArrayList segments = PitchScoring.buildSegments(left, session, durationMs);
                    if (!segments.isEmpty()) {
                        this.lastResult = segments;
                        showResults(this.alignmentResult = PitchScoring.scoreAllSegments(left, waveform, segments, getLatencyOffsetMs()));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Order matters here. Views are bound and shown first. Then the intent item is checked, and
     * the activity finishes early if it is absent. Then the queues and tracker are built and the
     * first enqueue runs. Listeners, the back callback, the device callback and the collector are
     * attached last. An early return leaves all of those unattached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false. The root is attached later by
        // setContentView, so it is not added to any container here.
        View rootView = getLayoutInflater().inflate(2131558434, null, false);
        // Bind every view of the layout; a missing one aborts with its resource name.
        int i = 2131361846;
        // Each lookup follows the same pattern. i is set to the view's ID before the lookup, and a
        // null result skips straight to the error after the nested blocks. There i still holds the
        // ID of the first missing view, and that ID names the view in the exception. Setting i
        // after the lookup would name the wrong view.
        SeekBar seekBar = (SeekBar) Checks.findChildViewById(rootView, i);
        if (seekBar != null) {
            i = 2131361849;
            TextView textView = (TextView) Checks.findChildViewById(rootView, i);
            if (textView != null) {
                i = 2131361894;
                TextView textView2 = (TextView) Checks.findChildViewById(rootView, i);
                if (textView2 != null) {
                    i = 2131361895;
                    SeekBar seekBar2 = (SeekBar) Checks.findChildViewById(rootView, i);
                    if (seekBar2 != null) {
                        i = 2131361900;
                        TextView textView3 = (TextView) Checks.findChildViewById(rootView, i);
                        if (textView3 != null) {
                            i = 2131361950;
                            // This view is only required to exist. The result is not kept and not
                            // passed to the holder.
                            if (((LinearLayout) Checks.findChildViewById(rootView, i)) != null) {
                                i = 2131361964;
                                TextView textView4 = (TextView) Checks.findChildViewById(rootView, i);
                                if (textView4 != null) {
                                    i = 2131362017;
                                    TextView textView5 = (TextView) Checks.findChildViewById(rootView, i);
                                    if (textView5 != null) {
                                        i = 2131362020;
                                        LinearLayout linearLayout = (LinearLayout) Checks.findChildViewById(rootView, i);
                                        if (linearLayout != null) {
                                            i = 2131362036;
                                            LinearLayout linearLayout2 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                            if (linearLayout2 != null) {
                                                i = 2131362037;
                                                TextView textView6 = (TextView) Checks.findChildViewById(rootView, i);
                                                if (textView6 != null) {
                                                    i = 2131362063;
                                                    LinearLayout linearLayout3 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                    if (linearLayout3 != null) {
                                                        i = 2131362064;
                                                        TextView textView7 = (TextView) Checks.findChildViewById(rootView, i);
                                                        if (textView7 != null) {
                                                            i = 2131362065;
                                                            TextView textView8 = (TextView) Checks.findChildViewById(rootView, i);
                                                            if (textView8 != null) {
                                                                i = 2131362066;
                                                                SwitchCompat switchCompat = (SwitchCompat) Checks.findChildViewById(rootView, i);
                                                                if (switchCompat != null) {
                                                                    i = 2131362187;
                                                                    TextView textView9 = (TextView) Checks.findChildViewById(rootView, i);
                                                                    if (textView9 != null) {
                                                                        i = 2131362189;
                                                                        // Checked for presence only. This switch is not
                                                                        // passed to the holder, unlike the one two lookups
                                                                        // earlier.
                                                                        if (((SwitchCompat) Checks.findChildViewById(rootView, i)) != null) {
                                                                            i = 2131362224;
                                                                            LinearLayout linearLayout4 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                            if (linearLayout4 != null) {
                                                                                i = 2131362225;
                                                                                LinearLayout linearLayout5 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                if (linearLayout5 != null) {
                                                                                    i = 2131362235;
                                                                                    TextView textView10 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                    if (textView10 != null) {
                                                                                        i = 2131362236;
                                                                                        TextView textView11 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                        if (textView11 != null) {
                                                                                            i = 2131362273;
                                                                                            TextView textView12 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                            if (textView12 != null) {
                                                                                                i = 2131362281;
                                                                                                SeekBar seekBar3 = (SeekBar) Checks.findChildViewById(rootView, i);
                                                                                                if (seekBar3 != null) {
                                                                                                    i = 2131362283;
                                                                                                    TextView textView13 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                    if (textView13 != null) {
                                                                                                        i = 2131362355;
                                                                                                        WaveBarsView waveBarsView = (WaveBarsView) Checks.findChildViewById(rootView, i);
                                                                                                        if (waveBarsView != null) {
                                                                                                            i = 2131362411;
                                                                                                            FrameLayout frameLayout = (FrameLayout) Checks.findChildViewById(rootView, i);
                                                                                                            if (frameLayout != null) {
                                                                                                                i = 2131362412;
                                                                                                                LyricLineView lyricLineView = (LyricLineView) Checks.findChildViewById(rootView, i);
                                                                                                                if (lyricLineView != null) {
                                                                                                                    i = 2131362413;
                                                                                                                    TextView textView14 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                    if (textView14 != null) {
                                                                                                                        i = 2131362414;
                                                                                                                        TextView textView15 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                        if (textView15 != null) {
                                                                                                                            i = 2131362417;
                                                                                                                            ImageView imageView = (ImageView) Checks.findChildViewById(rootView, i);
                                                                                                                            if (imageView != null) {
                                                                                                                                i = 2131362418;
                                                                                                                                TextView textView16 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                if (textView16 != null) {
                                                                                                                                    i = 2131362420;
                                                                                                                                    TextView textView17 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                    if (textView17 != null) {
                                                                                                                                        i = 2131362423;
                                                                                                                                        TextView textView18 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                        if (textView18 != null) {
                                                                                                                                            i = 2131362424;
                                                                                                                                            TextView textView19 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                            if (textView19 != null) {
                                                                                                                                                i = 2131362469;
                                                                                                                                                // Presence check only. This ImageView is not kept.
                                                                                                                                                if (((ImageView) Checks.findChildViewById(rootView, i)) != null) {
                                                                                                                                                    i = 2131362474;
                                                                                                                                                    SeekBar seekBar4 = (SeekBar) Checks.findChildViewById(rootView, i);
                                                                                                                                                    if (seekBar4 != null) {
                                                                                                                                                        i = 2131362475;
                                                                                                                                                        TextView textView20 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                        if (textView20 != null) {
                                                                                                                                                            i = 2131362477;
                                                                                                                                                            // Presence check only. This layout is not kept.
                                                                                                                                                            if (((LinearLayout) Checks.findChildViewById(rootView, i)) != null) {
                                                                                                                                                                i = 2131362617;
                                                                                                                                                                ImageView imageView2 = (ImageView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                if (imageView2 != null) {
                                                                                                                                                                    i = 2131362618;
                                                                                                                                                                    LinearLayout linearLayout6 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                    if (linearLayout6 != null) {
                                                                                                                                                                        i = 2131362627;
                                                                                                                                                                        TextView textView21 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                        if (textView21 != null) {
                                                                                                                                                                            i = 2131362630;
                                                                                                                                                                            PitchRollView pitchRollView = (PitchRollView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                            if (pitchRollView != null) {
                                                                                                                                                                                i = 2131362660;
                                                                                                                                                                                LinearLayout linearLayout7 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                if (linearLayout7 != null) {
                                                                                                                                                                                    i = 2131362661;
                                                                                                                                                                                    LinearLayout linearLayout8 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                    if (linearLayout8 != null) {
                                                                                                                                                                                        i = 2131362662;
                                                                                                                                                                                        ProgressBar progressBar = (ProgressBar) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                        if (progressBar != null) {
                                                                                                                                                                                            i = 2131362663;
                                                                                                                                                                                            TextView textView22 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                            if (textView22 != null) {
                                                                                                                                                                                                i = 2131362665;
                                                                                                                                                                                                ImageView imageView3 = (ImageView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                if (imageView3 != null) {
                                                                                                                                                                                                    i = 2131362725;
                                                                                                                                                                                                    TextView textView23 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                    if (textView23 != null) {
                                                                                                                                                                                                        i = 2131362726;
                                                                                                                                                                                                        LinearLayout linearLayout9 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                        if (linearLayout9 != null) {
                                                                                                                                                                                                            i = 2131362729;
                                                                                                                                                                                                            LinearLayout linearLayout10 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                            if (linearLayout10 != null) {
                                                                                                                                                                                                                i = 2131362730;
                                                                                                                                                                                                                TextView textView24 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                if (textView24 != null) {
                                                                                                                                                                                                                    i = 2131362731;
                                                                                                                                                                                                                    LedMeterView ledMeterView = (LedMeterView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                    if (ledMeterView != null) {
                                                                                                                                                                                                                        i = 2131362732;
                                                                                                                                                                                                                        LinearLayout linearLayout11 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                        if (linearLayout11 != null) {
                                                                                                                                                                                                                            i = 2131362733;
                                                                                                                                                                                                                            LedMeterView ledMeterView2 = (LedMeterView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                            if (ledMeterView2 != null) {
                                                                                                                                                                                                                                i = 2131362742;
                                                                                                                                                                                                                                ImageView imageView4 = (ImageView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                if (imageView4 != null) {
                                                                                                                                                                                                                                    i = 2131362745;
                                                                                                                                                                                                                                    LinearLayout linearLayout12 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                    if (linearLayout12 != null) {
                                                                                                                                                                                                                                        i = 2131362747;
                                                                                                                                                                                                                                        // Presence check only. This layout is not kept.
                                                                                                                                                                                                                                        if (((LinearLayout) Checks.findChildViewById(rootView, i)) != null) {
                                                                                                                                                                                                                                            i = 2131362749;
                                                                                                                                                                                                                                            ScrollView scrollView = (ScrollView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                            if (scrollView != null) {
                                                                                                                                                                                                                                                i = 2131362750;
                                                                                                                                                                                                                                                TextView textView25 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                if (textView25 != null) {
                                                                                                                                                                                                                                                    i = 2131362755;
                                                                                                                                                                                                                                                    TextView textView26 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                    if (textView26 != null) {
                                                                                                                                                                                                                                                        i = 2131362757;
                                                                                                                                                                                                                                                        RadioGroup radioGroup = (RadioGroup) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                        if (radioGroup != null) {
                                                                                                                                                                                                                                                            i = 2131362758;
                                                                                                                                                                                                                                                            RadioButton radioButton = (RadioButton) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                            if (radioButton != null) {
                                                                                                                                                                                                                                                                i = 2131362759;
                                                                                                                                                                                                                                                                RadioButton radioButton2 = (RadioButton) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                if (radioButton2 != null) {
                                                                                                                                                                                                                                                                    i = 2131362760;
                                                                                                                                                                                                                                                                    RadioButton radioButton3 = (RadioButton) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                    if (radioButton3 != null) {
                                                                                                                                                                                                                                                                        i = 2131362771;
                                                                                                                                                                                                                                                                        TextView textView27 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                        if (textView27 != null) {
                                                                                                                                                                                                                                                                            i = 2131362796;
                                                                                                                                                                                                                                                                            TextView textView28 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                            if (textView28 != null) {
                                                                                                                                                                                                                                                                                i = 2131362797;
                                                                                                                                                                                                                                                                                ScoreTimelineView scoreTimelineView = (ScoreTimelineView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                if (scoreTimelineView != null) {
                                                                                                                                                                                                                                                                                    i = 2131362820;
                                                                                                                                                                                                                                                                                    LinearLayout linearLayout13 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                    if (linearLayout13 != null) {
                                                                                                                                                                                                                                                                                        i = 2131362840;
                                                                                                                                                                                                                                                                                        ImageView imageView5 = (ImageView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                        if (imageView5 != null) {
                                                                                                                                                                                                                                                                                            i = 2131362841;
                                                                                                                                                                                                                                                                                            FrameLayout frameLayout2 = (FrameLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                            if (frameLayout2 != null) {
                                                                                                                                                                                                                                                                                                i = 2131362852;
                                                                                                                                                                                                                                                                                                SeekBar seekBar5 = (SeekBar) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                if (seekBar5 != null) {
                                                                                                                                                                                                                                                                                                    i = 2131362855;
                                                                                                                                                                                                                                                                                                    LinearLayout linearLayout14 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                    if (linearLayout14 != null) {
                                                                                                                                                                                                                                                                                                        i = 2131362856;
                                                                                                                                                                                                                                                                                                        LinearLayout linearLayout15 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                        if (linearLayout15 != null) {
                                                                                                                                                                                                                                                                                                            i = 2131362874;
                                                                                                                                                                                                                                                                                                            // Looked up as a plain View with no cast, so any
                                                                                                                                                                                                                                                                                                            // view type with this ID passes.
                                                                                                                                                                                                                                                                                                            View plainView = Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                            if (plainView != null) {
                                                                                                                                                                                                                                                                                                                i = 2131362904;
                                                                                                                                                                                                                                                                                                                ImageView imageView6 = (ImageView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                                if (imageView6 != null) {
                                                                                                                                                                                                                                                                                                                    i = 2131362953;
                                                                                                                                                                                                                                                                                                                    TextView textView29 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                                    if (textView29 != null) {
                                                                                                                                                                                                                                                                                                                        i = 2131362955;
                                                                                                                                                                                                                                                                                                                        // Presence check only. This layout is not kept.
                                                                                                                                                                                                                                                                                                                        if (((LinearLayout) Checks.findChildViewById(rootView, i)) != null) {
                                                                                                                                                                                                                                                                                                                            i = 2131362965;
                                                                                                                                                                                                                                                                                                                            Toolbar toolbar = (Toolbar) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                                            if (toolbar != null) {
                                                                                                                                                                                                                                                                                                                                i = 2131363073;
                                                                                                                                                                                                                                                                                                                                SeekBar seekBar6 = (SeekBar) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                                                if (seekBar6 != null) {
                                                                                                                                                                                                                                                                                                                                    i = 2131363074;
                                                                                                                                                                                                                                                                                                                                    TextView textView30 = (TextView) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                                                    if (textView30 != null) {
                                                                                                                                                                                                                                                                                                                                        i = 2131363081;
                                                                                                                                                                                                                                                                                                                                        LinearLayout linearLayout16 = (LinearLayout) Checks.findChildViewById(rootView, i);
                                                                                                                                                                                                                                                                                                                                        if (linearLayout16 != null) {
                                                                                                                                                                                                                                                                                                                                            // The layout root must be a ConstraintLayout. Any
                                                                                                                                                                                                                                                                                                                                            // other root type fails here with a
                                                                                                                                                                                                                                                                                                                                            // ClassCastException after all the child lookups
                                                                                                                                                                                                                                                                                                                                            // have passed.
                                                                                                                                                                                                                                                                                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                                                                                                                                                                                                                                                                                                            // The argument order must match the holder's
                                                                                                                                                                                                                                                                                                                                            // constructor exactly. Many arguments share a type,
                                                                                                                                                                                                                                                                                                                                            // so a swapped TextView or LinearLayout compiles but
                                                                                                                                                                                                                                                                                                                                            // binds the wrong view.
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder splitterViewHolder = new SplitterViewHolder(constraintLayout, seekBar, textView, textView2, seekBar2, textView3, textView4, textView5, linearLayout, linearLayout2, textView6, linearLayout3, textView7, textView8, switchCompat, textView9, linearLayout4, linearLayout5, textView10, textView11, textView12, seekBar3, textView13, waveBarsView, frameLayout, lyricLineView, textView14, textView15, imageView, textView16, textView17, textView18, textView19, seekBar4, textView20, imageView2, linearLayout6, textView21, pitchRollView, linearLayout7, linearLayout8, progressBar, textView22, imageView3, textView23, linearLayout9, linearLayout10, textView24, ledMeterView, linearLayout11, ledMeterView2, imageView4, linearLayout12, scrollView, textView25, textView26, radioGroup, radioButton, radioButton2, radioButton3, textView27, textView28, scoreTimelineView, linearLayout13, imageView5, frameLayout2, seekBar5, linearLayout14, linearLayout15, plainView, imageView6, textView29, toolbar, seekBar6, textView30, linearLayout16);
                                                                                                                                                                                                                                                                                                                                            EncodedStrings.decode(6713654609840678195L);
                                                                                                                                                                                                                                                                                                                                            binding = splitterViewHolder;
                                                                                                                                                                                                                                                                                                                                            // binding was just assigned a new holder. Like every
                                                                                                                                                                                                                                                                                                                                            // binding read below, it is copied to a local and
                                                                                                                                                                                                                                                                                                                                            // null-checked. If throwUninitialized ever returned,
                                                                                                                                                                                                                                                                                                                                            // the throw null line would still end the branch
                                                                                                                                                                                                                                                                                                                                            // with a NullPointerException.
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713654674265187635L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Content is set before the toolbar is wired. The
                                                                                                                                                                                                                                                                                                                                            // toolbar must already be in the shown hierarchy
                                                                                                                                                                                                                                                                                                                                            // when it becomes the support bar.
                                                                                                                                                                                                                                                                                                                                            setContentView(vb.rootLayout);
                                                                                                                                                                                                                                                                                                                                            ImmersionBar systemBars = ImmersionBar.with(this);
                                                                                                                                                                                                                                                                                                                                            RuntimeChecks.checkNotNull(systemBars);
                                                                                                                                                                                                                                                                                                                                            systemBars.statusBarColor(2131099814);
                                                                                                                                                                                                                                                                                                                                            systemBars.init();
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb2 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb2 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713654708624926003L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Must run before getSupportBar below. Until the
                                                                                                                                                                                                                                                                                                                                            // toolbar is installed, getSupportBar has no
                                                                                                                                                                                                                                                                                                                                            // toolbar-backed bar to return.
                                                                                                                                                                                                                                                                                                                                            setSupportActionBar(vb2.toolbar);
                                                                                                                                                                                                                                                                                                                                            ActionBar actionBar = getSupportActionBar();
                                                                                                                                                                                                                                                                                                                                            // The bar can be null, and then home-as-up is not
                                                                                                                                                                                                                                                                                                                                            // enabled. The navigation-icon step below then finds
                                                                                                                                                                                                                                                                                                                                            // no icon and skips the tint.
                                                                                                                                                                                                                                                                                                                                            if (actionBar != null) {
                                                                                                                                                                                                                                                                                                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                                                                                                                                                                                                                                                                                                                actionBar.setDisplayShowHomeEnabled(true);
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb3 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb3 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713654742984664371L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Read only after home-as-up is enabled, because
                                                                                                                                                                                                                                                                                                                                            // that step is what gives the toolbar a navigation
                                                                                                                                                                                                                                                                                                                                            // icon. A null icon is left alone.
                                                                                                                                                                                                                                                                                                                                            Drawable navigationIcon = vb3.toolbar.getNavigationIcon();
                                                                                                                                                                                                                                                                                                                                            if (navigationIcon != null) {
                                                                                                                                                                                                                                                                                                                                                // -1 as an ARGB int is 0xFFFFFFFF, which is opaque
                                                                                                                                                                                                                                                                                                                                                // white.
                                                                                                                                                                                                                                                                                                                                                navigationIcon.setTint(-1);
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // The item comes only from the launching intent.
                                                                                                                                                                                                                                                                                                                                            AudioMeta meta = (AudioMeta) getIntent().getParcelableExtra(EncodedStrings.decode(6713654777344402739L));
                                                                                                                                                                                                                                                                                                                                            // With no item there is nothing to play. The
                                                                                                                                                                                                                                                                                                                                            // activity finishes, but the content view set above
                                                                                                                                                                                                                                                                                                                                            // stays until it closes. No queue, tracker,
                                                                                                                                                                                                                                                                                                                                            // listener, back callback, device callback or
                                                                                                                                                                                                                                                                                                                                            // collector is created on this path.
                                                                                                                                                                                                                                                                                                                                            if (meta == null) {
                                                                                                                                                                                                                                                                                                                                                finish();
                                                                                                                                                                                                                                                                                                                                                return;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Stored only after the null check, so every later
                                                                                                                                                                                                                                                                                                                                            // read of audioMeta in onCreate sees a non-null
                                                                                                                                                                                                                                                                                                                                            // value.
                                                                                                                                                                                                                                                                                                                                            this.audioMeta = meta;
                                                                                                                                                                                                                                                                                                                                            // The application context is checked for null with a
                                                                                                                                                                                                                                                                                                                                            // coded label before use.
                                                                                                                                                                                                                                                                                                                                            Context appContext = getApplicationContext();
                                                                                                                                                                                                                                                                                                                                            Intrinsics.checkNotNullExpressionValue(appContext, EncodedStrings.decode(6713654820294075699L));
                                                                                                                                                                                                                                                                                                                                            // Built with the application context, not the
                                                                                                                                                                                                                                                                                                                                            // activity.
                                                                                                                                                                                                                                                                                                                                            this.fileRequest = new FileRequest(appContext, 14);
                                                                                                                                                                                                                                                                                                                                            Context appContext2 = getApplicationContext();
                                                                                                                                                                                                                                                                                                                                            // Four queues and a tracker follow, each built from
                                                                                                                                                                                                                                                                                                                                            // the application context rather than the activity.
                                                                                                                                                                                                                                                                                                                                            // The first queue receives the opening enqueue
                                                                                                                                                                                                                                                                                                                                            // below.
                                                                                                                                                                                                                                                                                                                                            this.progressController = AnalyticsEvents.createWorkflowTracker(appContext2, ContextUtils.resolveString(6713654927668258099L, appContext2, 6713655052222309683L), EncodedStrings.decode(6713655086582048051L));
                                                                                                                                                                                                                                                                                                                                            Context appContext3 = getApplicationContext();
                                                                                                                                                                                                                                                                                                                                            this.instrumentalTask = AnalyticsEvents.createWorkflowTracker(appContext3, ContextUtils.resolveString(6713655116646819123L, appContext3, 6713655241200870707L), EncodedStrings.decode(6713655275560609075L));
                                                                                                                                                                                                                                                                                                                                            Context appContext4 = getApplicationContext();
                                                                                                                                                                                                                                                                                                                                            // The lyrics queue uses createLyricsQueue; the other
                                                                                                                                                                                                                                                                                                                                            // three use createQueue.
                                                                                                                                                                                                                                                                                                                                            this.lyricsTask = AnalyticsEvents.createAnalysisTracker(appContext4, ContextUtils.resolveString(6713655297035445555L, appContext4, 6713655421589497139L), EncodedStrings.decode(6713655455949235507L));
                                                                                                                                                                                                                                                                                                                                            Context appContext5 = getApplicationContext();
                                                                                                                                                                                                                                                                                                                                            this.exportTask = AnalyticsEvents.createWorkflowTracker(appContext5, ContextUtils.resolveString(6713655516078777651L, appContext5, 6713655623452960051L), EncodedStrings.decode(6713655657812698419L));
                                                                                                                                                                                                                                                                                                                                            Context appContext6 = getApplicationContext();
                                                                                                                                                                                                                                                                                                                                            // The tracker is built here but only observes
                                                                                                                                                                                                                                                                                                                                            // lifecycle events after the addObserver call below.
                                                                                                                                                                                                                                                                                                                                            this.analytics = AnalyticsEvents.createEventTracker(appContext6, ContextUtils.resolveString(6713655696467404083L, appContext6, 6713655803841586483L));
                                                                                                                                                                                                                                                                                                                                            SessionTracker tracker = this.analytics;
                                                                                                                                                                                                                                                                                                                                            if (tracker == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713655838201324851L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Registering the tracker as a lifecycle observer
                                                                                                                                                                                                                                                                                                                                            // ties it to this activity's lifecycle events from
                                                                                                                                                                                                                                                                                                                                            // here on. It is added before the first enqueue, so
                                                                                                                                                                                                                                                                                                                                            // it is already observing when processing starts.
                                                                                                                                                                                                                                                                                                                                            getLifecycle().addObserver(tracker);
                                                                                                                                                                                                                                                                                                                                            // The first queue must already exist here. It was
                                                                                                                                                                                                                                                                                                                                            // created a few lines up, and the check guards the
                                                                                                                                                                                                                                                                                                                                            // field read.
                                                                                                                                                                                                                                                                                                                                            AudioTaskQueue queue = this.progressController;
                                                                                                                                                                                                                                                                                                                                            if (queue == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713655906920801587L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            AudioMeta audioMeta = this.audioMeta;
                                                                                                                                                                                                                                                                                                                                            if (audioMeta == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713655988525180211L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Queues the intent item's source on the first queue
                                                                                                                                                                                                                                                                                                                                            // as soon as the screen is created. This happens
                                                                                                                                                                                                                                                                                                                                            // before any control is wired, so work can start
                                                                                                                                                                                                                                                                                                                                            // before the user touches anything.
                                                                                                                                                                                                                                                                                                                                            queue.logStart(1, 0L, audioMeta.source);
                                                                                                                                                                                                                                                                                                                                            // The bar is looked up again. It is null when the
                                                                                                                                                                                                                                                                                                                                            // support bar could not be set, and then the title
                                                                                                                                                                                                                                                                                                                                            // is skipped.
                                                                                                                                                                                                                                                                                                                                            ActionBar actionBar2 = getSupportActionBar();
                                                                                                                                                                                                                                                                                                                                            if (actionBar2 != null) {
                                                                                                                                                                                                                                                                                                                                                AudioMeta audioMeta2 = this.audioMeta;
                                                                                                                                                                                                                                                                                                                                                if (audioMeta2 == null) {
                                                                                                                                                                                                                                                                                                                                                    RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656031474853171L));
                                                                                                                                                                                                                                                                                                                                                    throw null;
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                // The action bar title is the item's title from the
                                                                                                                                                                                                                                                                                                                                                // intent.
                                                                                                                                                                                                                                                                                                                                                actionBar2.setTitle(audioMeta2.title);
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb5 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb5 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656074424526131L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Each click listener below is its own instance,
                                                                                                                                                                                                                                                                                                                                            // built with this activity and a distinct integer.
                                                                                                                                                                                                                                                                                                                                            // No integer is used twice across the views wired
                                                                                                                                                                                                                                                                                                                                            // here.
                                                                                                                                                                                                                                                                                                                                            vb5.artistText.setOnClickListener(new ActivityClickListener(this, 14));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb6 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb6 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656108784264499L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb6.modeLabel.setOnClickListener(new ActivityClickListener(this, 0));
                                                                                                                                                                                                                                                                                                                                            // 56dp converted to pixels and truncated toward zero
                                                                                                                                                                                                                                                                                                                                            // by the int cast. For example, density 2.625 gives
                                                                                                                                                                                                                                                                                                                                            // 147 px and density 1.75 gives 98 px.
                                                                                                                                                                                                                                                                                                                                            int iconSizePx = (int) (getResources().getDisplayMetrics().density * 56.0F);
                                                                                                                                                                                                                                                                                                                                            // 8dp in pixels, kept as a float. For example,
                                                                                                                                                                                                                                                                                                                                            // density 2.625 gives 21.0 and density 1.75 gives
                                                                                                                                                                                                                                                                                                                                            // 14.0.
                                                                                                                                                                                                                                                                                                                                            float padPx = getResources().getDisplayMetrics().density * 8.0F;
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb7 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb7 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656899058246963L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Each pair links a mode button to the drawable
                                                                                                                                                                                                                                                                                                                                            // resource shown above it.
                                                                                                                                                                                                                                                                                                                                            Pair firstMode = new Pair(vb7.modeOptionB, 2131231261);
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb8 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb8 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656933417985331L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            Pair secondMode = new Pair(vb8.modeOptionC, 2131231263);
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb9 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb9 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656967777723699L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // The list order is radioButton2, radioButton3,
                                                                                                                                                                                                                                                                                                                                            // radioButton. The icons are applied in that order,
                                                                                                                                                                                                                                                                                                                                            // but each button only receives its own icon.
                                                                                                                                                                                                                                                                                                                                            Pair[] modeOptions = new Pair[3];
                                                                                                                                                                                                                                                                                                                                            modeOptions[0] = firstMode;
                                                                                                                                                                                                                                                                                                                                            modeOptions[1] = secondMode;
                                                                                                                                                                                                                                                                                                                                            modeOptions[2] = new Pair(vb9.modeOptionA, 2131231259);
                                                                                                                                                                                                                                                                                                                                            // A fixed three-item list. The loop below runs
                                                                                                                                                                                                                                                                                                                                            // exactly three times.
                                                                                                                                                                                                                                                                                                                                            List<Pair> modes = ArraysKt.asList(modeOptions);
                                                                                                                                                                                                                                                                                                                                            // Put a rounded icon on top of each mode button.
                                                                                                                                                                                                                                                                                                                                            for (Pair item : modes) {
                                                                                                                                                                                                                                                                                                                                                // Each entry pairs the button as first with a
                                                                                                                                                                                                                                                                                                                                                // resource ID as second. The button is checked for
                                                                                                                                                                                                                                                                                                                                                // non-null and then cast, so any other type fails
                                                                                                                                                                                                                                                                                                                                                // with ClassCastException.
                                                                                                                                                                                                                                                                                                                                                Object button = item.getFirst();
                                                                                                                                                                                                                                                                                                                                                Intrinsics.checkNotNullExpressionValue(button, EncodedStrings.decode(6713657002137462067L));
                                                                                                                                                                                                                                                                                                                                                RadioButton btn = (RadioButton) button;
                                                                                                                                                                                                                                                                                                                                                // second must be a Number. It is unboxed to an int
                                                                                                                                                                                                                                                                                                                                                // resource ID here.
                                                                                                                                                                                                                                                                                                                                                int resId = ((Number) item.getSecond()).intValue();
                                                                                                                                                                                                                                                                                                                                                // decodeResource returns null when the resource
                                                                                                                                                                                                                                                                                                                                                // cannot be decoded as a bitmap.
                                                                                                                                                                                                                                                                                                                                                Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
                                                                                                                                                                                                                                                                                                                                                // An undecodable resource skips only that button,
                                                                                                                                                                                                                                                                                                                                                // which keeps whatever compound drawables it already
                                                                                                                                                                                                                                                                                                                                                // had. The other buttons still get their icons.
                                                                                                                                                                                                                                                                                                                                                if (bmp == null) {
                                                                                                                                                                                                                                                                                                                                                    continue;
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                Resources resources = getResources();
                                                                                                                                                                                                                                                                                                                                                // androidx RoundedBitmapDrawable: the corner radius is the 8dp value in pixels; a
                                                                                                                                                                                                                                                                                                                                                // radius above 0.05 px draws through the bitmap shader. Anti-aliasing smooths the
                                                                                                                                                                                                                                                                                                                                                // rounded edges.
                                                                                                                                                                                                                                                                                                                                                RoundedBitmapDrawable drw = RoundedBitmapDrawableFactory.create(resources, bmp);
                                                                                                                                                                                                                                                                                                                                                float padFraction = padPx;
                                                                                                                                                                                                                                                                                                                                                drw.setCornerRadius(padFraction);
                                                                                                                                                                                                                                                                                                                                                drw.setAntiAlias(true);
                                                                                                                                                                                                                                                                                                                                                // setCompoundDrawables uses the drawable's current
                                                                                                                                                                                                                                                                                                                                                // bounds as they are, so the bounds must be set
                                                                                                                                                                                                                                                                                                                                                // first. Without them the icon would draw with empty
                                                                                                                                                                                                                                                                                                                                                // bounds. This gives a square of iconSizePx, for
                                                                                                                                                                                                                                                                                                                                                // example 98 x 98 px at density 1.75.
                                                                                                                                                                                                                                                                                                                                                drw.setBounds(0, 0, iconSizePx, iconSizePx);
                                                                                                                                                                                                                                                                                                                                                EncodedStrings.decode(6713657070856938803L);
                                                                                                                                                                                                                                                                                                                                                // The icon goes in the top slot, above the button
                                                                                                                                                                                                                                                                                                                                                // text. The start, end and bottom slots are cleared
                                                                                                                                                                                                                                                                                                                                                // to null.
                                                                                                                                                                                                                                                                                                                                                btn.setCompoundDrawables(null, drw, null, null);
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // This instance is used for a single view,
                                                                                                                                                                                                                                                                                                                                            // linearLayout10.
                                                                                                                                                                                                                                                                                                                                            ActivityClickListener listener = new ActivityClickListener(this, 1);
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb10 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb10 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656143144002867L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb10.sheetContent.setOnClickListener(listener);
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb11 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb11 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656177503741235L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb11.scoreText.setOnClickListener(new ActivityClickListener(this, 6));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb12 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb12 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656211863479603L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb12.playIcon.setOnClickListener(new ActivityClickListener(this, 7));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb13 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb13 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656246223217971L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb13.menuIcon.setOnClickListener(new ActivityClickListener(this, 8));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb14 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb14 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656280582956339L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb14.gainIcon.setOnClickListener(new ActivityClickListener(this, 9));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb15 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb15 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656314942694707L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb15.timelineIcon.setOnClickListener(new ActivityClickListener(this, 10));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb16 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb16 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656349302433075L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb16.sheetIcon.setOnClickListener(new ActivityClickListener(this, 11));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb17 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb17 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656383662171443L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // seekBar5 gets its own listener instance.
                                                                                                                                                                                                                                                                                                                                            vb17.positionSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
                                                                                                                                                                                                                                                                                                                                            // One instance is shared by seekBar3 and seekBar, so
                                                                                                                                                                                                                                                                                                                                            // any state it keeps is shared between those two
                                                                                                                                                                                                                                                                                                                                            // bars.
                                                                                                                                                                                                                                                                                                                                            SeekBarListener listener2 = new SeekBarListener(this, 1);
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb18 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb18 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656418021909811L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb18.settingsSeekBar.setOnSeekBarChangeListener(listener2);
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb19 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb19 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656452381648179L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb19.progressSeekBar.setOnSeekBarChangeListener(listener2);
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb20 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb20 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656486741386547L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // seekBar2 is built with true, and seekBar6 and
                                                                                                                                                                                                                                                                                                                                            // seekBar4 are built with false. Each bar gets a
                                                                                                                                                                                                                                                                                                                                            // separate handler instance, so no state is shared
                                                                                                                                                                                                                                                                                                                                            // among the three.
                                                                                                                                                                                                                                                                                                                                            vb20.volumeSeekBar.setOnSeekBarChangeListener(new SeekBarHandler(true, this));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb21 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb21 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656521101124915L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb21.tempoSeekBar.setOnSeekBarChangeListener(new SeekBarHandler(false, this));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb22 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb22 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656555460863283L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb22.gainSeekBar.setOnSeekBarChangeListener(new SeekBarHandler(false, this));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb23 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb23 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656589820601651L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // Mode changes are handled at the group level, not
                                                                                                                                                                                                                                                                                                                                            // on each of the three buttons.
                                                                                                                                                                                                                                                                                                                                            vb23.modeGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb24 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb24 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656624180340019L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // seekBar2 has both a change listener and a touch
                                                                                                                                                                                                                                                                                                                                            // listener. A touch listener that returns true
                                                                                                                                                                                                                                                                                                                                            // consumes the event before the bar's own handling,
                                                                                                                                                                                                                                                                                                                                            // so changes to either listener affect the other.
                                                                                                                                                                                                                                                                                                                                            vb24.volumeSeekBar.setOnTouchListener(new TouchHandler(1, this));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb25 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb25 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656658540078387L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            // linearLayout3 handles both click and long click.
                                                                                                                                                                                                                                                                                                                                            // The long-click handler gets only an integer, not
                                                                                                                                                                                                                                                                                                                                            // this activity.
                                                                                                                                                                                                                                                                                                                                            vb25.trackPanel.setOnClickListener(new ActivityClickListener(this, 12));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb26 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb26 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656692899816755L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb26.trackPanel.setOnLongClickListener(new LongClickHandler(2));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb27 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb27 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656727259555123L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb27.meterIcon.setOnClickListener(new ActivityClickListener(this, 2));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb28 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb28 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656761619293491L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb28.switchLabel.setOnClickListener(new ActivityClickListener(this, 3));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb29 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb29 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656795979031859L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb29.timelineView.setOnLineSelected(new KaraokeCallback(this, 0));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb30 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb30 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656830338770227L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb30.settingsValue.setOnClickListener(new ActivityClickListener(this, 4));
                                                                                                                                                                                                                                                                                                                                            SplitterViewHolder vb31 = binding;
                                                                                                                                                                                                                                                                                                                                            if (vb31 == null) {
                                                                                                                                                                                                                                                                                                                                                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713656864698508595L));
                                                                                                                                                                                                                                                                                                                                                throw null;
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                            vb31.settingsTitle.setOnClickListener(new ActivityClickListener(this, 5));
                                                                                                                                                                                                                                                                                                                                            // Runs once after all listeners are attached, so the
                                                                                                                                                                                                                                                                                                                                            // stem labels show an initial state before any user
                                                                                                                                                                                                                                                                                                                                            // input.
                                                                                                                                                                                                                                                                                                                                            updateStemLabels();
                                                                                                                                                                                                                                                                                                                                            // This activity is passed as the owner, which ties
                                                                                                                                                                                                                                                                                                                                            // the back callback to the activity's lifecycle.
                                                                                                                                                                                                                                                                                                                                            getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 2));
                                                                                                                                                                                                                                                                                                                                            // The AudioManager service is fetched by class and
                                                                                                                                                                                                                                                                                                                                            // used without a null check.
                                                                                                                                                                                                                                                                                                                                            AudioManager audioManager = getSystemService(AudioManager.class);
                                                                                                                                                                                                                                                                                                                                            DeviceCallback deviceCallback = new DeviceCallback(1, this);
                                                                                                                                                                                                                                                                                                                                            // Stored before registering, so the field already
                                                                                                                                                                                                                                                                                                                                            // holds the registered instance whenever a callback
                                                                                                                                                                                                                                                                                                                                            // arrives.
                                                                                                                                                                                                                                                                                                                                            this.audioDeviceCallback = deviceCallback;
                                                                                                                                                                                                                                                                                                                                            // Passing mainHandler makes device-change callbacks
                                                                                                                                                                                                                                                                                                                                            // run on that handler's thread. Callbacks start with
                                                                                                                                                                                                                                                                                                                                            // the devices present at registration.
                                                                                                                                                                                                                                                                                                                                            audioManager.registerAudioDeviceCallback(deviceCallback, mainHandler);
                                                                                                                                                                                                                                                                                                                                            // Started last, after every view, queue and listener
                                                                                                                                                                                                                                                                                                                                            // exists, so the collector never sees a half-built
                                                                                                                                                                                                                                                                                                                                            // screen. lifecycleScope cancels it when the
                                                                                                                                                                                                                                                                                                                                            // activity is destroyed. The returned job is kept in
                                                                                                                                                                                                                                                                                                                                            // collectJob.
                                                                                                                                                                                                                                                                                                                                            this.collectJob = AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new StateCollector(this, null, 0), 3);
                                                                                                                                                                                                                                                                                                                                            return;
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. i is the ID of the first missing view, and its
        // resource name goes into the message. Views after that one were never looked up.
        String missingId = rootView.getResources().getResourceName(i);
        // Inflation already succeeded at this point. This fails onCreate because the layout does
        // not contain every view the holder needs.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroy() {
        // Background jobs are cancelled before the audio objects they may use are closed.
        Job j = collectJob;
        if (j != null) j.cancel(null);
        clearHighlights();
        if (binding != null) {
            binding.rootLayout.removeCallbacks(progressRunnable);
            binding.labelText.animate().cancel();
        }
        Job mg = loadTask;
        if (mg != null) mg.cancel(null);
        releaseToneGenerator();
        currentState = null;
        Job mg2 = progressJob;
        if (mg2 != null) mg2.cancel(null);
        cancelProcessing(false);
        closePitchStream();

        if (recorder != null) recorder.close();
        recorder = null;
        if (audioWriter != null) audioWriter.close();
        audioWriter = null;
        if (fileRequest != null) {
            fileRequest.getFile().delete();
            AtomicLong counter = DenoiseSession.GENERATION;
            FilesKt.deleteRecursively((File) fileRequest.workDir);
        }
        PcmAudioPlayer c0 = audioPlayer2;
        if (c0 != null) c0.close();
        audioPlayer2 = null;

        KaraokeEngine e0 = karaokeEngine;
        if (e0 != null) {
            e0.close();
        }
        karaokeEngine = null;
        if (audioFocusRequest != null) {
            getSystemService(AudioManager.class).abandonAudioFocusRequest(audioFocusRequest);
            audioFocusRequest = null;
        }
        if (audioDeviceCallback != null) {
            // Any Throwable from unregistering is handed to AppHelpers.createFailure.
            try {
                getSystemService(AudioManager.class).unregisterAudioDeviceCallback(audioDeviceCallback);
            } catch (Throwable e) {
                AppHelpers.createFailure(e);
            }
        }
        Iterator it = closeables.iterator();
        while (it.hasNext()) {
            // A resource that fails to close is handed to AppHelpers.createFailure, as above.
            try {
                ((Closeable) it.next()).close();
            } catch (Throwable e) {
                AppHelpers.createFailure(e);
            }
        }
        closeables.clear();
        // shutdownNow interrupts running tasks and drops queued ones. The temporary files are
        // deleted only after this point.
        ioExecutor.shutdownNow();
        workExecutor.shutdownNow();
        if (audioFile != null) audioFile.delete();
        audioFile = null;
        if (lyricsFile != null) lyricsFile.delete();
        lyricsFile = null;
        if (progressController != null) progressController.logCancel(SharedUtils.decodeString(6713604599241483571L));
        if (instrumentalTask != null) instrumentalTask.logCancel(SharedUtils.decodeString(6713604758155273523L));
        if (lyricsTask != null) lyricsTask.logCancel(SharedUtils.decodeString(6713613700277183795L));
        if (exportTask != null) exportTask.logCancel(SharedUtils.decodeString(6713613842011104563L));
        if (analytics != null) {
            // Locale.US keeps the lowercased state name independent of the device locale.
            analytics.putProperty(SharedUtils.decodeString(6713614000924894515L), karaokeState.name().toLowerCase(Locale.US));
            if (binding != null) {
                analytics.putProperty(SharedUtils.decodeString(6713614207083324723L), selectedModeKey());
            }
            // A destroy caused by a configuration change is reported with its own reason instead
            // of stopReason.
            analytics.reportSession(isChangingConfigurations() ? SharedUtils.decodeString(6713614323047441715L) : stopReason);
        }
        Spleeter spleeter = Spleeter.getInstance();
        spleeter.jniCancelModelLoad();
        spleeter.jniSetSplitState((byte) 1);
        // This is captured before the handoff. The final cleanup runs on the static executor
        // because both instance executors are already shut down.
        boolean hasFile = fileRequest != null;
        cleanupExecutor.execute(new TaskRunnable(this, hasFile, 1));
        // The superclass is destroyed last, after every resource above has been released.
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackRequested();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The pending resume is consumed only when a purchase exists or prep slots remain;
        // otherwise it waits for a later resume.
        if (resumePending && (AppUtils.hasPurchase() || AppHelpers.getRemainingKaraokePrepSlots() > 0)) {
            resumePending = false;
            showLoading();
        }
        // This is a one-shot flag, cleared whether or not the feature is enabled.
        if (isExpandedFlag) {
            isExpandedFlag = false;
            if (AppUtils.hasPurchase()) {
                autoDenoiseCache = Boolean.TRUE;
            }
        }
        SplitterViewHolder q = binding;
        if (q == null) return;

        if (karaokeState == KaraokeState.RESULTS) {
            if (isDenoiseEnabled()) startAnalysis();
            KaraokeEngine e0 = karaokeEngine;
            if (e0 != null) {
                EngineSession v;
                // The session is read under the engine's lock.
                synchronized (e0.lock) {
                    v = e0.session;
                }
                // Re-apply the settings when the engine session no longer matches the current mode
                if (v == null || v.monitoring != isHeadsetConnected()) {
                    applyEffects(true);
                }
            } else {
                applyEffects(true);
            }
            updateEffectLabels();
        }
        // This runs in every state, not only RESULTS.
        updateLyricsButton();
    }

    @Override
    public final void onStop() {
        clearHighlights();
        // A running recording is stopped as a whole. Otherwise loading is finished and playback is
        // paused.
        if (recorder != null && recorder.running.get()) {
            stopRecording(true, null);
        } else {
            cancelExport(null);
            PcmAudioPlayer c0 = audioPlayer2;
            if (c0 != null) c0.pause();
            updatePlayButtons();
        }
        super.onStop();
    }

    public final void updateLyricsButton() {
        SplitterViewHolder q = binding;
        if (q == null) return;
        View trackPanel = q.trackPanel;
        SharedUtils.decodeString(6713602082390648115L);
        if (!FeatureFlags.isDenoiseSupported()) {
            trackPanel.setVisibility(View.GONE);
            return;
        }
        trackPanel.setVisibility(View.VISIBLE);
        boolean j = AppUtils.hasPurchase();
        String c1 = lyricsErrorMessage;
        boolean isDenoiseActive = isDenoiseEnabled();
        // The panel is usable only when lyrics exist and no error message is set. Otherwise it is
        // dimmed to 45% opacity.
        boolean g1 = hasLyrics && c1 == null;
        trackPanel.setEnabled(g1);
        trackPanel.setAlpha(g1 ? 1.0f : 0.45f);
        binding.infoText.setVisibility(j ? View.GONE : View.VISIBLE);
        binding.autoSwitch.setChecked(isDenoiseActive);
        // This is true when there are no denoise settings, or when denoise is active but not
        // wanted.
        boolean isOffline = !(denoiseSettings != null && (!isDenoiseActive || isDenoiseWanted));
        Pair jb;
        // Order matters: the specific error string is checked before any other error, then the
        // feature flag, then the conditions below.
        if (Intrinsics.areEqual(c1, SharedUtils.decodeString(6713602202649732403L))) {
            jb = new Pair(2131951950, Boolean.FALSE);
        } else if (c1 != null) {
            jb = new Pair(2131951956, Boolean.FALSE);
        } else if (!j) {
            if (needsDenoise(false)) {
                jb = new Pair(2131951947, Boolean.TRUE);
            } else {
                jb = new Pair(2131951954, Boolean.FALSE);
            }
        } else if (isOffline) {
            jb = new Pair(2131951953, Boolean.FALSE);
        } else if (isDenoiseActive && autoDenoiseCache == null) {
            jb = new Pair(2131951946, Boolean.TRUE);
        } else {
            jb = new Pair(2131951954, Boolean.FALSE);
        }
        int intValue = ((Number) jb.getFirst()).intValue();
        boolean booleanValue = ((Boolean) jb.getSecond()).booleanValue();
        binding.infoLabel.setText(intValue);
        // The second value of the entry picks the highlight colour.
        binding.infoLabel.setTextColor(getColor(booleanValue ? 2131099805 : 2131100784));
    }

    @Override
    public final void setOffset(long position) {
        lyricsOffsetMs = position;
        // With no lyrics loaded, there is no active session.
        activeSession = lyricLines != null ? lyricLines.shift(position) : null;
        buildKaraokeTimings();
        PcmAudioPlayer c0 = audioPlayer2;
        // Without a player, the position is reported as 0.
        syncPlaybackPosition(this, c0 != null ? c0.currentPosition() : 0L);
        if (karaokeState == KaraokeState.RESULTS && pitchWaveform != null) {
            refreshAlignment();
        }
        workExecutor.submit(new PositionTask(this, position, 1));
    }

    public final void updateProgressBar() {
        if (binding == null) return;
        boolean isConnected = isHeadsetConnected();
        binding.optionPanel.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        binding.actionPanel.setVisibility(View.GONE);
        // The seek bar is not touched while recording.
        if (recorder != null && recorder.running.get()) return;
        // This acts only when the connection state differs from the last one seen, and not while
        // currentState is set.
        if (currentState != null || Intrinsics.areEqual(headsetConnected, isConnected)) return;
        headsetConnected = isConnected;
        // Seek bar position is 35 with external input and 0 without. Stem volumes are reapplied
        // only when the position actually changes.
        int progress = isConnected ? 35 : 0;
        if (binding.positionSeekBar.getProgress() != progress) {
            clearHighlights();
            binding.positionSeekBar.setProgress(progress);
            applyStemRatio(true);
        }
    }

    public final void updateTrackListState() {
        boolean empty = binding.pitchRollView.notes.isEmpty();
        boolean i = activeSession != null;
        binding.pitchRollView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The divider needs both segments and an active lyric session.
        binding.dividerView.setVisibility((empty || !i) ? View.GONE : View.VISIBLE);
        binding.waveFrame.setVisibility(i ? View.VISIBLE : View.GONE);
        binding.tempoPanel.setVisibility(i ? View.GONE : View.VISIBLE);
        // The play icon is hidden while recording.
        binding.playIcon.setVisibility((i && (recorder == null || !recorder.running.get())) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onLyricsRequested(LyricsResult result) {
        SharedUtils.decodeString(6713604156859852083L);
        Song li = currentSong;
        if (li == null) return;
        CancelToken p0 = audioDecoder;
        // Earlier decoding and lyrics network calls are cancelled before the new request is
        // submitted.
        if (p0 != null) p0.cancelled = true;
        LyricsNets.cancelAll();
        workExecutor.submit(new ResultSubmitter(result, li, this, 8));
    }

    /**
     * Starts preparing the song, or, when the free preparations of the day are used up and there
     * is no purchase, shows the limit dialog (whose upgrade choice leaves the start pending for
     * onResume).
     */
    public final void showLoading() {
        if (!AppUtils.hasPurchase() && AppHelpers.getRemainingKaraokePrepSlots() <= 0) {
            showPrepLimitReached();
            return;
        }
        startProcessing();
    }

    /** The karaoke stream played to its end: the player stops and the controls show it. */
    public final void handlePlaybackEnded() {
        PcmAudioPlayer player = this.audioPlayer2;
        if (player != null) {
            player.pause();
        }
        refreshPlaybackState();
    }

    /** The karaoke stream stalled or was stopped: the play buttons show it. */
    public final void handlePlaybackStopped() {
        updatePlayButtons();
    }

    /** Pauses the karaoke player, if any, and updates the play buttons. */
    public final void pausePlayback() {
        PcmAudioPlayer player = this.audioPlayer2;
        if (player != null) {
            player.pause();
        }
        updatePlayButtons();
    }

    /** Brings the track list and the play buttons in line with the current playback state. */
    public final void refreshPlaybackState() {
        updateTrackListState();
        updatePlayButtons();
    }

    /**
     * Ends the running lyrics recognition's progress state (its timeout, KaraokeTimerTask mode 0):
     * the tick stops and the cancelled recognizer is let go.
     */
    public final void resetPlaybackState() {
        lastPitchIndex = -1;
        lastOffset = 0;
        audioDecoder = null;
    }

    /**
     * The export sheet's Save (SaveClickListener): exports the take in the chosen quality
     * (qualityKey, the export's format and file extension) with ExportTrackTask in this
     * activity's lifecycleScope. The voice is mixed at the engine's voice gain; while noise
     * reduction is wanted for the take, the export says whether it could wait for it.
     */
    public final void exportTake(String qualityKey) {
        Song song = this.currentSong;
        FileRequest request = this.fileRequest;
        if (song == null || request == null) {
            return;
        }
        KaraokeEngine engine = this.karaokeEngine;
        float voiceGain = engine != null ? engine.settings.voiceGain : 1.0F;
        float gainDb = voiceGain > 0.0F ? (float) (20.0 * Math.log10(voiceGain)) : -60.0F;
        KaraokeTrack track = new KaraokeTrack(request.getFile(), song.source, song.durationMs);
        ExportTrackTask task = new ExportTrackTask(this, isDenoisePending(), null, qualityKey, track, new KaraokeExporter(song.sampleRate, song.totalFrames), new KaraokeOptions(gainDb), null);
        Job previous = this.exportJob;
        if (previous != null) {
            previous.cancel(null);
        }
        this.exportJob = AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this), null, task, 3);
    }

    /** Hides the export status line once an export has ended or was cancelled. */
    public final void resetProgressUi() {
        SplitterViewHolder views = binding;
        if (views != null) {
            views.modeText.setVisibility(8);
        }
    }

    /** The key change in cents, unclamped; applyEffects clamps it to the engine's range. */
    public final int getPitchCents() {
        return pitchCents;
    }

    /**
     * The latency offset between the take and the reference, in ms like the pitch tables' hop: the
     * offset the score rows shift the sung pitch by, as the scoring does.
     */
    public final int currentFrame() {
        return getLatencyOffsetMs();
    }

    public final void releaseToneGenerator() {
        ToneGenerator z0 = toneGenerator;
        if (z0 != null) z0.release();
        // Clearing the field makes repeated calls harmless.
        toneGenerator = null;
    }

    public final void renderTrackList(ScoreResult result) {
        int i;
        ArrayList f = result.segments;
        // The expand/collapse row appears only for more than 8 segments. With 8 or fewer, the
        // expanded mode is forced off below.
        if (f.size() > 8) {
            i = 1;
        } else {
            i = 0;
        }
        binding.segmentContainer.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
        binding.settingsValue.setText((CharSequence) getString(2131952031, Integer.valueOf(6)));
        binding.settingsTitle.setText((CharSequence) getString(2131951930, Integer.valueOf(f.size())));
        if (i == 0) isExpanded = false;
        binding.settingsValue.setActivated(isExpanded);
        binding.settingsTitle.setActivated(!isExpanded);
        List list;
        if (isExpanded) {
            // Expanded mode shows at most six segments, keeping their original indexes.
            list = CollectionsKt.filter(CollectionsKt.take(CollectionsKt.filter(CollectionsKt.withIndex(f), new SegmentFilter(5)), 6), new SegmentFilter(6));
        } else {
            list = CollectionsKt.toList(CollectionsKt.withIndex(f));
        }
        PitchTable f0 = leftTask;
        PitchTable g0 = pitchWaveform;
        int i1 = currentFrame();
        int intValue = 0;
        for (Object o : list) {
            int i2 = intValue + 1;
            if (intValue < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            IndexedValue fe = (IndexedValue) o;
            int a1 = fe.getIndex();
            SegmentScore b = (SegmentScore) fe.getValue();
            // Rows are reused by position and inflated only when missing. Any rows left over from
            // a longer list are removed after the loop.
            View childAt = binding.segmentContainer.getChildAt(intValue);
            if (childAt == null) {
                childAt = getLayoutInflater().inflate(2131558513, binding.segmentContainer, false);
                ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                ((LinearLayout.LayoutParams) layoutParams).bottomMargin = (int) (7 * getResources().getDisplayMetrics().density);
                binding.segmentContainer.addView(childAt);
            }
            int e = b.score;
            SegmentRange a2 = b.range;
            // Scores of 75 or more use the good colour and background, and hide the extra action
            // view.
            boolean good = e >= 75;
            int color = getColor(good ? 2131099805 : 2131099828);
            childAt.setBackgroundResource(good ? 2131230873 : 2131230875);
            View view = childAt.findViewById(2131362371);
            view.setBackgroundTintList(ColorStateList.valueOf(getColor(good ? 2131099805 : 2131099815)));
            String c = a2.label;
            if (StringsKt.isBlank(c)) {
                c = String.format(Locale.getDefault(), SharedUtils.decodeString(6713608610740938035L), Integer.valueOf(a2.index + 1));
            }
            ((TextView) childAt.findViewById(2131362375)).setText(c);
            TextView view1 = (TextView) childAt.findViewById(2131362374);
            Locale locale = Locale.getDefault();
            Object[] os = new Object[1];
            String s = SharedUtils.decodeString(6713608632215774515L);
            os[0] = e;
            String format = String.format(locale, s, os);
            view1.setText(format);
            view1.setTextColor(color);
            childAt.findViewById(2131362372).setVisibility(good ? View.GONE : View.VISIBLE);
            WaveBarsView view2 = (WaveBarsView) childAt.findViewById(2131362376);
            float[] fs;
            if (f0 != null && g0 != null) {
                float[] sourceValues = f0.values;
                int hop = f0.hop;
                fs = new float[6];
                // This is the frame offset between the two tables, rounded to the nearest frame.
                // With hop 256, 1000 becomes 4.
                int offset = AppHelpers.roundToInt((double) i1 / hop);
                long hopLong = hop;
                // The segment is converted to whole frames, rounding the start down and the end
                // up. With hop 256, a segment from 1000 to 2000 covers frames 3 up to 8
                // (exclusive).
                int from = (int) (a2.startMs / hopLong);
                if (from < 0) {
                    from = 0;
                }
                int to = (int) ((a2.endMs + hopLong - 1L) / hopLong);
                int length = sourceValues.length;
                if (to > length) {
                    to = length;
                }
                // If the range is empty after clamping, all six bars stay at 0. A band with no
                // voiced source frames gets the 0.2 floor instead.
                if (to > from) {
                    // Each of the six bars averages how close the sung pitch is to the source pitch
                    double[] sums = new double[6];
                    int[] counts = new int[6];
                    for (int frame = from; frame < to; frame++) {
                        if (f0.isVoiced(frame)) {
                            // Long arithmetic keeps 6 * (frame - from) from overflowing. For from
                            // = 3 and to = 8, frame 7 falls in band 6 * 4 / 5 = 4.
                            int band = RangesKt.coerceIn((int) ((long) 6 * (frame - from) / (to - from)), 0, 5);
                            counts[band]++;
                            int shifted = frame - offset;
                            // A frame where the source is voiced but the singer is not still
                            // counts toward the band, but adds nothing to its sum.
                            if (g0.isVoiced(shifted)) {
                                double sum = sums[band];
                                // Pitch difference in cents, folded into one octave around 600
                                double cents = (Math.log((double) g0.values[shifted] / sourceValues[frame]) / Math.log(2.0) * 1200.0 + 600.0) % 1200.0;
                                // Java's % keeps the sign of the dividend, so intervals more than
                                // 600 cents below the source come out negative and need lifting
                                // back into 0..1200.
                                if (cents < 0.0) {
                                    cents += 1200.0;
                                }
                                // A frame 0 cents off adds 1.0 and a frame 100 cents off adds
                                // about 0.67. A frame 300 cents off adds 0, and one 600 cents off
                                // adds -1, so wrong notes pull the band average down.
                                sums[band] = RangesKt.coerceAtMost(1.0 - Math.abs(cents - 600.0) / 300.0, 1.0) + sum;
                            }
                        }
                    }
                    for (int band = 0; band < 6; band++) {
                        int count = counts[band];
                        float peak = 0.2F;
                        // Band averages are clamped into 0.2..1.0, so a bar never drops below the
                        // floor even when the average is negative.
                        if (count > 0) {
                            peak = RangesKt.coerceIn((float) (sums[band] / count), 0.2F, 1.0F);
                        }
                        fs[band] = peak;
                    }
                }
            } else {
                // A null peak array is passed when either pitch table is missing.
                fs = null;
            }
            view2.setPeaks(fs);
            childAt.setContentDescription(getString(2131952021, c, Integer.valueOf(e)) + SharedUtils.decodeString(6713608636510741811L) + getString(2131951992));
            setTapListener(childAt, new RowClickHandler(this, b, 0));
            View view3 = childAt.findViewById(2131362372);
            setTapListener(view3, new RowClickHandler(this, b, 1));
            // The tag holds the segment's index in result.segments, not the row position, so it
            // stays correct in expanded mode.
            childAt.setTag(Integer.valueOf(a1));
            childAt.setEnabled(true);
            intValue = i2;
        }
        while (binding.segmentContainer.getChildCount() > list.size()) {
            ViewGroup q9 = binding.segmentContainer;
            q9.removeViewAt(q9.getChildCount() - 1);
        }
    }

    /**
     * Shows a score result. The first call reveals the three counts one by one with delays. Every
     * later call, while hasShownScores is set, writes all values at once and returns early.
     */
    public final void showResults(ScoreResult result) {
        SplitterViewHolder hintBinding = binding;
        if (hintBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606738135196979L));
            throw null;
        }
        hintBinding.hintText.setText(EncodedStrings.decode(6713606772494935347L));
        SplitterViewHolder hideBinding = binding;
        if (hideBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606785379837235L));
            throw null;
        }
        hideBinding.hintText.setVisibility(8);
        SplitterViewHolder gradeBinding = binding;
        if (gradeBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606819739575603L));
            throw null;
        }
        TextView gradeText = gradeBinding.footerLabel;
        Grade grade = result.grade;
        int expression = result.expressionScore;
        int rhythm = result.rhythmScore;
        ArrayList segments = result.segmentScores;
        int pitch = result.pitchScore;
        String gradeName = grade.name();
        int ordinal = grade.ordinal();
        int labelRes;
        // Maps grade ordinals 0 to 4 to label resources. Any other ordinal throws, so a new Grade
        // constant needs a branch here and in the colour mapping below.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            throw new NoWhenBranchMatchedException();
                        }
                        labelRes = 2131951968;
                    } else {
                        labelRes = 2131951967;
                    }
                } else {
                    labelRes = 2131951966;
                }
            } else {
                labelRes = 2131951965;
            }
        } else {
            labelRes = 2131951969;
        }
        Object[] formatArgs = new Object[2];
        formatArgs[0] = gradeName;
        Intrinsics.checkNotNullExpressionValue(formatArgs[1] = getString(labelRes), EncodedStrings.decode(6713603589924169011L));
        gradeText.setText(getString(2131952018, formatArgs));
        int colorOrdinal = grade.ordinal();
        int colorRes;
        // Ordinals 0 and 1 share one colour, so there are only four colours for five grades.
        if (colorOrdinal != 0 && colorOrdinal != 1) {
            if (colorOrdinal != 2) {
                if (colorOrdinal != 3) {
                    if (colorOrdinal != 4) {
                        throw new NoWhenBranchMatchedException();
                    }
                    colorRes = 2131099815;
                } else {
                    colorRes = 2131099820;
                }
            } else {
                colorRes = 2131099807;
            }
        } else {
            colorRes = 2131099805;
        }
        int color = getColor(colorRes);
        SplitterViewHolder gradeColorBinding = binding;
        if (gradeColorBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606854099313971L));
            throw null;
        }
        gradeColorBinding.footerLabel.setTextColor(color);
        SplitterViewHolder scoreColorBinding = binding;
        if (scoreColorBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606888459052339L));
            throw null;
        }
        scoreColorBinding.scoreText.setTextColor(color);
        SplitterViewHolder timelineBinding = binding;
        if (timelineBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606922818790707L));
            throw null;
        }
        ScoreTimelineView timeline = timelineBinding.timelineView;
        // Copies the per-segment scores into a plain array for the timeline. An empty segment list
        // gives an empty array.
        int size = segments.size();
        int[] scores = new int[size];
        for (int index = 0; index < size; index++) {
            scores[index] = ((SegmentScore) segments.get(index)).score;
        }
        timeline.setScores(scores);
        renderTrackList(result);
        // On a repeat display the total score is formatted directly and the counts are set with
        // the flag true. The first display below passes false and animates instead.
        if (hasShownScores) {
            SplitterViewHolder scoreBinding = binding;
            if (scoreBinding == null) {
                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606957178529075L));
                throw null;
            }
            scoreBinding.scoreText.setText(String.format(Locale.getDefault(), EncodedStrings.decode(6713606991538267443L), Integer.valueOf(result.totalScore)));
            SplitterViewHolder pitchBinding = binding;
            if (pitchBinding == null) {
                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713606995833234739L));
                throw null;
            }
            TextView pitchText = pitchBinding.pitchText;
            EncodedStrings.decode(6713607030192973107L);
            setStatLabel(pitchText, 2131951989, pitch, true);
            SplitterViewHolder rhythmBinding = binding;
            if (rhythmBinding == null) {
                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607073142646067L));
                throw null;
            }
            TextView rhythmText = rhythmBinding.infoText;
            EncodedStrings.decode(6713607107502384435L);
            setStatLabel(rhythmText, 2131952016, rhythm, true);
            SplitterViewHolder expressionBinding = binding;
            if (expressionBinding == null) {
                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607163336959283L));
                throw null;
            }
            TextView expressionText = expressionBinding.statusText;
            EncodedStrings.decode(6713607197696697651L);
            setStatLabel(expressionText, 2131951937, expression, true);
            return;
        }
        // The flag is set before any reveal is posted. A result that arrives while the animation
        // is still running therefore takes the immediate path above.
        hasShownScores = true;
        SplitterViewHolder pitchBinding = binding;
        if (pitchBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607253531272499L));
            throw null;
        }
        TextView pitchText = pitchBinding.pitchText;
        EncodedStrings.decode(6713607287891010867L);
        setStatLabel(pitchText, 2131951989, pitch, false);
        SplitterViewHolder rhythmBinding = binding;
        if (rhythmBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607330840683827L));
            throw null;
        }
        TextView rhythmText = rhythmBinding.infoText;
        EncodedStrings.decode(6713607365200422195L);
        setStatLabel(rhythmText, 2131952016, rhythm, false);
        SplitterViewHolder expressionBinding = binding;
        if (expressionBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607421034997043L));
            throw null;
        }
        TextView expressionText = expressionBinding.statusText;
        EncodedStrings.decode(6713607455394735411L);
        setStatLabel(expressionText, 2131951937, expression, false);
        SplitterViewHolder scoreBinding = binding;
        if (scoreBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607511229310259L));
            throw null;
        }
        scoreBinding.scoreText.setText(EncodedStrings.decode(6713607545589048627L));
        SplitterViewHolder alphaBinding = binding;
        if (alphaBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607567063885107L));
            throw null;
        }
        // The grade text starts fully transparent. Only the runnable posted last, after the count
        // reveals, is scheduled late enough to follow them.
        alphaBinding.footerLabel.setAlpha(0.0F);
        SplitterViewHolder pitchRevealBinding = binding;
        if (pitchRevealBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607601423623475L));
            throw null;
        }
        TextView pitchView = pitchRevealBinding.pitchText;
        Integer pitchValue = pitch;
        Pair pitchPair = new Pair(pitchView, pitchValue);
        SplitterViewHolder rhythmRevealBinding = binding;
        if (rhythmRevealBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607635783361843L));
            throw null;
        }
        TextView rhythmView = rhythmRevealBinding.infoText;
        Integer rhythmValue = rhythm;
        Pair rhythmPair = new Pair(rhythmView, rhythmValue);
        SplitterViewHolder expressionRevealBinding = binding;
        if (expressionRevealBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607670143100211L));
            throw null;
        }
        Pair[] pairs = new Pair[3];
        pairs[0] = pitchPair;
        pairs[1] = rhythmPair;
        TextView expressionView = expressionRevealBinding.statusText;
        Integer expressionValue = expression;
        pairs[2] = new Pair(expressionView, expressionValue);
        // Targets and labels are parallel lists, and a target's index picks its label. Both must
        // keep the order pitch, rhythm, expression.
        List targets = CollectionsKt.listOf(pairs);
        List labels = CollectionsKt.listOf(new Integer[]{2131951989, 2131952016, 2131951937});
        Iterator iterator = targets.iterator();
        int index = 0;
        // Reveal each count one after another, 420 ms apart
        while (iterator.hasNext()) {
            Object item = iterator.next();
            int nextIndex = index + 1;
            // Guard on the running index, which cannot go negative for three targets.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair pair = (Pair) item;
            Object first = pair.getFirst();
            Intrinsics.checkNotNullExpressionValue(first, EncodedStrings.decode(6713607704502838579L));
            TextView target = (TextView) first;
            int value = ((Number) pair.getSecond()).intValue();
            SplitterViewHolder rootBinding = binding;
            if (rootBinding == null) {
                RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607773222315315L));
                throw null;
            }
            // Stagger: with three targets the reveals run at 0, 420 and 840 ms.
            rootBinding.rootLayout.postDelayed(new CountRevealRunnable(this, target, labels, index, value), index * 420L);
            index = nextIndex;
        }
        SplitterViewHolder rootBinding = binding;
        if (rootBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713607807582053683L));
            throw null;
        }
        // Scheduled at count × 420 ms (3 × 420 = 1260 ms), one step after the last reveal.
        rootBinding.rootLayout.postDelayed(new PoolTask(this, 26, result), targets.size() * 420L);
    }

    /**
     * Returns the future of the segment at the current playback position, or null when there is no
     * index or no segment covers that position. A completion callback is attached only the first
     * time a segment id is seen. Repeated polls within the same segment just return the future.
     */
    public final CompletableFuture getCurrentSegmentFuture() {
        SegmentIndex index = segmentIndex;
        if (index != null) {
            Segment segment = index.find(playbackPositionMs);
            if (segment != null) {
                CompletableFuture future = segment.future();
                long lastId = this.lastSegmentId;
                long id = segment.id;
                if (lastId == id) {
                    return future;
                }
                this.lastSegmentId = id;
                CompletableFuture completion = segment.future();
                SegmentCompleteCallback callback = new SegmentCompleteCallback(this, segment);
                completion.whenComplete(new BiConsumerAdapter(callback, 0));
                return future;
            }
        }
        return null;
    }

    /**
     * Saving first pauses playback and cancels processing. The state is kept in pendingState while
     * the permission request is outstanding.
     */
    public final void saveWithPermission(TrackPosition state) {
        SessionTracker logger = this.analytics;
        if (logger == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713664166142911795L));
            throw null;
        }
        SessionTracker.incrementCount(logger, EncodedStrings.decode(6713664234862388531L));
        pausePlayback();
        cancelProcessing(true);
        pendingState = state;
        // A result of 0 means the permission is already granted. The pending state is cleared and
        // the state is saved at once, without a request.
        if (ContextCompat.checkSelfPermission(this, EncodedStrings.decode(6713664273517094195L)) == 0) {
            pendingState = null;
            startCountdown(state);
            return;
        }
        AnalyticsEvents.logMediaPermission(this, EncodedStrings.decode(6713664410956047667L), EncodedStrings.decode(6713664445315786035L));
        String permission = EncodedStrings.decode(6713664544100033843L);
        // The result of the request is delivered through permissionLauncher. pendingState is the
        // only copy of the state until then.
        permissionLauncher.launch(permission, null);
    }

    /**
     * Does nothing while an earlier processing job is still active. Otherwise it resets the error,
     * status and progress views and the busy flag before starting again.
     */
    public final void startProcessing() {
        Job job = this.processingJob;
        if (job != null && job.isActive()) {
            return;
        }
        SplitterViewHolder errorBinding = binding;
        if (errorBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713669131125105971L));
            throw null;
        }
        errorBinding.sheetIcon.setVisibility(8);
        SplitterViewHolder statusBinding = binding;
        if (statusBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713669165484844339L));
            throw null;
        }
        statusBinding.statusText.setText(2131951717);
        SplitterViewHolder progressBinding = binding;
        if (progressBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713669199844582707L));
            throw null;
        }
        progressBinding.loadingProgress.setVisibility(0);
        SplitterViewHolder resetBinding = binding;
        if (resetBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713669234204321075L));
            throw null;
        }
        resetBinding.loadingProgress.setProgress(0);
        SplitterViewHolder labelBinding = binding;
        if (labelBinding == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713669268564059443L));
            throw null;
        }
        labelBinding.loadingText.setTextColor(getColor(2131100784));
        isBusy.set(false);
        AudioTaskQueue player = this.progressController;
        if (player == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713669302923797811L));
            throw null;
        }
        AudioMeta info = audioMeta;
        if (info == null) {
            RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713669367348307251L));
            throw null;
        }
        // The start of the preparation is logged before the processing job is launched.
        player.logStart(1, 0L, info.source);
        this.processingJob = AppServices.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new ProcessAudioTask(this, null, 2), 3);
    }

    /**
     * Lyrics lookup in three stages: the on-disk cache, then a fetch by title, artist, album and
     * duration, then recognition from the audio. It posts UI work with runOnUiThread, so the
     * calling thread is not the UI thread.
     */
    public final void loadLyrics(int requestId) {
        Song song = currentSong;
        if (song != null) {
            CacheEntry source = song.source;
            AtomicInteger counter = requestCounter;
            // A stale request id makes the whole call a no-op.
            if (requestId == counter.get()) {
                // Priority 0 is the default thread priority.
                android.os.Process.setThreadPriority(0);
                File file = new File(getFilesDir(), source.fingerprint + EncodedStrings.decode(6713662508285535539L));
                TimedLyrics cached = LyricsCache.read(file, source.vocalFile());
                if (cached != null) {
                    applyLyricsResult(requestId, cached);
                    return;
                }
                // The loading indicator appears only when no lyrics are on screen yet, so a reload
                // keeps the old lyrics visible.
                if (activeSession == null) {
                    runOnUiThread(new ShowLyricsLoadingRunnable(requestId, this));
                }
                Context applicationContext = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, EncodedStrings.decode(6713662555530175795L));
                AudioMeta info = audioMeta;
                if (info == null) {
                    RuntimeChecks.throwUninitialized(EncodedStrings.decode(6713662680084227379L));
                    throw null;
                }
                TimedLyrics fetched = LyricsCache.fetch(applicationContext, info.title, info.artist, info.album, song.durationMs);
                // A newer request may have started while fetching
                if (requestId == counter.get()) {
                    if (fetched != null) {
                        // Fetched lyrics are cached only when the request is still current. A
                        // stale fetch is neither cached nor applied.
                        LyricsCache.write(file, source.vocalFile(), fetched);
                        applyLyricsResult(requestId, fetched);
                        return;
                    }
                    // A failed fetch for a current request falls through to recognition.
                    recognizeLyrics(requestId);
                    return;
                }
            }
        }
    }

    /**
     * Last-resort lyrics source. It recognizes lyrics from the song's audio file with a locally
     * listed model and applies null when no model exists.
     */
    public final void recognizeLyrics(int requestId) {
        Song song = currentSong;
        if (song != null && requestId == requestCounter.get()) {
            android.os.Process.setThreadPriority(0);
            File filesDir = getFilesDir();
            String fileName = song.source.fingerprint + EncodedStrings.decode(6713662808933246259L);
            File file = new File(filesDir, fileName);
            Object lock = ModelRepository.LOCK;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, EncodedStrings.decode(6713662856177886515L));
            ModelRepository repository = new ModelRepository(applicationContext);
            SharedPreferences sharedPreferences = getSharedPreferences("user_data", 0);
            TimedLyrics result = null;
            // The argument to listModels is true only when the stored "lyrics_mode" preference
            // equals a fixed value. A missing preference is read as null and gives false.
            ArrayList models = repository.listModels(Intrinsics.areEqual(sharedPreferences.getString("lyrics_mode", null), EncodedStrings.decode(6713662980731938099L)));
            if (models.isEmpty()) {
                // With no model available the UI is told on its thread, and an empty result is
                // applied so the request still finishes.
                runOnUiThread(new ActivityRunnable(this, 6));
                applyLyricsResult(requestId, null);
                return;
            }
            Context recognizerContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(recognizerContext, EncodedStrings.decode(6713663010796709171L));
            LyricsRecognizer recognizer = new LyricsRecognizer(recognizerContext);
            // The recognizer is kept in a field while it runs, and its cancelled flag decides
            // below whether the result is used.
            audioDecoder = recognizer;
            String mode;
            // The recognition mode depends only on the name of the first listed model.
            if (StringsKt.contains(((LyricsModel) models.get(0)).name, EncodedStrings.decode(6713663135350760755L), false)) {
                mode = EncodedStrings.decode(6713663161120564531L);
            } else {
                mode = EncodedStrings.decode(6713663191185335603L);
            }
            recognizer.callback = new RecognitionCallback(this, requestId, song, mode);
            recognizer.progressListener = new RecognitionProgressListener(requestId, 1, this);
            try {
                String absolutePath = song.source.vocalFile().getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, EncodedStrings.decode(6713663221250106675L));
                result = recognizer.recognize(absolutePath, file, song.durationMs, mode.equals(EncodedStrings.decode(6713663302854485299L)), 2);
            } catch (Throwable e) {
                EncodedStrings.decode(6713663350099125555L);
                EncodedStrings.decode(6713663418818602291L);
            }
            // A cancelled recognition applies nothing, not even null.
            if (!recognizer.cancelled) {
                applyLyricsResult(requestId, result);
                return;
            }
        }
    }
}
