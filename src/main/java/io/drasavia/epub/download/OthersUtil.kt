package io.drasavia.epub.download

import java.io.InputStream

object OthersUtil {
    /**
     * Reads the stream to its end; the caller closes it.
     */
    @JvmStatic
    fun getInputStreamToBytes(inputStream: InputStream): ByteArray = inputStream.readBytes()
}
