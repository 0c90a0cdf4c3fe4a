/*
 * Keeps the owning DropdownHelper's dropdown menu out of the accessibility tree while touch
 * exploration is on, for text fields that are not editable.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener implements AccessibilityManager.TouchExplorationStateChangeListener {
  public final DropdownHelper owner;
  @Override
  public final void onTouchExplorationStateChanged(boolean enabled) {
    DropdownHelper helper = this.owner;
    AutoCompleteTextView editText = helper.editText;
    if ((editText != null) && !(AppServices.isEditable(editText))) {
      // Runs only when editText exists and AppServices.isEditable returns false; the value is 2
      // (no) when exploration is on and 1 (yes) when it is off.
      helper.dropdownMenu.setImportantForAccessibility((enabled) ? (2) : (1));
    }
  }

public DropdownTouchListener(DropdownHelper dropdownHelper) {
      super();
      owner = dropdownHelper;
  }
}
