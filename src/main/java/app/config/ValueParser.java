/*
 * Produces keyframes from the JSON value at the reader's cursor, choosing by the next token. A
 * string gives none, an object is searched for its "k" member and parsed again, an array of
 * objects gives one keyframe per object, and any other value goes to the ValueProcessor. Each
 * branch leaves the reader past the value it started on.
 */
package app.config;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an animatable property of an animation file: a plain value gives one keyframe; an array of
 * keyframe objects gives one keyframe per object, from its start frame "t" and start value "s".
 */
public final class ValueParser {
    private ValueParser() {
    }

    @SuppressWarnings("unchecked")
    public static <T> List<Keyframe<T>> parse(JsonReader reader, LottieComposition composition, float scale,
                                              ValueProcessor processor, boolean spatial) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        // A string is consumed and yields an empty list.
        if (reader.peek() == JsonReader.Token.STRING) {
            reader.skipValue();
            return keyframes;
        }
        if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            reader.beginObject();
            while (reader.hasNext()) {
                if ("k".equals(reader.nextName())) {
                    // Each "k" member adds its keyframes; other members are skipped.
                    keyframes.addAll(ValueParser.<T>parse(reader, composition, scale, processor, spatial));
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return keyframes;
        }
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                while (reader.hasNext()) {
                    // A keyframe without "t" starts at frame 0; one without "s" holds null.
                    float startFrame = 0f;
                    T value = null;
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if ("t".equals(name)) {
                            startFrame = (float) reader.nextDouble();
                        } else if ("s".equals(name)) {
                            value = (T) processor.parse(reader, scale);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // Start and end value are the same object, and the interpolator and end frame
                    // are null.
                    keyframes.add(new Keyframe<>(composition, value, value, null, startFrame, null));
                }
                reader.endArray();
                return keyframes;
            }
            // A plain array value (a point, a scale): the processor reads it from its first number.
            T value = (T) processor.parse(reader, scale);
            // Numbers left after the processor's read are skipped so that endArray finds the
            // closing bracket.
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
            keyframes.add(new Keyframe<>(value));
            return keyframes;
        }
        // A scalar becomes one constant keyframe.
        keyframes.add(new Keyframe<>((T) processor.parse(reader, scale)));
        return keyframes;
    }
}
