package unnamed;

import android.widget.TextView;

import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;

/**
 * The video trim screen's listener on its TrimView: the play head's moves show the time, and the
 * trim handles' moves are stored on the screen by the view itself (see TrimView.onTouchEvent).
 */
public final class TrimSeekListener extends SeekListener implements BarSeekListener {
    public final VideoTrimActivity activity;

    public TrimSeekListener(VideoTrimActivity activity) {
        super(activity, 1);
        this.activity = activity;
    }

    @Override
    public void onTrimSeek(long timeMs) {
        ActivityTrimBinding binding = activity.binding;
        if (binding != null) {
            ((TextView) binding.processText).setText(activity.timeFormat.format(Long.valueOf(timeMs)));
        }
    }
}
