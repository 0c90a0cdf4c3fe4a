/*
 * Holds the shared configuration from which DrawableInstance objects are created, so drawables
 * made from one state start from the same shape, tints, transform, alpha, padding and paint style.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableState extends Drawable.ConstantState {

	public ShapeOutline shape;

	public ColorTransform delegate;

	public float rotation;

	public ColorStateList tint = null;
	public ColorStateList strokeTint = null;

	public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public ColorStateList fillTint = null;

	public int alpha;

	public float scaleX;
	public int shapeType;

	public float scaleY;

	public float translateX;

	public float translateY;

	public int padding;

	public Rect bounds = null;

	public Paint.Style paintStyle;

	public DrawableState(ShapeOutline shapeState) {
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		// Defaults are unit scale, alpha 255 (fully opaque on the Drawable 0–255 scale), no
		// translation or padding, shape type 0 and fill-and-stroke painting.
		this.alpha = 255;
		this.translateX = 0.0f;
		this.translateY = 0.0f;
		this.padding = 0;
		this.shapeType = 0;
		this.paintStyle = Paint.Style.FILL_AND_STROKE;
		this.shape = shapeState;
		this.delegate = null;
	}

	@Override
	public Drawable newDrawable() {
		DrawableInstance drawable = new DrawableInstance(this);
		drawable.dirty = true;
		drawable.pathDirty = true;
		return drawable;
	}

	@Override
	public final int getChangingConfigurations() {
		return 0;
	}

	public DrawableState(DrawableState other) {
		// Defaults are set first and then overwritten by the source's values.
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.alpha = 255;
		this.translateX = 0.0f;
		this.translateY = 0.0f;
		this.padding = 0;
		this.shapeType = 0;
		this.paintStyle = Paint.Style.FILL_AND_STROKE;
		// The copy is shallow: shape, delegate and the ColorStateList tints are shared with the
		// source. Bounds is the only field given its own Rect, so changing one state's bounds
		// leaves the other's unchanged.
		this.shape = other.shape;
		this.delegate = other.delegate;
		this.rotation = other.rotation;
		this.tint = other.tint;
		this.strokeTint = other.strokeTint;
		this.tintMode = other.tintMode;
		this.fillTint = other.fillTint;
		this.alpha = other.alpha;
		this.scaleX = other.scaleX;
		this.shapeType = other.shapeType;
		this.scaleY = other.scaleY;
		this.translateX = other.translateX;
		this.translateY = other.translateY;
		this.padding = other.padding;
		this.paintStyle = other.paintStyle;
		if (other.bounds != null) {
			this.bounds = new Rect(other.bounds);
		}
	}
}
