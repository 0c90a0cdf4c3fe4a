/*
 * Abstract base that is both a coroutine context element and its own key.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class BaseListener implements CoroutineContext.Element, CoroutineContext.Key {
}
