package unnamed;

/** Stand-in for Format2, the codec type of the library copy CodecPair, which nothing in the program calls. */
public class Format2 {
}
