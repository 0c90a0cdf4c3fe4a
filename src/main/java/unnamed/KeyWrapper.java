package unnamed;

public final class KeyWrapper implements ContextKey {
   public final Callback owner;
   public final ContextKey rootKey;

   public KeyWrapper(ContextKey baseKey, Callback owner) {
      NullChecks.checkParameter(baseKey, "baseKey");
      this.owner = owner;
      // Unwraps nested wrappers, so rootKey is never itself a KeyWrapper.
      if (baseKey instanceof KeyWrapper) {
         baseKey = ((KeyWrapper)baseKey).rootKey;
      }

      this.rootKey = baseKey;
   }
}
