/*
 * When run, passes the stored fragment, context and job to SeparateTabFragment.deleteJob, which
 * does the deletion.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.fragment.SeparateTabFragment;

import android.content.Context;

/** The confirmed deletion of a split job from the Separate tab (kind 14). */
public final class JobDeleteCallback implements Runnable {
    public final SeparateTabFragment fragment;
    public final Context context;
    public final ExportJob job;
    public final int kind;

    public JobDeleteCallback(SeparateTabFragment fragment, Context context, ExportJob job, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every instance does this same deletion whatever its kind.
        SeparateTabFragment.deleteJob(fragment, context, job);
    }
}
