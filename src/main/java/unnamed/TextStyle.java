/*
 * Holds one immutable cue: either text or a bitmap, never both, plus alignment, size, colour and
 * shadow values. The constructor enforces the text-or-bitmap rule and copies the text into a
 * String or SpannedString. buildUpon copies every field back into a TextStyleBuilder, and equals
 * and hashCode compare all fields by value.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Objects;

/** Represents a styled text cue. */
public final class TextStyle implements BundleConvertible {

  /**
   * Empty text and no bitmap. The float and int values take -Float.MAX_VALUE and
   * Integer.MIN_VALUE, with a black window colour and a zero shadow offset.
   */
  public static final TextStyle EMPTY =
      new TextStyle(
          /* text= */ "",
          /* textAlignment= */ null,
          /* multiRowAlignment= */ null,
          /* bitmap= */ null,
          /* line= */ -Float.MAX_VALUE,
          /* lineType= */ Integer.MIN_VALUE,
          /* lineAnchor= */ Integer.MIN_VALUE,
          /* position= */ -Float.MAX_VALUE,
          /* positionAnchor= */ Integer.MIN_VALUE,
          /* textSizeType= */ Integer.MIN_VALUE,
          /* textSize= */ -Float.MAX_VALUE,
          /* size= */ -Float.MAX_VALUE,
          /* bitmapHeight= */ -Float.MAX_VALUE,
          /* windowColorSet= */ false,
          /* windowColor= */ Color.BLACK,
          /* shadowType= */ Integer.MIN_VALUE,
          /* shadowOffset= */ 0f);

  public static final String KEY_0;
  public static final String KEY_1;
  public static final String KEY_2;
  public static final String KEY_3;
  public static final String KEY_4;
  public static final String KEY_5;
  public static final String KEY_6;
  public static final String KEY_7;
  public static final String KEY_8;
  public static final String KEY_9;
  public static final String KEY_10;
  public static final String KEY_11;
  public static final String KEY_12;
  public static final String KEY_13;
  public static final String KEY_14;
  public static final String KEY_15;
  public static final String KEY_16;
  public static final FactoryLambda CREATOR;

  /**
   * The text. {@code null} indicates that this is an image cue, where {@link #bitmap} should be
   * used.
   */
  public final CharSequence text;
  public final Layout.Alignment alignment;
  public final Layout.Alignment textAlignment;
  /** The bitmap to be rendered. */
  public final Bitmap bitmap;
  public final float lineHeight;
  public final int lineHeightType;
  public final int topMargin;

  public final float marginStart;

  public final boolean verticalTypeSet;
  public final int textSizeType;
  public final float textSize;
  public final int shadowRadius;
  public final float marginBottom;

  public final int windowColor;

  public final int shadowColor;
  public final float shadowDx;
  public final float shadowDy;

  static {
    // Reading this field makes sure PlatformInfo is initialised first.
    int version = PlatformInfo.version;
    // Keys are the numbers 0 to 16 written in base 36, so KEY_9 is "9", KEY_10 is "a" and KEY_16
    // is "g".
    KEY_0 = Integer.toString(0, 36);
    KEY_1 = Integer.toString(1, 36);
    KEY_2 = Integer.toString(2, 36);
    KEY_3 = Integer.toString(3, 36);
    KEY_4 = Integer.toString(4, 36);
    KEY_5 = Integer.toString(5, 36);
    KEY_6 = Integer.toString(6, 36);
    KEY_7 = Integer.toString(7, 36);
    KEY_8 = Integer.toString(8, 36);
    KEY_9 = Integer.toString(9, 36);
    KEY_10 = Integer.toString(10, 36);
    KEY_11 = Integer.toString(11, 36);
    KEY_12 = Integer.toString(12, 36);
    KEY_13 = Integer.toString(13, 36);
    KEY_14 = Integer.toString(14, 36);
    KEY_15 = Integer.toString(15, 36);
    KEY_16 = Integer.toString(16, 36);
    CREATOR = new FactoryLambda(20);
  }

