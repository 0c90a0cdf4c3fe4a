/*
 * A singly linked node pairing a task with the executor it should run on, with a mutable next
 * link. EMPTY holds null for both and is one shared instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionNode {
   public final Runnable runnable;
   public final Executor executor;
   public ExecutionNode next;
   public static final ExecutionNode EMPTY = new ExecutionNode();

   public ExecutionNode() {
      this.runnable = null;
      this.executor = null;
   }

   public ExecutionNode(Runnable runnable, Executor executor) {
      this.runnable = runnable;
      this.executor = executor;
   }
}
