package unnamed;

/** Stand-in for DefaultOptions, the options type of the library copy SharedDefaults, which nothing in the program calls. */
public class DefaultOptions {
}
