package unnamed;

/** A boolean that lambdas and listeners share and change (Kotlin's Ref.BooleanRef). */
public final class BooleanHolder {
    public boolean value;
}
