/*
 * Runs one of many unrelated jobs chosen by kind, and each branch casts target to the type it
 * needs, so a kind paired with the wrong target fails with a ClassCastException only when run()
 * executes. Several branches are frame or timer loops that keep going by posting this task, or a
 * sibling updater, again: autoscroll, long-press repeat, and playback progress every 15 or 30 ms.
 * Kind 20 hands control to drainQueue, which takes tasks from a QueueRunner under its monitor,
 * runs them outside it, and reports each outcome through afterRun. The two extra constructors fix
 * kind at 1 and at 27.
 */
package unnamed;

import ai.vocal.remover.splitter.audio.edit.view.LongPressView;
import ai.vocal.remover.splitter.audio.edit.view.MixView;
import ai.vocal.remover.splitter.selector.ui.VideoTrimActivity;
import ai.vocal.remover.splitter.ui.activity.ConverterActivity;
import ai.vocal.remover.splitter.ui.activity.MixActivity;
import ai.vocal.remover.splitter.ui.activity.MusicEditorActivity;
import ai.vocal.remover.splitter.video.edit.view.TrimView;

import android.animation.ValueAnimator;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.Worker;

import com.antonkarpenko.ffmpegkit.FFmpegKitConfig;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.ReferenceQueue;
import java.util.Date;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no state besides the branch selector and its target, so one instance can be posted many
 * times and each run repeats the same branch.
 */
public final class DispatchTask implements Runnable {
   /**
    * Values 0 to 28 have their own case in run(); any other value falls to the default branch,
    * which expects a ClientHolder as target.
    */
   public final int kind;
   public final Object target;

