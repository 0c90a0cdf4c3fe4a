/*
 * Reacts to a dialog being cancelled in one of two ways picked by kind: it logs an analytics event
 * for the owning activity and, in the media-settings case, also clears the activity's pending
 * request.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.MainActivity;
import ai.vocal.remover.splitter.ui.activity.SplitterActivity;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final BaseActivity owner;
    public final Object payload;

    public CancelDialogListener(BaseActivity baseActivity, Object obj, int i) {
        this.kind = i;
        this.owner = baseActivity;
        this.payload = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Kind 0 expects a SplitterActivity owner and a String payload, and every other kind
        // expects a MainActivity and a SettingsRequest; a mismatch fails the cast with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                SplitterActivity sa = (SplitterActivity) this.owner;
                String freeLimit = (String) this.payload;
                AnalyticsEvents.logLimitHit(sa, freeLimit, "dismiss");
                break;
            default:
                MainActivity ma = (MainActivity) this.owner;
                SettingsRequest mediaFeature = (SettingsRequest) this.payload;
                AnalyticsEvents.logMediaPermission(ma, MainActivity.featureName(mediaFeature), "settings_cancelled");
                // Both pending fields are cleared, so the cancelled request is not kept on the
                // activity.
                ma.pendingFeature = null;
                ma.pendingSong = null;
                break;
        }
    }
}
