/*
 * Pairs a start and an end interceptor chain with a step count, and records at construction
 * whether both ends are the very same object.
 */
package unnamed;

public final class Endpoints {
   public final InterceptorChain end;
   public final InterceptorChain start;
   public final boolean sameEndpoints;
   public final int steps;

   public Endpoints(InterceptorChain start, InterceptorChain end, int steps) {
      this.start = start;
      this.end = end;
      this.steps = steps;
      this.sameEndpoints = this.start == this.end;
   }
}
