/*
 * Wraps a remote IBinder, passing it with an interface name and a protocol version to the shared
 * binder proxy base.
 */
package unnamed;

import android.os.IBinder;

public final class ConnectionBinder extends BinderProxyBase implements ConnectionInterface {
    public ConnectionBinder(IBinder remote, String interfaceName, int protocolVersion)
    {
        super(remote, interfaceName, protocolVersion);
    }
}
