/*
 * Keeps a deque of back callbacks and sends each back press to the newest enabled one, acting on
 * it according to its kind. When no callback is enabled, it runs the fallback instead. On API 33
 * and later it also holds one system back callback, which is registered with the dispatcher only
 * while some deque callback is enabled and only after the dispatcher field has been set. Each
 * added callback reports its enable changes back to the recount.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;
import ai.vocal.remover.splitter.ui.onboarding.OnboardingActivity;

import android.os.Build;
import android.os.SystemClock;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import kotlin.jvm.internal.Intrinsics;

public final class BackPressDispatcher {
   public final Runnable fallbackAction;
   public final CallbackDeque onBackPressedCallbacks;
   public BackPressCallback pendingCallback;
   public OnBackInvokedDispatcher dispatcher;
   public OnBackInvokedCallback callback;
   /**
    * Tracks whether the system callback is registered, so it is never registered or unregistered
    * twice.
    */
   public boolean registered;
   /**
    * Holds the last recount result; registration changes only when a new recount differs from it.
    */
   public boolean enabled;

   public BackPressDispatcher(Runnable fallbackAction) {
      this.fallbackAction = fallbackAction;
      this.onBackPressedCallbacks = new CallbackDeque();
      // Below API 33 the system callback stays null, so only onBackPressed ever dispatches.
      if (Build.VERSION.SDK_INT >= 33) {
         OnBackInvokedCallback backInvokedCallback;
         // API 34 combines two event listeners and two action listeners, told apart by index 0 and
         // 1; API 33 uses one action listener with index 2.
         if (Build.VERSION.SDK_INT >= 34) {
            BackEventListener firstEventListener = new BackEventListener(this, 0);
            BackEventListener secondEventListener = new BackEventListener(this, 1);
            BackActionListener firstActionListener = new BackActionListener(this, 0);
            BackActionListener secondActionListener = new BackActionListener(this, 1);
            backInvokedCallback = Api34BackCallbacks.INSTANCE.createCallback(firstEventListener, secondEventListener, firstActionListener, secondActionListener);
         } else {
            BackActionListener actionListener = new BackActionListener(this, 2);
            backInvokedCallback = Api33BackCallbacks.INSTANCE.createCallback(actionListener);
         }
         this.callback = backInvokedCallback;
      }

   }

   /**
    * Does nothing until both the dispatcher and the system callback exist. It registers with
    * priority 0 only when not yet registered and unregisters only when registered, so repeating
    * the same flag changes nothing.
    */
   public final void updateRegistration(boolean shouldRegister) {
      OnBackInvokedDispatcher dispatcher = this.dispatcher;
      if (dispatcher != null) {
         OnBackInvokedCallback callback = this.callback;
         if (callback != null) {
            Api33BackCallbacks callbacks = Api33BackCallbacks.INSTANCE;
            if (shouldRegister && !this.registered) {
               callbacks.register(dispatcher, 0, callback);
               this.registered = true;
            } else if (!shouldRegister && this.registered) {
               callbacks.unregister(dispatcher, callback);
               this.registered = false;
            }
         }
      }
   }

   // Recomputes whether any callback is enabled and registers or unregisters the system callback on change.
   public final void updateEnabledCallbacks() {
      boolean wasEnabled = this.enabled;
      CallbackDeque callbacks = this.onBackPressedCallbacks;
      boolean empty = callbacks != null && callbacks.isEmpty();
      boolean anyEnabled = false;
      // An empty deque gives false. Example: [disabled, enabled] stops at the second callback with
      // true, and if the previous result was false, the system callback gets registered.
      if (!empty) {
         Iterator iterator = callbacks.iterator();

         while (iterator.hasNext()) {
            if (((BackPressCallback)iterator.next()).enabled) {
               anyEnabled = true;
               break;
            }
         }
      }

      this.enabled = anyEnabled;
      if (anyEnabled != wasEnabled && Build.VERSION.SDK_INT >= 33) {
         this.updateRegistration(anyEnabled);
      }
   }

   public final void addCallback(LifecycleHost owner, BackPressCallback onBackPressedCallback) {
      Intrinsics.checkNotNullParameter(onBackPressedCallback, "onBackPressedCallback");
      HostLifecycle lifecycle = owner.getLifecycle();
      TrackedLifecycle trackedLifecycle = (TrackedLifecycle)lifecycle;
      // A destroyed lifecycle drops the callback with no side effects; the cast requires the
      // host's lifecycle to be a TrackedLifecycle.
      if (trackedLifecycle.currentState == LifecycleStage.DESTROYED) {
         return;
      }
      LifecycleBackCancellable cancellable = new LifecycleBackCancellable(this, lifecycle, onBackPressedCallback);
      onBackPressedCallback.cancellables.add(cancellable);
      updateEnabledCallbacks();
      // Set after the first recount so that the callback's later enable changes run the recount
      // again.
      onBackPressedCallback.enabledChangedCallback = new FunctionRef(0, this, BackPressDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, 0, 1);
   }

   // Hands the event to the most recently added enabled callback, otherwise runs the fallback action.
   public final void onBackPressed() {
      CallbackDeque callbacks = this.onBackPressedCallbacks;
      // Walks from the end backward, so the newest enabled callback wins: [A enabled, B disabled,
      // C enabled] picks C, and without C, B is skipped and A is picked.
      ListIterator iterator = callbacks.listIterator(callbacks.count());
      Object candidate;
      do {
         if (!iterator.hasPrevious()) {
            candidate = null;
            break;
         }

         candidate = iterator.previous();
      } while (!((BackPressCallback)candidate).enabled);
      BackPressCallback activeCallback = (BackPressCallback)candidate;
      this.pendingCallback = null;
      if (activeCallback != null) {
          // Once a callback is picked, the fallback never runs, even when its kind matches no case
          // or, for kind 3, the profile is not loaded; the press is then consumed with no action.
          switch (activeCallback.kind) {
              case 1:
                  androidx.fragment.app.p fragmentManager = (androidx.fragment.app.p)activeCallback.owner;
                  fragmentManager.x(true);
                  if (fragmentManager.h.a) {
                      fragmentManager.L();
                  } else {
                      fragmentManager.g.b();
                  }
                  break;
              case 2:
                  KaraokeActivity karaokeActivity = (KaraokeActivity)activeCallback.owner;
                  ExecutorService cleanupExecutor = KaraokeActivity.cleanupExecutor;
                  karaokeActivity.onBackRequested();
                  break;
              case 3:
                  OnboardingActivity onboardingActivity = (OnboardingActivity)activeCallback.owner;
                  if (onboardingActivity.profileLoaded) {
                      onboardingActivity.goBack();
                  }
                  break;
          }
      } else {
         this.fallbackAction.run();
      }

   }
}
