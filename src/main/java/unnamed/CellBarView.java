/*
 * Draws a horizontal row of equal-width rounded cells, one per entry in labels, with an optional
 * page number above them, and reports which cell a finger lifts over. onDraw colors each cell from
 * selectedIndex and disabled: the selected cell is highlighted, and other cells take the pending
 * or default colors. With showIcons set, a tinted icon replaces each non-empty label. onTouchEvent
 * repeats onDraw's width arithmetic to turn an x coordinate into a cell index and passes it to
 * tapListener. labels, pageNumber, selectedIndex, disabled and showIcons are read on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class CellBarView extends View {
    /**
     * Default for labels; with no labels onDraw draws nothing and taps are not reported.
     */
    public static final String[] EMPTY_LABELS = new String[0];
    public final Drawable iconNormal;
    public final Drawable iconSelected;
    public CellTapListener tapListener;
    public String[] labels = EMPTY_LABELS;
    /**
     * -1 hides the page number; any value from 0 up is drawn above the first cell.
     */
    public int pageNumber = -1;
    /**
     * -1 means nothing is selected, so when not disabled every cell uses the default colors.
     */
    public int selectedIndex = -1;
    public boolean disabled;
    public boolean showIcons;
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; fillPaint's color is reset for each cell during drawing.
     */
    public final Paint fillPaint = new Paint(1);
    public final Paint strokePaint;
    public final Paint titlePaint;
    public final Paint badgePaint;
    public final int colorDefault;
    public final int colorPending;
    public final int colorSelected;
    public final int colorText;
    public final int colorTextMuted;
    public final int colorTextSelected;
    public final float density;
    public final float gap;
    public final float cornerRadius;
    public final float topMargin;
    public final float cellHeight;
    public final int iconSize;
    public final RectF cellRect = new RectF();

    public CellBarView(Context context) {
        super(context, null);
        Paint stroke = new Paint(1);
        stroke.setColor(context.getColor(2131099716));
        this.strokePaint = stroke;
        Paint title = new Paint(1);
        // Style 1 is Typeface.BOLD; both text sizes use scaledDensity, so they follow the user's
        // font scale.
        title.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        title.setTextSize(getResources().getDisplayMetrics().scaledDensity * 17.0f);
        this.titlePaint = title;
        Paint badge = new Paint(1);
        badge.setColor(context.getColor(2131100782));
        badge.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11.0f);
        this.badgePaint = badge;
        Drawable normalSource = context.getDrawable(2131231155);
        Drawable selectedIcon = null;
        // mutate gives each drawable its own state, so tinting the normal and selected copies of
        // the same resource keeps their tints separate.
        Drawable normalIcon = normalSource != null ? normalSource.mutate() : null;
        if (normalIcon != null) {
            normalIcon.setTint(context.getColor(2131099715));
        }
        this.iconNormal = normalIcon;
        Drawable selectedSource = context.getDrawable(2131231155);
        if (selectedSource != null && (selectedIcon = selectedSource.mutate()) != null) {
            selectedIcon.setTint(context.getColor(2131099714));
        }
        this.iconSelected = selectedIcon;
        this.density = getResources().getDisplayMetrics().density;
        // Dimensions are dp values turned into pixels; at density 2 the gap is 6 px and a cell is
        // 112 px tall.
        this.gap = 3.0f * this.density;
        this.cornerRadius = 7.0f * this.density;
        this.topMargin = 20.0f * this.density;
        this.cellHeight = 56.0f * this.density;
        this.iconSize = (int) (this.density * 15.0f);
        this.colorDefault = context.getColor(2131099712);
        this.colorPending = context.getColor(2131099717);
        this.colorSelected = context.getColor(2131099713);
        this.colorText = context.getColor(2131100786);
        this.colorTextMuted = context.getColor(2131100784);
        this.colorTextSelected = context.getColor(2131099714);
    }

    public final CellTapListener getOnCellTap() {
        return this.tapListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int length = this.labels.length;
        // Without labels nothing is drawn, not even the page number.
        if (length == 0) {
            return;
        }
        int page = this.pageNumber;
        float top = this.topMargin;
        float unit = this.density;
        if (page >= 0) {
            canvas.drawText(String.valueOf(page), getPaddingLeft(), top - (6.0f * unit), this.badgePaint);
        }
        float paddingLeft = getPaddingLeft();
        float width = (getWidth() - getPaddingRight()) - paddingLeft;
        float gap = this.gap;
        // Cells share the padded width left after length - 1 gaps; for example, 300 px, 3 labels
        // and a 6 px gap give 96 px cells.
        float cellWidth = (width - ((length - 1) * gap)) / length;
        float bottom = this.cellHeight + top;
        int index = 0;
        while (index < length) {
            float left = (index * (cellWidth + gap)) + paddingLeft;
            this.cellRect.set(left, top, left + cellWidth, bottom);
            boolean selected = index == this.selectedIndex;
            // When disabled, every unselected cell uses the pending color. Otherwise only cells
            // before selectedIndex do, and with nothing selected all cells use the default.
            int cellColor = selected ? this.colorSelected : (!this.disabled && (this.selectedIndex < 0 || index >= this.selectedIndex)) ? this.colorDefault : this.colorPending;
            Paint paint = this.fillPaint;
            paint.setColor(cellColor);
            float radius = this.cornerRadius;
            canvas.drawRoundRect(this.cellRect, radius, radius, paint);
            if (!selected) {
                // Each unselected cell gets a narrow bar from 4 to 6 dp in from its left edge,
                // inset 10 dp at top and bottom.
                float markLeft = left + (4.0f * unit);
                float markTop = top + (10.0f * unit);
                canvas.drawRoundRect(markLeft, markTop, left + (6.0f * unit), bottom - (10.0f * unit), 1.0f * unit, 1.0f * unit, this.strokePaint);
            }
            String label = this.labels[index];
            // An empty label leaves the cell with only its fill and bar, even when showIcons is
            // set.
            if (label.length() != 0) {
                if (this.showIcons) {
                    Drawable drawable = selected ? this.iconSelected : this.iconNormal;
                    if (drawable != null) {
                        // The icon sits 12 dp into the cell, where text would start, and is
                        // centered vertically.
                        int iconLeft = (int) (left + (12.0f * unit));
                        int iconTop = ((int) ((bottom + top) / 2.0f)) - (this.iconSize / 2);
                        drawable.setBounds(iconLeft, iconTop, this.iconSize + iconLeft, this.iconSize + iconTop);
                        drawable.draw(canvas);
                    }
                } else {
                    // Text color follows the fill rules: muted for disabled cells and for cells
                    // before the selection.
                    int textColor = selected ? this.colorTextSelected : this.disabled ? this.colorTextMuted : (this.selectedIndex < 0 || index >= this.selectedIndex) ? this.colorText : this.colorTextMuted;
                    Paint textPaint = this.titlePaint;
                    textPaint.setColor(textColor);
                    float ascent = textPaint.ascent();
                    // centers the text vertically in the cell
                    canvas.drawText(label, left + (12.0f * unit), ((top + bottom) / 2.0f) - ((ascent + textPaint.descent()) / 2.0f), textPaint);
                }
            }
            index++;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers; height fits the top margin, one cell and two gaps,
        // e.g. 40 + 112 + 12 = 164 px at density 2.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), (int) (this.gap * 2 + (this.topMargin + this.cellHeight)));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Action 1 is ACTION_UP, so a cell is chosen when the finger lifts.
        if (event.getActionMasked() == 1 && (!(this.labels.length == 0))) {
            int length = this.labels.length;
            float paddingLeft = getPaddingLeft();
            float width = (getWidth() - getPaddingRight()) - paddingLeft;
            float gap = this.gap;
            // Dividing by one cell plus one gap assigns each gap to the cell on its left, and
            // clamping keeps x beyond either end on the first or last cell. With 96 px cells and 6
            // px gaps, x = 100 past the padding gives cell 0 and x = 250 gives cell 2.
            int index = AppUtils.clampInt((int) ((event.getX() - paddingLeft) / ((width - ((length - 1) * gap)) / length + gap)), 0, length - 1);
            CellTapListener cellTapListener = this.tapListener;
            if (cellTapListener != null) {
                cellTapListener.onCellTap(index);
            }
            // View.performClick runs any click listener and the accessibility click event after
            // the cell listener has been told.
            super.performClick();
            return true;
        }
        // Returning true for ACTION_DOWN (0) keeps the gesture coming to this view, so the
        // ACTION_UP is delivered.
        return event.getActionMasked() == 0;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

    public final void setOnCellTap(CellTapListener tapListener) {
        this.tapListener = tapListener;
    }
}
