/*
 * Runs a karaoke export as a suspendable coroutine. The exporter first writes a voice track to a
 * temporary cache file. Then an FFmpeg command that combines the track's accompaniment.wav with
 * that file runs asynchronously, and the coroutine waits for its ReturnCode. State 0 does all the
 * preparation and starts the session, and state 1 resumes with the session result. The output path
 * is published through resultRef before the session starts. A File for it is returned on success,
 * and the temporary file is deleted whether the session succeeds or fails.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.FFmpegSession;
import com.antonkarpenko.ffmpegkit.ReturnCode;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class KaraokeExportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Ref.ObjectRef outputRef;
    public final Ref.ObjectRef resultRef;
    public final String mode;
    public final KaraokeTrack trackInfo;
    public final KaraokeActivity activity;
    public final KaraokeExporter exporter;
    public final KaraokeOptions options;
    public int state;
    public String outputPath;
    public File tempFile;

    public KaraokeExportCoroutine(KaraokeActivity activity, KaraokeExporter exporter, KaraokeTrack trackInfo, KaraokeOptions options, Ref.ObjectRef outputRef, String mode, Ref.ObjectRef resultRef, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.exporter = exporter;
        this.trackInfo = trackInfo;
        this.options = options;
        this.outputRef = outputRef;
        this.mode = mode;
        this.resultRef = resultRef;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope cs = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;
        // invoke builds a fresh copy bound to the given continuation through create and starts it
        // at state 0, so each run has its own state, outputPath and tempFile.
        return ((KaraokeExportCoroutine) create(cs, cont)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new KaraokeExportCoroutine(this.activity, this.exporter, this.trackInfo, this.options, this.outputRef, this.mode, this.resultRef, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons cs = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        KaraokeActivity activity = this.activity;
        KaraokeOptions karaokeOptions = this.options;
        KaraokeTrack trackInfo = this.trackInfo;
        String mode = this.mode;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            File tempFileL = new File(activity.getCacheDir(), SharedUtils.decodeString(6713610560656090419L));
            // The temporary voice file is removed whenever a step fails.
            try {
                KaraokeExporter exporterL = this.exporter;
                File sourceFile = trackInfo.sourceFile;
                Object valueP = this.outputRef.element;
                // The exporter gets the temp file, the track's source file, the options and the
                // File currently held in outputRef; a false result aborts with
                // IllegalStateException.
                boolean export = exporterL.export(tempFileL, sourceFile, karaokeOptions, (File) valueP);
                if (!export) {
                    throw new IllegalStateException(SharedUtils.decodeString(6713610676620207411L));
                }
                AudioMeta billingPrefsL = activity.audioMeta;
                // audioMeta is a late-initialized activity property, and reading it before it is
                // set raises UninitializedPropertyAccessException.
                if (billingPrefsL == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713610723864847667L));
                    throw null;
                }
                String trackKey = billingPrefsL.name;
                Intrinsics.checkNotNullParameter(trackKey, SharedUtils.decodeString(6713610766814520627L));
                // Characters a file name can't hold become '_'.
                String sanitized = StringsKt.takeLast(trackKey.replaceAll("[\\\\/:*?\"<>|]", "_"), 50);
                String fillerTemplate = SharedUtils.decodeString(6713610831239030067L);
                String fill = sanitized.concat(fillerTemplate);
                String tag = SharedUtils.decodeString(6713610861303801139L);
                // The tag in the joined name is replaced by mode, matched case-sensitively because
                // ignoreCase is false; the result is both the output path and the value handed
                // back through resultRef.
                String outputPathL = StringsKt.replace(fill, tag, mode, false);
                this.resultRef.element = outputPathL;
                String stemDesc;
                String str = SharedUtils.decodeString(6713610895663539507L);
                // The stem description is picked from three decoded strings by which of two
                // decoded values mode equals, and the third is used for any other mode.
                if (Intrinsics.areEqual(mode, str)) {
                    tag = SharedUtils.decodeString(6713610912843408691L);
                } else {
                    tag = SharedUtils.decodeString(6713610955793081651L);
                    if (Intrinsics.areEqual(mode, tag)) {
                        tag = SharedUtils.decodeString(6713610985857852723L);
                    } else {
                        tag = SharedUtils.decodeString(6713610998742754611L);
                    }
                }
                stemDesc = tag;
                float gainDb = karaokeOptions.gain;
                String fill_2 = SharedUtils.decodeString(6713611054577329459L);
                KaraokeTrack trackInfoL = trackInfo;
                CacheEntry cacheDir = trackInfoL.cacheEntry;
                cacheDir.getClass();
                File instrumental = new File(cacheDir.directory, "accompaniment.wav");
                String path = instrumental.getAbsolutePath();
                Intrinsics.checkNotNullParameter(path, SharedUtils.decodeString(6713611076052165939L));
                // Each path goes through KaraokeActivity.quote before being joined into one
                // command string, which FFmpegKitConfig.parseArguments later splits into
                // arguments.
                String instrumentalQuoted = KaraokeActivity.quote(path);
                String fill_5 = SharedUtils.decodeString(6713611174836413747L);
                String path_2 = tempFileL.getAbsolutePath();
                Intrinsics.checkNotNullParameter(path_2, SharedUtils.decodeString(6713611187721315635L));
                String voiceQuoted = KaraokeActivity.quote(path_2);
                String fill_6 = SharedUtils.decodeString(6713611286505563443L);
                String fill_7 = SharedUtils.decodeString(6713611411059615027L);
                Intrinsics.checkNotNull(outputPathL);
                String outputQuoted = KaraokeActivity.quote(outputPathL);
                String cmd = fill_2 + instrumentalQuoted + fill_5 + voiceQuoted + fill_6 + gainDb + fill_7 + stemDesc + " " + outputQuoted;
                // The paths and state 1 are stored before suspending, because after a resume the
                // local variables are gone and only these fields remain.
                this.tempFile = tempFileL;
                this.outputPath = outputPathL;
                this.state = 1;
                CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted(this), 1);
                cont.initCancellability();
                SessionResumeCallback callback = new SessionResumeCallback(activity, cont);
                String[] args = FFmpegKitConfig.parseArguments(cmd);
                FFmpegSession session = new FFmpegSession(args, callback, FFmpegKitConfig.getLogRedirectionStrategy());
                FFmpegKitConfig.asyncFFmpegExecute(session);
                SessionCancelHandler cancellation = new SessionCancelHandler(0, session);
                // Cancelling the coroutine runs SessionCancelHandler with this session, and
                // SessionResumeCallback, built with the continuation, is the session's callback.
                cont.invokeOnCancellation(cancellation);
                obj = cont.getResult();
            } catch (Throwable e) {
                tempFileL.delete();
                throw e;
            }
            // getResult returns COROUTINE_SUSPENDED while the session is still running, and this
            // call then returns it; a result that is already available falls through to the code
            // below.
            if (obj == cs) {
                return cs;
            }
        } else if (i != 1) {
            // Resuming in any state other than 0 or 1 throws IllegalStateException.
            throw new IllegalStateException(SharedUtils.decodeString(6713611862031181107L));
        } else {
            try {
                ResultKt.throwOnFailure(obj);
            } catch (Throwable e) {
                this.tempFile.delete();
                throw e;
            }
        }
        // Both states reach here with the ReturnCode in obj and the paths read back from the
        // fields set before suspending.
        String outputPathNonNull = this.outputPath;
        File tempFileNonNull = this.tempFile;
        try {
            ReturnCode returnCode = (ReturnCode) obj;
            boolean success = ReturnCode.isSuccess(returnCode);
            if (!success) {
                // A failed session's output file is deleted, and the return code is appended to
                // the exception message.
                new File(outputPathNonNull).delete();
                throw new IllegalStateException(SharedUtils.decodeString(6713611827671442739L) + returnCode);
            }
            File file2 = new File(outputPathNonNull);
            return file2;
        } finally {
            tempFileNonNull.delete();
        }
    }
}
