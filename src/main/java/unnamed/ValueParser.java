/*
 * Parses a value from a Lottie JsonReader, given a float scale.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public interface ValueParser {
    Object parse(JsonReader reader, float scale);
}
