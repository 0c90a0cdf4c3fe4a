package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Static helpers for sessions, XMP motion-photo parsing, GL setup, tracing, HTTP header checks and
 * coroutines, plus the abstract hooks that subclasses implement. The static caches are filled
 * lazily, and the shared lock guards only error-message formatting.
 */
public abstract class BaseRepository {
   public static SharedSessionRepository sharedSessionRepository;
   public static Constructor scaleAndRotateBuilderConstructor;
   public static Method setRotationDegreesMethod;
   public static Method buildScaleAndRotateMethod;
   public static Constructor frameProcessorBuilderConstructor;
   public static Method buildFrameProcessorMethod;
   public static final int[] vectorDrawableAttrs = new int[]{android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode, android.R.attr.viewportWidth, android.R.attr.viewportHeight};
   public static final int[] groupAttrs = new int[]{android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY};
   public static final int[] pathAttrs = new int[]{android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData, android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart, android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap, android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha, android.R.attr.fillAlpha, android.R.attr.fillType};
   public static final int[] clipPathAttrs = new int[]{android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
   public static final int[] drawableAttrs = new int[]{android.R.attr.drawable};
   public static final int[] animationAttrs = new int[]{android.R.attr.name, android.R.attr.animation};
   public static final Object lock = new Object();
   public static final String[] motionPhotoKeys = new String[]{"Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo"};
   public static final String[] presentationTimestampKeys = new String[]{"Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs", "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"};
   public static final String[] microVideoOffsetKeys = new String[]{"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};

   public BaseRepository() {
   }

   public void onPrepare() {
   }

   public abstract boolean onKeyAction(int keyCode, KeyEvent event);

   public abstract int getCount();

   public abstract void setEnabled(boolean enabled);

   public abstract void setWaiter(ExecutionLink link, Thread thread);

   /**
    * Fetches the shared repository from SessionManager once, and starts it only while it reports
    * active. Every exception is swallowed, so a failed init leaves the field null and the next
    * call tries again.
    */
   public static final void startSharedSession() {
      try {
         if (sharedSessionRepository == null) {
            SessionManager container = SessionManager.getInstance();
            container.init();
            SharedSessionRepository repository = (SharedSessionRepository)((SessionComponentImpl)container.components.get(SessionComponent.class)).sharedSessionRepositoryProvider.get();
            Intrinsics.l(repository, "<set-?>");
            sharedSessionRepository = repository;
         }

         if (sharedSessionRepository == null) {
            Intrinsics.E("sharedSessionRepository");
            throw null;
         }

         if (sharedSessionRepository.active) {
            if (sharedSessionRepository == null) {
               Intrinsics.E("sharedSessionRepository");
               throw null;
            }

            sharedSessionRepository.start();
         }
      } catch (Exception e) {
      }
   }

   public abstract boolean compareAndSetState(EntryHolder holder, ExecutionNode expected, ExecutionNode update);

   public abstract void bindArguments(DatabaseStatement statement, Object entity);

   public abstract boolean compareAndSetNext(ExecutionState state, ExecutionLink expected, ExecutionLink update);

   public abstract String getSql();

   public abstract boolean compareAndSetValue(ExecutionState state, Object expected, Object update);

   /**
    * Returns the new row id, or -1 when the statement changed no rows. The insert statement is
    * closed before the row count is read. The rowid query must run on this same connection,
    * because SQLite keeps last_insert_rowid per connection.
    */
   public long insertAndGetRowId(DatabaseConnection connection, Object entity) {
      Intrinsics.l((Object)connection, "connection");
      DatabaseStatement statement = connection.prepare(this.getSql());

      try {
         this.bindArguments(statement, entity);
         statement.step();
      } catch (Throwable error) {
         // Closes the statement with the original error as its cause and then rethrows that error
         // unchanged.
         try {
            throw error;
         } finally {
            LockHolder.closeWithCause(statement, error);
         }
      }

      LockHolder.closeWithCause(statement, null);
      if (LifecycleScopeKt.changedRowCount(connection) == 0) {
         return -1L;
      } else {
         DatabaseStatement rowIdStatement = connection.prepare("SELECT last_insert_rowid()");

         long rowId;
         try {
            rowIdStatement.step();
            rowId = rowIdStatement.getLong(0);
         } catch (Throwable error) {
            try {
               throw error;
            } finally {
               LockHolder.closeWithCause(rowIdStatement, error);
            }
         }

         LockHolder.closeWithCause(rowIdStatement, null);
         return rowId;
      }
   }

   public abstract ExecutionNode getMutableEntry(EntryHolder holder);

   public abstract void setMuted(boolean muted);

   public abstract void onDestroy();

   public abstract void setCaption(CharSequence caption);

   public abstract void setSubtitle(CharSequence subtitle);

   public abstract void setPlaying(boolean playing);

   public abstract ExecutionLink getOrCreateEntry(EntryHolder holder);

   public abstract void setLoading(boolean loading);

   public abstract Context getContext();

   public abstract void swapNodes(ExecutionLink link, ExecutionLink next);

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
    * Returns null when neither a motion-photo flag nor a container directory yields items. The
    * first event must be the x:xmpmeta start tag, or parsing fails. Scanning stops at its end tag,
    * and later directories or descriptions overwrite earlier items.
    */
   public static MotionPhotoInfo parseMotionPhotoMetadata(String xmp) throws IOException, XmlPullParserException {
      XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
      parser.setInput(new StringReader(xmp));
      parser.next();
      if (!XmlParserHelper.isStartTag(parser, "x:xmpmeta")) {
         throw MediaParseException.create("Couldn't find xmp metadata", null);
      }

      AbstractCollection items = ArrayItemList.EMPTY;
      // -9223372036854775807L marks an unset timestamp
      long presentationTimestampUs = -9223372036854775807L;
      do {
         parser.next();
         if (XmlParserHelper.isStartTag(parser, "rdf:Description")) {
            int offsetKeyIndex = 0;
            int flagKeyIndex = 0;
            description:
            while (true) {
               // A Description with none of the four flag keys aborts the whole parse, not only
               // this element.
               if (flagKeyIndex >= 4) {
                  return null;
               }

               String flag = XmlParserHelper.getAttributeValue(parser, motionPhotoKeys[flagKeyIndex]);
               if (flag != null) {
                  // Only a flag of exactly 1 is accepted; any other number returns null. A value
                  // that is not numeric throws NumberFormatException.
                  if (Integer.parseInt(flag) == 1) {
                     presentationTimestampUs = -9223372036854775807L;
                     for (int timestampKeyIndex = 0; timestampKeyIndex < 4; timestampKeyIndex++) {
                        String timestamp = XmlParserHelper.getAttributeValue(parser, presentationTimestampKeys[timestampKeyIndex]);
                        if (timestamp != null) {
                           presentationTimestampUs = Long.parseLong(timestamp);
                           // A stored -1 is treated the same as a missing timestamp.
                           if (presentationTimestampUs == -1L) {
                              presentationTimestampUs = -9223372036854775807L;
                           }
                           break;
                        }
                     }

                     for (; offsetKeyIndex < 2; offsetKeyIndex++) {
                        String offset = XmlParserHelper.getAttributeValue(parser, microVideoOffsetKeys[offsetKeyIndex]);
                        if (offset != null) {
                           // Builds two entries: the JPEG at offset 0 and the MP4 at the parsed
                           // offset, both with zero length. For example, MicroVideoOffset="123456"
                           // gives a video entry at 123456.
                           Object[] entries = new Object[2];
                           long videoOffset = Long.parseLong(offset);
                           entries[0] = new ContainerItem("image/jpeg", 0L, 0L);
                           entries[1] = new ContainerItem("video/mp4", videoOffset, 0L);
                           ArrayChecks.checkNotNull(2, entries);
                           items = ItemList.fromArray(2, entries);
                           break description;
                        }
                     }

                     // The flag is set but no offset key is present, so this description
                     // contributes no items and scanning continues.
                     items = ArrayItemList.EMPTY;
                     break;
                  }

                  return null;
               }

               flagKeyIndex++;
            }
         } else if (XmlParserHelper.isStartTag(parser, "Container:Directory")) {
            items = parseContainerItems(parser, "Container", "Item");
         } else if (XmlParserHelper.isStartTag(parser, "GContainer:Directory")) {
            items = parseContainerItems(parser, "GContainer", "GContainerItem");
         }
      } while (!XmlParserHelper.isEndTag(parser, "x:xmpmeta"));

      if (!items.isEmpty()) {
         return new MotionPhotoInfo(presentationTimestampUs, items, 6);
      }
      return null;
   }

   /**
    * Reads items until the directory's end tag. If any item lacks a Mime or Semantic attribute,
    * the whole directory counts as empty. Length and Padding default to 0. The tag uses the
    * container prefix while attributes use the item prefix. For GContainer, the tag is
    * GContainer:Item and its attributes are GContainerItem:Mime and so on.
    */
   public static ArrayItemList parseContainerItems(XmlPullParser parser, String containerPrefix, String itemPrefix) throws IOException, XmlPullParserException {
      ItemListBuilder builder = ItemList.builder();
      String itemTag = containerPrefix.concat(":Item");
      String directoryTag = containerPrefix.concat(":Directory");
      do {
         parser.next();
         if (XmlParserHelper.isStartTag(parser, itemTag)) {
            String mimeKey = itemPrefix.concat(":Mime");
            String semanticKey = itemPrefix.concat(":Semantic");
            String lengthKey = itemPrefix.concat(":Length");
            String paddingKey = itemPrefix.concat(":Padding");
            String mime = XmlParserHelper.getAttributeValue(parser, mimeKey);
            String semantic = XmlParserHelper.getAttributeValue(parser, semanticKey);
            String length = XmlParserHelper.getAttributeValue(parser, lengthKey);
            String padding = XmlParserHelper.getAttributeValue(parser, paddingKey);
            if (mime == null || semantic == null) {
               return ArrayItemList.EMPTY;
            }

            builder.add(new ContainerItem(mime, length != null ? Long.parseLong(length) : 0L, padding != null ? Long.parseLong(padding) : 0L));
         }
      } while (!XmlParserHelper.isEndTag(parser, directoryTag));

      return builder.build();
   }

   /**
    * Looks up the effect builders by reflection and caches them in statics. Each group is looked
    * up again only while one of its members is still null. A missing class or method throws and
    * leaves that group incomplete.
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
    * Reads a big-endian table with a magic value, version, frame rate and frame count, then one
    * pitch/confidence float pair per frame. Returns null if the file can't be opened, the header
    * doesn't match, a limit is exceeded or the file ends early.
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
            // The frame rate must be 1 to 100 and the count 1 to 3,600,000. At 100 fps, the
            // largest count covers 36,000 s, which is 10 hours.
            if (1 <= framesPerSecond && framesPerSecond < 101 && 1 <= frameCount && frameCount < 3600001) {
               float[] pitches = new float[frameCount];
               float[] confidences = new float[frameCount];

               for (int index = 0; index < frameCount; ++index) {
                  float pitch = stream.readFloat();
                  float confidence = stream.readFloat();
                  float clamped = 0.0F;
                  // NaN, infinite values and pitches outside 20 to 5000 are all stored as 0.
                  if (!(Math.abs(pitch) <= Float.MAX_VALUE) || !(20.0F <= pitch) || !(pitch <= 5000.0F)) {
                     pitch = 0.0F;
                  }

                  pitches[index] = pitch;
                  // A non-finite confidence becomes 0; any other value is clamped to the range 0
                  // to 1.
                  if (Math.abs(confidence) <= Float.MAX_VALUE) {
                     clamped = AppUtils.clampFloat(confidence, 0.0F, 1.0F);
                  }

                  confidences[index] = clamped;
               }

               table = new PitchTable(pitches, confidences, framesPerSecond);
            }
         }
      } catch (Throwable error) {
         // Closes the stream with the error recorded and then rethrows it. Exceptions turn into
         // null here, but an Error still propagates.
         try {
            SharedUtils.closeSuppressed(stream, error);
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

   public static final Object runBlockingCoroutine(i41 block) {
      // Clears any pending interrupt status so the blocking call isn't cut short by an earlier
      // interrupt.
      Thread.interrupted();
      BlockingCoroutine coroutine = new BlockingCoroutine(block, null);
      return AppServices.runBlocking(mo0.p, coroutine);
   }

   /**
    * Returns only after any thread currently holding the lock, such as one inside
    * formatErrorMessage, has released it.
    */
   public static void lockBarrierOne() {
      synchronized (lock) {
         // Only acquires and releases the lock.
      }
   }

   public static void logError(String message, Exception error) {
      formatErrorMessage(message, (Throwable)error);
      lockBarrierOne();
   }

   /**
    * When a span is on the thread that created it and has a parent, this opens the parent chain
    * first, so sections nest root-first. A root or off-thread span opens two sections, its label
    * and its name. A child opens one.
    */
   public static void beginTraceSection(TraceRecord record) {
      if (isOffThread(record) || ((TraceSpan)record).parent == null) {
         Trace.beginSection(((TraceSpan)record).label);
         beginTraceForName(record);
      } else {
         TraceSpan parent = ((TraceSpan)record).parent;
         beginTraceSection(parent);
         beginTraceForName(record);
      }
   }

   /**
    * Mirrors beginTraceSection: two sections are closed for a root and one per child before its
    * parent. It must run on the same thread with the same parent chain, or the counts won't match.
    */
   public static void endTraceSection(TraceRecord record) {
      if (isOffThread(record) || ((TraceSpan)record).parent == null) {
         Trace.endSection();
         Trace.endSection();
      } else {
         Trace.endSection();
         TraceSpan parent = ((TraceSpan)record).parent;
         endTraceSection(parent);
      }
   }

   public static HolderCreator createDefaultHolder() {
      return (HolderCreator)(new HolderCreator((ViewDimensions)null));
   }

   /**
    * Appends the throwable under the message, indented by two spaces. An UnknownHostException
    * anywhere in the cause chain replaces the stack trace with a short note. For example, "Load
    * failed" with details "a\nb" gives "Load failed\n  a\n  b\n". A null throwable returns the
    * message unchanged.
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

   public static boolean isOffThread(TraceRecord record) {
      return ((TraceSpan)record).thread != Thread.currentThread();
   }

   public static void beginTraceForName(TraceRecord record) {
      String name = ((TraceSpan)record).name;
      AtomicReference current = TraceState.current;
      // Trace section names are limited to 127 characters
      Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
   }

   /**
    * Binds the texture and sets linear min and mag filtering with clamp-to-edge wrapping on S and
    * T. The texture stays bound afterwards. Checking after each call shows which call raised the
    * error.
    */
   public static void setTextureDefaults(int target, int texture) throws GlException {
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

   public RequestHandle createRequest(RequestSpec spec) {
      return null;
   }

   /**
    * Drains every queued GL error before throwing, one line each, so no stale error leaks into the
    * next check. Returns normally when none is pending.
    */
   public static void checkGlError() throws GlException {
      StringBuilder builder = new StringBuilder();
      boolean hasError = false;

      while(true) {
         int error = GLES20.glGetError();
         if (error == 0) {
            if (hasError) {
               throw new GlException(builder.toString());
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

   public static void checkCondition(String message, boolean condition) throws GlException {
      if (!condition) {
         throw new GlException(message);
      }
   }

   /**
    * Names and values are stored as adjacent pairs in one list. The name isn't validated here.
    */
   public static final void addHeader(HeadersBuilder builder, String name, String value) {
      Intrinsics.l(builder, "<this>");
      Intrinsics.l(value, "value");
      ArrayList namesAndValues = builder.namesAndValues;
      namesAndValues.add(name);
      namesAndValues.add(StringsKt.r0(value).toString());
   }

   /**
    * Allocates a direct buffer in native byte order with 4 bytes per float. Three floats give 12
    * bytes. The flip leaves position 0 and limit 3, ready to be read.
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
    * Adding 0.5 before truncation rounds to the nearest pixel for non-negative input. For example,
    * 25 dp at density 2.625 is 65.625, which becomes 66.
    */
   public static int dpToPx(Context context, float dp) {
      return (int)(dp * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5F);
   }

   public static void lockBarrierThree() {
      synchronized (lock) {
         // Only acquires and releases the lock.
      }
   }

   public static void logErrorSynced(String message, Throwable error) {
      formatErrorMessage(message, error);
      lockBarrierThree();
   }

   /**
    * Anything other than a CancellableSource always gets a new instance. Otherwise the source
    * state is swapped to the claimed marker by compare-and-set, and a stored instance is reused
    * when its handler slot allows it.
    */
   public static final wt claimContinuation(Continuation continuation) {
      if (!(continuation instanceof CancellableSource)) {
         return new wt(1, continuation);
      } else {
         CancellableSource source = (CancellableSource)continuation;
         Symbol claimed = ImageTypeParser.CLOSED;
         AtomicReferenceFieldUpdater sourceState = CancellableSource.state;

         wt reusable = null;
         wt claimedContinuation;
         claim:
         while(true) {
            Object state = sourceState.get(source);
            if (state == null) {
               sourceState.set(source, claimed);
               claimedContinuation = null;
               break;
            }

            if (state instanceof wt) {
               // Retries only while the state still holds the same instance. If another thread
               // changed it, the outer loop reads the state again.
               do {
                  if (sourceState.compareAndSet(source, state, claimed)) {
                     claimedContinuation = (wt)state;
                     break claim;
                  }
               } while (sourceState.get(source) == state);
               continue;
            }

            // Any state other than null, a stored instance, the claimed marker or a Throwable
            // means the state machine is broken.
            if (state != claimed && !(state instanceof Throwable)) {
               throw new IllegalStateException(("Inconsistent state " + state).toString());
            }
            // Already claimed or holding a throwable: keep spinning until it changes.
         }

         if (claimedContinuation != null) {
            AtomicReferenceFieldUpdater continuationState = wt.v;
            Object current = continuationState.get(claimedContinuation);
            if (current instanceof CompletedState && ((CompletedState)current).handler != null) {
               claimedContinuation.r();
            } else {
               wt.u.set(claimedContinuation, 536870911);
               continuationState.set(claimedContinuation, ActiveState.INSTANCE);
               reusable = claimedContinuation;
            }

            if (reusable != null) {
               return reusable;
            }
         }

         return new wt(2, continuation);
      }
   }

   public static void loadStatusBarHeight(Context context) {
      int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
      int statusBarHeight;

      // Reads the status bar height through reflection on an internal resource class. Any failure,
      // including a missing field, leaves the height at 0.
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

   /**
    * Accepts only printable ASCII from '!' to '~', so empty names, spaces, control characters and
    * non-ASCII text are rejected. The reported code is padded to two hex digits, so '\n' shows as
    * 0a and 'é' as e9.
    */
   public static final void checkHeaderName(String name) {
      Intrinsics.l(name, "name");
      if (name.length() <= 0) {
         throw new IllegalArgumentException("name is empty");
      } else {
         int length = name.length();

         for(int index = 0; index < length; ++index) {
            char c = name.charAt(index);
            if ('!' > c || c >= '\u007f') {
               StringBuilder builder = new StringBuilder("Unexpected char 0x");
               CharsKt.e(16);
               String hex = Integer.toString(c, 16);
               Intrinsics.k(hex, "toString(...)");
               if (hex.length() < 2) {
                  hex = "0".concat(hex);
               }

               String message = builder.append(hex).append(" at ").append(index).append(" in header name: ").append(name).toString();
               throw new IllegalArgumentException(message.toString());
            }
         }

      }
   }

   /**
    * Like header names, but a tab and a plain space are also allowed. Every character is checked,
    * and an empty value passes.
    */
   public static final void checkHeaderValue(String value, String name) {
      Intrinsics.l(value, "value");
      int length = value.length();

      for(int index = 0; index < length; ++index) {
         char c = value.charAt(index);
         if (c != '\t' && (' ' > c || c >= '\u007f')) {
            StringBuilder builder = new StringBuilder("Unexpected char 0x");
            CharsKt.e(16);
            String hex = Integer.toString(c, 16);
            Intrinsics.k(hex, "toString(...)");
            if (hex.length() < 2) {
               hex = "0".concat(hex);
            }

            String message = builder.append(hex).append(" at ").append(index).append(" in ").append(name).append(" value").append(NameUtils.isEmpty(name) ? "" : ": ".concat(value)).toString();
            throw new IllegalArgumentException(message.toString());
         }
      }

   }

   public static void lockBarrierFour() {
      synchronized (lock) {
         // Only acquires and releases the lock.
      }
   }

   /**
    * Chooses the encoder by enum ordinal: 0 gives single, 1 alternating and 2 repeat. Reordering
    * EncoderMode changes this mapping, and any further constant throws.
    */
   public static MediaEncoder createEncoderForMode(EncoderMode mode, CallableTask task) {
      MediaParser parser = MediaParser.parseJsonValue;
      int ordinal = mode.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               throw new IllegalStateHelper(6);
            }

            RepeatEncoder repeatEncoder = new RepeatEncoder();
            repeatEncoder.task = task;
            repeatEncoder.parser = parser;
            return repeatEncoder;
         } else {
            AlternatingEncoder alternatingEncoder = new AlternatingEncoder();
            alternatingEncoder.task = task;
            alternatingEncoder.parser = parser;
            return alternatingEncoder;
         }
      } else {
         return new SingleEncoder(task);
      }
   }
}
