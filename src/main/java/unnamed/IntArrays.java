/*
 * Holds one shared zero-length int array that callers can reuse.
 */
package unnamed;

public abstract class IntArrays {
    public static final int[] EMPTY = new int[0];
}
