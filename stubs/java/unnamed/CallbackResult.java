package unnamed;

/** Stand-in for CallbackResult, the result type of the library copy ResultCallback2, which nothing in the program calls. */
public class CallbackResult {
}
