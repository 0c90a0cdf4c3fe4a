package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Applies a retrieved typeface to the paint, then passes the result on to the wrapped callback.
 */
public final class FontCallbackWrapper extends FontCallback {
    public final Context context;
    public final TextStyleSpec delegateHolder;
    public final FontCallback delegate;
    public final TextPaint paint;

    public FontCallbackWrapper(TextStyleSpec delegateHolder, Context context, TextPaint paint, FontCallback delegate) {
        this.delegateHolder = delegateHolder;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override // unnamed.FontCallback
    public final void onFontRetrievalFailed(int i) {
        this.delegate.onFontRetrievalFailed(i);
    }

    @Override // unnamed.FontCallback
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        // The paint is updated first, so the delegate sees the typeface already applied.
        this.delegateHolder.applyTypeface(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, z);
    }
}
