package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import engine.Spleeter;

import java.util.concurrent.ExecutorService;

/**
 * Kind 0 applies flag as the player's skip-silence setting. Any other kind finalizes the native
 * engine and, when flag is set, releases the activity's engine.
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
            case 0: {
                PlayerComponentListener listener = (PlayerComponentListener) ((AudioEventDispatcher) this.payload).listener;
                int sdkVersion = PlatformInfo.sdkVersion;
                PlaybackEngine player = listener.player;
                // Listeners are only notified when the value actually changes
                if (player.skipSilenceEnabled != z) {
                    player.skipSilenceEnabled = z;
                    player.listeners.sendEvent(23, new BooleanEvent(1, z));
                }
                return;
            }
            default: {
                KaraokeActivity activity = (KaraokeActivity) this.payload;
                ExecutorService service = KaraokeActivity.cleanupExecutor;
                // A failing jniFinalize goes to wrapException and does not stop the release below.
                try {
                    Spleeter.getInstance().jniFinalize();
                } catch (Throwable throwable) {
                    AppHelpers.wrapException(throwable);
                }
                if (z) {
                    try {
                        KaraokeEngine engine = activity.fileRequest;
                        if (engine == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713610277188248883L));
                            throw null;
                        }
                        KaraokeEngine.release(engine, null);
                    } catch (Throwable throwable) {
                        AppHelpers.wrapException(throwable);
                    }
                }
                return;
            }
        }
    }
}
