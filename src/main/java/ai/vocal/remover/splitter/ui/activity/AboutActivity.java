/*
 * Builds the About screen by inflating its layout and finding a toolbar and four text views. The
 * screen stops with a NullPointerException naming the first required view it cannot find. Once all
 * views are found, it stores them in an AboutBinding, makes the toolbar the action bar with a
 * tinted up arrow, and gives three of the texts click handlers. The fourth text shows the version.
 * Only one options item is handled here: its id closes the screen.
 */
package ai.vocal.remover.splitter.ui.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.ActionBar;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.AboutBinding;
import unnamed.BaseActivity;
import unnamed.ClickHandler2;
import unnamed.RuntimeChecks;

public final class AboutActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;

    /**
     * Set once in onCreate, only after every required view is found. Each later step re-checks it,
     * and that branch ends in a throw, so the code below it runs only with a binding.
     */
    public AboutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent and attach set to false leaves the view unattached, so
        // setContentView below is what puts it on screen.
        View view = getLayoutInflater().inflate(2131558428, null, false);
        // id of the view currently looked up, reported if it is missing
        int missingId = 2131362965;
        // Lookups run in a fixed order, and missingId is moved forward before each one. For
        // example, if the toolbar is found but the next text is not, missingId is 2131363022 and
        // that id's resource name is reported.
        Toolbar toolbar = (Toolbar) RuntimeChecks.findChild(view, 2131362965);
        if (toolbar != null) {
            missingId = 2131363022;
            TextView firstText = (TextView) RuntimeChecks.findChild(view, 2131363022);
            if (firstText != null) {
                missingId = 2131363026;
                TextView secondText = (TextView) RuntimeChecks.findChild(view, 2131363026);
                if (secondText != null) {
                    missingId = 2131363032;
                    TextView thirdText = (TextView) RuntimeChecks.findChild(view, 2131363032);
                    if (thirdText != null) {
                        missingId = 2131363035;
                        TextView fourthText = (TextView) RuntimeChecks.findChild(view, 2131363035);
                        if (fourthText != null) {
                            // Every lookup succeeded, so the inflated root is cast to
                            // ConstraintLayout and becomes both the binding's root and the content
                            // view.
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new AboutBinding(root, toolbar, firstText, secondText, thirdText, fourthText);
                            setContentView(root);
                            ImmersionBar immersion = ImmersionBar.with(this);
                            RuntimeChecks.checkNotNull(immersion);
                            // The status bar colour is a resource id, and init applies the
                            // settings collected on the builder.
                            immersion.statusBarColor(2131099682);
                            immersion.init();
                            if (binding == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            // The toolbar becomes the action bar before it is read; a null bar
                            // skips both flags.
                            setSupportActionBar((Toolbar) binding.toolbar);
                            ActionBar bar = getSupportActionBar();
                            if (bar != null) {
                                bar.setDisplayHomeAsUpEnabled(true);
                                bar.setDisplayShowHomeEnabled(true);
                            }
                            if (binding == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            Drawable navigationIcon = ((Toolbar) binding.toolbar).getNavigationIcon();
                            if (navigationIcon != null) {
                                // -1 is the ARGB int with every bit set, opaque white, and SRC_IN
                                // keeps the icon's shape while replacing its colour.
                                navigationIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                            }
                            if (binding == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) binding.firstOption).setOnClickListener(new ClickHandler2(this, 0));
                            if (binding == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) binding.secondOption).setOnClickListener(new ClickHandler2(this, 1));
                            if (binding == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) binding.thirdOption).setOnClickListener(new ClickHandler2(this, 2));
                            if (binding == null) {
                                RuntimeChecks.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) binding.versionText).setText(getString(2131952750, "3.1.1"));
                            return;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The resource name of the last id tried makes the
        // message point at the missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        RuntimeChecks.checkParameter(menuItem, "item");
        // Any item id other than 16908332 is passed to the superclass. That one id closes the
        // screen and reports the item as handled.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
}
