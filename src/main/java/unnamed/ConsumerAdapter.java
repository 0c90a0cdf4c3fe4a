/*
 * On each value it receives, calls host.controller.noteStateChanged. The value is cast to
 * Configuration for type 0 and to Intent for any other type, and its contents are not read.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

public final class ConsumerAdapter implements ValueConsumer {
    public final int type;
    public final HostActivity host;

    public ConsumerAdapter(HostActivity hostActivity, int i) {
        this.type = i;
        this.host = hostActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Configuration configuration = (Configuration) obj;
                this.host.controller.noteStateChanged();
                return;
            default:
                Intent intent = (Intent) obj;
                this.host.controller.noteStateChanged();
                return;
        }
    }
}
