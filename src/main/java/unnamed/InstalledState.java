package unnamed;

/** The module is installed and usable. */
public final class InstalledState extends DeliveryState {
    public static final InstalledState INSTANCE = new InstalledState();

    private InstalledState() {
    }
}
