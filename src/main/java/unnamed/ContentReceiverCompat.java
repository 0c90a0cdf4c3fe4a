/*
 * Static bridges to a View's content-receiving API, converting between ContentInfoCompat and the
 * platform ContentInfo around the view call.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import androidx.core.view.ContentInfoCompat;

import java.util.Objects;

public abstract class ContentReceiverCompat {
    public static String[] getReceiveMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        ContentInfo info = payload.toContentInfo();
        Objects.requireNonNull(info);
        ContentInfo contentInfo = view.performReceiveContent(info);
        // A null result means the view consumed all of the payload.
        if (contentInfo == null) {
            return null;
        }
        ContentInfoCompat result = payload;
        // If the view hands back the same instance, nothing was consumed and the caller's own
        // compat object is returned. Any other instance is the remainder and gets wrapped.
        if (contentInfo != info) {
            result = ContentInfoCompat.toContentInfoCompat(contentInfo);
        }
        return result;
    }
}
