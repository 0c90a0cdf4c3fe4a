package unnamed;

import android.content.Context;
import android.os.Bundle;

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

    /** Logs one step of the task that the user took, e.g. asking to cancel it. */
    public void logAction(String action) {
        log("action", action, null, null);
    }

    /** Logs the start of the task over inputCount inputs with the given length and detail. */
    public void logStart(int inputCount, long durationMs, String detail) {
        Bundle bundle = new Bundle();
        bundle.putInt("input_count", inputCount);
        bundle.putString("length", AnalyticsEvents.bucketDurationMs(durationMs));
        log("start", detail, null, bundle);
    }

    /**
     * Logs the start of a stem export: selectedCount of stemCount stems of a song durationMs long,
     * in the given format and quality.
     */
    public void logExport(int selectedCount, int stemCount, long durationMs, String format, String quality) {
        Bundle bundle = new Bundle();
        bundle.putInt("input_count", selectedCount);
        bundle.putInt("stem_count", stemCount);
        bundle.putString("length", AnalyticsEvents.bucketDurationMs(durationMs));
        bundle.putString("quality", AnalyticsEvents.sanitizeEventValue(quality));
        log("start", format, null, bundle);
    }

    /**
     * Logs that an export succeeded with outputCount files in the given format, from the given
     * source (split stems or HI-FI stems) at the given quality, with a detail when there is one.
     */
    public void logSuccess(int outputCount, String format, String detail, String source, String quality) {
        Bundle bundle = new Bundle();
        bundle.putInt("output_count", outputCount);
        bundle.putString("format", AnalyticsEvents.sanitizeEventValue(format));
        bundle.putString("source", AnalyticsEvents.sanitizeEventValue(source));
        if (quality != null) {
            bundle.putString("quality", AnalyticsEvents.sanitizeEventValue(quality));
        }
        log("success", detail, null, bundle);
    }

    /** Logs that the task was cancelled. */
    public void logCancel(String reason) {
        log("cancel", reason, null, null);
    }

    /** Logs that the task failed, with the error code when there is one. */
    public void logFailure(String reason, Integer errorCode) {
        log("fail", reason, errorCode, null);
    }

    /** Logs that the task succeeded with outputCount outputs. */
    public void logSuccess(int outputCount, String detail) {
        Bundle bundle = new Bundle();
        bundle.putInt("output_count", outputCount);
        log("success", detail, null, bundle);
    }

    /** One event "<kind>_<stage>" with the tool, the task, the detail and the error code. */
    private void log(String stage, String detail, Integer errorCode, Bundle extras) {
        Bundle bundle = extras != null ? extras : new Bundle();
        bundle.putString("tool", tool);
        bundle.putString("task", task);
        if (detail != null) {
            bundle.putString("detail", AnalyticsEvents.sanitizeEventValue(detail));
        }
        if (errorCode != null) {
            bundle.putInt("error_code", errorCode);
        }
        AnalyticsEvents.logEvent(context, kind + "_" + stage, bundle);
    }
}
