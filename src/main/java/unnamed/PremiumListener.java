package unnamed;

/** A tab that shows premium-dependent parts; MainActivity tells it when the purchase state changed. */
public interface PremiumListener {
    void onPremiumStateChanged();
}
