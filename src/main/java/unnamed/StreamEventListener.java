/*
 * Callback told of an event on a QueueElementStream with an int; it may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface StreamEventListener {
    void onEvent(QueueElementStream inputStream, int i) throws IOException;
}
