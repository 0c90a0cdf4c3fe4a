package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * The karaoke screens' small dialogs and toasts: an information dialog with an icon and one button
 * per answer (the answer is logged), the daily-limit dialog with its upgrade button, and a short
 * toast.
 */
public final class ImageTypeParser {
    private ImageTypeParser() {
    }

    /** Shows text briefly. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a dialog with an icon, a title, a message and one button per answer (string
     * resources). The chosen answer is logged as event eventName with its resource name under
     * parameter paramKey; any answer closes the dialog.
     */
    public static void showOptionsDialog(Activity activity, int iconRes, int titleRes, int messageRes, int[] answerRes, String eventName, String paramKey) {
        CharSequence[] answers = new CharSequence[answerRes.length];
        for (int i = 0; i < answerRes.length; i++) {
            answers[i] = activity.getString(answerRes[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setTitle(titleRes)
                .setMessage(messageRes);
        if (answers.length > 0) {
            builder.setPositiveButton(answers[0], (dialog, which) -> logAnswer(activity, eventName, paramKey, answerRes[0]));
        }
        if (answers.length > 1) {
            builder.setNegativeButton(answers[1], (dialog, which) -> logAnswer(activity, eventName, paramKey, answerRes[1]));
        }
        if (answers.length > 2) {
            builder.setNeutralButton(answers[2], (dialog, which) -> logAnswer(activity, eventName, paramKey, answerRes[2]));
        }
        builder.show();
    }

    /**
     * Shows the dialog of a reached limit: title, message and an upgrade button. Showing it logs
     * the limit as hit; the upgrade button logs it, opens the billing screen for source and runs
     * onUpgrade; closing the dialog otherwise runs onDismiss.
     */
    public static void showLimitDialog(Activity activity, int titleRes, int messageRes, int upgradeRes, String limitType, String source, Runnable onDismiss, Runnable onUpgrade) {
        AnalyticsEvents.logLimitHit(activity, limitType, "shown");
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(upgradeRes, (dialog, which) -> {
                    AnalyticsEvents.logLimitHit(activity, limitType, "upgrade");
                    BillingActivity.launchBilling(activity, source);
                    onUpgrade.run();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> onDismiss.run())
                .show();
    }

    private static void logAnswer(Context context, String eventName, String paramKey, int answerRes) {
        Bundle bundle = new Bundle();
        bundle.putString(paramKey, context.getResources().getResourceEntryName(answerRes));
        AnalyticsEvents.logEvent(context, eventName, bundle);
    }
}
