package unnamed;

import ai.vocal.remover.splitter.SplitterApp;

import android.content.Context;

/** The application's context, for code that holds no context of its own. */
public final class AppContextProvider {
    private AppContextProvider() {
    }

    public static Context getAppContext() {
        return SplitterApp.instance;
    }
}
