package unnamed;

import android.content.Context;

public abstract class PrefsHelper {
    /**
     * Returns the result of Context.deleteSharedPreferences for the given file name.
     */
    public static final boolean deletePreferences(Context context, String name) {
        kf1.l(context, "context");
        kf1.l(name, "name");
        return context.deleteSharedPreferences(name);
    }
}
