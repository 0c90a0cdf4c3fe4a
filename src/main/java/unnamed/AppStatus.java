package unnamed;

/**
 * Whether the app's purchase state is known: the session properties that report it
 * (KaraokeActivity.reportSessionProperties) wait until the billing client is connected.
 */
public final class AppStatus {
    private AppStatus() {
    }

    public static boolean isReady() {
        return BillingManager.getInstance(AppContextProvider.getAppContext()).billingClient.isReady();
    }
}
