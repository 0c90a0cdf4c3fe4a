package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;

/**
 * File steps of the karaoke preparation on a stem cache entry, run on the IO dispatcher, chosen
 * by kind: 0 clears the entry's folder for a fresh split (the old stems and meta.json go); 1
 * drops the whole entry after its cached stems failed to open; 2 reads the accompaniment stem's
 * format (an AudioInfo, which the caller closes).
 */
public final class SessionStepTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheEntry entry;
    public final int kind;

    public SessionStepTask(CacheEntry entry, Continuation completion, int kind) {
        super(2, completion);
        this.entry = entry;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SessionStepTask(entry, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SessionStepTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelpers.throwOnFailure(result);
        File dir = entry.directory;
        switch (kind) {
            case 0: {
                new File(dir, "accompaniment.wav").delete();
                entry.vocalFile().delete();
                entry.metaFile().delete();
                entry.referenceFile().delete();
                dir.mkdirs();
                return Unit.INSTANCE;
            }
            case 1:
                FilesKt.deleteRecursively(dir);
                return Unit.INSTANCE;
            default:
                try {
                    return new AudioInfo(new File(dir, "accompaniment.wav"));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException("Cannot read " + dir, e);
                }
        }
    }
}
