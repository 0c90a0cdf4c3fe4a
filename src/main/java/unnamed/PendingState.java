package unnamed;

/** The install request is queued and no download has started yet. */
public final class PendingState extends DeliveryState {
    public static final PendingState INSTANCE = new PendingState();

    private PendingState() {
    }
}
