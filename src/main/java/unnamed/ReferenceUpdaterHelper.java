/*
 * Implements the future's atomic field operations through AtomicReferenceFieldUpdater instances
 * supplied by the constructor. The compare-and-set methods retry while the field still holds the
 * expected value. The two get-and-clear methods swap in a TOMBSTONE and return the previous value,
 * so a later compare-and-set that expects any other value fails.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceUpdaterHelper extends RemoteConfig {
  public final AtomicReferenceFieldUpdater threadUpdater;
  public final AtomicReferenceFieldUpdater nextUpdater;
  public final AtomicReferenceFieldUpdater listenersUpdater;
  public final AtomicReferenceFieldUpdater resultUpdater;
  public final AtomicReferenceFieldUpdater waitersUpdater;

  public ReferenceUpdaterHelper(
      AtomicReferenceFieldUpdater threadUpdater,
      AtomicReferenceFieldUpdater nextUpdater,
      AtomicReferenceFieldUpdater listenersUpdater,
      AtomicReferenceFieldUpdater resultUpdater,
      AtomicReferenceFieldUpdater waitersUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.listenersUpdater = listenersUpdater;
    this.resultUpdater = resultUpdater;
    this.waitersUpdater = waitersUpdater;
  }

  @Override
  public final void lazySetThread(WaiterNode waiterNode, Thread thread) {
    // lazySet is an ordered write whose visibility to other threads may be delayed, and it costs
    // less than a volatile set.
    threadUpdater.lazySet(waiterNode, thread);
  }

  @Override
  public final void lazySetNext(WaiterNode waiterNode, WaiterNode next) {
    nextUpdater.lazySet(waiterNode, next);
  }

  // Retries the swap until it succeeds or the field no longer holds the expected value.
  @Override
  public final boolean casNext(AbstractFutureState future, WaiterNode expected, WaiterNode update) {
    // Acts on the field behind listenersUpdater, the same field that getAndClearWaiters replaces
    // with WaiterNode.TOMBSTONE.
    while (!listenersUpdater.compareAndSet(future, expected, update)) {
      if (listenersUpdater.get(future) != expected) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean casThread(AbstractFutureState future, Object expected, Object update) {
    while (!waitersUpdater.compareAndSet(future, expected, update)) {
      if (waitersUpdater.get(future) != expected) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final boolean casResult(AbstractFutureState future, ListenerNode expected, ListenerNode update) {
    // Shares resultUpdater with getAndClearResult, so once ListenerNode.TOMBSTONE is in place, a
    // swap that expects any other value returns false.
    while (!resultUpdater.compareAndSet(future, expected, update)) {
      if (resultUpdater.get(future) != expected) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final ListenerNode getAndClearResult(AbstractFutureState future) {
    ListenerNode tombstone = ListenerNode.TOMBSTONE;
    return (ListenerNode) resultUpdater.getAndSet(future, tombstone);
  }

  @Override
  public final WaiterNode getAndClearWaiters(AbstractFutureState future) {
    WaiterNode tombstone = WaiterNode.TOMBSTONE;
    return (WaiterNode) listenersUpdater.getAndSet(future, tombstone);
  }
}
