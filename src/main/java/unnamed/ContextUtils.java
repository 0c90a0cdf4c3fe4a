package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small helpers that the code calls under these names: a hidden string read next to the null check
 * of a context (resolveString and its other names), and the hashCode/toString steps of data
 * classes.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * The hidden string under key, after checking that context (the expression named by the hidden
     * string under nameKey) is not null.
     */
    public static String resolveString(long key, Context context, long nameKey) {
        String value = SharedUtils.decodeString(key);
        Intrinsics.checkNotNullExpressionValue(context, SharedUtils.decodeString(nameKey));
        return value;
    }

    public static String resolve(long key, Context context, long nameKey) {
        return resolveString(key, context, nameKey);
    }

    public static String getStringResource(long key, Context context, long nameKey) {
        return resolveString(key, context, nameKey);
    }

    public static String decodeWithContext(long key, Context context, long nameKey) {
        return resolveString(key, context, nameKey);
    }

    /** One step of a data class's hashCode: (hash + value's hashCode) * multiplier. */
    public static int mixHash(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** One step of a data class's hashCode: (hash + value) * multiplier. */
    public static int combineHash(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }

    /** The last step of a data class's toString: the value and the closing character. */
    public static String appendClosing(StringBuilder sb, Object value, char closing) {
        sb.append(value);
        sb.append(closing);
        return sb.toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String closing) {
        sb.append(value);
        sb.append(closing);
        return sb.toString();
    }

    /**
     * The error for an element of the list at index that is not of the expected type (the list's
     * elements must be checked before they are used).
     */
    public static RuntimeException checkElementIndex(int index, List list) {
        Object element = list.get(index);
        return new ClassCastException("Unexpected element at " + index + ": " + element);
    }
}
