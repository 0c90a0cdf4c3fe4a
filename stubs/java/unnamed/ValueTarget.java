package unnamed;

/** Stand-in for ValueTarget, the target type of the library copy ValueIdentityFunction, which nothing in the program calls. */
public class ValueTarget {
}
