/*
 * Holds one session's id, app version, timestamp and metadata source for a single step. That step
 * resolves the session file from the environment's file store and hands its canonical path, with
 * the app's assets, to the native API. Only when that call returns true does it write session,
 * system, app and device details through the same environment.
 */
package com.google.firebase.crashlytics.ndk;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;

import unnamed.FileStore;
import unnamed.NativeApi;
import unnamed.NdkEnvironment;
import unnamed.SessionMetadata;
import unnamed.SessionMetadataSource;

public final class b {
  public final FirebaseCrashlyticsNdk a;
  public final String b;
  public final String c;
  public final long d;
  public final SessionMetadataSource e;

  public b(
      FirebaseCrashlyticsNdk ndk,
      String sessionId,
      String appVersion,
      long timestamp,
      SessionMetadataSource metadata) {
    this.a = ndk;
    this.b = sessionId;
    this.c = appVersion;
    this.d = timestamp;
    this.e = metadata;
  }

  public final void a() {
    String appVersion = c;
    long timestamp = d;
    SessionMetadataSource sessionMetadataSource = e;
    NdkEnvironment ndkEnvironment = a.a;
    FileStore fileStore = ndkEnvironment.fileStore;
    String sessionId = this.b;
    File file = fileStore.getSessionFile(sessionId);
    try {
      String canonicalPath = file.getCanonicalPath();
      NativeApi nativeApi = ndkEnvironment.nativeApi;
      AssetManager assets = ndkEnvironment.context.getAssets();
      // A false result returns at once, so no metadata is written for this session.
      if (!((JniNativeApi) nativeApi)
          .b(assets, canonicalPath)) {
        return;
      }

      ndkEnvironment.writeSessionInfo(
          sessionId,
          appVersion,
          timestamp);
      ndkEnvironment.writeSystemInfo(
          sessionId, ((SessionMetadata) sessionMetadataSource).systemInfo);
      ndkEnvironment.writeAppInfo(
          sessionId, ((SessionMetadata) sessionMetadataSource).appInfo);
      ndkEnvironment.writeDeviceInfo(
          sessionId, ((SessionMetadata) sessionMetadataSource).deviceInfo);
    } catch (IOException e) {
      // An IOException, for example from resolving the canonical path, ends the method quietly and
      // writes nothing further.
      return;
    }
  }
}
