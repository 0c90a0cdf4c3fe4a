/*
 * Runs the mix export as a suspendable state machine: it builds an FFmpegKit command from every
 * item in the activity's audio list, runs it, then publishes the output file and opens the result
 * screen. The label field records where to resume: 1 after resolving an input path, 2 after the
 * command, 3 after saving to the media store, 4 after enqueuing the download entry. Locals that
 * must outlive a suspension are parked in instance fields and restored on resume. Failures end
 * with a log entry, a dismissed progress dialog and, unless the run was cancelled, a toast.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.ui.view.ProgressFragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.ReturnCode;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class MixExportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public AudioMeta $item;
    public int I$0;
    /**
     * Index of the item after the one being resolved; on resume it becomes the loop counter, so
     * iteration continues past that item.
     */
    public int I$1;
    /**
     * Index of the item whose path is being resolved, used on resume to number that item's filter
     * fragment.
     */
    public int I$2;
    /**
     * Resume point: 0 for a fresh start, 1 to 4 for the suspension points; any other value is
     * rejected.
     */
    public int label;
    /**
     * Millisecond time of the run as text. It names the output, is passed to the media store and
     * the download entry, and is parsed back into addedAt, so it is kept across every suspension
     * except the last.
     */
    public String timestamp;
    public ScriptBuilder L$2;
    public StringBuilder $scriptBuilder;
    public MixActivity L$0;
    public MixActivity L$1;
    /**
     * Holds the input iterator during path resolution and the result list during the final
     * suspension.
     */
    public Object L$4;
    public AudioMeta $audioItem;
    public final MixActivity this$0;

    /**
     * Only the activity is captured; all resume state starts at its defaults, so label 0 means a
     * fresh run.
     */
    public MixExportCoroutine(MixActivity mixActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mixActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Each invocation builds a new instance through create and starts it with Unit, so invoke
        // always starts a fresh state machine instead of reusing this object's fields.
        return ((MixExportCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; only the activity and the continuation carry over.
        return new MixExportCoroutine(this$0, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MixActivity activity = this$0;
        ArrayList audioList = activity.audioList;
        int state = label;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ArrayList resultList;
        // The labelled blocks let each resume branch jump straight to the code that follows its
        // suspension point: commandRun ends after the command, mixed once the output uri is known,
        // and exported once the download entry is enqueued.
        exported: {
            Uri uri;
            String timestamp;
            mixed: {
                Object copyResult;
                MixActivity sessionOwner;
                Object sessionResult;
                commandRun: {
                    int firstIndex;
                    ScriptBuilder scriptBuilder;
                    Iterator iterator;
                    StringBuilder filterBuilder;
                    int index;
                    MixActivity owner;
                    if (state != 0) {
                        if (state != 1) {
                            if (state != 2) {
                                if (state != 3) {
                                    if (state != 4) {
                                        // A label outside 0 to 4 is never set by this code, so
                                        // resuming with one fails instead of running an arbitrary
                                        // step.
                                        String message = SharedUtils.decodeString(6713649786592404787L);
                                        throw new IllegalStateException(message);
                                    }
                                    // Resumed after enqueuing the download entry; only the result
                                    // list is still needed, to open the result screen.
                                    resultList = (ArrayList) this.L$4;
                                    // Rethrows if the suspended call failed, so a failure at any
                                    // suspension point ends the coroutine at its resume branch.
                                    ResultKt.throwOnFailure(result);
                                    break exported;
                                }
                                // Resumed after the media store save; the result is the output
                                // uri, which may be null.
                                timestamp = this.timestamp;
                                ResultKt.throwOnFailure(result);
                                copyResult = result;
                                uri = (Uri) copyResult;
                                break mixed;
                            }
                            // Resumed after the command finished; the result is the FFmpegSession,
                            // and L$0 is the activity that receives it.
                            sessionOwner = this.L$0;
                            timestamp = this.timestamp;
                            ResultKt.throwOnFailure(result);
                            sessionResult = result;
                            break commandRun;
                        }
                        // resumed after resolving the file path of one input
                        int resumedIndex = I$2;
                        // Restores the loop state: index becomes the next item's index, so the
                        // while loop below continues after the resolved item.
                        index = I$1;
                        firstIndex = I$0;
                        AudioMeta item = $item;
                        AudioMeta current = $audioItem;
                        iterator = (Iterator) this.L$4;
                        owner = this.L$1;
                        filterBuilder = this.$scriptBuilder;
                        scriptBuilder = this.L$2;
                        timestamp = this.timestamp;
                        ResultKt.throwOnFailure(result);
                        // Completes the resolved item with the same script entries and filter
                        // fragment as the non-suspending path, numbered by I$2. For example,
                        // suspending on the second of three items stores I$2 = 1 and I$1 = 2; on
                        // resume the fragment uses 1 and the loop continues with the third item at
                        // index 2.
                        item.path = (String) result;
                        scriptBuilder.add(SharedUtils.decodeString(6713639315462137139L));
                        scriptBuilder.add(SharedUtils.decodeString(6713639319757104435L) + current.path
                                + SharedUtils.decodeString(6713639328347039027L));
                        filterBuilder.append(SharedUtils.decodeString(6713639336936973619L));
                        filterBuilder.append(resumedIndex);
                        filterBuilder.append(SharedUtils.decodeString(6713639345526908211L));
                        filterBuilder.append(SharedUtils.decodeString(6713639354116842803L));
                        filterBuilder.append(current.volume);
                        filterBuilder.append(SharedUtils.decodeString(6713639388476581171L));
                        filterBuilder.append(resumedIndex);
                        filterBuilder.append(SharedUtils.decodeString(6713639409951417651L));
                    } else {
                        ResultKt.throwOnFailure(result);
                        // The current millisecond time, as text, ties together the output path,
                        // the media store entry and the addedAt value of this run.
                        timestamp = String.valueOf(System.currentTimeMillis());
                        activity.outputPath = SharedUtils.buildOutputPath(timestamp, SharedUtils.decodeString(6713639216677889331L),
                                SharedUtils.decodeString(6713639242447693107L));
                        scriptBuilder = new ScriptBuilder();
                        // scriptBuilder collects the command arguments; filterBuilder accumulates
                        // a single argument that is added to the script after the loop.
                        filterBuilder = new StringBuilder();
                        iterator = audioList.iterator();
                        firstIndex = 0;
                        index = 0;
                        owner = activity;
                    }
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        // index turns negative only after more than Integer.MAX_VALUE items, and
                        // the Kotlin runtime then reports an index overflow.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        AudioMeta item = (AudioMeta) next;
                        // on Android 10 the input path is resolved from its content uri first
                        if (Build.VERSION.SDK_INT == 29) {
                            Uri itemUri = Uri.parse(item.uri);
                            Intrinsics.checkNotNullExpressionValue(itemUri, SharedUtils.decodeString(6713639259627562291L));
                            // Every live local is saved before the call because resolveFilePath
                            // may suspend; L$0 is cleared because it is only used after the
                            // command step.
                            this.timestamp = timestamp;
                            this.L$2 = scriptBuilder;
                            this.$scriptBuilder = filterBuilder;
                            this.L$0 = null;
                            this.L$1 = owner;
                            this.L$4 = iterator;
                            this.$audioItem = item;
                            $item = item;
                            I$0 = firstIndex;
                            I$1 = nextIndex;
                            I$2 = index;
                            label = 1;
                            Object resolved = owner.resolveFilePath(itemUri, this);
                            if (resolved == suspended) {
                                return suspended;
                            }
                            // When resolveFilePath returns at once, the path is stored and the
                            // item is processed below without leaving the loop.
                            item.path = (String) resolved;
                        }
                        // Each input adds two script entries, the second carrying its path, plus a
                        // filter fragment carrying its position and volume. On other SDK versions
                        // item.path is used as already stored.
                        scriptBuilder.add(SharedUtils.decodeString(6713639315462137139L));
                        scriptBuilder.add(SharedUtils.decodeString(6713639319757104435L) + item.path
                                + SharedUtils.decodeString(6713639328347039027L));
                        filterBuilder.append(SharedUtils.decodeString(6713639336936973619L));
                        filterBuilder.append(index);
                        filterBuilder.append(SharedUtils.decodeString(6713639345526908211L));
                        filterBuilder.append(SharedUtils.decodeString(6713639354116842803L));
                        filterBuilder.append(item.volume);
                        filterBuilder.append(SharedUtils.decodeString(6713639388476581171L));
                        filterBuilder.append(index);
                        filterBuilder.append(SharedUtils.decodeString(6713639409951417651L));
                        index = nextIndex;
                    }
                    scriptBuilder.add(SharedUtils.decodeString(6713639414246384947L));
                    int size = audioList.size();
                    // Adds one more fragment per input, numbered 0 to size - 1, then the input
                    // count; with three items the fragments use 0, 1 and 2, followed by 3. The
                    // count comes from audioList.size() rather than the iterator, so the list must
                    // stay unchanged while path resolution is suspended.
                    for (int i = 0; i < size; i++) {
                        filterBuilder.append(SharedUtils.decodeString(6713639482965861683L));
                        filterBuilder.append(i);
                        filterBuilder.append(SharedUtils.decodeString(6713639504440698163L));
                    }
                    scriptBuilder.add(filterBuilder.append(SharedUtils.decodeString(6713639513030632755L))
                            .append(audioList.size()).append(SharedUtils.decodeString(6713639560275273011L)).toString());
                    scriptBuilder.add(SharedUtils.decodeString(6713639736368932147L));
                    scriptBuilder.add(SharedUtils.decodeString(6713639770728670515L));
                    scriptBuilder.add(SharedUtils.decodeString(6713639809383376179L));
                    scriptBuilder.add(SharedUtils.decodeString(6713639826563245363L));
                    scriptBuilder.add(SharedUtils.decodeString(6713639852333049139L));
                    scriptBuilder.add(SharedUtils.decodeString(6713639869512918323L));
                    scriptBuilder.add(SharedUtils.decodeString(6713639878102852915L));
                    scriptBuilder.add(SharedUtils.decodeString(6713639895282722099L));
                    // Sets FFmpegKit's statistics callback to one bound to this activity before
                    // the command starts, so it is in place for the whole run.
                    FFmpegKitConfig.enableStatisticsCallback(new SessionCallback(4, activity));
                    // The final entry holds the output path chosen at the start of the run.
                    scriptBuilder.add(SharedUtils.decodeString(6713639925347493171L) + activity.outputPath
                            + SharedUtils.decodeString(6713639933937427763L));
                    String command = scriptBuilder.build();
                    Intrinsics.checkNotNullExpressionValue(command, SharedUtils.decodeString(6713639942527362355L));
                    // The builders and the iterator are no longer needed and are cleared so the
                    // suspended coroutine does not keep them; the activity stays in L$0 to receive
                    // the session.
                    this.timestamp = timestamp;
                    this.L$2 = null;
                    this.$scriptBuilder = null;
                    this.L$0 = activity;
                    this.L$1 = null;
                    this.L$4 = null;
                    this.$audioItem = null;
                    $item = null;
                    label = 2;
                    sessionResult = activity.executeCommand(command, this);
                    if (sessionResult == suspended) {
                        return suspended;
                    }
                    sessionOwner = activity;
                }
                // The session is kept on the activity, then read back from there for every check
                // below.
                sessionOwner.ffmpegSession = (FFmpegSession) sessionResult;
                FFmpegSession session = activity.ffmpegSession;
                // A missing session or a missing return code counts as failure.
                if (!ReturnCode.isSuccess(session != null ? session.returnCode : null)) {
                    FFmpegSession failedSession = activity.ffmpegSession;
                    ReturnCode returnCode;
                    if (failedSession != null) {
                        returnCode = failedSession.returnCode;
                    } else {
                        returnCode = null;
                    }
                    // return code 255 marks a cancelled run
                    if (returnCode != null && returnCode.value == 255) {
                        AudioTaskQueue audioTaskQueue = activity.analyticsLogger;
                        if (audioTaskQueue == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713649344210773299L));
                            throw null;
                        }
                        audioTaskQueue.logCancel(SharedUtils.decodeString(6713649434405086515L));
                    } else {
                        // Any other failure, including a null return code, is logged with the
                        // numeric code when one exists and null otherwise.
                        AudioTaskQueue audioTaskQueue = activity.analyticsLogger;
                        if (audioTaskQueue == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713649455879922995L));
                            throw null;
                        }
                        String event = SharedUtils.decodeString(6713649546074236211L);
                        FFmpegSession currentSession = activity.ffmpegSession;
                        ReturnCode currentCode;
                        Integer codeValue;
                        if (currentSession != null && (currentCode = currentSession.returnCode) != null) {
                            int value = currentCode.value;
                            codeValue = Integer.valueOf(value);
                        } else {
                            codeValue = null;
                        }
                        audioTaskQueue.logFailure(event, codeValue);
                    }
                    // The error log line formats the session state and return code; both are null
                    // when there is no session.
                    String logTag = activity.logTag;
                    String format = SharedUtils.decodeString(6713649567549072691L);
                    FFmpegSession formatInfo = activity.ffmpegSession;
                    Log.e(logTag,
                            String.format(format, formatInfo != null ? formatInfo.state : null,
                            formatInfo != null ? formatInfo.returnCode : null,
                            formatInfo != null ? "" : null));
                    ProgressFragment failedFragment = activity.progressFragment;
                    if (failedFragment != null) {
                        failedFragment.dismissAllowingStateLoss();
                    }
                    // The toast is skipped only for a cancelled run; the progress dialog is
                    // dismissed in both cases.
                    if (returnCode == null || returnCode.value != 255) {
                        Toast.makeText(activity, 2131951843, Toast.LENGTH_LONG).show();
                    }
                    return unit;
                }
                SharedUtils.decodeString(6713639981182068019L);
                // Before SDK 29 the file is scanned into the media library and addressed by a file
                // uri, which is never null. From SDK 29 on it is saved through saveToMediaStore,
                // which may suspend and may return null.
                if (Build.VERSION.SDK_INT < 29) {
                    SharedUtils.scanMediaFile(activity, activity.outputPath);
                    String outputPath = activity.outputPath;
                    uri = Uri.fromFile(new File(outputPath));
                } else {
                    String outputPath = activity.outputPath;
                    Intrinsics.checkNotNull(outputPath);
                    String decodeString = SharedUtils.decodeString(6713648837404632371L);
                    String decodeString2 = SharedUtils.decodeString(6713648863174436147L);
                    // Only timestamp is still needed after this suspension, for addedAt and the
                    // download entry.
                    this.timestamp = timestamp;
                    this.L$2 = null;
                    this.$scriptBuilder = null;
                    this.L$0 = null;
                    label = 3;
                    copyResult = activity.saveToMediaStore(outputPath, decodeString, decodeString2, timestamp, this);
                    if (copyResult == suspended) {
                        return suspended;
                    }
                    uri = (Uri) copyResult;
                }
            }
            // A null uri means the save failed: the output file is deleted so no stray export
            // remains, and the user gets the same toast as for a failed command.
            if (uri == null) {
                AudioTaskQueue audioTaskQueue = activity.analyticsLogger;
                if (audioTaskQueue == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713648919009010995L));
                    throw null;
                }
                audioTaskQueue.logFailure(SharedUtils.decodeString(6713648992023455027L), null);
                String outputPath = activity.outputPath;
                Intrinsics.checkNotNull(outputPath);
                new File(outputPath).delete();
                ProgressFragment progressFragment = activity.progressFragment;
                if (progressFragment != null) {
                    progressFragment.dismissAllowingStateLoss();
                }
                Toast.makeText(activity, 2131951843, Toast.LENGTH_LONG).show();
                return unit;
            }
            // Describes the exported file. addedAt parses the timestamp set at the start, which is
            // always a decimal number, and size is the file length on disk, which File.length
            // reports as 0 if the file is missing.
            AudioMeta audioMeta = new AudioMeta();
            audioMeta.uri = uri.toString();
            audioMeta.path = activity.outputPath;
            audioMeta.addedAt = Long.parseLong(timestamp);
            audioMeta.mimeType = SharedUtils.decodeString(6713649026383193395L);
            String outputPath = activity.outputPath;
            audioMeta.size = new File(outputPath).length();
            ProgressFragment progressFragment = activity.progressFragment;
            if (progressFragment != null) {
                // The duration is copied from the progress fragment's item when both exist;
                // otherwise it keeps the AudioMeta default.
                AudioMeta fragmentMeta = progressFragment.getAudioMeta();
                if (fragmentMeta != null) {
                    audioMeta.duration = fragmentMeta.duration;
                }
            }
            resultList = new ArrayList<>();
            resultList.add(audioMeta);
            Context applicationContext = activity.getApplicationContext();
            String stringResource = ContextUtils.resolveString(6713649043563062579L, applicationContext, 6713649168117114163L);
            String uriString = audioMeta.uri;
            String path = activity.outputPath;
            // The file path is passed only before SDK 29; from SDK 29 on the entry relies on the
            // uri alone.
            String legacyPath = Build.VERSION.SDK_INT >= 29 ? null : path;
            String mimeType = SharedUtils.decodeString(6713649193886917939L);
            long durationMs = audioMeta.duration;
            long fileSize = audioMeta.size;
            // Clears everything except the result list, which must survive the enqueue suspension
            // to open the result screen.
            this.timestamp = null;
            this.L$2 = null;
            this.$scriptBuilder = null;
            this.L$0 = null;
            this.L$1 = null;
            this.L$4 = resultList;
            label = 4;
            if (PrefsSerializer.enqueueDownload(applicationContext, stringResource, timestamp, uriString, null, legacyPath,
                    mimeType, durationMs, fileSize, this) == suspended) {
                return suspended;
            }
        }
        // Reached directly or after resuming at label 4: it logs success, opens the result screen
        // with the single exported item and closes the mix screen.
        AudioTaskQueue audioTaskQueue = activity.analyticsLogger;
        if (audioTaskQueue == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713649211066787123L));
            throw null;
        }
        audioTaskQueue.logSuccess(1, SharedUtils.decodeString(6713649284081231155L));
        activity.stopReason = SharedUtils.decodeString(6713649301261100339L);
        IntentUtils.openResultScreen(activity, resultList, SharedUtils.decodeString(6713649327030904115L));
        activity.finish();
        return unit;
    }
}
