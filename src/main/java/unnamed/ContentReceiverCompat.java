package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ContentReceiverCompat {
    public static String[] getReceiveMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    /**
     * Returns null when the view consumed everything. It returns the original payload if the view
     * hands back the same ContentInfo, and otherwise wraps the remainder.
     */
    public static p40 performReceiveContent(View view, p40 payload) {
        ContentInfo info = payload.a.h();
        Objects.requireNonNull(info);
        ContentInfo contentInfo = view.performReceiveContent(info);
        if (contentInfo == null) {
            return null;
        }
        p40 result = payload;
        if (contentInfo != info) {
            result = new p40(new TimeControlAdapter(contentInfo));
        }
        return result;
    }
}
