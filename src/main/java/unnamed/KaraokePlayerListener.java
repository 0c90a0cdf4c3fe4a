/*
 * Relays player events into KaraokeActivity. Progress updates turn the player position into
 * frames, a progress value in thousandths of the song and elapsed milliseconds. These refresh the
 * seek bar, time text, waveform and pitch view. While playing, a running recording is stopped once
 * playback passes the session's last segment. When playback ends, any running recording is stopped
 * before the activity handles the end.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.widget.Toast;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

public final class KaraokePlayerListener implements PcmReader {
   public final KaraokeActivity activity;

   public KaraokePlayerListener(KaraokeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onPlaybackEnded() {
      KaraokeActivity activity = this.activity;
      KaraokeRecorder recorder = activity.recorder;
      if(recorder != null && recorder.running.get()) {
         // Stopping first means handlePlaybackEnded always runs with no recorder active.
         activity.stopRecording(false, null);
      }

      activity.handlePlaybackEnded();
   }

   @Override
   public final void onPlaybackError() {
      Toast.makeText(this.activity, 2131951995, 0).show();
   }

   @Override
   public final void onPlaybackStopped() {
      ExecutorService executor = KaraokeActivity.cleanupExecutor;
      this.activity.handlePlaybackStopped();
   }

   @Override
   public final void onProgress(long position, long timestamp, boolean flag) {
      KaraokeActivity activity = this.activity;
      Song song = activity.currentSong;
      if(song != null && activity.karaokeState != KaraokeState.IDLE) {
         // position is divided by 4 to get frames. For example, position 400000 gives 100000
         // frames; with totalFrames 2000000, progress is 1000*100000/2000000 = 50, and at
         // sampleRate 44100 elapsedMs is 100000000/44100 = 2267.
         long frames = position / 4L;
         long scaled = 1000L * frames;
         long totalFrames = song.totalFrames;
         // totalFrames is clamped to at least 1, so an empty song cannot cause a division by zero.
         if(totalFrames < 1L) {
            totalFrames = 1L;
         }

         // progress in thousandths of the song
         int progress = (int)(scaled / totalFrames);
         long elapsedMs = scaled / song.sampleRate;
         SplitterViewHolder binding = activity.binding;
         if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713600785310524723L));
            throw null;
         }

         // The seek bar is left alone while the user holds it, so a drag in progress is not
         // overwritten.
         if(!binding.positionSeekBar.isPressed()) {
            binding = activity.binding;
            if(binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713600819670263091L));
               throw null;
            }

            binding.positionSeekBar.setProgress(progress);
         }

         binding = activity.binding;
         if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713600854030001459L));
            throw null;
         }

         binding.menuText.setText(activity.getString(2131952028, activity.timeFormat.format(Long.valueOf(elapsedMs)), activity.timeFormat.format(Long.valueOf(song.durationMs))));
         // Waveform, pitch view and auto-stop update only while PLAYING; in other non-IDLE states
         // only the seek bar and time text move.
         if(activity.karaokeState == KaraokeState.PLAYING) {
            binding = activity.binding;
            if(binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713600888389739827L));
               throw null;
            }

            binding.waveBarsView.setPlayedFraction((float)progress / 1000.0F);
            binding = activity.binding;
            if(binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713600922749478195L));
               throw null;
            }

            binding.pitchRollView.updatePlayback(elapsedMs, timestamp, flag);
            activity.updateLyricLines(position, timestamp, flag);
            // The running take's punch-in range (frames); null records the whole song.
            AffectedRange segment = null;
            TrackPosition take = activity.countdownPosition;
            if(take != null) {
               segment = take.mediaId;
            }

            KaraokeRecorder recorder = activity.recorder;
            // Recording stops once frames reaches one past the range's last frame, e.g. last
            // 99999 stops at frame 100000; with no take or range it keeps running.
            if(recorder != null && recorder.running.get() && segment != null && frames >= segment.last + 1L) {
               activity.stopRecording(false, null);
            }
         }
      }
   }
}
