package unnamed;

import com.google.android.exoplayer2.Player;

import kotlin.jvm.internal.Ref;

import ai.vocal.remover.splitter.audio.edit.dialog.AudioTrimDialog;
import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.video.edit.view.TrimView;

/**
 * A player listener whose target is chosen by kind. Kinds 0 and 1 are the mixer's active (longest)
 * player, attached when the screen opens (0) or when that player changes (1): while it plays the
 * play head follows it (MixActivity.progressUpdater, which repeats itself), and at its end every
 * track is rewound and paused. Kind 2 is the video trimmer's preview (made with the holder of its
 * player and the thumbnail width): while it plays the trim bar's play head runs smoothly with it
 * and stops when it pauses; once the video is ready with no length known yet, the trim bar is
 * laid out over the player's duration. Kind 3 is the mixer's trim sheet: while its preview plays,
 * the sheet's play head follows it (TrimProgressRunnable).
 */
public final class PlayerEventListener implements Player.Listener {
    public final int kind;
    public final Object target;
    /** Kind 2: the holder whose element is the trimmer's ExoPlayer. */
    public final Ref.ObjectRef playerHolder;
    /** Kind 2: the width of one thumbnail of the trim bar. */
    public final Integer thumbWidth;

    public PlayerEventListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.playerHolder = null;
        this.thumbWidth = null;
    }

    public PlayerEventListener(VideoTrimActivity activity, Ref.ObjectRef playerHolder, Integer thumbWidth) {
        this.kind = 2;
        this.target = activity;
        this.playerHolder = playerHolder;
        this.thumbWidth = thumbWidth;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        switch (kind) {
            case 0:
            case 1: {
                MixActivity activity = (MixActivity) target;
                activity.handler.removeCallbacks(activity.progressUpdater);
                if (isPlaying) {
                    activity.handler.post(activity.progressUpdater);
                }
                break;
            }
            case 2: {
                VideoTrimActivity activity = (VideoTrimActivity) target;
                Player player = (Player) playerHolder.element;
                if (activity.binding == null || player == null) {
                    return;
                }
                TrimView trimView = (TrimView) activity.binding.trimView;
                if (isPlaying) {
                    trimView.setCurrentTimeSmoothly(player.getCurrentPosition());
                } else if (trimView.currentAnimator != null) {
                    trimView.currentAnimator.cancel();
                }
                break;
            }
            case 3: {
                AudioTrimDialog dialog = (AudioTrimDialog) target;
                dialog.mHandler.removeCallbacks(dialog.progressRunnable);
                if (isPlaying) {
                    dialog.mHandler.post(dialog.progressRunnable);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (kind) {
            case 0:
            case 1:
                if (playbackState == Player.STATE_ENDED) {
                    ((MixActivity) target).resetPlayback();
                }
                break;
            case 2: {
                VideoTrimActivity activity = (VideoTrimActivity) target;
                Player player = (Player) playerHolder.element;
                if (playbackState == Player.STATE_READY && activity.durationMs == 0L && player != null
                        && activity.binding != null) {
                    ((TrimView) activity.binding.trimView).initWithDuration(thumbWidth, player.getDuration());
                }
                break;
            }
            default:
                break;
        }
    }
}
