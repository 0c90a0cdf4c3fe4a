/*
 * Reports whether a throwable is a MediaDrmResetException; null gives false.
 */
package unnamed;

import android.media.MediaDrmResetException;

public abstract class DrmResetChecker {
    public static boolean isDrmResetException(Throwable throwable) {
        return throwable instanceof MediaDrmResetException;
    }
}
