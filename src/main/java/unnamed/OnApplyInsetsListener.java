/*
 * Callback that receives a view, its window insets and relative padding, and returns a
 * WindowInsetsCompat.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils.RelativePadding;

public interface OnApplyInsetsListener {
    WindowInsetsCompat f(View view, WindowInsetsCompat insets, RelativePadding padding);
}
