package unnamed;

/**
 * Supplies one untyped value on each call to provide.
 */
public interface ValueProvider {

    Object provide();
}
