package unnamed;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Reselection of the bottom navigation's current tab (kind 14). Having this listener keeps the
 * navigation view from sending the reselected item to the selection listener again, so the shown
 * tab stays as it is.
 */
public final class NavigationListener implements NavigationBarView.OnItemReselectedListener {
    public final int kind;

    public NavigationListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        // The tab is already shown: there is nothing to switch.
    }
}
