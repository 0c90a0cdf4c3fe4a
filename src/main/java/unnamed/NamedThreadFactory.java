/*
 * Creates daemon threads whose name depends on the kind set at construction. Kinds 0 to 2 take
 * names from SharedUtils.decodeString. Kind 3 is KaraokeDenoiser, 4 is KaraokeRecorder and 5 is
 * SpleeterNativeCleanup. Any other value, negatives included, gives StemPlayer.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    /**
     * kind is fixed for the life of the factory, so every thread it makes gets the same name.
     */
    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Thread newThread(Runnable r) {
        switch (this.kind) {
            case 0:
                ExecutorService executorService = KaraokeActivity.cleanupExecutor;
                Thread thread = new Thread(r, SharedUtils.decodeString(6713610302958052659L));
                // Daemon threads do not keep the process alive once the non-daemon threads have
                // finished.
                thread.setDaemon(true);
                return thread;
            case 1:
                ExecutorService executorService2 = KaraokeActivity.cleanupExecutor;
                Thread thread2 = new Thread(r, SharedUtils.decodeString(6713614365997114675L));
                thread2.setDaemon(true);
                return thread2;
            case 2:
                ExecutorService executorService3 = KaraokeActivity.cleanupExecutor;
                Thread thread3 = new Thread(r, SharedUtils.decodeString(6713614460486395187L));
                thread3.setDaemon(true);
                return thread3;
            case 3:
                Thread thread4 = new Thread(r, "KaraokeDenoiser");
                thread4.setDaemon(true);
                return thread4;
            case 4:
                Thread thread5 = new Thread(r, "KaraokeRecorder");
                thread5.setDaemon(true);
                return thread5;
            case 5:
                Thread thread6 = new Thread(r, "SpleeterNativeCleanup");
                thread6.setDaemon(true);
                return thread6;
            default:
                Thread thread7 = new Thread(r, "StemPlayer");
                thread7.setDaemon(true);
                return thread7;
        }
    }
}
