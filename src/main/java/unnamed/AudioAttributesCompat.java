/*
 * Static helper that sets the usage value on an AudioAttributes builder.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesCompat {
    public static void setUsage(AudioAttributes.Builder builder, int i) {
        builder.setUsage(i);
    }
}