  public TextStyle( 
      CharSequence text,
      Layout.Alignment textAlignment,
      Layout.Alignment multiRowAlignment,
      Bitmap bitmap,
      float line,
      int lineType,
      int lineAnchor,
      float position,
      int positionAnchor,
      int textSizeType,
      float textSize,
      float size,
      float bitmapHeight,
      boolean windowColorSet,
      int windowColor,
      int shadowType,
      float shadowOffset) {
    // Exactly one of text and bitmap is set: null text requires a bitmap, and non-null text
    // requires a null bitmap.
    if (text == null) {
      Objects.requireNonNull(bitmap);
    } else {
      Checks.checkArgument(bitmap == null);
    }
    // Spanned text becomes a SpannedString and other text a String, so the stored value does not
    // follow later edits to a mutable caller object.
    if(text instanceof Spanned)  {
      this.text = SpannedString.valueOf(text);
    } else {
      this.text = (text != null) ? text.toString() : null;
    }
    // Parameters land in differently named fields: textAlignment in alignment, multiRowAlignment
    // in textAlignment, lineAnchor in topMargin, position in marginBottom and positionAnchor in
    // shadowRadius. Likewise size goes to marginStart, bitmapHeight to shadowDy, windowColorSet to
    // verticalTypeSet, shadowType to shadowColor and shadowOffset to shadowDx.
    this.alignment = textAlignment;
    this.textAlignment = multiRowAlignment;
    this.bitmap = bitmap;
    this.lineHeight = line;
    this.lineHeightType = lineType;
    this.textSize = textSize;
    this.textSizeType = textSizeType;
    this.topMargin = lineAnchor;
    this.shadowColor = shadowType;
    this.shadowDx = shadowOffset;
    this.marginBottom = position;
    this.marginStart = size;
    this.verticalTypeSet = windowColorSet;
    this.shadowRadius = positionAnchor;
    this.windowColor = windowColor;
    this.shadowDy = bitmapHeight;
  }

  /** Creates a builder holding the values of this instance. */
  public TextStyleBuilder buildUpon() {
    TextStyleBuilder builder = new TextStyleBuilder(0);
    builder.text = text;
    builder.bitmap = bitmap;
    builder.alignment = alignment;
    builder.textAlignment = textAlignment;
    builder.lineHeight = lineHeight;
    builder.lineHeightType = lineHeightType;
    builder.topMargin = topMargin;
    builder.marginBottom = marginBottom;
    builder.shadowRadius = shadowRadius;
    builder.textSizeType = textSizeType;
    builder.textSize = textSize;
    builder.marginStart = marginStart;
    builder.shadowDy = shadowDy;
    builder.verticalTypeSet = verticalTypeSet;
    builder.windowColor = windowColor;
    builder.shadowColor = shadowColor;
    builder.shadowDx = shadowDx;
    return builder;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // Only an object of exactly this class can be equal.
    if (obj == null || TextStyle.class != obj.getClass()) {
      return false;
    }
    TextStyle other = (TextStyle) obj;
    // Text is compared by characters through TextUtils.equals, and bitmaps by pixel content
    // through sameAs. Every other field uses ==.
    if (TextUtils.equals(text, other.text)
        && alignment == other.alignment
        && textAlignment == other.textAlignment
        && ((bitmap == null)
            ? other.bitmap == null
            : ((other.bitmap != null) && bitmap.sameAs(other.bitmap)))
        && lineHeight == other.lineHeight
        && lineHeightType == other.lineHeightType
        && textSize == other.textSize
        && textSizeType == other.textSizeType
        && topMargin == other.topMargin
        && marginBottom == other.marginBottom
        && marginStart == other.marginStart
        && verticalTypeSet == other.verticalTypeSet
        && shadowRadius == other.shadowRadius
        && shadowColor == other.shadowColor
        && shadowDx == other.shadowDx
        && windowColor == other.windowColor
        && shadowDy == other.shadowDy) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Equal instances hash alike because text is hashed by its String form, which ignores spans
    // just as TextUtils.equals does. The bitmap is hashed by its width, which bitmaps equal under
    // sameAs share.
    return Arrays.hashCode(
        new Object[] {
          (text == null) ? null : text.toString(),
          alignment,
          textAlignment,
          (bitmap == null) ? null : bitmap.getWidth(),
          lineHeight,
          lineHeightType,
          topMargin,
          marginBottom,
          shadowRadius,
          marginStart,
          shadowDy,
          verticalTypeSet,
          windowColor,
          textSizeType,
          textSize,
          shadowColor,
          shadowDx
        });
  }
}
