/*
 * Wraps a font callback so that, when a typeface arrives, the text paint is first updated through
 * the TextAppearance and only then is the wrapped callback told; a failure passes straight through
 * with its reason code.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

public final class FontCallbackWrapper extends TextAppearanceFontCallback {
    public final Context context;
    public final TextAppearance delegateHolder;
    public final TextAppearanceFontCallback delegate;
    public final TextPaint paint;

    public FontCallbackWrapper(TextAppearance delegateHolder, Context context, TextPaint paint, TextAppearanceFontCallback delegate) {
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
        // Runs before the delegate, so the delegate sees a paint already updated for this typeface
        // in this context.
        this.delegateHolder.updateTextPaintMeasureState(this.context, this.paint, typeface);
        this.delegate.onFontRetrieved(typeface, z);
    }
}
