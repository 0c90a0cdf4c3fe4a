/*
 * Runs one of many unrelated jobs chosen by kind, and each branch casts target to the type it
 * needs, so a kind paired with the wrong target fails with a ClassCastException only when run()
 * executes. Several branches are frame or timer loops that keep going by posting this task, or a
 * sibling updater, again: long-press repeat and playback progress every 15 or 30 ms. The extra
 * constructor fixes kind at 1.
 */
package unnamed;

import ai.vocal.remover.splitter.audio.edit.view.LongPressView;
import ai.vocal.remover.splitter.audio.edit.view.MixView;
import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;
import ai.vocal.remover.splitter.ui.activity.ConverterActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;
import ai.vocal.remover.splitter.video.edit.view.TrimView;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.antonkarpenko.ffmpegkit.FFprobeSession;
import com.antonkarpenko.ffmpegkit.FFprobeSessionCompleteCallback;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state besides the branch selector and its target, so one instance can be posted many
 * times and each run repeats the same branch.
 */
public final class DispatchTask implements Runnable {
   /**
    * Values 1, 6, 7, 14, 15, 16 and 24 have their own case in run(); any other value does nothing.
    */
   public final int kind;
   public final Object target;

   /**
    * Nothing is checked here; a mismatch between kind and target shows up only when run() casts.
    */
   public DispatchTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      // Used only by kind 15, where it stays null when the current track has no player.
      Long playPosition = null;
      switch(this.kind) {
      case 1:
         // Passes the session held in target to FFmpegKitConfig.ffprobeExecute on the thread
         // running this task.
         FFprobeSession probeSession = (FFprobeSession)this.target;
         FFmpegKitConfig.ffprobeExecute(probeSession);
         FFprobeSessionCompleteCallback sessionCallback = probeSession.getCompleteCallback();
         if (sessionCallback != null) {
            sessionCallback.apply(probeSession);
         }

         FFprobeSessionCompleteCallback globalCallback = FFmpegKitConfig.getFFprobeSessionCompleteCallback();
         if (globalCallback != null) {
            globalCallback.apply(probeSession);
         }

         return;
      case 6:
         {
            // Progress loop for the converter screen: it reads the player position, updates the
            // bar and the time text, then schedules progressUpdater again.
            ConverterActivity activity = (ConverterActivity)this.target;
            ConverterBinding binding = activity.binding;
            // A missing binding ends the branch in a throw, so the code below can rely on it being
            // set.
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713675217093764403L));
               throw null;
            }

            Player player = binding.playerView.getPlayer();
            if (player != null) {
               long position = player.getCurrentPosition();
               long duration = player.getDuration();
               // The duration guard avoids division by zero and negative durations. For example,
               // position 15000 of 60000 gives 100 × 15000 / 60000 = 25; multiplying by 100 before
               // dividing keeps the integer result from truncating to 0.
               if (duration > 0L) {
                  ConverterBinding progressBinding = activity.binding;
                  if (progressBinding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713675251453502771L));
                     throw null;
                  }

                  progressBinding.seekBar.setProgress((int)(100 * position / duration));
               }

               ConverterBinding textBinding = activity.binding;
               if (textBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713675285813241139L));
                  throw null;
               }

               textBinding.secondaryText.setText(activity.timeFormat.format(Long.valueOf(position)));
            }

            // Scheduled even when there is no player, so polling goes on until the player exists.
            activity.handler.postDelayed(activity.dispatcher, 30L);
            return;
         }
      case 7:
         {
            DialogFragment dialogFragment = (DialogFragment)this.target;
            // Forwards the fragment's dialog to its dismiss handling from a posted task.
            dialogFragment.onDismiss(dialogFragment.getDialog());
            return;
         }
      case 14:
         {
            LongPressView pressView = (LongPressView)this.target;
            // Repeats the click every zoomSpeed ms while the view is long-pressed, enabled and has
            // a listener. The repeat stops on the first tick after any of these is no longer true.
            if (pressView.hasOnClickListeners() && pressView.longPressed && pressView.isEnabled()) {
               pressView.callOnClick();
               pressView.postDelayed(this, pressView.zoomSpeed);
            }

            return;
         }
      case 15:
         {
            MixActivity activity = (MixActivity)this.target;
            ActivityMixBinding binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713661541917893939L));
               throw null;
            }

            MixView mixView = binding.mixView;
            // Player of the current track; with none, playPosition stays null.
            AudioPlayer player = (AudioPlayer)activity.players.get(Long.valueOf(activity.activePlayerId));
            if (player != null) {
               playPosition = player.getPlayPosition();
            }

            Intrinsics.checkNotNull(playPosition);
            mixView.setPlayPosition(playPosition);
            // Rescheduled every 30 ms whether or not a player was found.
            activity.handler.postDelayed(activity.progressUpdater, 30L);
            return;
         }
      case 16:
         {
            MusicEditorActivity activity = (MusicEditorActivity)this.target;
            AudioPlayer player = activity.player;
            // Moves the waveform cursor to the player's current position.
            if (player != null) {
               long position = player.getCurrentPosition();
               ActivityEditorBinding binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713657779526542643L));
                  throw null;
               }

               binding.waveView.setPlayback(position);
            }

            AudioPlayer current = activity.player;
            // editorPlayer is fetched again before each use, so the branch allows for it being
            // null at any of these points.
            if ((current != null ? Long.valueOf(current.getCurrentPosition()) : null) != null) {
               AudioPlayer source = activity.player;
               Long boxedPosition;
               if (source != null) {
                  boxedPosition = source.getCurrentPosition();
               } else {
                  boxedPosition = null;
               }

               Intrinsics.checkNotNull(boxedPosition);
               long longValue = boxedPosition;
               ActivityEditorBinding binding = activity.binding;
               if (binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713657813886281011L));
                  throw null;
               }

               // Once playback reaches the selection end while playing, it seeks to exactly the
               // end and pauses, so it stops at the boundary. For example, end 8000 and position
               // 8012 seek back to 8000.
               if (longValue >= binding.waveView.getSelectionEnd()) {
                  AudioPlayer playing = activity.player;
                  if (playing != null && playing.isPlaying()) {
                     AudioPlayer seeker = activity.player;
                     if (seeker != null) {
                        ActivityEditorBinding seekBinding = activity.binding;
                        if (seekBinding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713657848246019379L));
                           throw null;
                        }

                        long selectionEnd = seekBinding.waveView.getSelectionEnd();
                        seeker.seekTo(selectionEnd);
                     }

                     AudioPlayer pauser = activity.player;
                     if (pauser != null) {
                        pauser.setPlayWhenReady(false);
                     }
                  }
               }
            }

            // This loop polls every 15 ms, half the interval of the other progress loops.
            activity.handler.postDelayed(activity.dispatchTask, 15L);
            return;
         }
      case 24:
         {
            // Same progress loop as the converter branch, plus moving the trim timeline to the
            // current time.
            VideoTrimActivity activity = (VideoTrimActivity)this.target;
            ActivityTrimBinding binding = activity.binding;
            if (binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713672996595672371L));
               throw null;
            }

            Player player = ((PlayerView)binding.playerView).getPlayer();
            if (player != null) {
               long position = player.getCurrentPosition();
               long duration = player.getDuration();
               ActivityTrimBinding timelineBinding = activity.binding;
               if (timelineBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713673030955410739L));
                  throw null;
               }

               ((TrimView)timelineBinding.trimView).setCurrentTime(position);
               // Same 100 × position / duration percentage as the converter branch, guarded
               // against a zero or negative duration.
               if (duration > 0L) {
                  ActivityTrimBinding progressBinding = activity.binding;
                  if (progressBinding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713673065315149107L));
                     throw null;
                  }

                  ((LinearProgressIndicator)progressBinding.progressIndicator).setProgress((int)(100 * position / duration));
               }

               ActivityTrimBinding labelBinding = activity.binding;
               if (labelBinding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713673099674887475L));
                  throw null;
               }

               ((TextView)labelBinding.processText).setText(activity.timeFormat.format(Long.valueOf(position)));
            }

            activity.handler.postDelayed(activity.refreshTask, 30L);
            return;
         }
      }
   }

   /**
    * Fixes kind 1; calling getClass() on a null session throws a NullPointerException right away
    * instead of when run() executes.
    */
   public DispatchTask(FFprobeSession session) {
      this.kind = 1;
      this.target = session;
      session.getClass();
   }
}
