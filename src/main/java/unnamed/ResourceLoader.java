/*
 * Declares a Class getter, inflation from a resource id, theme and Resources, and a write that can
 * throw IOException.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public interface ResourceLoader {
    Class getType();

    Object inflate(int resId, Resources.Theme theme, Resources resources);

    void write(Object value) throws IOException;
}
