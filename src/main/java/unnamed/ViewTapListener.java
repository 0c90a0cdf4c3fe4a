/*
 * Turns gesture events into actions on one of four views, chosen by mode. Mode 0 seeks an audio
 * trim view, mode 1 seeks a waveform editor, mode 2 hit-tests and selects rows in a mix view, and
 * any other value seeks a video trim timeline through its player. The view is stored untyped and
 * cast separately for each mode, so the mode must match the view's actual class or the cast fails.
 * Single taps map the x coordinate to a time or a row, and long presses are suppressed only in
 * mode 1.
 */
package unnamed;

import ai.vocal.remover.splitter.audio.edit.view.AudioTrimView;
import ai.vocal.remover.splitter.audio.edit.view.AudioWaveEditorView;
import ai.vocal.remover.splitter.audio.edit.view.MixView;
import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;
import ai.vocal.remover.splitter.video.edit.view.TrimView;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewTapListener extends GestureDetector.SimpleOnGestureListener {

    public final View view;
    public final int mode;

    public ViewTapListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    private void handleTouch(MotionEvent motionEvent) {
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        switch( this.mode ) {
            // The waveform editor mode ignores long presses instead of passing them to the default
            // handler.
            case 1:
                break;
            default:
                super.onLongPress( motionEvent );
                break;
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        switch ( this.mode ) {
            case 0: {
                Intrinsics.checkNotNullParameter(event, "e");
                AudioTrimView trimView = (AudioTrimView) this.view;
                // Without loaded audio metadata or a callback, the tap is still consumed but
                // nothing seeks.
                if (trimView.audioMeta != null) {
                    TrimCallback callback = trimView.getCallback();
                    if (callback != null) {
                        // The tap's share of the view width scales the track duration: x 270 on a
                        // 1080-pixel view with a duration of 200000 ms gives 0.25 and a seek to
                        // 50000 ms.
                        float width = event.getX() / trimView.getWidth();
                        AudioMeta metadata = trimView.audioMeta;
                        Intrinsics.checkNotNull(metadata);
                        long newPositionMs = (long) (metadata.duration * ((float) width));
                        callback.onSeek(newPositionMs);
                    }
                }
                // Returns true in every case, marking the tap as handled.
                return true;
            }
            case 1: {
                float tapX = event.getX();
                event.getY();
                AudioWaveEditorView editor = (AudioWaveEditorView) this.view;
                // Milliseconds covered by one pixel at the current zoom level.
                float timeMillis = editor.getFrameMillis() * editor.zoomFactors[editor.zoomLevel];
                float padding = editor.sidePadding;
                // Taps in the side padding are ignored: that is, left of padding, or at or beyond
                // the width minus padding.
                if (tapX >= padding && tapX < editor.getWidth() - padding) {
                    // Adds the editor offset to the time under the tap: padding 40, tapX 140, 10
                    // ms per pixel and offset 5000 give 6000 ms.
                    long seekPos = (long) (((float) (tapX - padding)) * timeMillis + editor.offset);
                    ChangeListener listener = editor.listener;
                    if (listener != null) {
                        ((MusicEditorActivity) listener).seekTo(seekPos);
                    }
                }
                // Reports the tap as unhandled even after seeking.
                return false;
            }
            case 2: {
                float touchX = event.getX();
                float touchY = event.getY();
                MixView mixView = (MixView) this.view;
                float top = mixView.topMargin;
                // Rows are stacked from this y: each bar is barHeight tall, and the next row
                // starts barHeight plus topMargin lower. With topMargin 20, verticalPadding 10 and
                // barHeight 60, the rows span 40 to 100, then 120 to 180.
                float yPos = top + mixView.verticalPadding * 2;

                AudioMeta foundItem = null;
                for(AudioMeta element : mixView.audioList){
                    float barLeft = mixView.sidePadding;
                    // Each bar starts at sidePadding and is as long as its item's duration in
                    // pixels; both bounds are exclusive, so a tap exactly on an edge misses.
                    float barRight = (element.duration * mixView.pixelsPerMs) + barLeft;
                    // The bar paint colour is set from each scanned item's format as a side effect
                    // of the hit test.
                    mixView.barPaint.setColor(FormatColors.COLORS[element.format]);
                    float barBottom = yPos + mixView.barHeight;
                    if(touchX > barLeft && touchX < barRight){
                        if(touchY > yPos && touchY < barBottom){
                            // tapping the already selected item clears the selection
                            if (mixView.selectedItem != element) {
                                foundItem = element;
                            }
                            // The first row hit ends the scan; if that row was already selected,
                            // foundItem stays null.
                            break;
                        }
                    }
                    yPos = yPos + mixView.barHeight + mixView.topMargin;
                }

                // A hit on a new item selects it in both the view and the listening activity,
                // while a miss or a repeat tap clears any existing selection in both.
                if( foundItem != null ) {
                    mixView.selectedItem = foundItem;
                    MixListener selectionListener = mixView.listener;
                    if (selectionListener != null) {
                        ((MixActivity) selectionListener).selectedAudio = foundItem;
                    }
                } else if( mixView.selectedItem != null){
                    MixListener selectionListener = mixView.listener;
                    if (selectionListener != null) {
                        ((MixActivity) selectionListener).selectedAudio = null;
                    }
                    mixView.selectedItem = null;
                }
                // Redraws after every tap, whether or not the selection changed.
                mixView.invalidate();
                return true;
            }
            default: {
                TrimView timeline = (TrimView) this.view;
                SeekListener listener = timeline.seekListener;
                if (listener != null) {
                    // Uses the same proportional mapping as mode 0, based on the timeline's width
                    // and duration.
                    float tapX = event.getX() / timeline.getWidth();
                    long duration = timeline.getDuration();
                    long seekTime = (long) (tapX * duration);
                    VideoTrimActivity activity = ((TrimSeekListener) listener).activity;
                    SessionTracker sessionTracker = activity.sessionManager;
                    // An unset session tracker or binding throws
                    // UninitializedPropertyAccessException instead of seeking.
                    if (sessionTracker != null) {
                        // Counts the tap in the session tracker before seeking.
                        SessionTracker.incrementCount( sessionTracker, SharedUtils.decodeString( 6713672300810970419L ) );
                                ActivityTrimBinding activityTrimBinding = activity.binding;
                        if (activityTrimBinding != null) {
                            // Without an attached player, the tap is counted but no seek happens.
                            Player player = ((PlayerView) activityTrimBinding.playerView).getPlayer();
                            if (player != null) {
                                // Seeks within the current item (ExoPlayer's seek command 5).
                                player.seekTo(seekTime);
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713672330875741491L));
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713672232091493683L));
                        throw null;
                    }
                }
                // Returns false even when a seek was made.
                return false;
            }
        }
    }
}
