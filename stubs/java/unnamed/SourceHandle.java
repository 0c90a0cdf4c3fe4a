package unnamed;

/** Stand-in for SourceHandle, the source type of the library copy SplitBucket, which nothing in the program calls. */
public class SourceHandle {
}
