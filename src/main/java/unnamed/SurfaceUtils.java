/*
 * Sets a surface's frame rate, passing compatibility 0 for a rate of 0 and 1 otherwise; an
 * IllegalStateException from the surface is logged instead of propagating.
 */
package unnamed;

import android.view.Surface;

public abstract class SurfaceUtils {
   public static void setFrameRate(Surface surface, float frameRate) {
      int compatibility = 0;
      if (frameRate == 0.0F) {
         compatibility = 0;
      } else {
         compatibility = 1;
      }

      try {
         surface.setFrameRate(frameRate, compatibility);
      } catch (IllegalStateException e) {
         BaseRepository.logErrorSynced("Failed to call Surface.setFrameRate", e);
      }

   }
}
