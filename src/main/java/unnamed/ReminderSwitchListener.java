package unnamed;

import android.widget.CompoundButton;

/** The paywall's trial-reminder switch, kept as trial_reminder_enabled in the billing preferences. */
public final class ReminderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppUtils.getBillingPrefs().edit().putBoolean("trial_reminder_enabled", checked).apply();
    }
}
