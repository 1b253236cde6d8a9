package io.drasavia.ui.main.account.setting

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * Wraps a request body and reports to [listener] how many of its bytes have been written so far,
 * e.g. to follow an inquiry's photo upload.
 */
class CountingRequestBody(private val body: RequestBody, private val listener: Listener) : RequestBody() {

    fun interface Listener {
        fun onRequestProgress(bytesWritten: Long, contentLength: Long)
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val counting = CountingSink(sink)
        val buffered = counting.buffer()
        body.writeTo(buffered)
        buffered.flush()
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
