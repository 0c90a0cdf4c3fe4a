// Left out of the build (README, "Left out"): the parts of the first commit's DispatchTask.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// DispatchTask.java, first commit lines 20-28
import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

// DispatchTask.java, first commit lines 41-50
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.ReferenceQueue;
import java.util.Date;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

// DispatchTask.java, first commit lines 76-84
   private final void drainQueue() {
      try {
         QueueRunner runner = (QueueRunner)this.target;
         QueuedTask task;
         synchronized(runner) {
            // Incremented once per drainQueue call, not once per task, together with the first
            // pick.
            runner.executeCallCount++;
            task = runner.nextTask();

// DispatchTask.java, first commit lines 92-114
         Thread thread = Thread.currentThread();
         // Saved so the worker thread gets its own name back after tasks renamed it, both on
         // normal exit and in the finally block of the failure path.
         String originalName = thread.getName();
         Throwable failure;
         while(true) {
            Logger logger;
            RunQueue queue;
            boolean loggable;
            long startNanos;
            try {
               // With the thread named after the task, stack traces and thread dumps show which
               // task is running.
               thread.setName(task.name);
               logger = ((QueueRunner)this.target).logger;
               queue = task.queue;
               kf1.h(queue);
               // The FINE check is made once per task. A startNanos of -1 marks that no timing is
               // taken, and every log call below is guarded by the same flag.
               loggable = logger.isLoggable(Level.FINE);
               if (loggable) {
                  startNanos = System.nanoTime();
                  Checks.log(logger, task, queue, "starting");

// DispatchTask.java, first commit lines 123-136
            long nextDelay;
            try {
               // The value returned by runOnce is passed to afterRun as the task's outcome; the
               // failure path passes -1 instead.
               nextDelay = task.runOnce();
            } catch (Throwable runFailure) {
               // A failed run is still logged with its elapsed time before the error goes on to
               // the shared failure handling after the loop.
               if (loggable) {
                  try {
                     Checks.log(logger, task, queue, "failed a run in " + Checks.formatDuration(System.nanoTime() - startNanos));
                  } catch (Throwable t) {
                     failure = t;
                     break;

// DispatchTask.java, first commit lines 159-167
            QueuedTask followingTask;
            try {
               QueueRunner owner = (QueueRunner)this.target;
               synchronized(owner) {
                  // Reporting the finished run and picking the next task share one hold of the
                  // owner's monitor, so no other thread synchronizing on it sees the state between
                  // the two steps.
                  QueueRunner.afterRun(owner, task, nextDelay, true);
                  followingTask = owner.nextTask();

// DispatchTask.java, first commit lines 216-224
            CancelScreenBinding binding = (CancelScreenBinding)this.target;
            binding.getClass();
            // Keeps handling cleared references for as long as the thread lives.
            while(true) {
               try {
                  while(true) {
                     // remove() blocks until a reference is enqueued, so this thread waits while
                     // nothing has been cleared; the branch never returns.
                     binding.clearReference((TrackedReference)((ReferenceQueue)binding.referenceQueue).remove());

// DispatchTask.java, first commit lines 239-252
            ListAutoScroller autoScroller = (ListAutoScroller)this.target;
            PopupListView targetView = autoScroller.targetView;
            ScrollAnimation animation = autoScroller.animation;
            // When animating is false the branch returns without reposting, which ends the frame
            // loop.
            if (autoScroller.animating) {
               // First frame after a start: timing restarts from now, stopTime is reset to -1 (no
               // stop requested) and stopValue is set to 0.5.
               if (autoScroller.needsReset) {
                  autoScroller.needsReset = false;
                  long now = animation.startTime = AnimationUtils.currentAnimationTimeMillis();
                  animation.stopTime = -1L;
                  animation.lastDeltaTime = now;
                  animation.stopValue = 0.5F;

// DispatchTask.java, first commit lines 255-268
               // Stops once a requested stop has finished ramping down, or when the list can no
               // longer scroll. For example, stopTime 1000 with rampDownDuration 500 ends on the
               // first frame after time 1500.
               if (animation.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > animation.stopTime + animation.rampDownDuration || !autoScroller.canTargetScroll()) {
                  autoScroller.animating = false;
               } else {
                  // A single synthetic ACTION_CANCEL (action 3) is sent to the target view so it
                  // drops the touch gesture it was tracking before scrolling takes over.
                  if (autoScroller.needsCancel) {
                     autoScroller.needsCancel = false;
                     long uptimeMillis;
                     MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(), uptimeMillis, 3, 0.0F, 0.0F, 0);
                     targetView.onTouchEvent(event);
                     event.recycle();

// DispatchTask.java, first commit lines 277-289
                  long now = AnimationUtils.currentAnimationTimeMillis();
                  float value = animation.valueAt(now);
                  long elapsed = now - animation.lastDeltaTime;
                  animation.lastDeltaTime = now;
                  // The factor 4v − 4v² peaks at 1 when v is 0.5 and drops to 0 at v 0 or 1. For
                  // example, elapsed 16 ms, v 0.5 and deltaY 2 give 16 × 1 × 2 = 32 pixels; the
                  // int cast truncates any fraction.
                  int delta = (int)(elapsed * (value * 4.0F + -4.0F * value * value) * animation.deltaY);
                  autoScroller.list.scrollListBy(delta);
                  WeakHashMap viewMap = ViewHolderLookup.viewMap;
                  // Reposting this same task for the next animation frame keeps the scroll going
                  // until one of the checks above stops it.
                  targetView.postOnAnimation(this);

// DispatchTask.java, first commit lines 297-308
            SettleTracker tracker = (SettleTracker)this.target;
            // Cleared first, so the tracker can be posted again while this run is still in
            // progress.
            tracker.posted = false;
            BottomSheetBehavior behavior = (BottomSheetBehavior)tracker.behavior;
            DragHelper dragHelper = behavior.Q;
            // While the drag helper is still settling, settling goes on toward the saved
            // targetState.
            if (dragHelper != null && dragHelper.isSettling()) {
               tracker.continueSettling(tracker.targetState);
            } else if (behavior.P == 2) {
               behavior.L(tracker.targetState);

// DispatchTask.java, first commit lines 313-322
      case 4:
         try {
            // Two specific failures are swallowed: the state-already-saved IllegalStateException
            // and the NullPointerException for a missing fragment host handler. A back press that
            // arrives then does nothing; any other error, or either type with another message, is
            // thrown on.
            HostActivity.performBack((HostActivity)this.target);
         } catch (IllegalStateException e) {
            if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
               throw e;

// DispatchTask.java, first commit lines 333-363
            RealtimeRetryHandler retryHandler = (RealtimeRetryHandler)this.target;
            boolean canRetry;
            // The check and the retryPending update happen in one hold of the handler's monitor.
            synchronized(retryHandler) {
               canRetry = retryHandler.canRetry();
               if (canRetry) {
                  synchronized(retryHandler) {
                     retryHandler.retryPending = true;
                  }
               }
            }

            if (canRetry) {
               BackoffState backoff = retryHandler.metadataStore.getBackoff();
               retryHandler.clock.getClass();
               long currentTimeMillis = System.currentTimeMillis();
               // While the current time is still before backoff.retryAfter, the retry is deferred
               // through retryLater instead of running now.
               if (new Date(currentTimeMillis).before(backoff.retryAfter)) {
                  retryHandler.retryLater();
               } else {
                  TaskSource source = (TaskSource)retryHandler.taskSource;
                  wo4 primary = source.primaryTask();
                  wo4 secondary = source.secondaryTask();
                  // RetryContinuation receives both source tasks, and TaskListener is attached to
                  // the chained result; both run on retryHandler.executor.
                  wo4 combined = kf1.G(primary, secondary).d(retryHandler.executor, new RetryContinuation(retryHandler, primary, secondary, 0));
                  kf1.G(combined).j(retryHandler.executor, new TaskListener(retryHandler, 6, combined));
               }
            }

// DispatchTask.java, first commit lines 412-469
            // Forwards the fragment's dialog to its dismiss listener from a posted task.
            dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
            return;
         }
      case 8:
         {
            PopupListView listView = (PopupListView)this.target;
            // pendingUpdate is cleared before the refresh, so a new update can be queued while
            // this one runs.
            listView.pendingUpdate = null;
            listView.drawableStateChanged();
            return;
         }
      case 9:
         {
            ScrollbarController controller = (ScrollbarController)this.target;
            ValueAnimator animator = controller.fadeAnimator;
            int state = controller.animationState;
            // State 1 cancels the running animation first, state 2 goes straight to fading, and
            // any other state leaves the scrollbar untouched.
            if (state != 1) {
               if (state != 2) {
                  return;
               }
            } else {
               animator.cancel();
            }

            // Fades from the current animated value to 0 over 500 ms, so a half-shown scrollbar
            // fades from where it is instead of jumping to fully visible.
            controller.animationState = 3;
            animator.setFloatValues((Float)animator.getAnimatedValue(), 0.0F);
            animator.setDuration(500);
            animator.start();
            return;
         }
      case 10:
         ((androidx.fragment.app.f)this.target).d();
         return;
      case 11:
         ((androidx.fragment.app.p)this.target).x(true);
         return;
      case 12:
         {
            Object pending;
            // Taking the value and resetting it to NOT_SET in one lock hold means each posted
            // value is delivered once; setValue then runs outside the lock.
            synchronized(((LiveValue)this.target).dataLock) {
               pending = ((LiveValue)this.target).pendingData;
               ((LiveValue)this.target).pendingData = LiveValue.NOT_SET;
            }

            ((LiveValue)this.target).setValue(pending);
            return;
         }
      case 13:
         ((DeferredAction)this.target).execute();
         return;

// DispatchTask.java, first commit lines 567-638
            activity.handler.postDelayed(activity.playbackUpdater, 15L);
            return;
         }
      case 17:
         {
            PendingCallback callback = (PendingCallback)this.target;
            // Hands the callback back to the host it belongs to.
            callback.host.handle(callback);
            return;
         }
      case 18:
         {
            SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete)this.target;
            if (autoComplete.u) {
               ((InputMethodManager)autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
               autoComplete.u = false;
            }

            return;
         }
      case 19:
         ((StaggeredGridLayoutManager)this.target).C0();
         return;
      case 20:
         this.drainQueue();
         return;
      case 21:
         {
            View endIcon = ((TextInputLayout)this.target).r.v;
            // Clicks the end icon, then jumps its drawables to their final state so no transition
            // animation shows.
            endIcon.performClick();
            endIcon.jumpDrawablesToCurrentState();
            return;
         }
      case 22:
         ((Toolbar)this.target).w();
         return;
      case 23:
         {
            // Rebuilds the toolbar menu through the window callback. For a BatchedMenu, updates
            // are suspended during the rebuild and resumed in the finally block even if a callback
            // throws.
            ToolbarActionHost host = (ToolbarActionHost)this.target;
            Window.Callback callback = host.windowCallback;
            Menu menu = host.getMenu();
            BatchedMenu batchedMenu;
            if (menu instanceof BatchedMenu) {
               batchedMenu = (BatchedMenu)menu;
            } else {
               batchedMenu = null;
            }

            if (batchedMenu != null) {
               batchedMenu.suspendUpdates();
            }

            try {
               menu.clear();
               // If either callback returns false the menu is cleared again, so a partly built
               // menu is never left in place.
               if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                  menu.clear();
               }
            } finally {
               if (batchedMenu != null) {
                  batchedMenu.resumeUpdates();
               }
            }

            return;
         }

// DispatchTask.java, first commit lines 677-758
               }

               ((TextView)labelBinding.labelView).setText(activity.timeFormat.format(Long.valueOf(position)));
            }

            activity.handler.postDelayed(activity.progressUpdater, 30L);
            return;
         }
      case 25:
         ((DragHelper)this.target).setDragState(0);
         return;
      case 26:
         {
            Worker worker = (Worker)this.target;
            try {
               WorkResult result = worker.f();
               worker.t.j(result);
            } catch (Throwable e) {
               worker.t.k(e);
            }

            return;
         }
      case 27:
         {
            // Waits for the result, stores it on the execution when it is non-null, and always
            // calls finish, whether the future completed, was cancelled or failed.
            WorkExecution execution = (WorkExecution)this.target;
            WorkSpecRecord spec = execution.spec;
            try {
               if (false) {
                  throw (InterruptedException)null;
               }

               if (false) {
                  throw (ExecutionException)null;
               }

               // get() blocks this thread until the future completes.
               WorkResult result = (WorkResult)execution.resultFuture.get();
               if (result == null) {
                  kn0 logger = kn0.H();
                  int tagId = WorkExecution.TAG_ID;
                  String label = spec.label;
                  logger.getClass();
               } else {
                  kn0 logger = kn0.H();
                  int tagId = WorkExecution.TAG_ID;
                  String label = spec.label;
                  result.toString();
                  logger.getClass();
                  execution.result = result;
               }
            } catch (CancellationException e) {
               kn0 logger = kn0.H();
               int tagId = WorkExecution.TAG_ID;
               logger.getClass();
            } catch (InterruptedException | ExecutionException e) {
               kn0 logger = kn0.H();
               int tagId = WorkExecution.TAG_ID;
               logger.getClass();
            } finally {
               execution.finish();
            }

            return;
         }
      case 28:
         ((ApiClientBridge)this.target).onCallback();
         return;
      default:
         {
            // Any kind outside 0 to 28 lands here. The client's remote is disconnected with a
            // sign-out reason built from the remote's class name.
            RemoteClient remote = ((ApiClientBridge)((ClientHolder)this.target).client).remote;
            remote.disconnect(remote.getClass().getName().concat(" disconnecting because it was signed out."));
            return;
         }
      }
   }

   /**

// DispatchTask.java, first commit lines 766-782
   }

   /**
    * Fixes kind 27, so run() waits on the execution's result future.
    */
   public DispatchTask(WorkExecution execution, String name) {
      this.kind = 27;
      this.target = execution;
   }

   // Rethrows any throwable without declaring it as checked.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so the cast is unchecked and the original throwable is thrown unchanged;
      // declaring a RuntimeException return lets callers write throw rethrow(x).
      throw (T)thrown;
   }
}

