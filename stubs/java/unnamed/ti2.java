package unnamed;

/**
 * Stand-in for Firebase Crashlytics' QueueFile.Element (Crashlytics is not served): where one
 * element of a {@link wi2} queue starts (its 4-byte length, then its data) and its data's length.
 */
public final class ti2 {
    /** The element's position in the file. */
    public final int b;
    /** The length of the element's data. */
    public final int c;

    public ti2(int position, int length) {
        this.b = position;
        this.c = length;
    }
}
