/*
 * Holds the views of the metadata dialog's layout in final fields set once by the constructor, so
 * callers read the album, artist and genre inputs and wire the close and save buttons through one
 * object.
 */
package unnamed;

import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout dialog_metadata (MetadataDialog): album, artist and genre fields. */
public final class MetadataBinding {
    public final NestedScrollView rootView;
    public final TextInputEditText albumInput;
    public final TextInputEditText artistInput;
    public final ImageView closeButton;
    public final TextInputEditText genreInput;
    public final MaterialButton saveButton;

    public MetadataBinding(NestedScrollView rootView, TextInputEditText albumInput, TextInputEditText artistInput,
            ImageView closeButton, TextInputEditText genreInput, MaterialButton saveButton) {
        this.rootView = rootView;
        this.albumInput = albumInput;
        this.artistInput = artistInput;
        this.closeButton = closeButton;
        this.genreInput = genreInput;
        this.saveButton = saveButton;
    }

    /**
     * Returns the NestedScrollView given as rootView, the top view of the layout.
     */
    public NestedScrollView getRoot() {
        return rootView;
    }
}
