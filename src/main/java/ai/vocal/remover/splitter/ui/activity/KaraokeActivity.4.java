package ai.vocal.remover.splitter.ui.activity;

import android.content.Context;
import android.widget.TextView;

import engine.AudioAnalyzer;
import engine.Spleeter;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.AppHelpers;
import unnamed.AppServices;
import unnamed.AppUtils;
import unnamed.AudioInfo;
import unnamed.AudioTaskQueue;
import unnamed.BaseActivity;
import unnamed.ContinuationBase;
import unnamed.DispatcherHolder;
import unnamed.EngineStepTask;
import unnamed.IoDispatcher;
import unnamed.KaraokeSong;
import unnamed.KaraokeTimerTask;
import unnamed.LazyFactory;
import unnamed.LogUtils;
import unnamed.LyricsOffsetHost;
import unnamed.MediaItem;
import unnamed.ModeCheckTask;
import unnamed.PlaybackListener;
import unnamed.PrefsSerializer;
import unnamed.PrepareTask;
import unnamed.ProcessState;
import unnamed.RuntimeChecks;
import unnamed.SaveStemsTask;
import unnamed.ScrollTask;
import unnamed.SessionStepTask;
import unnamed.SessionTracker;
import unnamed.SharedUtils;
import unnamed.SourceLoadTask;
import unnamed.SplitSession;
import unnamed.SplitterViewHolder;
import unnamed.StemMixer;
import unnamed.StemStepTask;
import unnamed.SuspendMarker;
import unnamed.TimedLyrics;
import unnamed.TrackInfo;
import unnamed.TrackPosition;
import unnamed.UnitValue;

/**
 * Karaoke screen that separates a chosen track into stems, saves a record for it and plays it
 * back. runPipeline touches views directly, so it must be started on the main thread; withContext
 * moves each heavy step to the IO dispatcher and back.
 */
public final class KaraokeActivity extends BaseActivity implements PlaybackListener, LyricsOffsetHost {
    public boolean pendingScroll;
    public SplitterViewHolder binding;
    public MediaItem mediaItem;
    public TrackPosition startPosition;
    public TrackPosition loadedTrack;
    public KaraokeSong currentSong;
    public TimedLyrics lyricLines;
    public StemMixer stemMixer;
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
    /**
     * Volatile, so a file set or cleared on one thread is seen on others. The failed handler
     * deletes whatever file it holds.
     */
    public volatile File lyricsFile;
    /**
     * Volatile for the same reason as lyricsFile. It holds only a freshly separated file, and the
     * failed handler deletes it.
     */
    public volatile File audioFile;
    /**
     * runPipeline sets this to true once the native split finishes.
     */
    public final AtomicBoolean isBusy;
    public final KaraokeTimerTask progressRunnable;
    public final LinkedHashSet visibleLines;
    public final ScrollTask scrollRunnable;
    public long lastTrackId;
    public boolean isExpanded;

