package unnamed;

import android.view.View;

/**
 * Set on an overlay's root so that it is clickable and taps on it are consumed instead of reaching
 * the views beneath; a tap itself does nothing.
 */
public final class ConsumeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Consumed: the overlay has no action of its own.
    }
}
