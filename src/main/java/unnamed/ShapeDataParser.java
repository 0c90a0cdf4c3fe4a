/*
 * Reads an animated position property from a streaming JSON reader. parseProperty walks the
 * object's names: k goes through parseKeyframes, while x and y are read as separate float values.
 * When k is present its keyframes are returned; otherwise x and y are returned together as a
 * SplitPathValue. A value whose peek() is 6 is skipped and turned into a single warning.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ShapeDataParser {
    public static final NameOptions KEYS = NameOptions.of("k", "x", "y");

    public static HandlerRegistry parseKeyframes(JsonTokenReader reader, AnimationComposition composition) {
        ArrayList keyframes = new ArrayList();
        // peek() equal to 1 means an array: each element becomes a PathKeyframe scaled by dpScale,
        // and end frames are set once all are read. Any other token is read as one point wrapped
        // in a single Keyframe.
        if (reader.peek() == 1) {
            reader.beginArray();
            while (reader.hasNext()) {
                keyframes.add(new PathKeyframe(composition, KeyframeParser.parse(reader, composition, ScreenUtils.dpScale(), SharedInstances.PATH_PARSER, reader.peek() == 3, false)));
            }
            reader.endArray();
            KeyframesParser.setEndFrames(keyframes);
        } else {
            keyframes.add(new Keyframe(JsonPoints.readPoint(reader, ScreenUtils.dpScale())));
        }
        return new HandlerRegistry(keyframes);
    }

    public static MediaSource parseProperty(JsonTokenReader reader, AnimationComposition composition) {
        reader.beginObject();
        boolean hasExpressions = false;
        HandlerRegistry handlerRegistry = null;
        AnimatableFloat xValue = null;
        AnimatableFloat yValue = null;
        // Keeps reading names until peek() returns 4, then closes the object.
        while (reader.peek() != 4) {
            int name = reader.selectName(KEYS);
            // selectName returns the position in KEYS: 0 for k, 1 for x and 2 for y. Any other
            // result skips both the name and its value.
            if (name != 0) {
                if (name == 1) {
                    // A value whose peek() is 6 is skipped, so that axis stays null, and only the
                    // warning flag is set.
                    if (reader.peek() != 6) {
                        xValue = CommonUtils.parseFloatValue(reader, composition, true);
                    } else {
                        reader.skipValue();
                        hasExpressions = true;
                    }
                } else if (name != 2) {
                    reader.skipName();
                    reader.skipValue();
                } else if (reader.peek() != 6) {
                    yValue = CommonUtils.parseFloatValue(reader, composition, true);
                } else {
                    reader.skipValue();
                    hasExpressions = true;
                }
            } else {
                handlerRegistry = parseKeyframes(reader, composition);
            }
        }
        reader.endObject();
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        // If k appeared, any x or y values that were read are discarded; a later k replaces an
        // earlier one.
        if (handlerRegistry != null) {
            return handlerRegistry;
        }
        return new SplitPathValue(xValue, yValue);
    }
}
