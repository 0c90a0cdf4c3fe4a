/*
 * A lifecycle owner that also hands out an OnBackPressedDispatcher through getSource().
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface SourceProvider extends LifecycleOwner {
    OnBackPressedDispatcher getSource();
}