   /**
    * Nothing is checked here; a mismatch between kind and target shows up only when run() casts.
    */
   public DispatchTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Used by kind 20. Runs ready tasks back to back on the current thread until the runner has
    * none left. Each pick and each completion report happen while holding the runner's monitor,
    * but the task body runs outside it, so other threads can use the runner while a task runs.
    */
   private final void drainQueue() {
      try {
         QueueRunner runner = (QueueRunner)this.target;
         QueuedTask task;
         synchronized(runner) {
            // Incremented once per drainQueue call, not once per task, together with the first
            // pick.
            runner.executeCallCount++;
            task = runner.nextTask();
         }

         // Nothing is ready, so the method returns before the thread is renamed.
         if (task == null) {
            return;
         }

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
               } else {
                  startNanos = -1L;
               }
            } catch (Throwable t) {
               failure = t;
               break;
            }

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
                  }
               }

               // Throwing and catching runFailure here moves it into failure, so every error from
               // the loop body leaves through the same break.
               try {
                  throw runFailure;
               } catch (Throwable t) {
                  failure = t;
                  break;
               }
            }

            if (loggable) {
               try {
                  Checks.log(logger, task, queue, "finished run in " + Checks.formatDuration(System.nanoTime() - startNanos));
               } catch (Throwable t) {
                  failure = t;
                  break;
               }
            }

            QueuedTask followingTask;
            try {
               QueueRunner owner = (QueueRunner)this.target;
               synchronized(owner) {
                  // Reporting the finished run and picking the next task share one hold of the
                  // owner's monitor, so no other thread synchronizing on it sees the state between
                  // the two steps.
                  QueueRunner.afterRun(owner, task, nextDelay, true);
                  followingTask = owner.nextTask();
               }
            } catch (Throwable t) {
               failure = t;
               break;
            }

            // Normal exit: the runner has nothing more, so the name is restored and the method
            // returns.
            if (followingTask == null) {
               thread.setName(originalName);
               return;
            }

            task = followingTask;
         }

         // Failure path: the task that was current is reported with -1 and false, then the error
         // is thrown on.
         try {
            QueueRunner owner = (QueueRunner)this.target;
            synchronized(owner) {
               QueueRunner.afterRun(owner, task, -1L, false);
            }

            // An InterruptedException is not thrown on. The interrupt flag is set again so code
            // further up the stack can still see it.
            if (!(failure instanceof InterruptedException)) {
               throw failure;
            }

            Thread.currentThread().interrupt();
         } finally {
            thread.setName(originalName);
         }
      } catch (Throwable thrown) {
         // rethrow lets a checked Throwable leave run(), which cannot declare it, without being
         // wrapped.
         throw rethrow(thrown);
      }
   }

   @Override
   public final void run() {
      // Used only by kind 15, where it stays null when the current track has no player.
      Long playPosition = null;
      switch(this.kind) {
      case 0:
         {
            CancelScreenBinding binding = (CancelScreenBinding)this.target;
            binding.getClass();
            // Keeps handling cleared references for as long as the thread lives.
            while(true) {
               try {
                  while(true) {
                     // remove() blocks until a reference is enqueued, so this thread waits while
                     // nothing has been cleared; the branch never returns.
                     binding.clearReference((TrackedReference)((ReferenceQueue)binding.referenceQueue).remove());
                  }
               } catch (InterruptedException e) {
                  Thread.currentThread().interrupt();
               }
            }
         }
      case 1:
         // Passes the session held in target to FFmpegKitConfig.ffprobeExecute on the thread
         // running this task.
         FFmpegKitConfig.ffprobeExecute((gu0)this.target);
         FFmpegKitConfig.getFFprobeSessionCompleteCallback();
         return;
      case 2:
         {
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
               }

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
                  }

                  // lastDeltaTime is set when timing restarts, so a zero here means the animation
                  // was never started.
                  if (animation.lastDeltaTime == 0L) {
                     throw new RuntimeException("Cannot compute scroll delta before calling start()");
                  }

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
               }
            }

            return;
         }
      case 3:
         {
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
            }

            return;
         }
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
            }
         } catch (NullPointerException e) {
            if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
               throw e;
            }
         }

         return;
      case 5:
         {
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

            return;
         }
      case 6:
         {
            // Progress loop for the converter screen: it reads the player position, updates the
            // bar and the time text, then schedules progressUpdater again.
            ConverterActivity activity = (ConverterActivity)this.target;
            ConverterBinding binding = activity.binding;
            // A missing binding ends the branch in a throw, so the code below can rely on it being
            // set.
            if (binding == null) {
               kf1.E(SharedUtils.decode(6713675217093764403L));
               throw null;
            }

            MediaPlayback player = binding.playerView.getPlayer();
            if (player != null) {
               long position = player.getCurrentPosition();
               long duration = player.getDuration();
               // The duration guard avoids division by zero and negative durations. For example,
               // position 15000 of 60000 gives 100 × 15000 / 60000 = 25; multiplying by 100 before
               // dividing keeps the integer result from truncating to 0.
               if (duration > 0L) {
                  ConverterBinding progressBinding = activity.binding;
                  if (progressBinding == null) {
                     kf1.E(SharedUtils.decode(6713675251453502771L));
                     throw null;
                  }

                  progressBinding.progressBar.setProgress((int)(100 * position / duration));
               }

               ConverterBinding textBinding = activity.binding;
               if (textBinding == null) {
                  kf1.E(SharedUtils.decode(6713675285813241139L));
                  throw null;
               }

               textBinding.positionText.setText(activity.timeFormat.format(Long.valueOf(position)));
            }

            // Scheduled even when there is no player, so polling goes on until the player exists.
            activity.handler.postDelayed(activity.progressUpdater, 30L);
            return;
         }
      case 7:
         {
            DialogFragment dialogFragment = (DialogFragment)this.target;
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
      case 14:
         {
            LongPressView pressView = (LongPressView)this.target;
            // Repeats the click every zoomSpeed ms while the view is long-pressed, enabled and has
            // a listener. The repeat stops on the first tick after any of these is no longer true.
            if (pressView.hasOnClickListeners() && pressView.longPressed && pressView.isEnabled()) {
               pressView.callOnClick();
               pressView.postDelayed(this, pressView.zoomSpeed);
            }

            return;
         }
      case 15:
         {
            MixActivity activity = (MixActivity)this.target;
            ContentViewManager binding = activity.binding;
            if (binding == null) {
               kf1.E(SharedUtils.decode(6713661541917893939L));
               throw null;
            }

            MixView mixView = (MixView)binding.contentView;
            // Player of the current track; with none, playPosition stays null.
            AudioPlayer player = (AudioPlayer)activity.players.get(activity.currentTrack);
            if (player != null) {
               playPosition = player.getPlayPosition();
            }

            kf1.h(playPosition);
            mixView.setPlayPosition(playPosition);
            // Rescheduled every 30 ms whether or not a player was found.
            activity.handler.postDelayed(activity.positionUpdater, 30L);
            return;
         }
      case 16:
         {
            MusicEditorActivity activity = (MusicEditorActivity)this.target;
            EditorPlayer player = activity.editorPlayer;
            // Moves the waveform cursor to the player's current position.
            if (player != null) {
               long position = player.getPosition();
               EditorBinding binding = activity.binding;
               if (binding == null) {
                  kf1.E(SharedUtils.decode(6713657779526542643L));
                  throw null;
               }

               binding.waveformView.setPlayback(position);
            }

            EditorPlayer current = activity.editorPlayer;
            // editorPlayer is fetched again before each use, so the branch allows for it being
            // null at any of these points.
            if ((current != null ? Long.valueOf(current.getPosition()) : null) != null) {
               EditorPlayer source = activity.editorPlayer;
               Long boxedPosition;
               if (source != null) {
                  boxedPosition = source.getPosition();
               } else {
                  boxedPosition = null;
               }

               kf1.h(boxedPosition);
               long longValue = boxedPosition;
               EditorBinding binding = activity.binding;
               if (binding == null) {
                  kf1.E(SharedUtils.decode(6713657813886281011L));
                  throw null;
               }

               // Once playback reaches the selection end while playing, it seeks to exactly the
               // end and pauses, so it stops at the boundary. For example, end 8000 and position
               // 8012 seek back to 8000.
               if (longValue >= binding.waveformView.getSelectionEnd()) {
                  EditorPlayer playing = activity.editorPlayer;
                  if (playing != null && playing.engine.isPlaying()) {
                     EditorPlayer seeker = activity.editorPlayer;
                     if (seeker != null) {
                        EditorBinding seekBinding = activity.binding;
                        if (seekBinding == null) {
                           kf1.E(SharedUtils.decode(6713657848246019379L));
                           throw null;
                        }

                        long selectionEnd = seekBinding.waveformView.getSelectionEnd();
                        seeker.engine.seek(5, selectionEnd);
                     }

                     EditorPlayer pauser = activity.editorPlayer;
                     if (pauser != null) {
                        pauser.engine.setPlaying(false);
                     }
                  }
               }
            }

            // This loop polls every 15 ms, half the interval of the other progress loops.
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
      case 24:
         {
            // Same progress loop as the converter branch, plus moving the trim timeline to the
            // current time.
            VideoTrimActivity activity = (VideoTrimActivity)this.target;
            ContentViewManager binding = activity.binding;
            if (binding == null) {
               kf1.E(SharedUtils.decode(6713672996595672371L));
               throw null;
            }

            MediaPlayback player = ((PlayerView)binding.contentView).getPlayer();
            if (player != null) {
               long position = player.getCurrentPosition();
               long duration = player.getDuration();
               ContentViewManager timelineBinding = activity.binding;
               if (timelineBinding == null) {
                  kf1.E(SharedUtils.decode(6713673030955410739L));
                  throw null;
               }

               ((TrimView)timelineBinding.timelineView).setCurrentTime(position);
               // Same 100 × position / duration percentage as the converter branch, guarded
               // against a zero or negative duration.
               if (duration > 0L) {
                  ContentViewManager progressBinding = activity.binding;
                  if (progressBinding == null) {
                     kf1.E(SharedUtils.decode(6713673065315149107L));
                     throw null;
                  }

                  ((LinearProgressIndicator)progressBinding.progressView).setProgress((int)(100 * position / duration));
               }

               ContentViewManager labelBinding = activity.binding;
               if (labelBinding == null) {
                  kf1.E(SharedUtils.decode(6713673099674887475L));
                  throw null;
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
    * Fixes kind 1; calling getClass() on a null session throws a NullPointerException right away
    * instead of when run() executes.
    */
   public DispatchTask(gu0 session) {
      this.kind = 1;
      this.target = session;
      session.getClass();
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
