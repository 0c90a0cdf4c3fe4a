/*
 * Plays 16-bit stereo PCM through a streaming AudioTrack, feeding it from one background executor
 * while the main thread receives position updates and error events. Each state change (flush,
 * pause, seek, feed, close) bumps a shared generation counter, mostly under the lock, so work
 * tagged with an older generation is recognised as stale by isCurrent. feedBuffer and seekAndPlay
 * queue a feeding task tagged with a fresh generation. startPlayback sets speed and pitch, which
 * only take effect when the player was built variableRate. Positions are byte offsets into the
 * source, clamped to totalSourceBytes, and close runs once, stopping the executor and pending
 * main-thread posts.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PcmAudioPlayer implements Closeable {
   public final int sampleRate;
   public final long totalSourceBytes;
   public final DurationUnit positionListener;
   public final PcmSource source;
   public final PcmReader reader;
   public final boolean variableRate;
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public final ExecutorService executor;
   public final Object lock;
   public final AtomicInteger generation;
   public final AtomicBoolean closed;
   public final AtomicBoolean errorReported;
   public final AudioTrack track;
   public final PositionTracker positionTracker;
   public final int bytesPerFrame;
   public volatile boolean playing;
   public volatile boolean seeking;
   public volatile int pitchSemitones;
   public volatile float speed;
   public volatile int playbackPosition;
   public volatile int bufferThreshold;
   public volatile long lastPosition;
   public volatile long lastUpdateTime;

   public PcmAudioPlayer(int sampleRate, long totalSourceBytes, DurationUnit positionListener, PcmSource source, PcmReader reader, boolean variableRate) {
      this.sampleRate = sampleRate;
      this.totalSourceBytes = totalSourceBytes;
      this.positionListener = positionListener;
      this.source = source;
      this.reader = reader;
      this.variableRate = variableRate;
      this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(6));
      this.lock = new Object();
      this.generation = new AtomicInteger(0);
      this.closed = new AtomicBoolean(false);
      this.errorReported = new AtomicBoolean(false);
      this.positionTracker = new PositionTracker();
      // For 44100 Hz, bytesPerFrame is 44100 × 4 = 176400 (one second of 16-bit stereo in bytes)
      // and bufferThreshold is 44100 × 2 × 70 / 100 = 61740.
      this.bytesPerFrame = sampleRate * 2 * 2;
      this.bufferThreshold = sampleRate * 2 * 70 / 100;
      this.speed = 1.0F;
      // These checks run after the fields above are set but before any AudioTrack is built, so a
      // bad rate or negative length throws without creating a track.
      if (sampleRate <= 0) {
         throw new IllegalArgumentException("sampleRate must be positive");
      } else if (this.totalSourceBytes < 0L) {
         throw new IllegalArgumentException("totalSourceBytes must not be negative");
      } else {
         AudioAttributes attributes = (new AudioAttributes.Builder()).setUsage(1).setContentType(2).setLegacyStreamType(3).build();
         AudioFormat format = (new AudioFormat.Builder()).setEncoding(2).setChannelMask(12).setSampleRate(sampleRate).build();
         int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, 12, 2);
         // The buffer is the larger of the platform minimum and sampleRate × 8 bytes, two seconds
         // of 16-bit stereo; e.g. 44100 Hz gives 352800 unless the minimum is higher.
         int bufferSize = Integer.max(minBufferSize, sampleRate * 4 * 2);
         AudioTrack audioTrack = (new AudioTrack.Builder()).setAudioAttributes(attributes).setAudioFormat(format).setTransferMode(1).setBufferSizeInBytes(bufferSize).build();
         this.track = audioTrack;
         // Any state other than STATE_INITIALIZED means the track cannot play, so construction
         // fails with an exception instead of returning an unusable player.
         if (this.track.getState() != 1) {
            String message = "Could not initialize AudioTrack at " + sampleRate + "Hz";
            throw new IllegalStateException(message.toString());
         } else {
            // A fixed-rate player gets neutral speed and pitch at once; a variableRate player
            // keeps the defaults until the caller invokes startPlayback.
            if (!variableRate) {
               this.startPlayback(0, 1.0F);
            }

         }
      }
   }

   // Whether work started under the given generation is still allowed to run.
   public static final boolean isCurrent(PcmAudioPlayer player, int generation) {
      boolean current;
      // All three must hold: not closed, still playing, and no flush, pause, seek, feed or close
      // has bumped the counter since the work was tagged with this generation.
      if (!player.closed.get() && player.playing && generation == player.generation.get()) {
         current = true;
      } else {
         current = false;
      }

      return current;
   }

   public final void postPositionUpdate() {
      // Position, timestamp and play state are sampled together on the calling thread and handed
      // to the main looper in one TimedSeekTask.
      long position = this.currentPosition();
      long nanoTime = System.nanoTime();
      boolean trackPlaying = this.isPlaying();
      this.mainHandler.post(new TimedSeekTask(this, position, nanoTime, trackPlaying));
   }

   public final boolean applyPlaybackParams() {
      // An uninitialized track reports failure without touching its parameters.
      if (this.track.getState() != 1) {
         return false;
      } else {
         // Semitones become an equal-tempered pitch factor 2^(n/12): +12 gives 2.0, -12 gives 0.5,
         // +7 about 1.498.
         float pitch = (float)Math.pow(2.0D, (double)this.pitchSemitones / (double)12.0F);

         try {
            // A fixed-rate player always gets speed and pitch 1.0, whatever the fields hold.
            PlaybackParams params = currentParams().setSpeed(this.variableRate ? this.speed : 1.0F).setPitch(!this.variableRate ? 1.0F : pitch);
            this.track.setPlaybackParams(params);
            return true;
         } catch (IllegalArgumentException e) {
            // When the platform rejects the values, neutral parameters are restored and the fields
            // reset to speed 1.0 and 0 semitones, so later calls reapply the neutral pair; false
            // tells the caller the request failed.
            try {
               this.track.setPlaybackParams(currentParams().setSpeed(1.0F).setPitch(1.0F));
            } catch (Exception ignored) {
            }

            this.speed = 1.0F;
            this.pitchSemitones = 0;
            return false;
         } catch (IllegalStateException e) {
            // A track in the wrong state is not reported as a parameter failure.
            return true;
         }
      }
   }

   /** The track's playback parameters, or fresh ones where the platform reports none (Robolectric). */
   private PlaybackParams currentParams() {
      PlaybackParams params = this.track.getPlaybackParams();
      return params != null ? params : new PlaybackParams();
   }

   public final void feedBuffer() {
      if (this.closed.get()) {
         return;
      }

      // Once the position has reached the end of the source, feeding restarts from offset 0
      // through seekAndPlay instead.
      if (this.playbackPosition >= this.totalSourceBytes) {
         this.seekAndPlay(0L);
         return;
      }

      this.playing = true;
      synchronized (this.lock) {
         if (this.track.getState() == 1) {
            try {
               // The head position counts frames, so × 4 gives bytes; play() is called only while
               // written audio is still unplayed, e.g. 8192 bytes written against a head of 1000
               // frames (4000 bytes).
               if (this.positionTracker.bytesWritten > (long)this.track.getPlaybackHeadPosition() * 4) {
                  this.track.play();
                  // compareAndSet lets a parameter failure post at most one StreamEvent until
                  // startPlayback clears the flag.
                  if (!this.applyPlaybackParams() && this.errorReported.compareAndSet(false, true)) {
                     this.mainHandler.post(new StreamEvent(this, 0, (byte)0));
                  }
               }
            } catch (IllegalStateException ignored) {
            }
         }
      }

      // Incrementing first gives this task a generation newer than any queued earlier, so
      // isCurrent fails for those older tasks.
      int currentGeneration = this.generation.incrementAndGet();
      this.executor.execute(new TaskRunnable2(currentGeneration, 4, this));
   }

   public final boolean startPlayback(int semitones, float rate) {
      // Clearing the flag lets a later parameter failure be reported again by feedBuffer.
      this.errorReported.set(false);
      float newSpeed = rate;
      if (this.variableRate) {
         // Speed is floored at 0.01 for variable-rate players, e.g. 0 or a negative rate becomes
         // 0.01; fixed-rate players are forced to speed 1.0 and pitch 0.
         if (newSpeed < 0.01F) {
            newSpeed = 0.01F;
         }
      } else {
         newSpeed = 1.0F;
      }

      this.speed = newSpeed;
      int newPitch;
      if (this.variableRate) {
         newPitch = semitones;
      } else {
         newPitch = 0;
      }

      this.pitchSemitones = newPitch;
      boolean applied;
      synchronized (this.lock) {
         applied = this.applyPlaybackParams();
         // The flag is set here on failure, because the caller already learns of it from the
         // return value, and feedBuffer must not post a second event.
         if (!applied) {
            this.errorReported.set(true);
         }
      }

      return applied;
   }

   public final void flush() {
      this.playing = false;
      synchronized (this.lock) {
         // Bumping the generation under the lock, before the track is emptied, makes any queued
         // feeding work stale.
         this.generation.incrementAndGet();
         if (this.track.getState() == 1) {
            try {
               // A playing streaming track is paused first, because AudioTrack.flush has no effect
               // on a track that is still playing.
               if (this.track.getPlayState() == 3) {
                  this.track.pause();
               }

               this.track.flush();
            } catch (IllegalStateException ignored) {
            }
         }

         // The written-byte and mark counters restart at 0 to match the emptied track buffer.
         PositionTracker tracker = this.positionTracker;
         tracker.bytesWritten = 0L;
         tracker.markCount = 0L;
      }
   }

   public final long currentPosition() {
      long position;
      synchronized (this.lock) {
         // Without an initialized track, the last seek position is returned unchanged.
         if (this.track.getState() != 1) {
            position = this.playbackPosition;
         } else {
            try {
               // Head frames × 4 give bytes, e.g. 11025 frames → 44100 bytes, which
               // resolvePosition combines with the seek offset before the result is clamped to [0,
               // totalSourceBytes]; any exception falls back to the seek offset.
               long headBytes = (long)this.track.getPlaybackHeadPosition() * 4;
               position = AppUtils.clampLong(this.positionTracker.resolvePosition(headBytes, this.playbackPosition), 0L, this.totalSourceBytes);
            } catch (Exception e) {
               position = this.playbackPosition;
            }
         }
      }

      return position;
   }

   public final boolean isPlaying() {
      synchronized (this.lock) {
         return this.track.getState() == 1 && this.track.getPlayState() == 3;
      }
   }

   public final void seekTo(long position) {
      if (!this.closed.get()) {
         this.flush();
         // Align to a 4096-byte boundary.
         position = position / 4096L * 4096L;
         // Division truncates toward zero, so -5000 becomes -4096, which this check lifts to 0;
         // 10000 becomes 8192.
         if (position < 0L) {
            position = 0L;
         }

         // Clamping can leave an unaligned end offset, e.g. a 10000-byte source and a seek to
         // 12288 give 10000.
         position = AppUtils.clampLong(position, 0L, this.totalSourceBytes);
         this.playbackPosition = (int)position;
         // The listener receives the aligned, clamped offset rather than the requested one.
         this.positionListener.onPositionChanged((int)position);
      }

   }

   /**
    * Applies the same flush, alignment and clamping as seekTo, then restarts feeding from the new
    * offset.
    */
   public final void seekAndPlay(long position) {
      if (!this.closed.get()) {
         this.flush();
         // Align to a 4096-byte boundary.
         position = position / 4096L * 4096L;
         if (position < 0L) {
            position = 0L;
         }

         position = AppUtils.clampLong(position, 0L, this.totalSourceBytes);
         this.playbackPosition = (int)position;
         this.positionListener.onPositionChanged((int)position);
         // playing must be true before the task is queued, or isCurrent would reject it
         // immediately.
         this.playing = true;
         int currentGeneration = this.generation.incrementAndGet();
         ExecutorService executorService = this.executor;
         executorService.execute(new TaskRunnable2(currentGeneration, 4, this));
      }

   }

   public final void pause() {
      // Unlike flush, the track buffer and written-byte counter are kept, so a later feedBuffer
      // can call play() on the audio still waiting.
      this.playing = false;
      synchronized (this.lock) {
         this.generation.incrementAndGet();
         if (this.track.getState() == 1 && this.track.getPlayState() == 3) {
            try {
               this.track.pause();
            } catch (IllegalStateException ignored) {
            }
         }
      }
   }

   @Override
   public final void close() {
      // compareAndSet lets only the first call proceed; every later call returns immediately.
      if (!this.closed.compareAndSet(false, true)) {
         return;
      }

      this.playing = false;
      synchronized (this.lock) {
         this.generation.incrementAndGet();
         try {
            if (this.track.getState() == 1) {
               if (this.track.getPlayState() == 3) {
                  this.track.pause();
               }

               this.track.flush();
               // Release happens only on an initialized track; an IllegalStateException from any
               // step skips the steps after it.
               this.track.release();
            }
         } catch (IllegalStateException ignored) {
         }

         PositionTracker tracker = this.positionTracker;
         tracker.bytesWritten = 0L;
         tracker.markCount = 0L;
      }

      // shutdownNow interrupts the feeding thread and drops queued tasks, and clearing the main
      // handler drops pending position and error posts.
      this.executor.shutdownNow();
      this.mainHandler.removeCallbacksAndMessages((Object)null);
   }
}
