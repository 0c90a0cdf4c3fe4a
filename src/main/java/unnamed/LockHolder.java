package unnamed;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the device awake while a lyrics pack downloads: a partial wake lock per lyrics mode, released
 * when the download ends, or by itself after ten minutes.
 */
public final class LockHolder {
    private static final Map<String, PowerManager.WakeLock> LOCKS = new HashMap<>();

    private LockHolder() {
    }

    public static void acquire(Context context, String mode) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        PowerManager.WakeLock lock;
        synchronized (LOCKS) {
            lock = LOCKS.get(mode);
            if (lock == null) {
                lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "splitter:lyrics_" + mode);
                lock.setReferenceCounted(false);
                LOCKS.put(mode, lock);
            }
        }
        lock.acquire(10 * 60 * 1000L);
    }

    /** Lets the device sleep again once the lyrics pack download has ended. */
    public static void releaseAll() {
        synchronized (LOCKS) {
            for (PowerManager.WakeLock lock : LOCKS.values()) {
                if (lock.isHeld()) {
                    lock.release();
                }
            }
        }
    }
}
