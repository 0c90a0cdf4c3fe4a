/*
 * Combines abstract hooks for subclasses with static helpers for SQLite, reflection, file parsing,
 * GL and logging. insertAndGetRowId runs the subclass's getSql and bindArguments on a SQLite
 * connection and reads back the new row id. loadEffectBuilders caches reflective handles to
 * ExoPlayer effect builders in the public static fields. readFloatCurveFile parses a binary curve
 * file into a PitchTable, and the GL helpers route each call through checkGlError. logError and
 * logErrorSynced format errors through formatErrorMessage and then pass a barrier on the same
 * static lock.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.view.ActionMode;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.google.android.exoplayer2.util.GlUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

/**
 * Static helpers for GL setup, error logging, sizes, the karaoke pitch cache and coroutines, plus
 * the abstract hooks that subclasses implement. The static caches are filled
 * lazily, and the shared lock guards only error-message formatting.
 */
public abstract class BaseRepository {
   /**
    * Handles to ScaleAndRotateTransformation.Builder, its setRotationDegrees(float) and build();
    * loadEffectBuilders looks all three up again if any is null.
    */
   public static Constructor scaleAndRotateBuilderConstructor;
   public static Method setRotationDegreesMethod;
   public static Method buildScaleAndRotateMethod;
   public static Constructor frameProcessorBuilderConstructor;
   public static Method buildFrameProcessorMethod;
   /**
    * Framework attribute id lists; the order of each array fixes the index of every attribute
    * within it, so entries must not be reordered casually.
    */
   public static final int[] vectorDrawableAttrs = new int[]{android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
   public static final int[] groupAttrs = new int[]{android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
   public static final int[] pathAttrs = new int[]{android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
   public static final int[] clipPathAttrs = new int[]{android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
   public static final int[] drawableAttrs = new int[]{android.R.attr.drawable};
   public static final int[] animationAttrs = new int[]{android.R.attr.name, android.R.attr.animation};
   /**
    * Monitor held by formatErrorMessage while it builds details; each lockBarrier method enters it
    * only to wait for any formatting in progress.
    */
   public static final Object lock = new Object();

   public BaseRepository() {
   }

   public void onPrepare() {
   }

   public abstract boolean onKeyAction(int keyCode, KeyEvent event);

   public abstract int getCount();

   public abstract void setEnabled(boolean enabled);

   public abstract void bindArguments(SQLiteStatement statement, Object entity);

   public abstract String getSql();

   /**
    * Prepares getSql(), lets the subclass bind entity, and steps once. The statement is closed on
    * both paths, and an error from binding or stepping is rethrown after closing. It then returns
    * -1 if no row changed, or else the id from SELECT last_insert_rowid().
    */
   public long insertAndGetRowId(SQLiteConnection connection, Object entity) {
      Intrinsics.checkNotNullParameter((Object)connection, "connection");
      SQLiteStatement statement = connection.prepare(this.getSql());

      try {
         this.bindArguments(statement, entity);
         statement.step();
      } catch (Throwable error) {
         try {
            throw error;
         } finally {
            AutoCloseableKt.closeFinally(statement, error);
         }
      }

      AutoCloseableKt.closeFinally(statement, null);
      // Without this check, a step that inserted nothing would return the row id of an earlier
      // insert on this connection.
      if (SQLiteConnectionUtil.getTotalChangedRows(connection) == 0) {
         return -1L;
      } else {
         // last_insert_rowid is tracked per connection, so it is queried on the connection that
         // did the insert.
         SQLiteStatement rowIdStatement = connection.prepare("SELECT last_insert_rowid()");

         long rowId;
         try {
            rowIdStatement.step();
            rowId = rowIdStatement.getLong(0);
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               AutoCloseableKt.closeFinally(rowIdStatement, error);
            }
         }

         AutoCloseableKt.closeFinally(rowIdStatement, null);
         return rowId;
      }
   }

   public abstract void setMuted(boolean muted);

   public abstract void onDestroy();

   public abstract void setCaption(CharSequence caption);

   public abstract void setSubtitle(CharSequence subtitle);

   public abstract void setPlaying(boolean playing);

   public abstract void setLoading(boolean loading);

   public abstract Context getContext();

   public boolean isSupported() {
      return false;
   }

   public abstract void setRecording(boolean recording);

   public abstract void setTitle(String title);

   public abstract boolean isAvailable();

   public boolean onKeyEvent(KeyEvent event) {
      return false;
   }

   /**
    * Each group is looked up by name only when one of its cached members is null, so later calls
    * cost nothing. On ClassNotFoundException or NoSuchMethodException, any field assigned before
    * the failure stays set, and the next call retries the group.
    */
   public static void loadEffectBuilders() throws ClassNotFoundException, NoSuchMethodException {
      if (scaleAndRotateBuilderConstructor == null || setRotationDegreesMethod == null || buildScaleAndRotateMethod == null) {
         Class builderClass = Class.forName("com.google.android.exoplayer2.effect.ScaleAndRotateTransformation$Builder");
         scaleAndRotateBuilderConstructor = builderClass.getConstructor();
         setRotationDegreesMethod = builderClass.getMethod("setRotationDegrees", Float.TYPE);
         buildScaleAndRotateMethod = builderClass.getMethod("build");
      }

      if (frameProcessorBuilderConstructor == null || buildFrameProcessorMethod == null) {
         Class builderClass = Class.forName("com.google.android.exoplayer2.effect.DefaultVideoFrameProcessor$Factory$Builder");
         frameProcessorBuilderConstructor = builderClass.getConstructor();
         buildFrameProcessorMethod = builderClass.getMethod("build");
      }
   }

   /**
    * DataInputStream reads big-endian: two header ints, frames per second, frame count, then a
    * pitch float and a confidence float per frame. Null comes back when the file cannot be opened,
    * when a read or the close throws an Exception, and when the header or counts fail validation,
    * because table then stays null.
    */
   public static PitchTable readFloatCurveFile(File file) {
      DataInputStream stream;
      try {
         stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      } catch (Exception e) {
         return null;
      }

      PitchTable table = null;
      try {
         // File magic followed by format version 2
         if (stream.readInt() == 1262891057 && stream.readInt() == 2) {
            int framesPerSecond = stream.readInt();
            int frameCount = stream.readInt();
            // The bounds keep the divisor nonzero and cap each array at 3,600,000 floats. For
            // example, 100 fps gives 1000 / 100 = 10 ms per frame, and 30 fps gives 33 ms because
            // the division is integer.
            if (1 <= framesPerSecond && framesPerSecond < 101 && 1 <= frameCount && frameCount < 3600001) {
               float[] pitches = new float[frameCount];
               float[] confidences = new float[frameCount];

               for (int index = 0; index < frameCount; ++index) {
                  float pitch = stream.readFloat();
                  float confidence = stream.readFloat();
                  float clamped = 0.0F;
                  // NaN and infinities fail the first test, and any finite pitch outside 20..5000
                  // is also stored as 0.
                  if (!(Math.abs(pitch) <= Float.MAX_VALUE) || !(20.0F <= pitch) || !(pitch <= 5000.0F)) {
                     pitch = 0.0F;
                  }

                  pitches[index] = pitch;
                  // A NaN or infinite confidence stays 0; a finite one goes through
                  // AppUtils.clampFloat with bounds 0 and 1.
                  if (Math.abs(confidence) <= Float.MAX_VALUE) {
                     clamped = AppUtils.clampFloat(confidence, 0.0F, 1.0F);
                  }

                  confidences[index] = clamped;
               }

               // PitchTable takes the frame length in ms; the file stores frames per second.
               table = new PitchTable(pitches, confidences, 1000 / framesPerSecond);
            }
         }
      } catch (Throwable error) {
         // The stream is closed and the error rethrown, so any Exception ends in null, while an
         // Error escapes the method.
         try {
            CloseableKt.closeFinally(stream, error);
            throw error;
         } catch (Exception e) {
            return null;
         }
      }

      try {
         stream.close();
         return table;
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Clears the calling thread's interrupt flag first, so a leftover interrupt does not cancel the
    * blocking run. It then runs block on this thread with an empty context and returns its result.
    */
   public static final Object runBlockingCoroutine(Function2 block) throws InterruptedException {
      Thread.interrupted();
      return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
   }

   /**
    * Waits until no other thread holds lock, then releases it at once. lockBarrierTwo,
    * lockBarrierThree and lockBarrierFour do the same.
    */
   public static void lockBarrierOne() {
      synchronized (lock) {
         // Only acquires and releases the lock.
      }
   }

   public static void logError(String message, Exception error) {
      Log.e("BaseRepository", formatErrorMessage(message, error));
      lockBarrierOne();
   }

   /**
    * Walks the cause chain. If any link is an UnknownHostException, the details shrink to one
    * fixed line; otherwise they are the stack trace with tabs replaced by four spaces. The result
    * is message, a newline, the details indented two spaces per line, and a trailing newline. A
    * null throwable gives message alone. Example: "Load failed" with a chain ending in
    * UnknownHostException gives "Load failed\n  UnknownHostException (no network)\n".
    */
   public static String formatErrorMessage(String message, Throwable throwable) {
      String details;
      found: {
         synchronized (lock) {
            if (throwable != null) {
               for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
                  if (cause instanceof UnknownHostException) {
                     details = "UnknownHostException (no network)";
                     break found;
                  }
               }

               details = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
            } else {
               details = null;
            }
         }
      }

      return !TextUtils.isEmpty(details) ? message + "\n  " + details.replace("\n", "\n  ") + "\n" : message;
   }

   public boolean isFlagSet() {
      return false;
   }

   /**
    * Binds texture, then sets four parameters on target. checkGlError after each call reports a
    * failure at the call that caused it rather than at a later GL call.
    */
   public static void setTextureDefaults(int target, int texture) throws GlUtil.GlException {
      GLES20.glBindTexture(target, texture);
      checkGlError();
      GLES20.glTexParameteri(target, 10240, 9729);
      checkGlError();
      GLES20.glTexParameteri(target, 10241, 9729);
      checkGlError();
      GLES20.glTexParameteri(target, 10242, 33071);
      checkGlError();
      GLES20.glTexParameteri(target, 10243, 33071);
      checkGlError();
   }

   public boolean isEnabledDefault() {
      return false;
   }

   public ActionMode createRequest(ActionMode.Callback spec) {
      return null;
   }

   /**
    * GL can queue several error flags, so the loop drains glGetError until it returns 0. Each flag
    * adds a "glError: " line with its GLU text, and all of them are thrown together as one
    * GlException. If the queue was already empty, the method returns normally.
    */
   public static void checkGlError() throws GlUtil.GlException {
      StringBuilder builder = new StringBuilder();
      boolean hasError = false;

      while(true) {
         int error = GLES20.glGetError();
         if (error == 0) {
            if (hasError) {
               throw new GlUtil.GlException(builder.toString());
            }
            break;
         }

         if (hasError) {
            builder.append('\n');
         }

         builder.append("glError: ");
         builder.append(GLU.gluErrorString(error));
         hasError = true;
      }

   }

   public static void checkCondition(String message, boolean condition) throws GlUtil.GlException {
      if (!condition) {
         throw new GlUtil.GlException(message);
      }
   }

   /**
    * Allocates 4 bytes per float in a direct native-order buffer and copies the values. flip()
    * leaves position 0 and limit values.length, so the buffer is ready to read from the start.
    */
   public static FloatBuffer createFloatBuffer(float[] values) {
      FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values);
      buffer.flip();
      return buffer;
   }

   public static void lockBarrierTwo() {
      synchronized (lock) {
         // Only acquires and releases the lock.
      }
   }

   /**
    * Adding 0.5 before truncation rounds positive values to nearest; for example, 25 dp at density
    * 2.75 is 68.75 + 0.5 = 69.25, which gives 69 px.
    */
   public static int dpToPx(Context context, float dp) {
      return (int)(dp * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5F);
   }

   public static void lockBarrierThree() {
      synchronized (lock) {
         // Only acquires and releases the lock.
      }
   }

   /**
    * Same as logError but accepts any Throwable and then passes lockBarrierThree.
    */
   public static void logErrorSynced(String message, Throwable error) {
      Log.e("BaseRepository", formatErrorMessage(message, error));
      lockBarrierThree();
   }

   /**
    * Reads the framework status_bar_height dimension by reflection on the internal R$dimen class.
    * If any step throws, it prints the stack trace and uses 0. When the height is 0, it computes
    * 25 dp through dpToPx.
    */
   public static void loadStatusBarHeight(Context context) {
      int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
      int statusBarHeight;

      try {
         Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
         Object dimen = dimenClass.newInstance();
         int resourceId = (Integer)dimenClass.getField("status_bar_height").get(dimen);
         statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
      } catch (Exception e) {
         e.printStackTrace();
         statusBarHeight = 0;
      }

      if (statusBarHeight == 0) {
         dpToPx(context, 25.0F);
      }

   }

   public static void lockBarrierFour() {
      synchronized (lock) {
         // Only acquires and releases the lock.
      }
   }
}
