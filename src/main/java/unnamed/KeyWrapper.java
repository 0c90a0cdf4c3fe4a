package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class KeyWrapper implements CoroutineContext.Key {
   public final Callback owner;
   public final CoroutineContext.Key rootKey;

   public KeyWrapper(CoroutineContext.Key baseKey, Callback owner) {
      NullChecks.checkParameter(baseKey, "baseKey");
      this.owner = owner;
      // Unwraps nested wrappers, so rootKey is never itself a KeyWrapper.
      if (baseKey instanceof KeyWrapper) {
         baseKey = ((KeyWrapper)baseKey).rootKey;
      }

      this.rootKey = baseKey;
   }
}
