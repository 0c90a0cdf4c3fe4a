/*
 * Builds one shared runner on a main-looper handler at class load, with its enabled flag off.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHolder {
   public static final HandlerRunner executor;

   static {
      HandlerRunner runner = new HandlerRunner(new Handler(Looper.getMainLooper()));
      runner.enabled = false;
      executor = runner;
   }
}
