/*
 * Marker interface that combines a coroutine scope with a send channel.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;

public interface CompositeListener extends CoroutineScope, SendChannel {
}
