/*
 * Holds the views of save_dialog as final fields, each set once by the constructor, so callers
 * reach them directly instead of looking them up by id. It has no behaviour beyond getRoot.
 */
package unnamed;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of layout save_dialog (SaveDialog): the name field and the three quality rows. */
public final class SaveDialogBinding {
    /**
     * The root is a NestedScrollView, so the name field and quality rows can scroll when the sheet
     * is short.
     */
    public final NestedScrollView rootView;
    public final MaterialButton saveUltra;
    public final TextView tvUltra;
    public final MaterialButton saveStandard;
    public final TextView tvStandard;
    public final TextInputEditText etName;
    public final MaterialButton saveHigh;
    public final TextView tvHigh;

    /**
     * The parameters repeat the MaterialButton and TextView types and interleave them with the
     * name field. Swapping two arguments of the same type still compiles but binds the wrong view,
     * so callers must keep exactly this order.
     */
    public SaveDialogBinding(NestedScrollView rootView, MaterialButton saveUltra, TextView tvUltra,
            MaterialButton saveStandard, TextView tvStandard, TextInputEditText etName,
            MaterialButton saveHigh, TextView tvHigh) {
        this.rootView = rootView;
        this.saveUltra = saveUltra;
        this.tvUltra = tvUltra;
        this.saveStandard = saveStandard;
        this.tvStandard = tvStandard;
        this.etName = etName;
        this.saveHigh = saveHigh;
        this.tvHigh = tvHigh;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }
}
