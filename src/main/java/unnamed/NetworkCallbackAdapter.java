/*
 * Routes platform network callbacks by type to a single target object. Type 0 treats the target as
 * a NetworkMonitor and stores freshly read state on capability change or loss. Type 1 posts a
 * NetworkStateRunnable to the main handler, with true when a network appears and false when one is
 * lost. Events a type does not handle fall through to the base callback.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import kotlin.jvm.internal.Intrinsics;

// Type 0 refreshes the tracked network state; other types forward availability changes to the main thread.
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
   public final int type;
   public final Object target;

   public NetworkCallbackAdapter(int type, Object target) {
      super();
      this.type = type;
      this.target = target;
   }

   @Override
   public void onAvailable(Network network) {
      switch (this.type) {
         case 1:
            NetworkStateRunnable runnable = new NetworkStateRunnable(this, true);
            HandlerProvider.mainHandler().post(runnable);
            return;
         default:
            super.onAvailable(network);
      }
   }

   @Override
   public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
      // The new state is not taken from the passed capabilities; it is read again through the
      // monitor's connectivity object and stored with setState. Types other than 0 defer to the
      // base method.
      switch (this.type) {
         case 0:
            Intrinsics.checkNotNullParameter(network, "network");
            Intrinsics.checkNotNullParameter(networkCapabilities, "capabilities");
            Logger2 logger = Logger2.getInstance();
            int i = NetworkStateUtils.logTag;
            networkCapabilities.toString();
            logger.getClass();
            NetworkMonitor target = (NetworkMonitor)this.target;
            target.setState(NetworkStateUtils.readState(target.connectivity));
            return;
         default:
            super.onCapabilitiesChanged(network, networkCapabilities);
      }
   }

   @Override
   public final void onLost(Network network) {
      // Type 0 refreshes exactly as on a capability change. Every other type posts false, so a
      // type other than 1 reports losses but never availability.
      switch (this.type) {
         case 0:
            Intrinsics.checkNotNullParameter(network, "network");
            Logger2 logger = Logger2.getInstance();
            int i = NetworkStateUtils.logTag;
            logger.getClass();
            NetworkMonitor target = (NetworkMonitor)this.target;
            target.setState(NetworkStateUtils.readState(target.connectivity));
            break;
         default:
            NetworkStateRunnable runnable = new NetworkStateRunnable(this, false);
            HandlerProvider.mainHandler().post(runnable);
      }
   }
}
