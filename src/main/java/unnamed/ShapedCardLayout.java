/*
 * A ConstraintLayout base that inflates a fixed layout into itself and paints itself with a uv1
 * drawable. The drawable has corner size 0.5 and a white fill, and a corner radius is read from
 * styled attributes. Each child added or removed removes and reposts updateRunnable on the
 * handler, so a burst of changes leaves one pending run. Subclasses finish their setup in
 * setupViews after inflation.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ShapedCardLayout extends ConstraintLayout {
    public final uv1 shapeDrawable;
    public int cornerRadius;
    public final fg2 updateRunnable;

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
        // Children without an id get a generated one, because ConstraintLayout constraints refer
        // to views by id.
        if (view.getId() == -1) {
            view.setId(View.generateViewId());
        }
        Handler handler = getHandler();
        // A view that is not attached has no handler, so no update is queued.
        if (handler != null) {
            fg2 runnable = this.updateRunnable;
            // Removing the runnable before posting it keeps at most one update pending.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    @Override
    public final void onViewRemoved(View view) {
        super.onViewRemoved(view);
        Handler handler = getHandler();
        if (handler != null) {
            fg2 runnable = this.updateRunnable;
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    public abstract void setupViews();

    @Override
    public final void setBackgroundColor(int color) {
        // The color goes into the shape drawable's fill, so the shape stays in place.
        this.shapeDrawable.s(ColorStateList.valueOf(color));
    }

    public ShapedCardLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 2130969493);
        LayoutInflater from = LayoutInflater.from(context);
        // Inflation runs before the drawable and runnable are set. Children added now reach
        // addView while getHandler is still null, because the view is not yet attached.
        from.inflate(2131558545, (ViewGroup) this);
        uv1 drawable = new uv1();
        this.shapeDrawable = drawable;
        mm2 cornerSize = new mm2(0.5f);
        drawable.setShapeAppearanceModel(drawable.q.a.e(cornerSize));
        // -1 is opaque white in ARGB.
        this.shapeDrawable.s(ColorStateList.valueOf(-1));
        setBackground(this.shapeDrawable);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, aj2.H, 2130969493, 0);
        // The radius is 0 px when the attribute is absent.
        this.cornerRadius = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        this.updateRunnable = new fg2(1, this);
        // The TypedArray must not be used after recycle.
        obtainStyledAttributes.recycle();
    }
}
