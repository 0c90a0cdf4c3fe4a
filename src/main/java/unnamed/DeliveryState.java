package unnamed;

/**
 * Where a module delivered through Play Feature Delivery stands, as {@link PackDeliveryManager}
 * reports it: pending, not installed, downloading, waiting for the user's confirmation, installed
 * or failed (one subclass each).
 */
public abstract class DeliveryState {
}
