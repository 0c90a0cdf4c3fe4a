/*
 * Builds an lk0 text-options holder from a bh1 reader. Inside the loop, the index matched against
 * FIELD_NAMES picks which local is filled. After the loop every local is copied into the result.
 * Fields that never appear keep their defaults: zero sizes and colors, stroke over fill true,
 * alignment 3, and null text, font and points.
 */
package unnamed;

import android.graphics.PointF;

public final class TextOptionsParser implements ValueParser {
    public static final TextOptionsParser INSTANCE = new TextOptionsParser();
    public static final ph0 FIELD_NAMES = ph0.u("", "", "", "", "", "", "", "", "", "", "", "", "");

    @Override
    public final Object parse(bh1 reader, float scale) {
        reader.j();
        String text = null;
        float size = 0.0f;
        float lineSpacing = 0.0f;
        float shift = 0.0f;
        float strokeWidth = 0.0f;
        int spacing = 0;
        int color = 0;
        int strokeColor = 0;
        // Stroke over fill stays true unless the input gives another value.
        boolean strokeOverFill = true;
        int alignment = 3;
        String fontName = null;
        PointF position = null;
        PointF boxSize = null;
        while (reader.A()) {
            switch (reader.V(FIELD_NAMES)) {
                case 0:
                    text = reader.K();
                    continue;
                case 1:
                    fontName = reader.K();
                    continue;
                case 2:
                    size = (float) reader.D();
                    continue;
                case 3: {
                    int value = reader.F();
                    // Values 0 to 2 map through StringUtils2.values(3), and anything else falls
                    // back to 3. For example, 1 gives values(3)[1] and 7 gives 3.
                    alignment = value <= 2 && value >= 0 ? StringUtils2.values(3)[value] : 3;
                    continue;
                }
                case 4:
                    spacing = reader.F();
                    continue;
                case 5:
                    lineSpacing = (float) reader.D();
                    continue;
                case 6:
                    shift = (float) reader.D();
                    continue;
                case 7:
                    color = dh1.a(reader);
                    continue;
                case 8:
                    strokeColor = dh1.a(reader);
                    continue;
                case 9:
                    strokeWidth = (float) reader.D();
                    continue;
                case 10:
                    strokeOverFill = reader.C();
                    continue;
                case 11:
                    reader.a();
                    // Two numbers read in order become x and y, each multiplied by scale. For
                    // example, 10 and 20 at scale 2 give (20, 40).
                    position = new PointF((float) reader.D() * scale, (float) reader.D() * scale);
                    reader.o();
                    continue;
                case 12:
                    reader.a();
                    boxSize = new PointF((float) reader.D() * scale, (float) reader.D() * scale);
                    reader.o();
                    continue;
                default:
                    // Any other index goes through X and g0, and then the loop moves on to the
                    // next key.
                    reader.X();
                    reader.g0();
            }
        }
        reader.r();
        // Each parsed or default value goes into the lk0 in fixed order, a through m.
        lk0 options = new lk0();
        options.a = text;
        options.b = fontName;
        options.c = size;
        options.d = alignment;
        options.e = spacing;
        options.f = lineSpacing;
        options.g = shift;
        options.h = color;
        options.i = strokeColor;
        options.j = strokeWidth;
        options.k = strokeOverFill;
        options.l = position;
        options.m = boxSize;
        return options;
    }
}
