package unnamed;

/**
 * String building helpers that the toString methods of the first commit's value classes end with.
 */
public final class StringUtils3 {
    private StringUtils3() {
    }

    /** Appends the number and the closing text to the builder and returns the whole string. */
    public static String appendIntAndClose(int value, String close, StringBuilder sb) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }
}
