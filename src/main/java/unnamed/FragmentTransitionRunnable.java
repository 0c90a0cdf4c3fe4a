/*
 * Deferred task that, once run, reads the fragment held in field c of two holders, throws if
 * either is null, and asks one of them for its enter transition callback, discarding the result.
 * isPop selects which one: the out holder's fragment on a pop, the in holder's otherwise.
 */
package unnamed;

public final class FragmentTransitionRunnable implements Runnable {
    public final androidx.fragment.app.v inHolder;
    public final androidx.fragment.app.v outHolder;
    public final boolean isPop;

    public FragmentTransitionRunnable(androidx.fragment.app.v inHolder, androidx.fragment.app.v outHolder, boolean isPop, SharedElementState state) {
        this.inHolder = inHolder;
        this.outHolder = outHolder;
        this.isPop = isPop;
    }

    @Override
    public final void run() {
        androidx.fragment.app.l inFragment = this.inHolder.c;
        androidx.fragment.app.l outFragment = this.outHolder.c;
        StrictModePolicy policy = StrictModeSettings.defaultPolicy;
        Intrinsics.checkNotNullParameter(inFragment, "inFragment");
        Intrinsics.checkNotNullParameter(outFragment, "outFragment");
        if (this.isPop) {
            outFragment.getEnterTransitionCallback();
        } else {
            inFragment.getEnterTransitionCallback();
        }
    }
}
