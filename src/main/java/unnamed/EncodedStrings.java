package unnamed;

/**
 * The lookup of the strings the code hides behind numeric keys. Its table is empty: no string is
 * rebuilt from it, so a call stops there.
 */
public final class EncodedStrings {
    private EncodedStrings() {
    }

    public static String decode(long key) {
        throw new UnsupportedOperationException("empty string table");
    }
}
