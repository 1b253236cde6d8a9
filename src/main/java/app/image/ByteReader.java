package app.image;

import java.io.IOException;

/**
 * Reads an image header byte by byte.
 */
public interface ByteReader {
    short readByte() throws IOException;

    int readUnsignedShort() throws IOException;

    int readFully(byte[] buffer, int length) throws IOException;

    long skip(long count) throws IOException;

    /** The stream ended before the header did. */
    final class EndOfFileException extends IOException {
        public EndOfFileException() {
            super("Unexpectedly reached end of a file");
        }
    }
}
