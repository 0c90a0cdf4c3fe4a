package unnamed;

/** Stand-in for ep0, the interceptor type of the library copies InterceptorChain and Endpoints, which nothing in the program calls. */
public interface ep0 {
}
