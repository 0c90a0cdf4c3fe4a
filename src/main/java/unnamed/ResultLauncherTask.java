/*
 * Defers registering an activity-result launcher. launch derives a key from the fragment, obtains
 * a registry from the contract producer and registers the callback and options under that key. It
 * then publishes the launcher through a shared AtomicReference, so any holder of that reference
 * can use it once it is set.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultLauncherTask extends BaseLauncherTask {
  public final Fragment fragment;
  public final Producer contract;
  public final AtomicReference pendingResult;
  public final ResultCallback callback;
  public final LaunchOptions options;

  public ResultLauncherTask(Fragment fragment, Producer contract,
      AtomicReference pendingResult,
      ResultCallback callback, LaunchOptions options) {
    this.fragment = fragment;
    this.contract = contract;
    this.pendingResult = pendingResult;
    this.callback = callback;
    this.options = options;
  }

  @Override
  public final void launch() {
    Fragment fragment = this.fragment;
    String key = fragment.generateActivityResultKey();
    // The producer's result must be a ResultRegistry, because it is cast before use.
    ResultRegistry resultRegistry = (ResultRegistry) contract.apply();
    ResultCallback callback = this.callback;
    LaunchOptions launchOptions = this.options;
    ResultLauncher launcher = resultRegistry.register(key, fragment, callback, launchOptions);
    pendingResult.set(launcher);
  }
}
