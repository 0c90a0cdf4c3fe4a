/*
 * Gathers unrelated helpers behind one class. Instances differ only by their type code, which
 * alone decides what parse returns and what toString prints. Every other instance method behaves
 * the same for every instance, from MIME-type decoder selection and card shadow padding to socket
 * adapters, window insets and the database singleton. Static methods cover protobuf unknown-field
 * parsing, hex and UTF-8 byte conversion, option and tab view binding, a native-library check that
 * picks a data store coordinator, and progress drawables. The tab and intro animations all go
 * through animateProgress, which feeds a callback a linear 0-to-1 fraction and ties the animator
 * to a view's attach state.
 */
package unnamed;

import ai.vocal.remover.splitter.data.AppDatabase;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.firebase.components.ComponentRegistrar;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocket;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class MediaParser
    implements JsonValueParser,
        ByteConverter,
        MenuCallback,
        SocketAdapterFactory,
        ComponentCreator,
        InsetsListener,
        RegistrarProcessor,
        LoaderFactory {

    /**
     * Shared instances keyed by type code. parse reads a color for code 1, a scaled and rounded
     * number for code 7, and a point for every other code, and toString prints {} for code 4,
     * whatever the constant names suggest.
     */
    public static final MediaParser TYPE_BOOLEAN = new MediaParser(1);
    public static final MediaParser TYPE_INT = new MediaParser(2);
    public static final MediaParser TYPE_LONG = new MediaParser(3);
    public static final MediaParser TYPE_FLOAT = new MediaParser(4);

    public static final MediaParser TYPE_DOUBLE = new MediaParser(5);

    public static final MediaParser TYPE_STRING = new MediaParser(7);

    public static final MediaParser TYPE_BYTES = new MediaParser(8);
    public static final MediaParser TYPE_COLOR = new MediaParser(9);
    public static final MediaParser TYPE_POINT = new MediaParser(10);

    public static final MediaParser TYPE_ENUM = new MediaParser(11);
    public static final MediaParser TYPE_MESSAGE = new MediaParser(12);
    public static final MediaParser TYPE_GROUP = new MediaParser(13);

    public static final MediaParser TYPE_JSON_VALUE = new MediaParser(14);
    public static final MediaParser TYPE_UNKNOWN_FIELDS =  new MediaParser(15);

  /** Selects which behaviour the shared methods of this instance have. */
  public final int type;

  public MediaParser(int type){
    this.type = type;
  }

  /**
   * Messages may share UnknownFieldStore.DEFAULT_INSTANCE, which is compared here by identity.
   * Before any write it is replaced by a fresh store assigned to this message, so callers can
   * write into the returned store without touching the shared default. A store the message already
   * owns is returned unchanged.
   */
  public static UnknownFieldStore mutableUnknownFields(Object message) {
    GeneratedMessageLite2 messageLite = (GeneratedMessageLite2) message;
    UnknownFieldStore unknownFields = messageLite.unknownFields;
    if (unknownFields == UnknownFieldStore.DEFAULT_INSTANCE) {
      unknownFields = UnknownFieldStore.newInstance();
      messageLite.unknownFields = unknownFields;
    }
    return unknownFields;
  }

  /**
   * Reads the value for the tag already held in reader.tag and stores it under the same field
   * number and wire type. The low three bits of a tag are the wire type and the rest the field
   * number, so tag 26 is field 3 with wire type 2. recursionLimit is the current group depth, 0 at
   * the top. Returns false only on an end-group tag inside a group, which stops the enclosing
   * group loop.
   */
  public static boolean parseUnknownField(int recursionLimit, ProtoFieldReader reader, Object unknownFields) throws IOException {
      CodedInput writingReader = (CodedInput) reader.input;
      int firstTag = reader.tag;
      int fieldNumber = firstTag >>> 3;
      switch (firstTag & 7) {
        case 0:
          reader.requireWireType(0);
          ((UnknownFieldStore) unknownFields).storeField(fieldNumber << 3, writingReader.readRawVarint64());
          return true;
        case 1:
          reader.requireWireType(1);
          ((UnknownFieldStore) unknownFields).storeField((fieldNumber << 3) | 1, writingReader.readRawLittleEndian64());
          return true;
        case 2:
          ((UnknownFieldStore) unknownFields).storeField((fieldNumber << 3) | 2, reader.readBytes());
          return true;
        case 3:
          UnknownFieldStore subBuilder = UnknownFieldStore.newInstance();
          // The matching end-group tag has the same field number with wire type 4; for field 3
          // that is 28.
          int endGroupTag = (fieldNumber << 3) | 4;
          // Nesting is checked before recursing, so a group opened at depth 99 throws instead of
          // growing the stack further.
          if (recursionLimit + 1 >= 100) {
            throw new ProtocolMessageException(
                "Protocol message had too many levels of nesting.  May be malicious.  "
                    + "Use setRecursionLimit() to increase the recursion depth limit.");
          }
          // Fills subBuilder until readTag returns Integer.MAX_VALUE or a nested call meets an
          // end-group tag and returns false; reader.tag then holds the tag that stopped the loop.
          while (reader.readTag() != Integer.MAX_VALUE
              && parseUnknownField(recursionLimit + 1, reader, subBuilder)) {
          }
          // A loop that stopped on anything other than this field's end-group tag leaves a
          // different reader.tag, and the group is rejected.
          if (endGroupTag != reader.tag) {
            throw new ProtocolMessageException("Protocol message end-group tag did not match expected tag.");
          }
          // The finished group store is marked immutable before it goes into the parent store.
          if (subBuilder.isMutable) {
            subBuilder.isMutable = false;
          }
          ((UnknownFieldStore) unknownFields).storeField((fieldNumber << 3) | 3, subBuilder);
          return true;
        case 4:
          // At depth 0 there is no open group to close, so an end-group tag is an error rather
          // than a stop signal.
          if (recursionLimit == 0) {
            throw new ProtocolMessageException("Protocol message end-group tag did not match expected tag.");
          }
          return false;
        case 5:
          reader.requireWireType(5);
          ((UnknownFieldStore) unknownFields).storeField((fieldNumber << 3) | 5, writingReader.readRawLittleEndian32());
          return true;
        default:
          // Wire types 6 and 7 have no case and throw.
          throw new InvalidWireTypeException();
      }
    }

      public static final void bindSwitchState(
          MutableCounter lastClicked,
          LabelHolder viewBinding,
          int onColor,
          int offColor,
          int newState
      ) {
        // Records the state for the caller, then styles the single label. State 0 and state 1 each
        // pick their own text, and any other value picks a third text. Only state 2 gets the on
        // background, the on text and icon colour, and its own start icon.
        lastClicked.value = newState;
        boolean isReadAll = newState == 2;
        TextView textView = (TextView) viewBinding.label;
        textView.setText(newState != 0 ? newState != 1 ? 2131952373 : 2131952375 : 2131952374);
        textView.setBackgroundResource(isReadAll ? 2131230894 : 2131230877);
        textView.setTextColor(isReadAll ? onColor : offColor);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(isReadAll ? 2131231136 : 2131231170, 0, 0, 0);
        textView.setCompoundDrawableTintList(ColorStateList.valueOf(isReadAll ? onColor : offColor));
      }

    public static final void bindOptionList(
          MutableCounter lastClicked,
          List options,
          OnboardingAudioPlayer audioPlayer,
          int onColor,
          int offColor,
          int newState
      ) {
        // Stores the choice, then gives the selected background and colour only to the button
        // whose position equals newState. A newState outside the list leaves every button
        // unselected.
        lastClicked.value = newState;
        int i = 0;
        for (Object item : options) {
          int index = i++;
          // index turns negative only if the counter overflows past Integer.MAX_VALUE items; that
          // case is reported through throwIndexOverflow.
          if (index < 0) {
            IndexChecks.throwIndexOverflow();
            throw null;
          }
          TextView btn = (TextView) item;
          btn.setBackgroundResource(index == newState ? 2131230894 : 2131230893);
          btn.setTextColor(index == newState ? onColor : offColor);
        }
        // Sound plays only when a player is given, and the accent is looked up by the same index
        // as the highlighted button.
        if (audioPlayer != null) {
          audioPlayer.playRaw(newState, (String) OnboardingAnswer.accents.get(newState));
        }
      }

      public static DataStoreHandle createDataStore(FileSerializer fileSerializer, ResumeHandler2 resumeHandler, TaskScope scope, CallableTask callableTask) {
          DataMigrationInitializerBuilder initializer = DataMigrationInitializerBuilder.INSTANCE;
          try {
            System.loadLibrary("datastore_shared_counter");
          } catch (UnsatisfiedLinkError | SecurityException unused) {
            // Without the native counter only single-process access is coordinated.
            DataFileStorage storage = new DataFileStorage(fileSerializer, SingleProcessDataStore2.INSTANCE, callableTask);
            List migrations = ListFactory.listOf(new CoroutineTasks(initializer, null, 7));
            return new DataStoreHandle(storage, migrations, resumeHandler, scope);
          }
          // With the library loaded, a SwitchTrackCardAdapter bound to scope takes the coordinator
          // slot. The migration list and the other arguments match the fallback branch.
          return new DataStoreHandle(
              new DataFileStorage(fileSerializer, new SwitchTrackCardAdapter(2, scope), callableTask),
              ListFactory.listOf(new CoroutineTasks(initializer, null, 7)),
              resumeHandler,
              scope);
      }

    /**
     * Decodes two characters per byte, and an odd length throws before anything is allocated. The
     * first character's value is shifted left by 4 and added to the second's, so digit values 1
     * and 15 give 16 + 15 = 31. An empty string yields an empty block.
     */
    public static ByteBlock hexToBytes(String hex) {
        String message;
        int elemIdx;
        int highNibble;
        if (hex.length() % 2 != 0) {
            message = "Unexpected hex string: ".concat(hex);
            throw new IllegalArgumentException(message.toString());
        }
        int length = hex.length() / 2;
        byte[] array = new byte[length];
        for (int lastIdx = 0; lastIdx < length; lastIdx++) {
            elemIdx = lastIdx * 2;
            highNibble = SkuHelper.hexDigitValue(hex.charAt(elemIdx)) << 4;
            array[lastIdx] = (byte) (SkuHelper.hexDigitValue(hex.charAt(elemIdx + 1)) + highNibble);
        }
        return new ByteBlock(array);
    }

    /**
     * DecelerateInterpolator with factor 1.6 returns 1 - (1 - t)^3.2, so t = 0.5 maps to about
     * 0.89. A new interpolator is made on each call.
     */
    public static float decelerate(float t) {
        return new DecelerateInterpolator(1.6f).getInterpolation(t);
    }

    /**
     * Encodes as UTF-8 and keeps the source string in the block's utf8 field next to the bytes.
     */
    public static ByteBlock stringToBytes(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = str.getBytes(TextCharsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        ByteBlock block = new ByteBlock(bytes);
        block.utf8 = str;
        return block;
    }

    /**
     * Styles five tabs from one selection and then animates their bar weights. A negative
     * activeIndex means no selection, so every tab keeps its progress target, full alpha and
     * highlight tint. With activeIndex 2 and keepSingleProgress false, tab 2 targets 0.7 while the
     * others drop to 0.06, take the dimmed tint and fade to 0.55 alpha. With keepSingleProgress
     * true, tab 2 drops to 0.06 and the rest keep their targets, all at full alpha.
     */
    public static void bindTabSelection(ProgressTabsBinding binding, int activeIndex, boolean keepSingleProgress) {
        View root = binding.root;
        Context context = root.getContext();
        ColorStateList highlightTint = ColorStateList.valueOf(context.getColor(2131100677));
        Intrinsics.checkNotNullExpressionValue(highlightTint, "valueOf(...)");
        ColorStateList dimmedTint = ColorStateList.valueOf(context.getColor(2131099791));
        Intrinsics.checkNotNullExpressionValue(dimmedTint, "valueOf(...)");
        // These lists are indexed in parallel, so tab i, its container, track, label and icon
        // share index i. progressTargets needs five entries because the same i indexes it.
        List tabs = ArraysKt.asList(new LinearLayout[]{binding.tab1, binding.tab2, binding.tab3, binding.tab4, binding.tab5});
        List containers = ArraysKt.asList(new View[]{binding.container1, binding.container2, binding.container3, binding.container4, binding.container5});
        List barTracks = ArraysKt.asList(new View[]{binding.track1, binding.track2, binding.track3, binding.track4, binding.track5});
        List labels = ArraysKt.asList(new TextView[]{binding.label1, binding.label2, binding.label3, binding.label4, binding.label5});
        List icons = ArraysKt.asList(new ImageView[]{binding.icon1, binding.icon2, binding.icon3, binding.icon4, binding.icon5});
        float[] progressTargets = {0.62f, 0.78f, 0.7f, 0.66f, 0.84f};
        float[] weightTargets = new float[tabs.size()];
        int i = 0;
        for (int i2 = tabs.size(); i < i2; i2 = i2) {
            boolean active = i == activeIndex;
            // With a selection, either only the active tab or all other tabs keep their progress.
            boolean useActive = activeIndex < 0 || (keepSingleProgress ? !active : active);
            weightTargets[i] = useActive ? progressTargets[i] : 0.06f;
            ((View) containers.get(i)).setBackgroundTintList(useActive ? highlightTint : dimmedTint);
            ((LinearLayout) tabs.get(i)).setAlpha((activeIndex < 0 || keepSingleProgress || active) ? 1f : 0.55f);
            ((ImageView) icons.get(i)).setScaleX(active ? 1.15f : 1f);
            ((ImageView) icons.get(i)).setScaleY(active ? 1.15f : 1f);
            ((TextView) labels.get(i)).setTextColor(context.getColor(active ? 2131099673 : 2131100694));
            i++;
        }
        // The computed targets go to ExportCleanupLambda, which a 900 ms animation that does not
        // repeat drives.
        animateProgress(root, 900L, false, new ExportCleanupLambda(tabs, weightTargets, containers, barTracks));
    }

    /**
     * Runs a linear 0-to-1 ValueAnimator whose updates reach callback through
     * AnimatorUpdateDispatcher. With repeat it loops forever and restarts from 0 each cycle (-1 is
     * ValueAnimator.INFINITE, 1 is RESTART). A DetachCanceller holding the animator is registered
     * on anchor's attach state. The animator is returned already started so the caller can stop
     * it.
     */
    public static ValueAnimator animateProgress(View anchor, long duration, boolean repeat, Callback callback) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        if (repeat) {
            animator.setRepeatCount(-1);
            animator.setRepeatMode(1);
        }
        animator.addUpdateListener(new AnimatorUpdateDispatcher(7, callback));
        anchor.addOnAttachStateChangeListener(new DetachCanceller(5, animator));
        animator.start();
        return animator;
    }

    /**
     * Starts a repeating animation on view through animateProgress.
     */
    public static void animateOnce(MediaParser mediaParser, View view, long j, Callback callback) {
        animateProgress(view, j, true, callback);
    }

    /**
     * Makes sure the parent directory of destinationFile exists. A plain file named
     * firebaseSessions in the parent's place is deleted first, because createDirectories fails on
     * an existing non-directory path. Failures become IOException and leave through sneakyThrow
     * without a throws clause. A file with no parent leads to no action.
     */
    public static void ensureParentDirectory(File destinationFile) {
        try {
            Path nioPath;
            File destParent = destinationFile.getParentFile();
            if (destParent != null) {
                if (destParent.exists() && !destParent.isDirectory() && Intrinsics.areEqual(destParent.getName(), "firebaseSessions")) {
                    if (!destParent.delete()) {
                        throw new IOException("Failed to delete conflicting file: " + destParent);
                    }
                }
                if (!destParent.isDirectory()) {
                    nioPath = destParent.toPath();
                    try {
                        Files.createDirectories(nioPath);
                        return;
                    } catch (Exception cause) {
                        throw new IOException("Failed to create directory: " + destParent, cause);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps value linearly onto min..max, so 15 in 10..20 gives 0.5, and passes that to clampFloat
     * with bounds 0 and 1.
     */
    public static float normalize(float value, float min, float max) {
        return AppUtils.clampFloat((value - min) / (max - min), 0.0f, 1.0f);
    }

    /**
     * Stacks two copies of one drawable: the first, tinted, is the background layer, and the
     * second, tinted differently, is clipped from the left by progress.
     */
    public static LayerDrawable createProgressDrawable(Context context, float progress) {
        Drawable mutate = context.getDrawable(2131231178);
        Intrinsics.checkNotNull(mutate);
        // mutate gives each copy its own state, so setTint does not reach the other copy or other
        // users of the same resource.
        mutate = mutate.mutate();
        Intrinsics.checkNotNullExpressionValue(mutate, "mutate(...)");
        mutate.setTint(context.getColor(2131100691));
        Drawable mutate2 = context.getDrawable(2131231178);
        Intrinsics.checkNotNull(mutate2);
        mutate2 = mutate2.mutate();
        Intrinsics.checkNotNullExpressionValue(mutate2, "mutate(...)");
        mutate2.setTint(context.getColor(2131100690));
        // Gravity 3 is Gravity.LEFT and orientation 1 is ClipDrawable.HORIZONTAL, so the visible
        // part grows from the left edge.
        ClipDrawable clipDrawable = new ClipDrawable(mutate2, 3, 1);
        // ClipDrawable levels run 0 to 10000, so progress 0.25 gives level 2500 and shows the left
        // quarter.
        clipDrawable.setLevel((int) (progress * 10000f));
        return new LayerDrawable(new Drawable[]{mutate, clipDrawable});
    }

  /**
   * Accepts the same five MIME types createDecoder handles. A null mimeType returns false.
   */
  public boolean isMetadataMimeType(Source format) {
    String mimeType = format.sampleMimeType;
    return "application/id3".equals(mimeType)
        || "application/x-emsg".equals(mimeType)
        || "application/x-scte35".equals(mimeType)
        || "application/x-icy".equals(mimeType)
        || "application/vnd.dvb.ait".equals(mimeType);
  }

  /**
   * Maps each supported MIME type to its decoder; the two binary types share BinaryMetadataDecoder
   * with arguments 1 and 0. A null or unlisted type reaches the exception, so this list must stay
   * in step with isMetadataMimeType.
   */
  public SkuHelper createDecoder(Source format) {
    String mimeType = format.sampleMimeType;
    if (mimeType != null) {
      switch (mimeType) {
        case "application/id3":
          return new Id3MetadataDecoder(null);
        case "application/x-emsg":
          return new BinaryMetadataDecoder(1);
        case "application/x-scte35":
          return new SpliceMetadataDecoder();
        case "application/x-icy":
          return new IcyMetadataDecoder();
        case "application/vnd.dvb.ait":
          return new BinaryMetadataDecoder(0);
        default:
          break;
      }
    }
    throw new IllegalArgumentException(
        StringUtils2.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
  }

  /**
   * Behaviour depends on type. Code 7 reads one number, multiplies it by scale and rounds to an
   * int, so 2.4 with scale 2 gives 5. Code 1 reads a color, and any other code reads a point.
   */
  @Override
  public Object parse(JsonTokenReader reader, float scale) {
    switch (type) {
        default:
            int token = reader.peek();
            switch (token) {
                // Tokens 1 and 3 go to JsonValues.readPoint. With token 7, the first two numbers
                // become x and y times scale and any values still left are skipped, so 3, 4 with
                // scale 2 give (6, 8).
                case 1:
                case 3:
                    return JsonValues.readPoint(reader, scale);
                case 7:
                    PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
                    while (reader.hasNext()) {
                        reader.skipValue();
                    }
                    return point;
                default:
                    throw new IllegalArgumentException("Cannot convert json to point. Next token is ".concat(StringUtils2.tokenName(token)));
            }

        case 7:
            return Math.round(((float) JsonValues.readFloat(reader)) * scale);
            case 1:
            // Components come either wrapped in an array (token 1) or bare. Alpha is read only
            // when a fourth value with token 7 follows, and otherwise stays 1.
            boolean isArray = reader.peek() == 1;

                if (isArray) {
                    reader.beginArray();
                }

                double r = reader.nextDouble();
                double g = reader.nextDouble();
                double b = reader.nextDouble();
                double a = 1;
                if (reader.peek() == 7) {
                    a = reader.nextDouble();
                }

                if (isArray) {
                    reader.endArray();
                }

                // When r, g and b are all at most 1 they are taken as fractions and scaled to
                // 0..255, as is alpha if it is at most 1. [1, 0.5, 0, 1] becomes argb(255, 255,
                // 127, 0) once the int casts truncate 127.5.
                if (r <= 1 && g <= 1 && b <= 1) {
                    r *= 255;
                    g *= 255;
                    b *= 255;
                    if (a <= 1) {
                        a *= 255;
                    }
                }

                return Color.argb((int) a, (int) r, (int) g, (int) b);

    }
  }

/**
 * Pushes the card's radius and padding flags into its background drawable, rebuilding bounds and
 * redrawing only when one of them changed. It then sets the shadow padding from the drawable's
 * values.
 */
public void updateCardPadding(CardHost cardView, float radius) {
    CardBackgroundDrawable cardDrawable = (CardBackgroundDrawable) ((Drawable) cardView.background);
        CardView cv = (CardView) cardView.cardView;
        boolean useCompatPadding = cv.getUseCompatPadding();
        boolean preventCornerOverlap = cv.getPreventCornerOverlap();
        if (radius != cardDrawable.radius || cardDrawable.useCompatPadding != useCompatPadding || cardDrawable.preventCornerOverlap != preventCornerOverlap) {
            cardDrawable.radius = radius;
            cardDrawable.useCompatPadding = useCompatPadding;
            cardDrawable.preventCornerOverlap = preventCornerOverlap;
            cardDrawable.updateBounds(null);
            cardDrawable.invalidateSelf();
        }

        // Without compat padding no room is reserved for the shadow.
        if (!cv.getUseCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }

        // Embed padding to accommodate shadow outside of card view
        CardBackgroundDrawable updatedDrawable = (CardBackgroundDrawable) ((Drawable) cardView.background);
        float radius2 = updatedDrawable.radius;
        float maxShadowSize = updatedDrawable.maxShadowSize;
        // Paddings are rounded up to whole pixels. The horizontal value goes to left and right,
        // and the vertical value to top and bottom.
        int hPadding = (int) Math.ceil(CardShadowMath.horizontalPadding(radius2, maxShadowSize, cv.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(CardShadowMath.verticalPadding(radius2, maxShadowSize, cv.getPreventCornerOverlap()));
        cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }

/**
 * Pairs with convert, which wraps a byte array in a ByteArrayInputStream.
 */
@Override
public Class<InputStream> getDataClass() {
    return InputStream.class;
}

    @Override
    public void onMenuClosed(MenuModel menu, boolean z) {
    }

    /**
     * Matches by the runtime class name, so the socket's class must sit under the given package
     * prefix.
     */
    @Override
    public boolean matchesSocket(SSLSocket sSLSocket) {
        return StringUtils.startsWith(sSLSocket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    /**
     * Walks up from the socket's class to the first class whose simple name is OpenSSLSocketImpl
     * and builds the adapter on it. Running out of superclasses without a match throws
     * AssertionError.
     */
    @Override
    public SslSocketAdapter createAdapter(SSLSocket sSLSocket) throws NoSuchMethodException {

        Class originalClass = sSLSocket.getClass();
        Class cls = originalClass;
        while (!cls.getSimpleName().equals("OpenSSLSocketImpl")) {
            cls = cls.getSuperclass();
            if (cls == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + originalClass);
            }
        }
        return new OpenSslSocketAdapter(cls);
    }

    /**
     * Shows the monthly or default view (0 is View.VISIBLE, 8 is View.GONE) and gathers the eight
     * bars, the colours and the space-split words of one string. It hands them all to
     * IntroAnimationCallback, driven by a 6400 ms loop that repeats until stopped.
     */
    public void startIntroAnimation(IntroBinding binding, boolean monthly, List products) {
        List playIcons;
        Context context = binding.root.getContext();
        binding.monthlyView.setVisibility(monthly ? 0 : 8);
        binding.defaultView.setVisibility(monthly ? 8 : 0);
        playIcons = ArraysKt.asList(new View[] {binding.bar1, binding.bar2, binding.bar3, binding.bar4, binding.bar5, binding.bar6, binding.bar7, binding.bar8});
        int playColor = context.getColor(2131100677);
        int pauseColor = context.getColor(2131099828);
        final int timelineDim = context.getColor(2131099812);
        String connectingText = context.getString(2131952361);
        Intrinsics.checkNotNullExpressionValue(connectingText, "getString(...)");
        List connectingWords = StringsKt.split$default(connectingText, new char[] {' '}, false, 0, 6, null);

        // Both counters start at -1, below any list index, and are shared with the callback across
        // frames.
        final MutableCounter lastHighlighted = new MutableCounter();
        lastHighlighted.value = -1;
        final MutableCounter typingSize = new MutableCounter();
        typingSize.value = -1;

        View root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        animateProgress(root, 6400L, true, new IntroAnimationCallback(
                binding, playIcons, pauseColor, playColor, lastHighlighted, connectingWords, typingSize, connectingText, monthly, products, context, timelineDim));
    }

    /**
     * Copies the registrar's components in order. Each named component is rebuilt with the same
     * fields except its factory, which becomes a NamedFactory wrapping the original component.
     * Unnamed components pass through unchanged.
     */
    public List wrapComponents(ComponentRegistrar src) {
        ArrayList out = new ArrayList();
        for (RegisteredComponent component : (List<RegisteredComponent>) src.getComponents()) {
            final String cpName = component.name;
            if (cpName != null) {
                NamedFactory factory = new NamedFactory(
                    cpName,
                    2,component
                );
                component = new RegisteredComponent(
                    cpName, component.providedInterfaces, component.dependencies, component.instantiation, component.type, factory, component.events);
            }
            out.add(component);
        }

        return out;
    }

    @Override
    public boolean onSubMenuOpened(MenuModel menu) {
        return false;
    }

    /**
     * Ignores the registry and returns a new IndexedLoader(1) on every call.
     */
    @Override
    public DataLoader build(LoaderRegistry cookie) {
        return new IndexedLoader(1);
    }

    /**
     * Adds the bottom inset to the saved padding and maps the left and right insets onto start and
     * end by layout direction (1 is View.LAYOUT_DIRECTION_RTL). In RTL with left 10 and right 20,
     * start grows by 20 and end by 10. state is changed in place and the same insets are returned.
     */
    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets, PaddingState state) {
        state.bottom += insets.bottomInset();
        boolean layoutRtl = view.getLayoutDirection() == 1;
        int start = insets.leftInset();
        int end = insets.rightInset();
        state.start += layoutRtl ? end : start;
        state.end += layoutRtl ? start : end;
        view.setPaddingRelative(state.start, state.top, state.end, state.bottom);
        return insets;
    }

    /**
     * Fetches the Executor registered under ExecutorQualifier and wraps it with
     * DispatcherFactory.fromExecutor.
     */
    @Override
    public Object create(ComponentLookup lookup) {
        return DispatcherFactory.fromExecutor((Executor) lookup.get(new QualifiedKey(ExecutorQualifier.class, Executor.class)));
    }

    @Override
    public Object convert(byte[] arr) {
        return new ByteArrayInputStream(arr);
    }

    @Override
    public String toString() {
        switch (type) {
            default:
                return super.toString();
            case 4:
                return "{}";
        }
  }

    /**
     * Builds the database once with double-checked locking. The first read skips the lock once
     * AppDatabase.instance is set. The second read, inside the lock, stops two threads that both
     * saw null from building twice. The builder is set to recreate tables destructively instead of
     * requiring migrations.
     */
    public AppDatabase getDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppDatabase appDatabase = AppDatabase.instance;
        if (appDatabase == null) {
            synchronized (this) {
                appDatabase = AppDatabase.instance;
                if (appDatabase == null) {
                    // The application context is used so the database does not keep the caller's
                    // context alive.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    DatabaseBuilder it = DatabaseFactory.databaseBuilder(applicationContext, AppDatabase.class, "vocal_remover.db");
                    it.allowDestructiveMigrationOnDowngrade = true;
                    it.requireMigration = false;
                    it.allowDestructiveMigrationForAllTables = true;
                    AppDatabase appDatabase2 = (AppDatabase) it.build();
                    AppDatabase.instance = appDatabase2;
                    return appDatabase2;
                }
            }
        }
        return appDatabase;
    }

    /** Rethrows a checked throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown unchanged, checked or not. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
