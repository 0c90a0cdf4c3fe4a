/*
 * Creates worker threads for an executor owner: each incoming task is wrapped together with this
 * factory and the value 9, run on a PriorityThread, and named from the prefix plus a running
 * counter. The owner, daemon flag and a default Logger2 value are kept as fields on the factory.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class GlideThreadFactory implements ThreadFactory {
   public final String threadNamePrefix;
   public final BaseThreadFactory executorOwner;
   public final Logger2 priority;
   public final boolean daemon;
   public final AtomicInteger threadCount;

   public GlideThreadFactory(BaseThreadFactory executorOwner, String threadNamePrefix, boolean daemon) {
      Logger2 defaultPriority = Logger2.DEFAULT;
      this.threadCount = new AtomicInteger();
      this.executorOwner = executorOwner;
      this.threadNamePrefix = threadNamePrefix;
      this.priority = defaultPriority;
      this.daemon = daemon;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      // The wrapper receives this factory itself, so it has access to the stored owner, priority
      // and daemon fields.
      WrappedRunnable wrapped = new WrappedRunnable(this, runnable, 9, false);
      Thread thread = new PriorityThread(wrapped);
      StringBuilder builder = new StringBuilder("glide-");
      builder.append(this.threadNamePrefix);
      builder.append("-thread-");
      // getAndIncrement hands out distinct numbers from 0 even under concurrent calls, e.g. prefix
      // "disk" yields glide-disk-thread-0, then glide-disk-thread-1.
      builder.append(this.threadCount.getAndIncrement());
      thread.setName(builder.toString());
      return thread;
   }
}
