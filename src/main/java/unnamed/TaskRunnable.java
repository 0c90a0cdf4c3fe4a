package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import engine.Spleeter;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

/**
 * Finalizes the native engine and, when flag is set, releases the activity's karaoke engine
 * (KaraokeActivity runs it on its cleanup thread with kind 1).
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final boolean flag;

    public TaskRunnable(Object obj, boolean z, int i) {
        this.kind = i;
        this.payload = obj;
        this.flag = z;
    }

    @Override
    public final void run() {
        boolean z = this.flag;
        switch (this.kind) {
            default: {
                KaraokeActivity activity = (KaraokeActivity) this.payload;
                ExecutorService service = KaraokeActivity.cleanupExecutor;
                // A failing jniFinalize is caught (as a failed Result) and does not stop the release below.
                try {
                    Spleeter.getInstance().jniFinalize();
                } catch (Throwable throwable) {
                    AppHelpers.createFailure(throwable);
                }
                if (z) {
                    try {
                        KaraokeEngine engine = activity.karaokeEngine;
                        if (engine == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713610277188248883L));
                            throw null;
                        }
                        KaraokeEngine.release(engine, null);
                    } catch (Throwable throwable) {
                        AppHelpers.createFailure(throwable);
                    }
                }
                return;
            }
        }
    }
}
