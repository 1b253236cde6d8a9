/*
 * Binds the Retrofit download endpoint to the server domain from app preferences.
 */
package io.drasavia.epub.download

import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.serverDomain
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

object DownloadApi : DownloadBaseApi<DownloadApi.ServerPath>(
    AppPreference.serverDomain,
    ServerPath::class.java
) {

    interface ServerPath {

        // START DOWNLOAD FILE==================================
        @Streaming
        @GET
        fun getFileDownload(
            @Url fileUrl: String,
            @Header("Range") headerValueRange: String? = null
        ): Observable<Response<ResponseBody>>
    }

    override fun getHeaders(): List<String>? = null

    /**
     * This Retrofit uses its default client, not getClient(), so the TLS spec and header
     * interceptor of the base class do not apply to downloads.
     */
    override fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(basePath)
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }
}
