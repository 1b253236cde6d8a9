/*
 * Collects the bytes of a line that spans more than one LineReader buffer fill and decodes them
 * with that reader's charset.
 */
package app.diskcache;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class LineBuffer extends ByteArrayOutputStream {

   public final LineReader reader;

   public LineBuffer(LineReader reader, int expectedLength) {
      super(expectedLength);
      this.reader = reader;
   }

   @Override
   public final String toString() {
      // A single trailing \r is dropped, so the bytes "ab\r" give "ab", while an empty buffer
      // gives an empty string.
      int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
      try {
         return new String(buf, 0, length, reader.charset.name());
      } catch (UnsupportedEncodingException e) {
         throw new AssertionError(e);
      }
   }
}
