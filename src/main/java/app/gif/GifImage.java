/*
 * Wraps a GIF's bytes in a fixed chain that the constructor builds once: the state holds the frame
 * loader, the frame loader holds the decoder, and the decoder holds the buffer.
 */
package app.gif;

import java.nio.ByteBuffer;

/**
 * An animated GIF: its state holds the frame loader, whose decoder holds the GIF's bytes.
 */
public final class GifImage {
    public final State state;

    public GifImage(ByteBuffer data) {
        // The decoder keeps the caller's own buffer object, not a copy of its bytes.
        this.state = new State(new FrameLoader(new Decoder(data)));
    }

    public static final class State {
        public final FrameLoader frameLoader;

        State(FrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }

    public static final class FrameLoader {
        public final Decoder decoder;

        FrameLoader(Decoder decoder) {
            this.decoder = decoder;
        }
    }

    public static final class Decoder {
        public final ByteBuffer data;

        Decoder(ByteBuffer data) {
            this.data = data;
        }
    }
}
