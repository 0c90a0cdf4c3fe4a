/*
 * One listener class serves three views of the Separate tab. The kind, fixed at construction,
 * picks which static fragment method receives the fragment and the tapped view.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.fragment.SeparateTabFragment;

import android.view.View;

/** The Separate tab's taps. kind 0: the splitter card; 1: the VIP badge; 2: the exported-files link. */
public final class SeparateClickListener implements View.OnClickListener {
    public final SeparateTabFragment fragment;
    public final int kind;

    public SeparateClickListener(SeparateTabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                SeparateTabFragment.openSplitter(fragment, view);
                return;
            case 1:
                SeparateTabFragment.openBilling(fragment, view);
                return;
            // Any kind other than 0 or 1 opens the exported files.
            default:
                SeparateTabFragment.openExportedFiles(fragment, view);
        }
    }
}
