/*
 * resolve takes a CoroutineScope and a Continuation, receiving its result through that
 * Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public interface Resolver {
    Object resolve(CoroutineScope scope, Continuation continuation);
}
