/*
 * Wraps a request body to report upload progress. writeTo routes the body through a counting sink,
 * which calls the listener after every chunk with the running byte total and the wrapped body's
 * length.
 */
package io.drasavia.ui.component

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * Request body that tells its listener how many bytes of the wrapped body are written so far.
 */
class CountingRequestBody(
    private val delegate: RequestBody,
    private val listener: Listener
) : RequestBody() {

    fun interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val counting = CountingSink(sink).buffer()
        delegate.writeTo(counting)
        // Bytes still in the buffer reach the counting sink only on flush; without it, the last
        // chunk would be neither written nor counted.
        counting.flush()
    }

    private inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        private var bytesWritten = 0L

        override fun write(source: Buffer, byteCount: Long) {
            super.write(source, byteCount)
            bytesWritten += byteCount
            listener.onRequestProgress(bytesWritten, contentLength())
        }
    }
}
