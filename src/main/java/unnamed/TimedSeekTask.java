/*
 * Captures one seek request so it can run later as a Runnable, passing position, duration and
 * force to the owner's reader.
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
      owner.reader.seek(position, duration, force);
   }
}
