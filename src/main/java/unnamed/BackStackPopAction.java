/*
 * Decides whether to pass a pop of back-stack records on to the stored fragment manager's N call,
 * first checking the owner fragment's child manager through M when the container id is negative.
 */
package unnamed;

import java.util.ArrayList;

public final class BackStackPopAction implements OpGenerator {

    public final int containerId;
    public final androidx.fragment.app.p fragmentManager;

    public BackStackPopAction(androidx.fragment.app.p fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public boolean popRecords(ArrayList records, ArrayList isRecordPop) {
        androidx.fragment.app.p fm = this.fragmentManager;
        androidx.fragment.app.l ownerFragment = fm.w;
        int containerId = this.containerId;
        // Because of short-circuit order, M(-1, 0) runs only when w is set and containerId is
        // negative. When it returns true, N is skipped and false is returned.
        if (ownerFragment == null || containerId >= 0 || !ownerFragment.getChildFragmentManager().M(-1, 0)) {
            return fm.N(records, isRecordPop, containerId, 1);
        }
        return false;
    }
}
