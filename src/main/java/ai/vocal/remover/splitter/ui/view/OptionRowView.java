/*
 * Builds an option row by inflating its layout into itself, then reading the row's styled
 * attributes once in the constructor to set title, description, icon, tints and the trailing
 * control. The title, description and switch views are kept in fields so the setters and
 * getToggle() can change them later. The description hides itself whenever it is given null or
 * empty text.
 */
package ai.vocal.remover.splitter.ui.view;

import ai.vocal.remover.splitter.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.TrimViewStyleable;

/**
 * Options row with a leading icon and accent bar, a title and description, and a
 * trailing chevron or {@link SwitchCompat} picked by the row's trailing-style attribute.
 * <p>
 * {@link #getToggle()} exposes the switch so the host can wire its listener.
 */
public final class OptionRowView extends ConstraintLayout {

    public final View accentBar;
    public final TextView titleView;
    public final TextView descriptionView;
    public final SwitchCompat toggle;

    public OptionRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below depend on this running first.
        LayoutInflater.from(context).inflate(R.layout.view_option_row, this, true);

        accentBar = findViewById(R.id.accent_bar);
        ImageView iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.description);
        ImageView chevron = findViewById(R.id.chevron);
        toggle = findViewById(R.id.toggle);

        setBackground(context.getDrawable(R.drawable.bg_glass_row));
        // Use the theme's selectable-item ripple as the foreground.
        TypedValue tv = new TypedValue();
        // Resolving references yields a drawable resource id; if the theme lacks the attribute,
        // the row simply gets no ripple foreground.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true)) {
            setForeground(context.getDrawable(tv.resourceId));
        }
        // For example, at density 2.0 the 78dp minimum becomes 156px.
        setMinHeight(dpToPx(78));
        setPaddingRelative(dpToPx(14), dpToPx(12), dpToPx(12), dpToPx(12));

        // Index 5 feeds the title, 1 the description, 2 the icon, 4 the icon tint, 3 the
        // accent-bar tint and 0 the trailing style; missing icon or tints leave the layout's
        // defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, TrimViewStyleable.optionRowAttrs);
        titleView.setText(ta.getString(5));
        setDescription(ta.getString(1));
        int iconRes = ta.getResourceId(2, 0);
        if (iconRes != 0) iconView.setImageResource(iconRes);
        ColorStateList iconTint = ta.getColorStateList(4);
        if (iconTint != null) iconView.setImageTintList(iconTint);
        ColorStateList accent = ta.getColorStateList(3);
        if (accent != null) accentBar.setBackgroundTintList(accent);
        // Trailing style: 1 = switch, 2 = nothing, anything else = chevron.
        int trailing = ta.getInt(0, 0);
        switch (trailing) {
            case 1:
                toggle.setVisibility(VISIBLE);
                chevron.setVisibility(GONE);
                break;
            case 2:
                toggle.setVisibility(GONE);
                chevron.setVisibility(GONE);
                break;
            default:
                toggle.setVisibility(GONE);
                chevron.setVisibility(VISIBLE);
                break;
        }
        // The TypedArray must be recycled only after every read above.
        ta.recycle();
    }

    @NonNull
    public SwitchCompat getToggle() {
        return toggle;
    }

    /**
     * Rounds half up rather than truncating: at density 2.625, 78dp gives 204.75 + 0.5, so 205px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setDescription(@Nullable CharSequence text) {
        descriptionView.setText(text);
        // An empty description is hidden rather than left blank, so the title stands alone in the
        // row.
        descriptionView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setTitle(@Nullable CharSequence text) {
        titleView.setText(text);
    }

    public void setDescription(@StringRes int resId) {
        setDescription(getContext().getString(resId));
    }
}
