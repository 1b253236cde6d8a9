package app.config;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value of an animation file (a number, a scale ...) at a scale.
 */
public interface ValueProcessor {
    Object parse(JsonReader reader, float scale) throws IOException;
}
