/*
 * Sends a tap on the Karaoke tab to one of two static handlers of KaraokeTabFragment, passing
 * along the fragment it was built with and the tapped view.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;

import android.view.View;

/** The Karaoke tab's taps. kind 0: the open-karaoke button; 1: the VIP badge. */
public final class TabClickListener implements View.OnClickListener {
    public final KaraokeTabFragment fragment;
    public final int kind;

    public TabClickListener(KaraokeTabFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 falls through to billing, not only kind 1.
        if (kind == 0) {
            KaraokeTabFragment.openKaraoke(fragment, view);
        } else {
            KaraokeTabFragment.openBilling(fragment, view);
        }
    }
}
