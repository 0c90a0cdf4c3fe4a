package unnamed;

/** A long that lambdas and the recording task share and change (Kotlin's Ref.LongRef). */
public final class LongHolder {
    public long value;
}