    /**
     * Loads the source, separates the stems and prepares playback. Suspendable state machine:
     * each step stores its locals in the continuation and resumes at the stored label.
     */
    public final Object runPipeline(ContinuationBase continuation) {
        // Unit is returned for every run that ends without suspending, including failure,
        // cancellation and the unrecoverable-record exit.
        UnitValue unit = UnitValue.INSTANCE;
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
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        cancelled: {
            failed: {
                Throwable error;
                CancellationException cancellation;
                suspendedLate: {
                    suspendedEarly: {
                        int cleanupCode;
                        cachedFailed: {
                            KaraokeSong song;
                            finish: {
                                stemsSaved: {
                                    SplitSession session;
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
                                                                                                                updateLoadingProgress(1, 2131951940);
                                                                                                                IoDispatcher dispatcher = DispatcherHolder.getIo();
                                                                                                                PrepareTask prepareTask = new PrepareTask(this, null, 1);
                                                                                                                // The label, and every frame field a later case
                                                                                                                // reads, must be written before the suspending call,
                                                                                                                // because the resume reads them back from the frame
                                                                                                                // rather than from the locals. Case 1 needs no
                                                                                                                // locals, so only the label is set.
                                                                                                                state.label = 1;
                                                                                                                result = AppServices.withContext(dispatcher, prepareTask, state);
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
                                                                                                            IoDispatcher dispatcher = DispatcherHolder.getIo();
                                                                                                            SourceLoadTask loadTask = new SourceLoadTask(this, sourceFile, null, 5);
                                                                                                            // Cases 2 through 5 reload sourceFile from the
                                                                                                            // frame, so it is stored before each of those steps.
                                                                                                            state.sourceFile = sourceFile;
                                                                                                            state.label = 2;
                                                                                                            result = AppServices.withContext(dispatcher, loadTask, state);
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
                                                                                                        session = (SplitSession) result;
                                                                                                        // hfMode is read from private SharedPreferences,
                                                                                                        // with 0 when the key is absent. It is kept in the
                                                                                                        // frame because the cache check, the engine and the
                                                                                                        // stem saving all take it.
                                                                                                        hfMode = getSharedPreferences(SharedUtils.decodeString(6713657526123472179L), 0)
                                                                                                                .getInt(SharedUtils.decodeString(6713657569073145139L), 0);
                                                                                                        IoDispatcher dispatcher = DispatcherHolder.getIo();
                                                                                                        ModeCheckTask checkTask = new ModeCheckTask(session, hfMode, null, 5);
                                                                                                        state.sourceFile = sourceFile;
                                                                                                        state.session = session;
                                                                                                        state.hfMode = hfMode;
                                                                                                        state.label = 3;
                                                                                                        result = AppServices.withContext(dispatcher, checkTask, state);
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
                                                                                                    tracker.logEvent(eventName, eventValue);
                                                                                                    if (cached) {
                                                                                                        break prepareSession;
                                                                                                    }
                                                                                                    // With the record check turned off, an uncached run
                                                                                                    // goes straight to session step 0 without consulting
                                                                                                    // the stored record.
                                                                                                    if (!AppHelpers.isRecordCheckEnabled()) {
                                                                                                        break prepareSession;
                                                                                                    }
                                                                                                    Context applicationContext = getApplicationContext();
                                                                                                    RuntimeChecks.checkNotNullValue(applicationContext,
                                                                                                            SharedUtils.decodeString(6713666588504466739L));
                                                                                                    String path = session.sourcePath;
                                                                                                    state.sourceFile = sourceFile;
                                                                                                    state.session = session;
                                                                                                    state.hfMode = hfMode;
                                                                                                    state.cached = cached;
                                                                                                    state.label = 4;
                                                                                                    // Step 4 resolves to a Boolean that says whether a
                                                                                                    // valid record exists for this source path.
                                                                                                    result = repository.hasValidRecord(applicationContext, path, state);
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
                                                                                                    if (!AppHelpers.canRecover(session.sourcePath)) {
                                                                                                        AudioTaskQueue progress = this.progressController;
                                                                                                        if (progress == null) {
                                                                                                            RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713666695878649139L));
                                                                                                            throw null;
                                                                                                        }
                                                                                                        // This exit returns Unit directly, skipping both the
                                                                                                        // failed and the cancelled handlers. No files are
                                                                                                        // deleted and reportError is not called.
                                                                                                        progress.enqueue(SharedUtils.decodeString(6713666777483027763L));
                                                                                                        abortLoading();
                                                                                                        return unit;
                                                                                                    }
                                                                                                    AppHelpers.recover(session.sourcePath);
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
                                                                                                IoDispatcher dispatcher = DispatcherHolder.getIo();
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
                                                                                                if (AppServices.withContext(dispatcher, stepTask, state) == suspended) {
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
                                                                                    IoDispatcher dispatcher = DispatcherHolder.getIo();
                                                                                    StemStepTask stemTask = new StemStepTask(this, sourceFile, session, null, 2);
                                                                                    // No later case reads sourceFile, so the frame drops
                                                                                    // it here; the separation task received it as a
                                                                                    // constructor argument.
                                                                                    state.sourceFile = null;
                                                                                    state.session = session;
                                                                                    state.hfMode = hfMode;
                                                                                    state.cached = cached;
                                                                                    state.label = 6;
                                                                                    result = AppServices.withContext(dispatcher, stemTask, state);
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
                                                                                file = new File(session.outputDir, "accompaniment.wav");
                                                                            } else {
                                                                                file = accompaniment;
                                                                            }
                                                                            // file is never null here, while accompaniment is
                                                                            // null exactly on the cached path.
                                                                            preparePlayers(file, accompaniment, session);
                                                                            // The engine is fetched from Spleeter.getInstance on
                                                                            // every run. Step 7 initializes it on the IO
                                                                            // dispatcher and must return 0.
                                                                            spleeter = Spleeter.getInstance();
                                                                            IoDispatcher dispatcher = DispatcherHolder.getIo();
                                                                            EngineStepTask engineTask = new EngineStepTask(this, spleeter, null, 1);
                                                                            state.sourceFile = null;
                                                                            state.session = session;
                                                                            state.accompaniment = accompaniment;
                                                                            state.spleeter = spleeter;
                                                                            state.hfMode = hfMode;
                                                                            state.cached = cached;
                                                                            state.label = 7;
                                                                            result = AppServices.withContext(dispatcher, engineTask, state);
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
                                                                            updateLoadingProgress(100, 2131951934);
                                                                            SplitterViewHolder views = binding;
                                                                            if (views == null) {
                                                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713666940691785011L));
                                                                                throw null;
                                                                            }
                                                                            views.loadingText.setTextColor(LazyFactory.getAccentColor(this));
                                                                            IoDispatcher dispatcher = DispatcherHolder.getIo();
                                                                            StemStepTask stemTask = new StemStepTask(this, spleeter, session, null, 4);
                                                                            state.sourceFile = null;
                                                                            state.session = session;
                                                                            state.accompaniment = null;
                                                                            state.spleeter = spleeter;
                                                                            state.hfMode = hfMode;
                                                                            state.cached = cached;
                                                                            state.initCode = initCode;
                                                                            state.label = 8;
                                                                            result = AppServices.withContext(dispatcher, stemTask, state);
                                                                            if (result == suspended) {
                                                                                break suspendedEarly;
                                                                            }
                                                                            break cachedLoaded;
                                                                        }
                                                                        // On the uncached path, progress moves to 3 before
                                                                        // step 10, whose result must be 0 before the split
                                                                        // task is created.
                                                                        updateLoadingProgress(3, 2131951996);
                                                                        IoDispatcher dispatcher = DispatcherHolder.getIo();
                                                                        EngineStepTask engineTask = new EngineStepTask(this, spleeter, null, 2);
                                                                        state.sourceFile = null;
                                                                        state.session = session;
                                                                        state.accompaniment = accompaniment;
                                                                        state.spleeter = spleeter;
                                                                        state.hfMode = hfMode;
                                                                        state.cached = cached;
                                                                        state.initCode = initCode;
                                                                        state.label = 10;
                                                                        result = AppServices.withContext(dispatcher, engineTask, state);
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
                                                                    IoDispatcher dispatcher = DispatcherHolder.getIo();
                                                                    StemStepTask stemTask = new StemStepTask(spleeter, accompaniment, session, null, 3);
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
                                                                    result = AppServices.withContext(dispatcher, stemTask, state);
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
                                                                if (!AppUtils.isActive(state.getContext()) || spleeter.jniCheckSplitDone() == 0) {
                                                                    AppUtils.ensureActive(state.getContext());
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
                                                                boxedPercent = LogUtils.boxInt(percent);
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
                                                                if (RuntimeChecks.delay(250L, state) == suspended) {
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
                                                            IoDispatcher dispatcher = DispatcherHolder.getIo();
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
                                                            if (AppServices.withContext(dispatcher, stepTask, state) == suspended) {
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
                                                    IoDispatcher dispatcher = DispatcherHolder.getIo();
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
                                                    if (AppServices.withContext(dispatcher, engineTask, state) == suspended) {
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
                                                IoDispatcher dispatcher = DispatcherHolder.getIo();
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
                                                result = AppServices.withContext(dispatcher, stepTask, state);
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
                                            MediaItem item = mediaItem;
                                            if (item == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667335828776243L));
                                                throw null;
                                            }
                                            // A positive duration from the media item takes
                                            // precedence. A value of 0 or less falls back to the
                                            // duration computed from the frame count.
                                            if (item.getDurationMs() > 0L) {
                                                MediaItem itemForDuration = mediaItem;
                                                if (itemForDuration == null) {
                                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667378778449203L));
                                                    throw null;
                                                }
                                                durationMs = itemForDuration.getDurationMs();
                                            } else {
                                                // Multiplying before dividing keeps millisecond
                                                // precision in integer math, and frameCount is a
                                                // long, so the product is a long. Example: 441000
                                                // frames at 44100 Hz give 10000 ms. 100 frames give
                                                // 2 ms, where dividing first would give 0.
                                                durationMs = 1000L * frameCount / sampleRate;
                                            }
                                            song = new KaraokeSong(session, sampleRate, frameCount, durationMs);
                                            // currentSong is set before the record is saved, so it
                                            // stays assigned even if a later step fails.
                                            currentSong = song;
                                            Context applicationContext = getApplicationContext();
                                            RuntimeChecks.checkNotNullValue(applicationContext, SharedUtils.decodeString(6713667421728122163L));
                                            String path = session.sourcePath;
                                            MediaItem itemForTitle = mediaItem;
                                            if (itemForTitle == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667529102304563L));
                                                throw null;
                                            }
                                            String title = itemForTitle.title;
                                            // title is the only metadata checked for null. artist,
                                            // album and artwork are passed to saveRecord as they
                                            // are.
                                            RuntimeChecks.checkNotNullValue(title, SharedUtils.decodeString(6713667572051977523L));
                                            MediaItem itemForMeta = mediaItem;
                                            if (itemForMeta == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667636476486963L));
                                                throw null;
                                            }
                                            String artist = itemForMeta.artist;
                                            if (itemForMeta == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667679426159923L));
                                                throw null;
                                            }
                                            String album = itemForMeta.album;
                                            if (itemForMeta == null) {
                                                RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667722375832883L));
                                                throw null;
                                            }
                                            String artwork = itemForMeta.artworkUri;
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
                                            if (repository.saveRecord(applicationContext, path, title, artist, album, artwork,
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
                                        // Cached runs skip SaveStemsTask and go straight to
                                        // binding the song; only freshly separated stems are
                                        // saved.
                                        if (cached) {
                                            break finish;
                                        }
                                        IoDispatcher dispatcher = DispatcherHolder.getIo();
                                        SaveStemsTask saveTask = new SaveStemsTask(this, session, durationMs, hfMode, null);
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
                                        if (AppServices.withContext(dispatcher, saveTask, state) == suspended) {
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
                                bindSong(song);
                                AudioTaskQueue progress = this.progressController;
                                if (progress == null) {
                                    RuntimeChecks.throwUninitialized(SharedUtils.decodeString(6713667765325505843L));
                                    throw null;
                                }
                                AudioTaskQueue.updateStatus(progress, 2, null, null, null, null, 30);
                                setControlsEnabled(true);
                                onSongReady();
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
            AudioTaskQueue.reportError(progress, SharedUtils.decodeString(6713668207707137331L));
            showLoadFailed();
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
        progress.enqueue(SharedUtils.decodeString(6713667911354393907L));
        return unit;
    }
}
