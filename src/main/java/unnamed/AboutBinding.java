/*
 * Holds the views of one of two screens in final fields, built by one of two constructors, each of
 * which sets the other screen's fields to null. The inflate methods inflate the about layout and
 * hand its root to bind. bind looks up the toolbar and the four text views in turn and builds the
 * about form; a missing view ends the chain and raises an exception naming it. The subscription
 * form is made only by calling its constructor directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import ai.vocal.remover.splitter.R;

/**
 * View binding of layout activity_about (AboutActivity), and of layout
 * activity_subscription_management (SubscriptionManagementActivity: cancel button, decoration,
 * banner, toolbar and plan name). The fields of the other layout stay null.
 */
public final class AboutBinding {
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final TextView firstOption;
    public final TextView secondOption;
    public final TextView thirdOption;
    public final TextView versionText;
    public final TextView cancelButton;
    public final View decorationView;
    public final ConstraintLayout banner;
    public final TextView planName;

    /**
     * Form for the about screen: cancelButton, decorationView, banner and planName read as null on
     * an instance made here.
     */
    public AboutBinding(ConstraintLayout rootView, Toolbar toolbar, TextView firstOption, TextView secondOption,
            TextView thirdOption, TextView versionText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.versionText = versionText;
        this.cancelButton = null;
        this.decorationView = null;
        this.banner = null;
        this.planName = null;
    }

    /**
     * Form for the subscription screen: firstOption through versionText stay null, so code that
     * reads both screens' fields must check them.
     */
    public AboutBinding(ConstraintLayout rootView, TextView cancelButton, View decorationView, ConstraintLayout banner,
            Toolbar toolbar, TextView planName) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.firstOption = null;
        this.secondOption = null;
        this.thirdOption = null;
        this.versionText = null;
        this.cancelButton = cancelButton;
        this.decorationView = decorationView;
        this.banner = banner;
        this.planName = planName;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated detached and added afterwards, so parent must be non-null
     * whenever attachToParent is true, or addView throws a NullPointerException.
     */
    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        // id always holds the ID being looked up, so when a lookup returns null the message below
        // names exactly that view. For example, with tv_rate absent the chain stops there and the
        // error names tv_rate, not tv_share or tv_version.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) Checks.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.tv_feedback;
            TextView firstOption = (TextView) Checks.findChildViewById(rootView, id);
            if (firstOption != null) {
                id = R.id.tv_rate;
                TextView secondOption = (TextView) Checks.findChildViewById(rootView, id);
                if (secondOption != null) {
                    id = R.id.tv_share;
                    TextView thirdOption = (TextView) Checks.findChildViewById(rootView, id);
                    if (thirdOption != null) {
                        id = R.id.tv_version;
                        TextView versionText = (TextView) Checks.findChildViewById(rootView, id);
                        if (versionText != null) {
                            // rootView must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new AboutBinding((ConstraintLayout) rootView, toolbar, firstOption, secondOption,
                                    thirdOption, versionText);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName gives the full
        // "package:id/name" form of that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
