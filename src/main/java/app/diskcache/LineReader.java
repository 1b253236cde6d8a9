package app.diskcache;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {

   public final InputStream in;
   public final Charset charset;

   /*
    * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= end
    * and the data in the range [pos, end) is buffered for reading. At end of input, if there is
    * an unterminated line, we set end == -1, otherwise end == pos. If the underlying
    * {@code InputStream} throws an {@code IOException}, end may remain as either pos or -1.
    */
   public byte[] buf;
   public int pos;
   public int end;

   /**
    * Only a charset equal to Util.CHARSET is accepted; null fails with NullPointerException before
    * the comparison.
    */
   public LineReader(FileInputStream in, Charset charset) {
      if (charset == null) {
         throw new NullPointerException();
      }
      if (!charset.equals(Util.CHARSET)) {
         throw new IllegalArgumentException("Unsupported encoding");
      }
      this.in = in;
      this.charset = charset;

      // Lines longer than these 8192 bytes are assembled across several fills in a LineBuffer.
      this.buf = new byte[8192];
   }

   /**
    * Closes the reader by closing the underlying {@code InputStream} and
    * marking this reader as closed.
    *
    * @throws IOException for errors when closing the underlying {@code InputStream}.
    */
   @Override
   public final void close() throws IOException {
      // Locking on the stream serializes close with readLine; a null buf marks the reader closed,
      // so a second close does not close the stream again.
      synchronized (in) {
         if (buf != null) {
            buf = null;
            in.close();
         }
      }
   }

   /**
    * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
    * this end of line marker is not included in the result.
    *
    * @return the next line from the input.
    * @throws IOException for underlying {@code InputStream} errors.
    * @throws EOFException for the end of source stream.
    */
   public final String readLine() throws IOException {
      synchronized (in) {
         if (buf == null) {
            throw new IOException("LineReader is closed");
         }
         // Read more data if we are at the end of the buffered data.
         // Though it's an error to read after an exception, we will let {@code fillBuf()}
         // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
         if (pos >= end) {
            // End of input is signalled by EOFException from fillBuf, never by a null return.
            fillBuf();
         }
         // Try to find LF in the buffered data and return the line if successful.
         for (int i = pos; i != end; ++i) {
            if (buf[i] == '\n') {
               // The i != pos check keeps the CR lookup from reading before pos; a CR outside the
               // buffered range is left to LineBuffer.toString.
               int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
               String res = new String(buf, pos, lineEnd - pos, charset.name());
               pos = i + 1;
               return res;
            }
         }
         // Let's anticipate up to 80 characters on top of those already read.
         LineBuffer out = new LineBuffer(this, end - pos + 80);
         loop:
         while (true) {
            out.write(buf, pos, end - pos);
            // Mark unterminated line in case fillBuf throws EOFException or IOException.
            end = -1;
            // If input ends before a '\n', EOFException propagates and the bytes gathered in out
            // are discarded.
            fillBuf();
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
               if (buf[i] == '\n') {
                  // When '\n' is the first byte of the new fill, nothing more is written.
                  if (i != pos) {
                     out.write(buf, pos, i - pos);
                  }
                  pos = i + 1;
                  break loop;
               }
            }
         }
         return out.toString();
      }
   }

   private void fillBuf() throws IOException {
      // Reading always starts at index 0, so it may only run once [pos, end) is consumed or
      // already copied out. For a non-empty buffer read returns -1 or at least one byte.
      int result = in.read(buf, 0, buf.length);
      if (result == -1) {
         throw new EOFException();
      }
      pos = 0;
      end = result;
   }
}
