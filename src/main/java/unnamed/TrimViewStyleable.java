package unnamed;

import ai.vocal.remover.splitter.R;

/**
 * The attribute arrays of the app's own views (res/values/attrs.xml); the views read their values
 * by position in these arrays.
 */
public final class TrimViewStyleable {
    public static final int[] FADER_SCALE_VIEW = R.styleable.FaderScaleView;
    public static final int[] WAVE_BARS_VIEW = R.styleable.WaveBarsView;
    public static final int[] optionRowAttrs = R.styleable.OptionRowView;

    private TrimViewStyleable() {
    }
}
