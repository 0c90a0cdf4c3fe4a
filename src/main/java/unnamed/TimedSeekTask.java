/*
 * Captures one position report of a PcmAudioPlayer so it can run later on the main thread, passing
 * the byte position, the System.nanoTime it was read at and the play state to the owner's reader
 * (its PcmReader listener).
 */
package unnamed;

public final class TimedSeekTask implements Runnable {
   public final PcmAudioPlayer owner;
   public final long position;
   public final long duration;
   public final boolean force;

   public TimedSeekTask(PcmAudioPlayer owner, long position, long duration, boolean force) {
      this.owner = owner;
      this.position = position;
      this.duration = duration;
      this.force = force;
   }

   @Override
   public final void run() {
      boolean force = this.force;
      // owner.reader is read when the task runs, not when it is built.
      owner.reader.onProgress(position, duration, force);
   }
}
