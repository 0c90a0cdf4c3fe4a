package unnamed;

/**
 * The download or install failed. errorCode is Play Feature Delivery's SplitInstallErrorCode
 * (-10 insufficient storage, -100 internal error, ...).
 */
public final class FailedState extends DeliveryState {
    public final int errorCode;

    public FailedState(int errorCode) {
        this.errorCode = errorCode;
    }
}
