/*
 * Builds the NDK crash component from the Context held in the binding. It combines a JNI-backed
 * native API and a file store into an environment, plus a flag that is true when no string
 * resource named com.google.firebase.crashlytics.unity_version exists.
 */
package com.google.firebase.crashlytics.ndk;

import android.content.Context;

import unnamed.ActivityExportedFilesBinding;
import unnamed.ComponentProvider;
import unnamed.FileStore;
import unnamed.NativeApi;
import unnamed.NdkEnvironment;
import unnamed.ResourceUtils;

public final class a implements ComponentProvider {
  @Override
  public final Object g(ActivityExportedFilesBinding types) {
    Context context = (Context) types.get(Context.class);
    NdkEnvironment environment;
    boolean withoutUnityVersion =
        ResourceUtils.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string")
            == 0;
    NativeApi nativeApi = new JniNativeApi(context);
    FileStore fileStore = new FileStore(context);
    environment = new NdkEnvironment(context, nativeApi, fileStore);
    // The new instance is also assigned to the static field e, so each call overwrites what an
    // earlier call stored there.
    return FirebaseCrashlyticsNdk.e = new FirebaseCrashlyticsNdk(environment, withoutUnityVersion);
  }
}
