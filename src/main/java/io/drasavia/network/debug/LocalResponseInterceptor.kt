/*
 * Intercepts OkHttp requests and, when the host is localhost or debug maintenance mode is on,
 * answers with a 200 response read from a raw resource instead of calling the network. The
 * resource name is built from the optional scenario prefix, the HTTP method and the URL path, then
 * often collapsed to a shared name by an ordered prefix table. setScenario changes the prefix for
 * later requests. Every other request passes through unchanged.
 */
package io.drasavia.network.debug

import android.content.Context
import io.drasavia.library.extensions.util
import io.drasavia.preferences.AppPreference
import java.io.IOException
import java.net.URLConnection
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer

/**
 * Serves responses from res/raw for requests to localhost or while debug maintenance mode is on.
 */
class LocalResponseInterceptor constructor(ctx: Context) : Interceptor {
    private val context: Context = ctx
    /**
     * Optional prefix set by setScenario; null means no prefix is added.
     */
    private var scenario: String? = null

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var request  = chain.request()
        var url = request.url.toUrl()
        var method = request.method
        if (url.host == "localhost" || AppPreference.isDebugMaintenanceMode()) {
            // Resource name is built from the optional scenario, the method and the path
            val prefix = scenario?.plus("_") ?: ""
            var resourceId: String = "${prefix}${method}${url.path}"
            // Example: GET on /comic/93/chapters with no scenario gives GET_comic_93_chapters,
            // then get_comic_93_chapters after lowercasing, which the table maps to get_chapter.
            resourceId = resourceId.replace("/", "_")
            resourceId = resourceId.toLowerCase()
            // Branches are checked top-down and the first match wins, so get_comic_93_ and
            // get_comic_1_chapter_1 must stay above get_comic, and maintenance mode overrides
            // every path. With a scenario set, the name starts with the prefix, so the startsWith
            // branches stop matching.
            when {
                AppPreference.isDebugMaintenanceMode() -> {
                    resourceId = "maintenance"
                }

                resourceId.startsWith("get_ranking") -> {
                    resourceId = "get_ranking"
                }

                resourceId.startsWith("get_daily") -> {
                    resourceId = "get_daily"
                }

                resourceId.startsWith("post_chapter") -> {
                    resourceId = "post_chapter"
                }

                resourceId.startsWith("get_comic_93_") -> {
                    resourceId = "get_chapter"
                }

                resourceId.startsWith("get_comic_1_chapter_1") ->
                    resourceId = "get_comic_1_chapter_1"

                resourceId.startsWith("get_comic") -> {
                    resourceId = "get_comic"
                }

                resourceId.startsWith("get_android") -> {
                    resourceId = "get_android"
                }


                // These are substring checks, so they still match when a scenario prefix is
                // present.
                resourceId.contains("read-with-ticket") ||
                        resourceId.contains("read-for-free") ||
                        resourceId.contains("unlock-all") ||
                        resourceId.contains("unlock") -> {
                    resourceId = "post_unlock"
                }
            }
            val packageName = context.packageName
            // A resource name holds no "-": switch-member-to-dormant is read from switch_member_to_dormant.
            var identifier = context.resources.getIdentifier(resourceId.replace("-", "_"), "raw", packageName)
            // getIdentifier returns 0 when no raw resource has that name; throwing IOException
            // surfaces it to the caller as a failed call.
            if (identifier == 0) {
                util.trace("##LocalResponseInterceptor## Error res/raw/$resourceId.json")
                throw IOException(
                    "Could not find res/raw/$resourceId.json"
                )
            }

            // Read file
            var inputStream = context.resources.openRawResource(identifier)
            val contentType: String
            val buffer: Buffer
            try {
                // Falls back to JSON when the stream's type cannot be guessed and null comes back.
                contentType = URLConnection.guessContentTypeFromStream(inputStream)
                    ?: "application/json"


                // Convert to ResponseBody
                buffer = Buffer().readFrom(inputStream)
            } finally {
                // Closed in finally so a failed read still releases the resource.
                inputStream.close()
            }

            // Always status 200 with an empty message; the body length is the number of bytes read
            // into the buffer.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("")
                .body(ResponseBody.create(contentType.toMediaTypeOrNull(), buffer.size, buffer))
                .build()
        } else {
            // Requests that are not local skip the resource lookup and go to the real chain.
            return chain.proceed(request)
        }

    }

    /**
     * Only requests intercepted after this call see the new prefix; null removes it.
     */
    fun setScenario(scenario: String?) {
        this.scenario = scenario
    }
}
