package unnamed;

/**
 * An action without arguments, such as the one a ruler runs when it is released.
 */
public interface CallableTask {
    void run();
}
