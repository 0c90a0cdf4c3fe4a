package unnamed;

import android.animation.TypeEvaluator;

/** Animates a time in ms linearly between two values. */
public final class TimeEvaluator implements TypeEvaluator<Long> {
    @Override
    public Long evaluate(float fraction, Long startValue, Long endValue) {
        return startValue + (long) (fraction * (endValue - startValue));
    }
}
