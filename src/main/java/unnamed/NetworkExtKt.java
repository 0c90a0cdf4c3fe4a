/*
 * Returns the active network from a ConnectivityManager, which is null when no default network is
 * connected.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public abstract class NetworkExtKt {
   public static final Network getActiveNetwork(ConnectivityManager manager) {
      Network network = manager.getActiveNetwork();
      return network;
   }
}
