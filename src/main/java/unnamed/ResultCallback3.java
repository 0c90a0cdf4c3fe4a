/*
 * Reports a Glide load's outcome: failure with its exception, or success with the fetched object.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface ResultCallback3 {
    void onFailure(Key request, Exception exc, DataFetcher session, int i);

    void onSuccess(Key request, Object obj, DataFetcher session, int i, Key request2);
}
