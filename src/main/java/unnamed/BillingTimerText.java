package unnamed;

import ai.vocal.remover.splitter.R;

import android.content.Context;
import android.widget.TextView;

import java.util.Locale;

/** The discount sheet's countdown text: the time left, rounded up to whole seconds, as mm:ss. */
public final class BillingTimerText {
    private BillingTimerText() {
    }

    public static void update(Context context, TextView view, long remainingMillis) {
        long seconds = Math.max(0L, (remainingMillis + 999L) / 1000L);
        String time = String.format(Locale.US, "%02d:%02d", Math.min(99L, seconds / 60L), seconds % 60L);
        view.setText(context.getString(R.string.paywall_discount_countdown, time));
    }
}
