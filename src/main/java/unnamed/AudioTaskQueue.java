package unnamed;

import android.content.Context;

/**
 * The analytics tracker of one long task of a tool (an analysis or a workflow such as an export),
 * made by AnalyticsEvents.createAnalysisTracker and createWorkflowTracker with sanitized labels.
 */
public final class AudioTaskQueue {
    public final Context context;
    public final String tool;
    public final String task;
    /** "analysis" or "workflow". */
    public final String kind;

    public AudioTaskQueue(Context context, String tool, String task, String kind) {
        this.context = context;
        this.tool = tool;
        this.task = task;
        this.kind = kind;
    }
}
