package unnamed;

/**
 * The result is an untyped Object; callers must check or cast it.
 */
public interface Resolver {
    Object resolve(CoroutineScope2 scope, Continuation3 continuation);
}
