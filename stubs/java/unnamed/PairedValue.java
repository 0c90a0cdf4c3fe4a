package unnamed;

/** Stand-in for PairedValue, the value type of the library copy ValueIndexPair, which nothing in the program calls. */
public class PairedValue {
}
