/*
 * Concrete final queue node that only passes its source to BaseQueueNode.
 */
package unnamed;

public final class QueueNode extends BaseQueueNode {
   public QueueNode(QueueNodeSource source) {
      super(source);
   }
}
