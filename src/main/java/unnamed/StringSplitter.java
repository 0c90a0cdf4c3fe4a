package unnamed;

import kotlin.text.StringsKt;

/** The short names under which the code calls Kotlin's string helpers; each hands on to the library. */
public final class StringSplitter {
    private StringSplitter() {
    }

    /** The first n characters, or the whole string when it is shorter. */
    public static String take(int n, String value) {
        return StringsKt.take(value, n);
    }

    /** The value without leading and trailing whitespace. */
    public static CharSequence trim(String value) {
        return StringsKt.trim((CharSequence) value);
    }

    /** The value without leading and trailing runs of the character. */
    public static String trimChar(String value, char c) {
        return StringsKt.trim(value, new char[]{c});
    }
}
