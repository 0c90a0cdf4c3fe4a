/*
 * Turns the dialog_splitter_mode layout into a binding. inflate inflates the layout, attaches it
 * to the parent if asked, and hands the root to bind. bind looks up the two option rows and the
 * badge under that root and fills a new binding. The lookups run in a fixed order and stop at the
 * first view that is absent, so a layout missing any of the three views never yields a half-filled
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ai.vocal.remover.splitter.R;

/** View binding of layout dialog_splitter_mode (SplitterModeDialog). */
public final class SplitterModeBinding {
    public LinearLayout rootView;
    public LinearLayout twoTracksOption;
    public LinearLayout fiveTracksOption;
    public TextView proBadge;

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SplitterModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that the layout's own root comes back, not the
        // parent; the manual addView afterwards attaches it when asked.
        View rootView = inflater.inflate(R.layout.dialog_splitter_mode, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SplitterModeBinding bind(View rootView) {
        // id always holds the view currently being looked up, so the exception names the first
        // missing one. For example, if twoTracksOption is found but fiveTracksOption is not, the
        // message names R.id.fiveTracksOption.
        int id = R.id.twoTracksOption;
        LinearLayout twoTracksOption = (LinearLayout) Checks.findChildViewById(rootView, id);
        if (twoTracksOption != null) {
            id = R.id.fiveTracksOption;
            LinearLayout fiveTracksOption = (LinearLayout) Checks.findChildViewById(rootView, id);
            if (fiveTracksOption != null) {
                id = R.id.proBadge;
                TextView proBadge = (TextView) Checks.findChildViewById(rootView, id);
                if (proBadge != null) {
                    SplitterModeBinding binding = new SplitterModeBinding();
                    // Assumes the layout's root is a LinearLayout; any other root type fails here
                    // with a ClassCastException.
                    binding.rootView = (LinearLayout) rootView;
                    binding.twoTracksOption = twoTracksOption;
                    binding.fiveTracksOption = fiveTracksOption;
                    binding.proBadge = proBadge;
                    return binding;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
