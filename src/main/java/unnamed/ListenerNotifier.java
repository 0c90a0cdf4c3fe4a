/*
 * Notifier whose kind is 2 for a primary source and 3 otherwise, and which resolves once and then
 * notifies its dependents.
 */
package unnamed;

import java.util.ArrayList;

public class ListenerNotifier extends BaseNotifier {
    public ListenerNotifier(NotifierSource source) {
        super(source);
        if (source instanceof PrimaryNotifierSource) {
            this.kind = 2;
        } else {
            this.kind = 3;
        }
    }

    @Override
    public final void finish(int totalIterations) {
        // Only the first finish call records the value and notifies; later calls do nothing.
        if (!this.resolved) {
            this.resolved = true;
            this.value = totalIterations;
            ArrayList dependents = this.dependents;
            // The size is read once, so dependents added during notification are not called in
            // this pass.
            int size = dependents.size();
            int index = 0;
            while (index < size) {
                Listener listener = (Listener) dependents.get(index);
                index++;
                listener.onNotify(listener);
            }
        }
    }

    public int mode;
}
