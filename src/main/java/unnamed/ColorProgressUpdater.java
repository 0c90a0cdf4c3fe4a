/*
 * Drives a three-stage animated strip from a progress value between 0 and 1. invoke() turns the
 * progress into a level: 0 below 0.25, 1 below 0.62, and 2 otherwise. It recolors the icon and
 * label pairs only when that level differs from the one stored in the shared counter. On every
 * call it then slides two badges along their tracks and pulses the center icon.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ColorProgressUpdater implements Callback {
    /**
     * Holds the last level applied across calls, so colors are rewritten only when the level
     * changes.
     */
    public final MutableCounter counter;
    public final List items;
    public final AboutBinding binding;
    public final int activeColor;
    public final int inactiveColor;

    public ColorProgressUpdater(MutableCounter counter, List items, AboutBinding binding, int activeColor, int inactiveColor) {
        this.counter = counter;
        this.items = items;
        this.binding = binding;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public final Object invoke(Object obj) {
        float progress = (Float) obj;
        MutableCounter counter = this.counter;
        // Example: progress 0.5 gives level 1, so the items at index 0 and 1 get the active color
        // and the item at index 2 gets the inactive one.
        int level = progress < 0.25f ? 0 : progress < 0.62f ? 1 : 2;
        if (level != counter.value) {
            counter.value = level;
            int index = 0;
            for (Object item : items) {
                int nextIndex = index + 1;
                // Fires only if the running index overflows past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsUtils.throwIndexOverflow();
                    throw null;
                }
                BeatActivations pair = (BeatActivations) item;
                Object iconView = pair.first;
                Intrinsics.checkNotNullExpressionValue(iconView, "component1(...)");
                ImageView imageView = (ImageView) iconView;
                Object labelView = pair.second;
                Intrinsics.checkNotNullExpressionValue(labelView, "component2(...)");
                TextView textView = (TextView) labelView;
                int active = activeColor;
                int inactive = inactiveColor;
                // The icon and the label use the same test: an item is active when its index is at
                // most the level.
                imageView.setImageTintList(ColorStateList.valueOf(index <= level ? active : inactive));
                textView.setTextColor(index > level ? inactive : active);
                index = nextIndex;
            }
        }
        AboutBinding binding = this.binding;
        View startTrack = (FrameLayout) binding.startTrack;
        View centerIcon = (ImageView) binding.centerIcon;
        View endBadge = (View) binding.endBadge;
        View startBadge = (View) binding.startBadge;
        // Travel distance is the track width minus the badge width, clamped at 0, so a badge wider
        // than its track, or views not yet laid out, never move backwards.
        int startRange = startTrack.getWidth() - startBadge.getWidth();
        if (startRange < 0) {
            startRange = 0;
        }
        float startDistance = startRange;
        int endRange = ((FrameLayout) binding.endTrack).getWidth() - endBadge.getWidth();
        if (endRange < 0) {
            endRange = 0;
        }
        float endDistance = endRange;
        // The start badge travels across 0.05 to 0.25; for example, progress 0.15 gives fraction
        // 0.5, which moves it half its distance. The end badge does the same across 0.62 to 0.82.
        float startFraction = CoroutineUtils2.coerceIn((progress - 0.05F) / (0.25F - 0.05F), 0.0f, 1.0f);
        float endFraction = CoroutineUtils2.coerceIn((progress - 0.62F) / (0.82F - 0.62F), 0.0f, 1.0f);
        // Each badge is visible only inside its own window; at 0.9 the end badge sits at full
        // travel but with alpha 0.
        startBadge.setAlpha(0.05F <= progress && progress <= 0.25F ? 1.0f : 0.0f);
        startBadge.setTranslationX(startDistance * startFraction);
        endBadge.setAlpha(0.62F <= progress && progress <= 0.82F ? 1.0f : 0.0f);
        endBadge.setTranslationX(endDistance * endFraction);
        float middleFraction = CoroutineUtils2.coerceIn((progress - 0.25F) / (0.62F - 0.25F), 0.0f, 1.0f);
        // Across 0.25 to 0.62 the sine covers three half periods, so the scale swings between 1.0
        // and 1.06 three times. For example, middleFraction 1/6 gives sin(π/2) = 1 and a scale of
        // 1.06. Outside that range the scale is about 1.
        float scale = Math.abs((float) Math.sin(middleFraction * 3.1415927F * 3.0F)) * 0.06F + 1.0f;
        centerIcon.setScaleX(scale);
        centerIcon.setScaleY(scale);
        return UnitValue.INSTANCE;
    }
}
