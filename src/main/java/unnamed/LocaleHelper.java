package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The app's languages, indexed in parallel with R.array.array_language; index 0 follows the
 * system language and has no entry of its own.
 */
public final class LocaleHelper {
    public static final Locale[] LOCALES = {
            null,
            Locale.ENGLISH,
            new Locale("es"),
            new Locale("pt"),
            Locale.FRENCH,
            Locale.GERMAN,
            Locale.ITALIAN,
            new Locale("ru"),
            new Locale("tr"),
            Locale.JAPANESE,
            Locale.KOREAN,
            Locale.SIMPLIFIED_CHINESE,
            new Locale("in"),
            new Locale("hi"),
    };

    private LocaleHelper() {
    }

    /** A context whose resources use the locale. */
    public static Context wrap(Context base, Locale locale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocales(new LocaleList(locale));
        return base.createConfigurationContext(configuration);
    }
}
