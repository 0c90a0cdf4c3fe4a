/*
 * Keeps the measured width and height of a text for an owner held only through a weak reference,
 * so the label does not keep the owner reachable. setStyle updates the paint from a TextStyle,
 * copies the owner's drawable state into it and flags the text for re-measuring; measure then
 * recomputes the size and clears the flag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextLabel {
    public float textWidth;
    public float textHeight;
    public TextStyle style;
    public final TextPaint paint = new TextPaint(1);
    public final FontLoadCallback callback = new FontLoadCallback(1, this);
    public boolean needsMeasure = true;
    public WeakReference owner = new WeakReference<>(null);

    public final void measure(final String text) {
        final Paint textPaint = this.paint;
        this.textWidth = text == null ? 0.0f : textPaint.measureText((CharSequence) text, 0, text.length());
        // Height is the absolute ascent, because font ascent is negative above the baseline; null
        // text gives width and height of zero.
        this.textHeight = text != null ? Math.abs(textPaint.getFontMetrics().ascent) : 0.0f;
        this.needsMeasure = false;
    }

    public TextLabel(final TextOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    public final void setStyle(final TextStyle style, final Context context) {
        // Passing the same style again does nothing, while a null style still notifies the owner
        // without touching the paint.
        if (this.style != style) {
            this.style = style;
            if (style != null) {
                final TextPaint textPaint = this.paint;
                final FontLoadCallback fontCallback = this.callback;
                style.updateMeasureState(context, textPaint, fontCallback);
                final TextOwner stateOwner = (TextOwner) this.owner.get();
                if (stateOwner != null) {
                    // The owner's drawable state is set before updateDrawState, so state-dependent
                    // colours use the current state.
                    textPaint.drawableState = stateOwner.getState();
                }
                style.updateDrawState(context, textPaint, fontCallback);
                this.needsMeasure = true;
            }
            final TextOwner listener = (TextOwner) this.owner.get();
            if (listener != null) {
                listener.onTextSizeChange();
                listener.onStateChange(listener.getState());
            }
        }
    }
}
