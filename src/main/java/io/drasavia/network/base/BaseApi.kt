package io.drasavia.network.base

import io.drasavia.core.StoreInfo
import io.drasavia.core.isDebugMode
import io.drasavia.library.extensions.globalContext
import io.drasavia.network.debug.LocalResponseInterceptor
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.webview.customHeaders
import io.drasavia.utils.saveJsonLocalFile
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit services of the app's server: the client headers on every request, the
 * response cache for offline use, and the maintenance notice that a result code 503 carries.
 */
open class BaseApi : BaseCache() {

    companion object {
        val base = BaseApi()

        enum class ServerDomain(val domain: String) {
            REAL("https://${StoreInfo.instance.domain}/"),
            LOCAL("http://localhost/")
        }

        @JvmStatic
        fun verifyHostname(host: String, session: SSLSession): Boolean =
            HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)

        private const val MAINTENANCE = 503
    }

    /**
     * [useCache] false leaves out the response cache, for the calls whose answers must always be
     * fresh (session keys, sign-in, profile).
     */
    fun <S> getService(domain: String, cls: Class<S>, useCache: Boolean = true): S {
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .hostnameVerifier(BaseHostnameVerifier())
            .addInterceptor(Interceptor { chain ->
                val request = chain.request().newBuilder()
                customHeaders.forEach { (name, value) -> request.header(name, value) }
                chain.proceed(request.build())
            })
            .addInterceptor(Interceptor { chain -> keepMaintenanceNotice(chain.proceed(chain.request())) })
        if (useCache) {
            provideCache()?.let { client.cache(it) }
            provideOfflineCacheInterceptor()?.let { client.addInterceptor(it) }
            provideCacheInterceptor()?.let { client.addNetworkInterceptor(it) }
        }
        if (isDebugMode()) {
            globalContext?.let { client.addInterceptor(LocalResponseInterceptor(it)) }
            client.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        }
        return Retrofit.Builder()
            .baseUrl(domain)
            .client(client.build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(cls)
    }

    /**
     * A result code 503 means the server is under maintenance: its notice is kept in a file and
     * the time in AppPreference, and Call.send shows the maintenance screen while that is recent.
     */
    private fun keepMaintenanceNotice(response: okhttp3.Response): okhttp3.Response {
        val body = response.peekBody(Long.MAX_VALUE).string()
        val code = runCatching { JSONObject(body).optJSONObject("result")?.optInt("code") }.getOrNull()
        if (code == MAINTENANCE) {
            body.saveJsonLocalFile()
            AppPreference.lastRequestMaintenanceTime = System.currentTimeMillis()
        }
        return response
    }
}
