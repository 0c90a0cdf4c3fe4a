/*
 * Coroutine context key that wraps a ThreadLocal; two keys are equal and hash alike exactly when
 * their wrapped ThreadLocal objects are equal. An element stored under one key can therefore be
 * found with a fresh key for the same ThreadLocal.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalKey implements CoroutineContext.Key {
   public final ThreadLocal threadLocal;

   public ThreadLocalKey(ThreadLocal threadLocal) {
      this.threadLocal = threadLocal;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ThreadLocalKey)) {
         return false;
      } else if (!Intrinsics.areEqual(this.threadLocal, ((ThreadLocalKey)other).threadLocal)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.threadLocal.hashCode();
   }

   @Override
   public final String toString() {
      return "ThreadLocalKey(threadLocal=" + this.threadLocal + ')';
   }
}
