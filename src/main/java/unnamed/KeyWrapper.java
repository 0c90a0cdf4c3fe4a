/*
 * Coroutine context key that links an owner to a base key and always stores the innermost key.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class KeyWrapper implements CoroutineContext.Key {
   public final Callback owner;
   public final CoroutineContext.Key rootKey;

   public KeyWrapper(CoroutineContext.Key baseKey, Callback owner) {
      Intrinsics.checkNotNullParameter(baseKey, "baseKey");
      this.owner = owner;
      // One unwrap is enough because every wrapper already holds an unwrapped root, so nested
      // wrappers share the same root.
      if (baseKey instanceof KeyWrapper) {
         baseKey = ((KeyWrapper)baseKey).rootKey;
      }

      this.rootKey = baseKey;
   }
}
