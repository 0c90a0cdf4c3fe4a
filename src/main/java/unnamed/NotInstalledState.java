package unnamed;

/** The module is not on the device and nothing is being downloaded. */
public final class NotInstalledState extends DeliveryState {
    public static final NotInstalledState INSTANCE = new NotInstalledState();

    private NotInstalledState() {
    }
}
