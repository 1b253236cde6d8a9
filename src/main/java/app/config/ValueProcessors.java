package app.config;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.ScaleXYParser;

/**
 * The value readers of the animation parsers: floats, floats given as a value or as keyframes,
 * integers and scales.
 */
public final class ValueProcessors {
    public static final ValueProcessor FLOAT_FRAMES = FloatParser.INSTANCE::parse;
    public static final ValueProcessor FLOAT_VALUE_OR_FRAMES = FloatParser.INSTANCE::parse;
    public static final ValueProcessor INT_FRAMES = IntegerParser.INSTANCE::parse;
    public static final ValueProcessor SCALED_FRAMES = ScaleXYParser.INSTANCE::parse;

    private ValueProcessors() {
    }
}
