package unnamed;

/** The download waits for the user to confirm it (a large download or one over a metered network). */
public final class ConfirmationRequiredState extends DeliveryState {
    public static final ConfirmationRequiredState INSTANCE = new ConfirmationRequiredState();

    private ConfirmationRequiredState() {
    }
}
