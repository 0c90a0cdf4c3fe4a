package unnamed;

import com.antonkarpenko.ffmpegkit.Statistics;

/**
 * A screen that runs FFmpeg jobs under a ProgressFragment (the music editor, the mixer, the
 * converter, the video trimmer). The fragment calls cancelProcessing(true) when the user confirms
 * the interrupt and cancelProcessing(false) when its view goes away; FFmpeg's statistics callback
 * (SessionCallback kind 4) hands each Statistics to postUpdate, which posts the progress to the
 * screen.
 */
public interface ActionHandler {
    void cancelProcessing(boolean cancel);

    void postUpdate(Statistics statistics);
}
