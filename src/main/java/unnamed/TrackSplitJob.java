/*
 * Runs one stem-export job as a resumable coroutine body. After a main-thread status task, it
 * derives a base title and recreates a per-job encode directory. For each enabled stem it then
 * encodes the input with FFmpeg, saves the output through MediaStore on API 29 and up or by
 * copying it to a public path, and stores an export record. Before each suspending call, the
 * loop's locals go into the mutable fields and the state label, and the matching case reads them
 * back on resume. A failure inside the stem loop deletes the encode directory and rethrows;
 * otherwise a final main-thread task receives the exported tracks.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.antonkarpenko.ffmpegkit.AbstractSession;
import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.ReturnCode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The arity of 2 matches Function2: invoke gets the scope and the continuation. The non-final
 * fields only carry locals across one suspension, so they mean something only between storing a
 * state label and the resume that reads it.
 */
public final class TrackSplitJob extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Used only as the last argument of logSuccess; the FFmpeg command reads activity.exportFormat
     * instead.
     */
    public final String format;
    /**
     * Names the encode directory, which is encode_ plus this id, and is passed into every export
     * record this job inserts.
     */
    public final String jobId;
    public final SplitterActivity activity;
    /**
     * When null, inputs come from files under getFilesDir and no gain filter is built. Otherwise
     * each stem is read as <stem>.wav from its dir, with its gain applied. The value also picks
     * the label passed to logSuccess.
     */
    public final SeparationResult stems;
    /**
     * The encoded file of the current stem, kept across the session, MediaStore and record
     * suspensions so that step 4 can delete it.
     */
    public File outFile;
    /**
     * The per-job encode directory, restored on every resume so that a failure after it can still
     * delete it.
     */
    public File outDir;

    /**
     * The possibly truncated title prefix used to build each stem's export name.
     */
    public String baseTitle;
    /**
     * The position in stemNames of the stem being processed when the job suspended.
     */
    public int index;
    /**
     * The stem count taken from stemNames.length, restored so that the loop bound survives a
     * suspension.
     */
    public int count;
    /**
     * The ConversionState entries of the stems exported so far; the final task receives this list.
     */
    public ArrayList tracks;
    /**
     * The display name of the current stem; it is cleared before the record suspension because the
     * record call already received it.
     */
    public String outName;

    /**
     * The resume label: 0 is a fresh start, 1 follows the first status task, 2 the encode task, 3
     * the FFmpeg session, 4 the MediaStore save, 5 the record insert, 6 the failure status task,
     * and 7 the final task.
     */
    public int state;

    /**
     * Only the captured activity, id, stems and format are kept; the progress fields start empty
     * and the state starts at 0.
     */
    public TrackSplitJob(SplitterActivity activity, String jobId, SeparationResult stems, String format, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.jobId = jobId;
        this.stems = stems;
        this.format = format;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The scope is only cast; create ignores it, and a non-scope argument fails with
        // ClassCastException.
        CoroutineScope p1 = (CoroutineScope) first;
        return ((TrackSplitJob) create(p1, (Continuation) second)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TrackSplitJob(activity, jobId, stems, format, continuation);
    }

    // Encodes every enabled stem with FFmpeg, saves the result and records each export.
    // The saved state label picks the step to resume at after a suspension.
    @Override
    public final Object invokeSuspend(Object result) {
        // The outer catch only rethrows: sneakyThrow passes any Throwable through unchanged,
        // checked exceptions included.
        try {
            // The label is read once; a resume enters the switch below at the case matching the
            // last suspension.
            int resumeLabel = state;
            CoroutineContext context = getContext();
            SeparationResult separation = stems;
            SplitterActivity activity = this.activity;
            // A suspending call returns this marker when it parks the coroutine. Each call site
            // then returns it, and invokeSuspend is later called again with that call's result as
            // its argument.
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ArrayList tracks = null;
            Object suspendMarker = null;
            // Two exits lead to the shared ending. break exported follows a successful export, and
            // break finished follows the no-tracks failure status or its resume in case 6; both
            // fall through to onExportFinished and the final task.
            exported: {
                finished: {
                    // Several locals hold the same value under different names for different
                    // steps. Each resume case and each path into the loop tail assigns exactly the
                    // names that the next code reads, so changing one path means checking every
                    // path that reaches the same step.
                    int count = 0;
                    int index = 0;
                    File encodeDir = null;
                    String title = null;
                    ArrayList savedTracks = null;
                    File outFile = null;
                    CoroutineContext savedContext = null;
                    SeparationResult savedSeparation = null;
                    SplitterActivity savedActivity = null;
                    Throwable error;
                    File pendingFile = null;
                    CoroutineContext stemContext = null;
                    Object saveResult = null;
                    File outputFile = null;
                    File workDir = null;
                    Object sessionResult = null;
                    File stemDir = null;
                    ArrayList stemTracks = null;
                    String baseTitle = null;
                    File loopDir = null;
                    int stemIndex = 0;
                    String stemTitle = null;
                    int stemCount = 0;
                    String outName = null;
                    String exportTitle = null;
                    ArrayList exportTracks = null;
                    int currentIndex = 0;
                    SplitterActivity exportActivity = null;
                    File currentDir;
                    int step;
                    // Cases 0 and 1 leave the switch into the one-time setup. Cases 2 to 5 restore
                    // the saved locals and break resumed, which jumps into the stem loop at the
                    // step following their suspension.
                    resumed: {
                        switch (resumeLabel) {
                            case 0:
                                {
                                    AppHelpers.throwOnFailure(result);
                                    // ensureActive throws if the job was cancelled before any file
                                    // work started.
                                    JobKt.ensureActive(context);
                                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                                    MainCoroutineDispatcher main = Dispatchers.getMain();
                                    // StatusTask is built with 0 as its last argument here; the
                                    // no-tracks path later runs it with 1.
                                    StatusTask task = new StatusTask(activity, null, 0);
                                    // The label must be stored before the call. If withContext suspends,
                                    // the resumer re-enters o and case 1 picks up.
                                    state = 1;
                                    if (BuildersKt.withContext(main, task, this) == suspended) {
                                        return suspended;
                                    }
                                    break;
                                }
                            case 1:
                                // Resumed after the first status task; the setup below then runs
                                // just as if withContext had returned directly.
                                AppHelpers.throwOnFailure(result);
                                break;
                            case 2:
                                stemCount = this.count;
                                currentIndex = this.index;
                                encodeDir = this.outDir;
                                stemTitle = this.baseTitle;
                                stemTracks = this.tracks;
                                try {
                                    // If throwOnFailure throws for the result of the resumed
                                    // encode task, the catch deletes the encode directory and
                                    // rethrows; otherwise step 1 runs with the restored stem
                                    // locals.
                                    AppHelpers.throwOnFailure(result);
                                    stemDir = encodeDir;
                                    step = 1;
                                    break resumed;
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    FileCleanup cleanup = FileCleanup.INSTANCE;
                                    FileCleanup.deleteQuietly(encodeDir);
                                    throw error;
                                }
                            case 3:
                                stemCount = this.count;
                                currentIndex = this.index;
                                outputFile = this.outFile;
                                outName = this.outName;
                                currentDir = this.outDir;
                                exportTitle = this.baseTitle;
                                exportTracks = this.tracks;
                                try {
                                    // The result here is whatever awaitSession delivered; it
                                    // becomes sessionResult, which step 2 reads as an
                                    // FFmpegSession.
                                    AppHelpers.throwOnFailure(result);
                                    workDir = currentDir;
                                    stemContext = context;
                                    sessionResult = result;
                                    step = 2;
                                    break resumed;
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    encodeDir = currentDir;
                                    FileCleanup cleanup = FileCleanup.INSTANCE;
                                    FileCleanup.deleteQuietly(encodeDir);
                                    throw error;
                                }
                            case 4:
                                stemCount = this.count;
                                currentIndex = this.index;
                                pendingFile = this.outFile;
                                outName = this.outName;
                                currentDir = this.outDir;
                                exportTitle = this.baseTitle;
                                exportTracks = this.tracks;
                                try {
                                    // The result here is what saveToMediaStore produced; step 3
                                    // reads it as the Uri of the saved file.
                                    AppHelpers.throwOnFailure(result);
                                    stemContext = context;
                                    saveResult = result;
                                    exportActivity = activity;
                                    encodeDir = currentDir;
                                    step = 3;
                                    break resumed;
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    encodeDir = currentDir;
                                    FileCleanup cleanup = FileCleanup.INSTANCE;
                                    FileCleanup.deleteQuietly(encodeDir);
                                    throw error;
                                }
                            case 5:
                                count = this.count;
                                index = this.index;
                                outFile = this.outFile;
                                encodeDir = this.outDir;
                                title = this.baseTitle;
                                savedTracks = this.tracks;
                                try {
                                    // Resumed after the record insert. The saved copies are filled
                                    // because step 4 leaves through nextStem, whose tail restores
                                    // the activity, context, separation, title and marker from
                                    // them.
                                    AppHelpers.throwOnFailure(result);
                                    savedContext = context;
                                    savedSeparation = separation;
                                    savedActivity = activity;
                                    suspendMarker = suspended;
                                    step = 4;
                                    break resumed;
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    FileCleanup cleanup = FileCleanup.INSTANCE;
                                    FileCleanup.deleteQuietly(encodeDir);
                                    throw error;
                                }
                            case 6:
                                // Only the track list is needed here: this label is reached only
                                // when the list is empty, and it still goes to the final task.
                                tracks = this.tracks;
                                AppHelpers.throwOnFailure(result);
                                suspendMarker = suspended;
                                break finished;
                            case 7:
                                // The final task already ran, so the job ends here.
                                AppHelpers.throwOnFailure(result);
                                return Unit.INSTANCE;
                            default:
                                // Any other label means invokeSuspend was entered in a state it
                                // never stores.
                                throw new IllegalStateException(SharedUtils.decodeString(6713628071237756211L));
                        }
                        // The one-time setup runs after the first status task, on a fresh start or
                        // on a resume from label 1.
                        tracks = new ArrayList<>();
                        AudioMeta info = activity.trackInfo;
                        // If the throw helper returns, throw null raises a NullPointerException, so execution
                        // never continues without track info.
                        if (info == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713634762796803379L));
                            throw null;
                        }
                        // trackInfo is read twice, each time with its own null check; both reads
                        // supply the title that is cut below.
                        String fullTitle = info.title;
                        AudioMeta sameInfo = activity.trackInfo;
                        if (sameInfo == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713634865876018483L));
                            throw null;
                        }
                        String searchTitle = sameInfo.title;
                        // Cuts the title at the position lastIndexOf returns. substring needs that
                        // position to lie between 0 and the title length.
                        baseTitle = fullTitle.substring(0, searchTitle.lastIndexOf(SharedUtils.decodeString(6713634968955233587L)));
                        // Titles longer than 50 characters are cut, so a 72-character prefix keeps
                        // only its first 50.
                        if (baseTitle.length() > 50) {
                            baseTitle = baseTitle.substring(0, 50);
                        }
                        // The per-job directory lives under the exporter's rootDir; for example,
                        // jobId 42 gives rootDir/encode_42.
                        StemExporter exporter = activity.viewMode();
                        String id = jobId;
                        loopDir = new File(exporter.rootDir, "encode_".concat(id));
                        // Deleting first discards anything left from an earlier run that used the
                        // same jobId.
                        FilesKt.deleteRecursively(loopDir);
                        // mkdirs runs after deleteRecursively so the directory exists before the first encode.
                        loopDir.mkdirs();
                        try {
                            // stemEnabled, stemLabelIds and stemNames are indexed by the same
                            // position. If either of the first two is shorter than stemNames, a
                            // lookup throws, the directory is deleted and the job fails.
                            count = activity.stemNames.length;
                            stemIndex = 0;
                            step = 0;
                        } catch (Throwable thrown) {
                            error = thrown;
                            encodeDir = loopDir;
                            FileCleanup cleanup = FileCleanup.INSTANCE;
                            FileCleanup.deleteQuietly(encodeDir);
                            throw error;
                        }
                    }
                    // Each pass runs one step for the stem at stemIndex. Step 0 starts a stem or
                    // finishes the job, step 1 builds and starts the encode, step 2 checks the
                    // session and saves, step 3 takes a MediaStore Uri, and any other value
                    // deletes the recorded file. Leaving nextStem advances to the next stem;
                    // leaving the loop deletes encodeDir and rethrows error.
                    stemLoop: while (true) {
                        nextStem: {
                            // break failed and break failedInSession reach the same exit, which
                            // copies workDir into encodeDir and ends the loop. break skipStem
                            // drops the current stem without any error.
                            failed: {
                                failedInSession: {
                                    skipStem: {
                                        Uri uri;
                                        File savedFile;
                                        String publicPath;
                                        switch (step) {
                                            case 0:
                                                {
                                                    // Once stemIndex reaches count, every stem has been
                                                    // handled, and the encode directory is deleted
                                                    // before the job decides between success and
                                                    // failure.
                                                    if (stemIndex < count) {
                                                        try {
                                                            JobKt.ensureActive(context);
                                                            // A zero flag skips the stem. The saved copies are
                                                            // filled because the loop tail reassigns the
                                                            // activity, context, separation, base title and
                                                            // suspend marker from them.
                                                            if (activity.stemEnabled[stemIndex] == 0) {
                                                                savedContext = context;
                                                                savedSeparation = separation;
                                                                suspendMarker = suspended;
                                                                title = baseTitle;
                                                                savedActivity = activity;
                                                                break nextStem;
                                                            }
                                                            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                                                            MainCoroutineDispatcher main = Dispatchers.getMain();
                                                            // EncodeStemTask gets the stem index and runs on the
                                                            // main dispatcher. Every field case 2 reads is
                                                            // stored first, so a suspended call can rebuild this
                                                            // stem's state.
                                                            EncodeStemTask task = new EncodeStemTask(activity, stemIndex, null, 10);
                                                            this.tracks = tracks;
                                                            this.baseTitle = baseTitle;
                                                            this.outDir = loopDir;
                                                            // No output exists yet for this stem, so the name
                                                            // and file from the previous stem are cleared.
                                                            this.outName = null;
                                                            this.outFile = null;
                                                            this.index = stemIndex;
                                                            this.count = count;
                                                            state = 2;
                                                            if (BuildersKt.withContext(main, task, this) == suspended) {
                                                                return suspended;
                                                            }
                                                            // withContext returned without suspending, so the
                                                            // same locals case 2 would restore are set here and
                                                            // step 1 starts at once.
                                                            stemCount = count;
                                                            currentIndex = stemIndex;
                                                            stemTitle = baseTitle;
                                                            stemTracks = tracks;
                                                            stemDir = loopDir;
                                                            step = 1;
                                                            continue;
                                                        } catch (Throwable thrown) {
                                                            error = thrown;
                                                            encodeDir = loopDir;
                                                            FileCleanup cleanup = FileCleanup.INSTANCE;
                                                            FileCleanup.deleteQuietly(encodeDir);
                                                            throw error;
                                                        }
                                                    }
                                                    suspendMarker = suspended;
                                                    FileCleanup cleanup = FileCleanup.INSTANCE;
                                                    FileCleanup.deleteQuietly(loopDir);
                                                    JobKt.ensureActive(context);
                                                    // If no stem produced a track, the failure is logged
                                                    // and StatusTask runs with 1. The path then skips
                                                    // the quota and exempt-track updates and goes
                                                    // straight to the shared ending.
                                                    if (tracks.isEmpty()) {
                                                        AudioTaskQueue logger = activity.exportLog;
                                                        if (logger == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713627770590045491L));
                                                            throw null;
                                                        }
                                                        logger.logFailure(SharedUtils.decodeString(6713627839309522227L), null);
                                                        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                                                        MainCoroutineDispatcher main = Dispatchers.getMain();
                                                        StatusTask task = new StatusTask(activity, null, 1);
                                                        this.tracks = tracks;
                                                        this.baseTitle = null;
                                                        this.outDir = null;
                                                        this.outName = null;
                                                        this.outFile = null;
                                                        state = 6;
                                                        if (BuildersKt.withContext(main, task, this) == suspendMarker) {
                                                            return suspendMarker;
                                                        }
                                                        break finished;
                                                    }
                                                    // The quota is incremented once per job, however
                                                    // many stems were exported.
                                                    AppUtils.incrementExportQuota(SharedUtils.decodeString(6713627860784358707L));
                                                    String trackKey = activity.trackKey;
                                                    SharedPreferences preferences = AppHelpers.getBillingPreferences();
                                                    Set exempt = Collections.emptySet();
                                                    // The stored set replaces the default empty set when
                                                    // present.
                                                    Set<String> stored = preferences.getStringSet("listenExemptTracks", exempt);
                                                    if (stored != null) {
                                                        exempt = CollectionsKt.toSet(stored);
                                                    }
                                                    // Membership is checked on the SHA-1 hex digest of
                                                    // trackKey. SetsKt.plus builds a new set, so the
                                                    // stored set is replaced rather than changed in
                                                    // place, and a hash already present writes nothing.
                                                    String keyHash = AppHelpers.sha1Hex(trackKey);
                                                    // the stored set is capped at 1000 entries
                                                    if (!exempt.contains(keyHash) && exempt.size() < 1000) {
                                                        AppHelpers.getBillingPreferences().edit().putStringSet("listenExemptTracks", SetsKt.plus(exempt, keyHash))
                                                                .apply();
                                                    }
                                                    AudioTaskQueue logger = activity.exportLog;
                                                    if (logger == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713627916618933555L));
                                                        throw null;
                                                    }
                                                    // logSuccess receives the number of exported tracks,
                                                    // the export format, a label chosen by whether
                                                    // separation results were supplied, and the format
                                                    // given to this job.
                                                    logger.logSuccess(tracks.size(), activity.exportFormat, null,
                                                            SharedUtils.decodeString(separation != null ? 6713627985338410291L
                                                            : 6713627998223312179L), format);
                                                    // The status text is set just before break exported
                                                    // leads to onExportFinished and the final task.
                                                    activity.statusText = SharedUtils.decodeString(6713628045467952435L);
                                                    break exported;
                                                }
                                            case 1:
                                                {
                                                    File inputFile;
                                                    inputChosen: {
                                                        try {
                                                            // For example, base title Song and a label string
                                                            // Vocals give the export name Song_Vocals, while the
                                                            // encoded file is written as
                                                            // stemDir/<stemName>.<exportFormat>.
                                                            outName = stemTitle + "_" + activity.getString(activity.stemLabelIds[currentIndex]);
                                                            outputFile = new File(stemDir, activity.stemNames[currentIndex] + "." + activity.exportFormat);
                                                            // Without separation results, the input is a file
                                                            // under getFilesDir whose name is the stem name
                                                            // between two fixed strings. With them, it is
                                                            // <stem>.wav inside separation.dir.
                                                            if (separation == null) {
                                                                stemContext = context;
                                                                inputFile = new File(activity.getFilesDir(),
                                                                        SharedUtils.decodeString(6713635106394187059L) + activity.stemNames[currentIndex]
                                                                        + SharedUtils.decodeString(6713635145048892723L));
                                                                break inputChosen;
                                                            }
                                                        } catch (Throwable thrown) {
                                                            error = thrown;
                                                            workDir = stemDir;
                                                            break failed;
                                                        }
                                                        try {
                                                            String stem = activity.stemNames[currentIndex];
                                                            stemContext = context;
                                                            inputFile = new File(separation.dir, stem.concat(".wav"));
                                                        } catch (Throwable thrown) {
                                                            error = thrown;
                                                            encodeDir = stemDir;
                                                            break stemLoop;
                                                        }
                                                    }
                                                    ArgList args;
                                                    try {
                                                        // The argument list starts with a fixed option, then
                                                        // the input path placed between two fixed strings.
                                                        args = new ArgList();
                                                        args.add(SharedUtils.decodeString(6713635175113663795L));
                                                        args.add(SharedUtils.decodeString(6713635179408631091L) + inputFile.getAbsolutePath()
                                                                + SharedUtils.decodeString(6713635187998565683L));
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        workDir = stemDir;
                                                        break failed;
                                                    }
                                                    // The gain filter is added only when separation
                                                    // results exist. The stem's gain is looked up by
                                                    // stem name in separation.gains and defaults to 0.0
                                                    // when absent.
                                                    if (separation != null) {
                                                        StringBuilder filter;
                                                        Locale locale;
                                                        Object[] formatArgs;
                                                        Double gain;
                                                        try {
                                                            args.add(SharedUtils.decodeString(6713635196588500275L));
                                                            filter = new StringBuilder().append('"');
                                                            String stem = activity.stemNames[currentIndex];
                                                            Double storedGain = (Double) ((Map) separation.gains).get(stem);
                                                            double gainDb;
                                                            if (storedGain != null) {
                                                                gainDb = storedGain;
                                                            } else {
                                                                gainDb = 0.0;
                                                            }
                                                            // Locale.US keeps a period as the decimal separator,
                                                            // so a gain of -3.5 formats as volume=-3.50dB
                                                            // followed by the rest of the chain.
                                                            locale = Locale.US;
                                                            formatArgs = new Object[2];
                                                            gain = gainDb;
                                                        } catch (Throwable thrown) {
                                                            error = thrown;
                                                            encodeDir = stemDir;
                                                            break stemLoop;
                                                        }
                                                        formatArgs[0] = gain;
                                                        // After the volume step, the chain resamples up,
                                                        // applies alimiter and resamples to 44100 Hz; the
                                                        // whole filter is then wrapped in double quotes.
                                                        formatArgs[1] = "aresample=176400,alimiter=limit=0.89125:attack=5:release=50:level=0:latency=1,aresample=44100";
                                                        try {
                                                            args.add(filter.append(String.format(locale,
                                                                    "volume=%.2fdB,%s", Arrays.copyOf(formatArgs, 2)))
                                                                    .append('"').toString());
                                                        } catch (Throwable thrown) {
                                                            error = thrown;
                                                            encodeDir = stemDir;
                                                            break stemLoop;
                                                        }
                                                    }
                                                    // The codec options depend on exportFormat. The hash
                                                    // test is a quick pre-check and equals confirms the
                                                    // match, as a string switch does, so a hash match
                                                    // with a different string adds no codec option.
                                                    codecArgs: {
                                                        String outputFormat;
                                                        int formatHash;
                                                        otherFormats: {
                                                            try {
                                                                args.add(SharedUtils.decodeString(6713635213768369459L));
                                                                outputFormat = activity.exportFormat;
                                                                formatHash = outputFormat.hashCode();
                                                                if (formatHash != 108272) {
                                                                    break otherFormats;
                                                                }
                                                                if (!outputFormat.equals(SharedUtils.decodeString(6713635248128107827L))) {
                                                                    break codecArgs;
                                                                }
                                                                args.add(SharedUtils.decodeString(6713635312552617267L));
                                                            } catch (Throwable thrown) {
                                                                error = thrown;
                                                                workDir = stemDir;
                                                                break failed;
                                                            }
                                                            // Only in this branch do separation results add two
                                                            // further arguments after the codec option.
                                                            if (separation != null) {
                                                                try {
                                                                    args.add(SharedUtils.decodeString(6713635351207322931L));
                                                                    args.add(SharedUtils.decodeString(6713635381272094003L));
                                                                } catch (Throwable thrown) {
                                                                    error = thrown;
                                                                    encodeDir = stemDir;
                                                                    break stemLoop;
                                                                }
                                                            }
                                                            break codecArgs;
                                                        }
                                                        // A format matching none of the three hashes gets no
                                                        // codec option; the output path is still added
                                                        // below.
                                                        if (formatHash != 117484) {
                                                            if (formatHash == 3145576) {
                                                                try {
                                                                    if (outputFormat.equals(SharedUtils.decodeString(6713635265307977011L))) {
                                                                        args.add(SharedUtils.decodeString(6713635437106668851L));
                                                                    }
                                                                } catch (Throwable thrown) {
                                                                    error = thrown;
                                                                    encodeDir = stemDir;
                                                                    break stemLoop;
                                                                }
                                                            }
                                                        } else {
                                                            try {
                                                                if (outputFormat.equals(SharedUtils.decodeString(6713635295372748083L))) {
                                                                    args.add(SharedUtils.decodeString(6713635394156995891L));
                                                                }
                                                            } catch (Throwable thrown) {
                                                                error = thrown;
                                                                encodeDir = stemDir;
                                                                break stemLoop;
                                                            }
                                                        }
                                                    }
                                                    FileCleanup cleanup;
                                                    String command;
                                                    try {
                                                        // The output path goes last, placed between two
                                                        // fixed strings, and join turns the list into one
                                                        // command string that parseArguments splits again.
                                                        args.add(SharedUtils.decodeString(6713635467171439923L) + outputFile.getAbsolutePath()
                                                                + SharedUtils.decodeString(6713635475761374515L));
                                                        cleanup = FileCleanup.INSTANCE;
                                                        command = args.join();
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        workDir = stemDir;
                                                        break failed;
                                                    }
                                                    File stemsDir;
                                                    try {
                                                        // When present, the separation directory joins the
                                                        // encode directory in the list given to
                                                        // awaitSession; filterNotNull drops it when absent.
                                                        stemsDir = separation != null ? separation.dir : null;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        encodeDir = stemDir;
                                                        break stemLoop;
                                                    }
                                                    File[] watchedDirs;
                                                    try {
                                                        watchedDirs = new File[]{stemDir, stemsDir};
                                                        this.tracks = stemTracks;
                                                        this.baseTitle = stemTitle;
                                                        this.outDir = stemDir;
                                                        this.outName = outName;
                                                        this.outFile = outputFile;
                                                        this.index = currentIndex;
                                                        this.count = stemCount;
                                                        // State 3 is stored before the session starts, so if
                                                        // awaitSession suspends, the resume enters case 3
                                                        // with this stem's fields.
                                                        state = 3;
                                                        workDir = stemDir;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        workDir = stemDir;
                                                        break failed;
                                                    }
                                                    try {
                                                        // The session is started asynchronously. done goes
                                                        // to SessionCallback, and SessionAction wraps the
                                                        // session. awaitSession receives both, the directory
                                                        // list and 5000L, and its result, returned directly
                                                        // or delivered through case 3, is read in step 2.
                                                        CompletableDeferred done = CompletableDeferredKt.CompletableDeferred((Job) null);
                                                        SessionCallback callback = new SessionCallback(24, done);
                                                        String[] arguments = FFmpegKitConfig.parseArguments(command);
                                                        FFmpegSession session = new FFmpegSession(arguments, callback,
                                                                FFmpegKitConfig.getLogRedirectionStrategy());
                                                        FFmpegKitConfig.asyncFFmpegExecute(session);
                                                        SessionAction cancel = new SessionAction(3, session);
                                                        ArrayList dirs = new ArrayList(ArraysKt.filterNotNull(watchedDirs));
                                                        // exportTracks takes over the list here, because
                                                        // step 2 and the record step read it under that
                                                        // name.
                                                        exportTracks = stemTracks;
                                                        sessionResult = cleanup.awaitSession(done, cancel, dirs, 5000L, this);
                                                        if (sessionResult == suspended) {
                                                            return suspended;
                                                        }
                                                        exportTitle = stemTitle;
                                                        step = 2;
                                                        continue;
                                                    } catch (Throwable thrown) {
                                                        // A failure while starting or awaiting the session
                                                        // ends the loop; workDir was set earlier, so that
                                                        // directory is deleted.
                                                        error = thrown;
                                                        break failedInSession;
                                                    }
                                                }
                                            case 2:
                                                saved: {
                                                    saveFailed: {
                                                        copyFailed: {
                                                            try {
                                                                AbstractSession completed = (FFmpegSession) sessionResult;
                                                                // ensureActive runs once the session has finished,
                                                                // so a cancelled job stops before anything is saved.
                                                                JobKt.ensureActive(stemContext);
                                                                // A session that ReturnCode.isSuccess rejects skips this stem: it
                                                                // is not recorded and the job keeps going. Its
                                                                // output is removed along with the work directory.
                                                                if (!ReturnCode.isSuccess(completed.returnCode)) {
                                                                    SharedUtils.decodeString(6713635523006014771L);
                                                                    SharedUtils.decodeString(6713626808517371187L);
                                                                    String stemName = activity.stemNames[currentIndex];
                                                                    SharedUtils.decodeString(6713626911596586291L);
                                                                    Objects.toString(completed.returnCode);
                                                                    count = stemCount;
                                                                    title = exportTitle;
                                                                    savedSeparation = separation;
                                                                    savedActivity = activity;
                                                                    tracks = exportTracks;
                                                                    stemIndex = currentIndex;
                                                                    loopDir = workDir;
                                                                    savedContext = stemContext;
                                                                    break skipStem;
                                                                }
                                                                // The MIME type comes from comparing exportFormat
                                                                // with two fixed strings, with a third value used
                                                                // when neither matches.
                                                                String outputFormat = activity.exportFormat;
                                                                String mimeType = Intrinsics.areEqual(outputFormat, SharedUtils.decodeString(6713626915891553587L))
                                                                        ? SharedUtils.decodeString(6713626933071422771L)
                                                                        : Intrinsics.areEqual(outputFormat, SharedUtils.decodeString(6713626984611030323L))
                                                                        ? SharedUtils.decodeString(6713627014675801395L)
                                                                        : SharedUtils.decodeString(6713627053330507059L);
                                                                // From API 29, the encoded file's absolute path, a
                                                                // fixed relative directory, the MIME type and
                                                                // outName go to saveToMediaStore. State 4 is stored
                                                                // first, and the value it yields, directly or
                                                                // through case 4, is used as the Uri in step 3.
                                                                if (Build.VERSION.SDK_INT >= 29) {
                                                                    String absolutePath = outputFile.getAbsolutePath();
                                                                    String relativeDir = SharedUtils.decodeString(6713627190769460531L);
                                                                    this.tracks = exportTracks;
                                                                    this.baseTitle = exportTitle;
                                                                    this.outDir = workDir;
                                                                    this.outName = outName;
                                                                    this.outFile = outputFile;
                                                                    this.index = currentIndex;
                                                                    this.count = stemCount;
                                                                    state = 4;
                                                                    exportActivity = activity;
                                                                    saveResult = exportActivity.saveToMediaStore(absolutePath, relativeDir, mimeType, outName, this);
                                                                    if (saveResult == suspended) {
                                                                        return suspended;
                                                                    }
                                                                    pendingFile = outputFile;
                                                                    encodeDir = workDir;
                                                                    step = 3;
                                                                    continue;
                                                                }
                                                                exportActivity = activity;
                                                                // Below API 29, the public path is built from
                                                                // outName, a fixed part and the export format; the
                                                                // file is copied there and then scanned.
                                                                publicPath = SharedUtils.joinParts(outName, SharedUtils.decodeString(6713627238014100787L), exportActivity.exportFormat);
                                                                try {
                                                                    // declares the IOException handled below
                                                                    if (false) {
                                                                        throw (IOException) null;
                                                                    }
                                                                    // With overwrite set to false, copyTo throws when
                                                                    // the target already exists.
                                                                    // FileAlreadyExistsException is an IOException, so
                                                                    // that stem is not recorded, like any other copy
                                                                    // failure. 8192 is the buffer size.
                                                                    FilesKt.copyTo(outputFile, new File(publicPath), false, 8192);
                                                                    SharedUtils.scanMediaFile(exportActivity.getApplicationContext(), publicPath);
                                                                } catch (IOException ignored) {
                                                                    break copyFailed;
                                                                }
                                                                try {
                                                                    if (false) {
                                                                        throw (IOException) null;
                                                                    }
                                                                    // The recorded Uri is the file Uri of the copied
                                                                    // public path, and publicPath is also passed to the
                                                                    // record.
                                                                    uri = Uri.fromFile(new File(publicPath));
                                                                    break saved;
                                                                } catch (IOException ignored) {}
                                                            } catch (Throwable thrown) {
                                                                error = thrown;
                                                                break failedInSession;
                                                            }
                                                            break saveFailed;
                                                        }
                                                        // After a failed copy, publicPath is cleared and the
                                                        // Uri stays null, so the stem is dropped after the
                                                        // switch.
                                                        publicPath = null;
                                                    }
                                                    try {
                                                        SharedUtils.decodeString(6713627268078871859L);
                                                        SharedUtils.decodeString(6713627349683250483L);
                                                        uri = null;
                                                    } catch (Throwable thrown) {
                                                        error = thrown;
                                                        break failedInSession;
                                                    }
                                                }
                                                try {
                                                    // Both save paths meet here with the encoded file
                                                    // and work directory that the record step needs; the
                                                    // plain break leaves the switch.
                                                    savedFile = outputFile;
                                                    currentDir = workDir;
                                                    break;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break failedInSession;
                                                }
                                            case 3:
                                                try {
                                                    // A null save result leaves uri null and the stem is
                                                    // dropped. publicPath is null on this path, so the
                                                    // record gets no public path.
                                                    uri = (Uri) saveResult;
                                                    currentDir = encodeDir;
                                                    savedFile = pendingFile;
                                                    publicPath = null;
                                                    break;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break stemLoop;
                                                }
                                            default:
                                                try {
                                                    // Step 4 runs after the record is stored: the
                                                    // encoded file is removed from the work directory
                                                    // and the loop advances. index, savedTracks and
                                                    // encodeDir were set either just before insertRecord
                                                    // or by case 5.
                                                    outFile.delete();
                                                    stemIndex = index;
                                                    tracks = savedTracks;
                                                    loopDir = encodeDir;
                                                    break nextStem;
                                                } catch (Throwable thrown) {
                                                    error = thrown;
                                                    break stemLoop;
                                                }
                                        }
                                        // uri is non-null only after a successful save; otherwise
                                        // the stem leaves no entry and no record.
                                        if (uri != null) {
                                            Object recordResult;
                                            try {
                                                // The size is the encoded file's length and the
                                                // duration is the source track's, so every entry
                                                // from one job has the same duration.
                                                ConversionState track = new ConversionState();
                                                track.uri = uri.toString();
                                                track.title = outName;
                                                track.format = exportActivity.exportFormat;
                                                track.sizeBytes = savedFile.length();
                                                AudioMeta source = exportActivity.trackInfo;
                                                if (source == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713627620266190131L));
                                                    throw null;
                                                }
                                                track.durationMs = source.duration;
                                                exportTracks.add(track);
                                                // insertRecord receives the job id, base title, stem
                                                // name and public path along with the entry's
                                                // fields. State 5 and every field that case 5 reads
                                                // are stored before the call.
                                                PrefsSerializer repository = PrefsSerializer.getInstance();
                                                String kind = SharedUtils.decodeString(6713627676100764979L);
                                                String trackTitle = track.title;
                                                String trackUri = track.uri;
                                                String id = jobId;
                                                String stem = exportActivity.stemNames[currentIndex];
                                                String trackFormat = exportActivity.exportFormat;
                                                long durationMs = track.durationMs;
                                                long sizeBytes = track.sizeBytes;
                                                this.tracks = exportTracks;
                                                this.baseTitle = exportTitle;
                                                this.outDir = currentDir;
                                                this.outName = null;
                                                this.outFile = savedFile;
                                                this.index = currentIndex;
                                                this.count = stemCount;
                                                state = 5;
                                                // The copies used by the loop tail are filled before
                                                // the call, because step 4 reaches nextStem, whose
                                                // tail restores the activity, context and the rest
                                                // from them.
                                                title = exportTitle;
                                                index = currentIndex;
                                                outFile = savedFile;
                                                savedTracks = exportTracks;
                                                savedSeparation = separation;
                                                savedContext = stemContext;
                                                suspendMarker = suspended;
                                                savedActivity = exportActivity;
                                                count = stemCount;
                                                recordResult = repository.insertRecord(savedActivity, kind, trackTitle, trackUri, id, title, stem,
                                                        publicPath, trackFormat, durationMs, sizeBytes, this);
                                            } catch (Throwable thrown) {
                                                error = thrown;
                                                encodeDir = currentDir;
                                                // A failure while building the entry or calling
                                                // insertRecord ends the loop with encodeDir set, so
                                                // the directory is deleted and the error rethrown.
                                                break;
                                            }
                                            if (recordResult == suspendMarker) {
                                                return suspendMarker;
                                            }
                                            encodeDir = currentDir;
                                            step = 4;
                                            continue;
                                        }
                                        try {
                                            // The save produced no Uri: the locals for the loop
                                            // tail are copied and the stem counts as skipped.
                                            SharedUtils.decodeString(6713627452762465587L);
                                            SharedUtils.decodeString(6713627517186975027L);
                                            String stemName = exportActivity.stemNames[currentIndex];
                                            loopDir = currentDir;
                                            title = exportTitle;
                                            stemIndex = currentIndex;
                                            savedSeparation = separation;
                                            count = stemCount;
                                            savedContext = stemContext;
                                            savedActivity = exportActivity;
                                            tracks = exportTracks;
                                        } catch (Throwable thrown) {
                                            error = thrown;
                                            encodeDir = currentDir;
                                            FileCleanup cleanup = FileCleanup.INSTANCE;
                                            FileCleanup.deleteQuietly(encodeDir);
                                            throw error;
                                        }
                                    }
                                    // Skipped stems set the marker and advance without adding a
                                    // track; their output goes when the encode directory is
                                    // deleted after the last stem.
                                    suspendMarker = suspended;
                                    break nextStem;
                                }
                            }
                            // Errors routed through failed or failedInSession share this exit,
                            // where the work directory becomes encodeDir for the cleanup below.
                            encodeDir = workDir;
                            break;
                        }
                        // The loop tail advances to the next stem and restores the locals from
                        // their saved copies before step 0 runs again.
                        stemIndex++;
                        activity = savedActivity;
                        baseTitle = title;
                        suspended = suspendMarker;
                        context = savedContext;
                        separation = savedSeparation;
                        step = 0;
                    }
                    // Every error exit from the loop ends here: the encode directory is deleted
                    // quietly and the original error is rethrown.
                    FileCleanup cleanup = FileCleanup.INSTANCE;
                    FileCleanup.deleteQuietly(encodeDir);
                    throw error;
                }
            }
            int pending = SplitterActivity.instanceCount;
            // This point is reached after a success or after the no-tracks failure. Once
            // onExportFinished runs, a temporary input file is deleted, and any exception from
            // that deletion is printed, not propagated.
            activity.onExportFinished();
            try {
                if (activity.isTemporaryInput) {
                    AudioTrackInfo tempAudio = activity.sourceTrack;
                    if (tempAudio != null) {
                        File tempFile = tempAudio.file;
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ensureActive throws if the job was cancelled, so a cancelled job skips the final
            // task.
            JobKt.ensureActive(context);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            MainCoroutineDispatcher main = Dispatchers.getMain();
            // SuspendTask gets the track list, empty on the failure path, and the activity. The
            // fields are cleared first, since nothing is restored after state 7.
            SuspendTask finishTask = new SuspendTask(tracks, activity, null, 13);
            this.tracks = null;
            this.baseTitle = null;
            this.outDir = null;
            this.outName = null;
            this.outFile = null;
            state = 7;
            if (BuildersKt.withContext(main, finishTask, this) == suspendMarker) {
                return suspendMarker;
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // sneakyThrow never returns; the throw statement is there only because its declared
            // return type is RuntimeException.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged.
        throw (T) thrown;
    }
}
