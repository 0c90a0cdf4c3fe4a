/*
 * Runs one karaoke export as a resumable coroutine body, where the state field picks the point at
 * which invokeSuspend continues. The steps are: disable the controls, optionally await the pending
 * future for the take, export on the IO dispatcher, store the file (through MediaStore from API
 * 29, by a media scan before that), record it through PrefsSerializer.enqueueDownload, then log
 * and report. Before each suspending call, the locals still needed are copied into fields and
 * state is set, so the next invokeSuspend call can restore them. A cancellation runs cleanup on a
 * non-cancellable IO context and is then rethrown. Any other exception runs cleanup, is logged and
 * reported, and ends normally with Unit.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.NonCancellable;

/**
 * Suspending export of the current karaoke track. It disables the controls, waits for the pending
 * future when autoSave is set, runs the export on the IO dispatcher, stores the file, records
 * it and reports the outcome. The controls are re-enabled on every exit path.
 */
public final class ExportTrackTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * These seven inputs never change after construction, and create passes them unchanged into
     * each new instance.
     */
    public final KaraokeActivity activity;
    public final CompletableFuture future;
    public final boolean autoSave;
    public final String extension;
    public final KaraokeExporter settings;
    public final KaraokeTrack meta;
    public final KaraokeOptions request;

    public ExportTrackTask(KaraokeActivity activity, boolean autoSave, CompletableFuture future, String extension, KaraokeTrack meta, KaraokeExporter settings, KaraokeOptions request, Continuation continuation) {
        // The arity 2 matches the two arguments that invoke receives.
        super(2, continuation);
        this.activity = activity;
        this.autoSave = autoSave;
        this.future = future;
        this.extension = extension;
        this.meta = meta;
        this.settings = settings;
        this.request = request;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh copy through create, so every run starts at state 0 with empty
        // saved fields.
        obj = ((ExportTrackTask) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);

        return obj;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
    return new ExportTrackTask(activity,autoSave,future,extension,meta,settings,request,continuation);
 }


    /**
     * Locals that must survive a suspension are copied into these fields before each suspending
     * call. They are read back when invokeSuspend resumes with the matching state.
     */
    public Ref.ObjectRef resultHolder;
    public Ref.ObjectRef statusHolder;
    public int flag;
    public long fileSize;
    /**
     * Holds the exported File while suspended in state 3 and the caught CancellationException
     * while suspended in state 5, so its meaning depends on state.
     */
    public Serializable file;
    public String baseName;
    /**
     * Holds the status ref while suspended in state 1 and the failure message while suspended in
     * states 2 to 4.
     */
    public Serializable extra;
    /**
     * 0 is a fresh start; 1 to 4 resume after the future await, the IO export, the MediaStore save
     * and the download record; 5 and 6 resume after cleanup for cancellation and for failure.
     */
    public int state;

    @Override
    public final Object invokeSuspend(Object result) {
        // The return of every suspending call is compared with this marker. Returning it hands
        // control back, and invokeSuspend is later called again with that call's outcome as
        // result.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        KaraokeActivity activity = this.activity;
        boolean autoSave = this.autoSave;
        String extension = this.extension;
        int label = state;
        CancellationException cancel = null;
        boolean failed = false;
        if (label == 5) {
            // resumed after the cleanup that follows a cancellation
            cancel = (CancellationException) file;
            try {
                // Here result is the outcome of the cancellation cleanup. If that cleanup failed,
                // its exception replaces the cancellation once the controls are re-enabled;
                // otherwise execution falls through to the cancellation report below.
                ResultKt.throwOnFailure(result);
            } catch (Throwable e) {
                ExecutorService executor = KaraokeActivity.cleanupExecutor;
                activity.setControlsEnabled(true);
                throw e;
            }
        } else if (label == 6) {
            // resumed after the cleanup that follows a failure
            failed = true;
            try {
                // Works as for state 5, but a successful cleanup leads on to the failure report
                // instead.
                ResultKt.throwOnFailure(result);
            } catch (Throwable e) {
                ExecutorService executor = KaraokeActivity.cleanupExecutor;
                activity.setControlsEnabled(true);
                throw e;
            }
        } else {
            // States 5 and 6 were handled above, so only 0 to 4 may reach the main body.
            if (label < 0 || label > 4) {
                throw new IllegalStateException(SharedUtils.decodeString(6713642008406631731L));
            }
            // These locals start empty on every call and are filled either freshly for state 0 or
            // from the saved fields for states 1 to 4.
            Ref.ObjectRef resultRef = null;
            Ref.ObjectRef statusRef = null;
            String failure = null;
            int exportFlag = 0;
            File exportedFile = null;
            String exportName = null;
            long exportSize = 0L;
            if (label == 0) {
                ResultKt.throwOnFailure(result);
                ExecutorService executor = KaraokeActivity.cleanupExecutor;
                // The controls stay disabled across every suspension, and the exits of the try
                // blocks below turn them back on.
                activity.setControlsEnabled(false);
                SplitterViewHolder binding = activity.binding;
                if (binding == null) {
                    // The throw null after it is never reached; it only ends the branch.
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713640200225400115L));
                    throw null;
                }
                binding.modeText.setVisibility(0);
                resultRef = new Ref.ObjectRef();
                FileRequest fileRequest = activity.fileRequest;
                if (fileRequest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713640234585138483L));
                    throw null;
                }
                // This starts as the take's current result, the engine's denoised take (null when
                // there is none); a successful await replaces it.
                KaraokeEngine engine = activity.karaokeEngine;
                resultRef.element = engine != null ? engine.denoisedFile : null;
                statusRef = new Ref.ObjectRef();
            } else if (label == 1) {
                statusRef = (Ref.ObjectRef) extra;
                resultRef = resultHolder;
            } else {
                // Only a resume at state 3 reads the file, name and size again, because a resume
                // at state 4 skips every use of them.
                exportFlag = flag;
                statusRef = statusHolder;
                failure = (String) extra;
                if (label == 3) {
                    exportSize = fileSize;
                    exportName = baseName;
                    exportedFile = (File) file;
                }
            }
            try {
                Object exportResult = null;
                // States 0 and 1 run the await step, while state 2 only takes the exported File
                // from result.
                if (label <= 1) {
                    boolean awaited = false;
                    Object awaitResult = null;
                    if (label == 1) {
                        ResultKt.throwOnFailure(result);
                        awaitResult = result;
                        awaited = true;
                    } else if (autoSave) {
                        CompletableFuture future = this.future;
                        // With autoSave and a null future, awaited is still set but awaitResult
                        // stays null. Null matches neither result type, so failure takes the last
                        // message.
                        if (future != null) {
                            if (!future.isDone()) {
                                SplitterViewHolder binding = activity.binding;
                                if (binding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713640260354942259L));
                                    throw null;
                                }
                                binding.modeText.setText(2131951948);
                            }
                            // The refs are saved before the call because a suspended awaitFuture
                            // returns below, and they must survive until the resume at state 1.
                            resultHolder = resultRef;
                            extra = statusRef;
                            state = 1;
                            awaitResult = KaraokeActivity.awaitFuture(activity, future, this);
                            // A return other than the marker means awaitFuture finished without
                            // suspending, so the same call carries on.
                            if (awaitResult == suspended) {
                                return suspended;
                            }
                        }
                        awaited = true;
                    }
                    if (awaited) {
                        // A success replaces the current take with the awaited value. A
                        // FailedResult or any other outcome keeps the current take and only
                        // records a failure message, so the export still runs.
                        TaskResult taskResult = (TaskResult) awaitResult;
                        if (taskResult instanceof SuccessResult) {
                            resultRef.element = ((SuccessResult) taskResult).value;
                        } else if (taskResult instanceof FailedResult) {
                            failure = SharedUtils.decodeString(6713640294714680627L);
                        } else {
                            failure = SharedUtils.decodeString(6713640350549255475L);
                        }
                    }
                    // For example, autoSave with a SuccessResult gives 1, autoSave with a
                    // FailedResult gives 0, and no autoSave always gives 0. The flag later chooses
                    // the mode text logged with the success.
                    exportFlag = autoSave && failure == null ? 1 : 0;
                    SplitterViewHolder binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713640436448601395L));
                        throw null;
                    }
                    binding.modeText.setText(2131951963);
                    CoroutineContext ioDispatcher = Dispatchers.getIO();
                    // The export coroutine gets the same resultRef and statusRef objects, so the
                    // cleanup below sees whatever it stores in statusRef.
                    KaraokeExportCoroutine karaokeExportCoroutine = new KaraokeExportCoroutine(activity, settings, meta, request, resultRef, this.extension, statusRef, null);
                    // resultRef is not needed after the export, so it is not kept across this
                    // suspension.
                    resultHolder = null;
                    extra = failure;
                    statusHolder = statusRef;
                    flag = exportFlag;
                    state = 2;
                    // Runs the export on the IO dispatcher and yields the exported File, which is
                    // read back at state 2.
                    exportResult = BuildersKt.withContext(ioDispatcher, karaokeExportCoroutine, this);
                    if (exportResult == suspended) {
                        return suspended;
                    }
                } else if (label == 2) {
                    ResultKt.throwOnFailure(result);
                    exportResult = result;
                }

                Object savedUri = null;
                boolean savedToMediaStore = false;
                String uriString = null;
                String localPath = null;
                if (label <= 2) {
                    exportedFile = (File) exportResult;
                    AudioMeta audioMeta = activity.audioMeta;
                    if (audioMeta == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713640470808339763L));
                        throw null;
                    }
                    String fileName = audioMeta.name;
                    Intrinsics.checkNotNullExpressionValue(fileName, SharedUtils.decodeString(6713640513758012723L));
                    // The base name keeps at most the first 50 characters of the source name
                    // without its extension, then gets a fixed suffix; for a source named "My
                    // Song.mp3" it starts with "My Song".
                    exportName = StringsKt.take(FilesKt.getNameWithoutExtension(new File(fileName)), 50).concat(SharedUtils.decodeString(6713640578182522163L));
                    exportSize = exportedFile.length();
                    // From API 29 the file is copied through saveToMediaStore. Older releases scan
                    // the exported file in place and refer to it by a file Uri and its path.
                    if (Build.VERSION.SDK_INT >= 29) {
                        String fileType;
                        // The extension is compared against two fixed values, and any other
                        // extension gets the third type.
                        if (Intrinsics.areEqual(extension, SharedUtils.decodeString(6713640608247293235L))) {
                            fileType = SharedUtils.decodeString(6713640625427162419L);
                        } else if (Intrinsics.areEqual(extension, SharedUtils.decodeString(6713640676966769971L))) {
                            fileType = SharedUtils.decodeString(6713640707031541043L);
                        } else {
                            fileType = SharedUtils.decodeString(6713640745686246707L);
                        }
                        String absolutePath = exportedFile.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, SharedUtils.decodeString(6713640801520821555L));
                        String destination = SharedUtils.decodeString(6713640883125200179L);
                        String displayName = exportName + "." + extension;
                        resultHolder = null;
                        extra = failure;
                        statusHolder = statusRef;
                        // The File, base name and size are saved so that a resume at state 3 can
                        // delete the file and record it.
                        file = exportedFile;
                        baseName = exportName;
                        flag = exportFlag;
                        fileSize = exportSize;
                        state = 3;
                        savedUri = activity.saveToMediaStore(absolutePath, destination, fileType, displayName, this);
                        if (savedUri == suspended) {
                            return suspended;
                        }
                        savedToMediaStore = true;
                    } else {
                        SharedUtils.scanMediaFile(activity.getApplicationContext(), exportedFile.getAbsolutePath());
                        uriString = Uri.fromFile(exportedFile).toString();
                        Intrinsics.checkNotNullExpressionValue(uriString, SharedUtils.decodeString(6713640990499382579L));
                        localPath = exportedFile.getAbsolutePath();
                    }
                } else if (label == 3) {
                    ResultKt.throwOnFailure(result);
                    savedUri = result;
                    savedToMediaStore = true;
                }
                if (savedToMediaStore) {
                    // the stored copy replaces the exported temporary file
                    Uri uri = (Uri) savedUri;
                    uriString = uri != null ? uri.toString() : null;
                    // A null Uri from the save throws here, and the catch below treats that as a
                    // failure.
                    if (uriString == null) {
                        throw new IllegalStateException(SharedUtils.decodeString(6713640917484938547L));
                    }
                    exportedFile.delete();
                    // After the delete the local path would name nothing, so the record gets only
                    // the content Uri.
                    localPath = null;
                }

                if (label <= 3) {
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, SharedUtils.decodeString(6713641050628924723L));
                    String origin = SharedUtils.decodeString(6713641158003107123L);
                    String displayName = exportName + "." + extension;
                    AudioMeta audioMeta = activity.audioMeta;
                    if (audioMeta == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713641192362845491L));
                        throw null;
                    }
                    String fileName = audioMeta.name;
                    Intrinsics.checkNotNullExpressionValue(fileName, SharedUtils.decodeString(6713641235312518451L));
                    String title = FilesKt.getNameWithoutExtension(new File(fileName));
                    String format = this.extension;
                    long duration = meta.duration;
                    resultHolder = null;
                    extra = failure;
                    statusHolder = statusRef;
                    file = null;
                    baseName = null;
                    flag = exportFlag;
                    fileSize = exportSize;
                    state = 4;
                    // Records the export with its display name, Uri, optional local path, title,
                    // format, duration and size. A resume at state 4 needs nothing restored except
                    // the flag, the status ref and the failure message.
                    if (PrefsSerializer.enqueueDownload(applicationContext, origin, displayName, uriString, title, localPath, format, duration, exportSize, this) == suspended) {
                        return suspended;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                }

                // statusRef is emptied once the record exists, so if a later step in this block
                // throws, cleanup receives it with no element.
                statusRef.element = null;
                AppUtils.incrementExportQuota(SharedUtils.decodeString(6713641299737027891L));
                AudioTaskQueue exportTask = activity.exportTask;
                if (exportTask == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713641334096766259L));
                    throw null;
                }
                String mode;
                if (exportFlag != 0) {
                    mode = SharedUtils.decodeString(6713641402816242995L);
                } else {
                    mode = SharedUtils.decodeString(6713641437175981363L);
                }
                exportTask.logSuccess(1, mode);
                activity.stopReason = SharedUtils.decodeString(6713641467240752435L);
                SplitterViewHolder binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713641493010556211L));
                    throw null;
                }
                binding.modeText.setVisibility(0);
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713641527370294579L));
                    throw null;
                }
                binding.modeText.setText(2131951962);
                // A failure message here means the awaited take was not used, so the toast shows a
                // different text even though the export itself succeeded.
                Toast.makeText(activity, failure != null ? 2131951949 : 2131951962, 1).show();
            } catch (CancellationException e) {
                cancel = e;
            } catch (Throwable e) {
                failed = true;
            }
            // When neither flag is set, the success block completed.
            if (cancel == null && !failed) {
                activity.setControlsEnabled(true);
                return Unit.INSTANCE;
            }

            // clean up on a non-cancellable IO context before reporting
            try {
                if (cancel != null) {
                    // NonCancellable lets the cleanup run even though the coroutine is already
                    // cancelled; without it, the cancelled job would stop the cleanup.
                    CoroutineContext context = NonCancellable.INSTANCE.plus(Dispatchers.getIO());
                    // The third argument is 0 on this path and 1 on the failure path.
                    ExportCleanup cleanup = new ExportCleanup(statusRef, null, 0);
                    resultHolder = null;
                    extra = null;
                    statusHolder = null;
                    // The cancellation is kept in file so that the resume at state 5 can rethrow
                    // it after cleanup.
                    file = cancel;
                    baseName = null;
                    state = 5;
                    if (BuildersKt.withContext(context, cleanup, this) == suspended) {
                        return suspended;
                    }
                } else {
                    SharedUtils.decodeString(6713641720643822899L);
                    SharedUtils.decodeString(6713641789363299635L);
                    CoroutineContext context = NonCancellable.INSTANCE.plus(Dispatchers.getIO());
                    ExportCleanup cleanup = new ExportCleanup(statusRef, null, 1);
                    resultHolder = null;
                    extra = null;
                    statusHolder = null;
                    file = null;
                    baseName = null;
                    state = 6;
                    if (BuildersKt.withContext(context, cleanup, this) == suspended) {
                        return suspended;
                    }
                }
            } catch (Throwable e) {
                // If the cleanup throws without suspending, its exception propagates in place of
                // the original one, after the controls are re-enabled.
                ExecutorService executor = KaraokeActivity.cleanupExecutor;
                activity.setControlsEnabled(true);
                throw e;
            }
        }

        // On the cancellation path the cancellation is logged and the original exception is
        // rethrown; the catch around that throw re-enables the controls on the way out.
        if (cancel != null) {
            try {
                AudioTaskQueue exportTask = activity.exportTask;
                if (exportTask == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713641561730032947L));
                    throw null;
                }
                exportTask.logCancel(SharedUtils.decodeString(6713641630449509683L));
                throw cancel;
            } catch (Throwable e) {
                ExecutorService executor = KaraokeActivity.cleanupExecutor;
                activity.setControlsEnabled(true);
                throw e;
            }
        }

        // On the failure path the failure is logged with a null second argument, the status text
        // and a toast show the same message, and the coroutine ends normally with Unit.
        try {
            AudioTaskQueue exportTask = activity.exportTask;
            if (exportTask == null) {
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713641849492841779L));
                throw null;
            }
            exportTask.logFailure(SharedUtils.decodeString(6713641918212318515L), null);
            SplitterViewHolder binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713641939687154995L));
                throw null;
            }
            binding.modeText.setVisibility(0);
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713641974046893363L));
                throw null;
            }
            binding.modeText.setText(2131951960);
            Toast.makeText(activity, 2131951960, 1).show();
        } catch (Throwable e) {
            ExecutorService executor = KaraokeActivity.cleanupExecutor;
            activity.setControlsEnabled(true);
            throw e;
        }
        activity.setControlsEnabled(true);
        return Unit.INSTANCE;
    }
}
