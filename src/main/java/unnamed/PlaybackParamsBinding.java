/*
 * Inflates the speed-and-pitch dialog layout and gathers its child views into public fields,
 * failing fast when the layout lacks one. inflate builds the view tree without attaching it, adds
 * the root to the parent only when asked, then hands it to bind. bind casts the root and looks up
 * each child through require, so a returned binding has every field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.view.TickRulerView;

/** View binding of layout dialog_playback_params (PlaybackParamsDialog). */
public final class PlaybackParamsBinding {
    public LinearLayout rootView;
    public TextView paramTitleView;
    public TextView paramValueView;
    public TextView paramNowView;
    public TextView paramOriginalView;
    public TextView decreaseButton;
    public TickRulerView paramRuler;
    public TextView increaseButton;
    public TextView upgradeHint;
    public TextView resetButton;

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlaybackParamsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // bind needs. Attaching happens just below, so parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_playback_params, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a LinearLayout throws ClassCastException. A missing child throws on the
     * first absent id, in field order.
     */
    public static PlaybackParamsBinding bind(View rootView) {
        PlaybackParamsBinding binding = new PlaybackParamsBinding();
        binding.rootView = (LinearLayout) rootView;
        binding.paramTitleView = (TextView) require(rootView, R.id.paramTitleView);
        binding.paramValueView = (TextView) require(rootView, R.id.paramValueView);
        binding.paramNowView = (TextView) require(rootView, R.id.paramNowView);
        binding.paramOriginalView = (TextView) require(rootView, R.id.paramOriginalView);
        binding.decreaseButton = (TextView) require(rootView, R.id.decreaseButton);
        binding.paramRuler = (TickRulerView) require(rootView, R.id.paramRuler);
        binding.increaseButton = (TextView) require(rootView, R.id.increaseButton);
        binding.upgradeHint = (TextView) require(rootView, R.id.upgradeHint);
        binding.resetButton = (TextView) require(rootView, R.id.resetButton);
        return binding;
    }

    private static View require(View rootView, int id) {
        View view = Checks.findChildViewById(rootView, id);
        if (view == null) {
            // The message uses the id's full resource name, so the failure names the exact view.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
