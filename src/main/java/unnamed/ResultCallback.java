/*
 * Callback that takes a Firebase Provider as its result.
 */
package unnamed;

import com.google.firebase.inject.Provider;

public interface ResultCallback {
    void onResult(Provider result);
}
