/*
 * Sends every request to https on config.example at /drasavia/app/config, then proceeds with the
 * rewritten request.
 */
package io.drasavia.network.debug

import io.drasavia.library.extensions.util
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Redirects requests to the configuration server.
 */
class PathInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toUrl()
        var resourceId = "${request.method}${url.path}"
        resourceId = resourceId.replace("/", "_")
        resourceId = resourceId.toLowerCase()
        // The new URL is built from the original, so query parameters carry over; only scheme,
        // host and path are replaced.
        val newUrl = request.url.newBuilder()
            .scheme("https")
            .host("config.example")
            .encodedPath("/drasavia/app/config")
            .build()
        val newRequest = request
            .newBuilder()
            .url(newUrl)
            .build()
        util.trace("##LocalResponseInterceptor## resourceId")

        return chain.proceed(newRequest)
    }
}
