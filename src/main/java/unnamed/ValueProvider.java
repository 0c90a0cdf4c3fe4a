package unnamed;

import com.google.firebase.inject.Provider;

/**
 * Supplies one untyped value on each call to get.
 */
public interface ValueProvider extends Provider<Object> {

    @Override
    Object get();
}
