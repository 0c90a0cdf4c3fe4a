package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a lyrics pack downloads: a partial wake lock per lyrics mode, which
 * releases itself after ten minutes.
 */
public final class LockHolder {
    private LockHolder() {
    }

    public static void acquire(Context context, String mode) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "splitter:lyrics_" + mode);
        lock.setReferenceCounted(false);
        lock.acquire(10 * 60 * 1000L);
    }
}
