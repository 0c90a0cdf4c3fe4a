package unnamed;

/** Stand-in for cy3, the missing base of the library copy PassthroughInterceptor, which nothing in the program calls. */
public interface cy3 {
}
