/*
 * Binder proxy that passes the remote binder, interface descriptor and transaction code to
 * BinderProxyBase and adds nothing of its own.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends BinderProxyBase implements ServiceInterface {

    public ServiceBinderProxy(IBinder remote, String descriptor, int transactionCode) {
        super(remote, descriptor, transactionCode);
    }
}
