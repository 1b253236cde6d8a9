/*
 * Base for Retrofit service holders. It creates the service lazily from getRetrofit(), whose
 * client limits TLS and adds the headers from getHeaders() to every request. Subclasses supply the
 * headers and may replace the client or the Retrofit setup.
 */
package io.drasavia.epub.download

import java.util.Collections

import okhttp3.CipherSuite
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

abstract class DownloadBaseApi<S>(val basePath: String, serviceClass: Class<S>) {

    /**
     * Each string is passed to Headers.Builder.add(String), which expects "Name: value" form; null
     * adds nothing.
     */
    abstract fun getHeaders(): List<String>?

    val service: S by lazy { getRetrofit().create(serviceClass) }

    /**
     * Accepts only TLS 1.2 with three AES-128-GCM suites; a server that cannot negotiate one of
     * them fails the connection.
     */
    open fun getClient(): OkHttpClient {
        val spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2)
            .cipherSuites(
                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
            )
            .build()

        return OkHttpClient.Builder()
            .addInterceptor { chain ->
                val original = chain.request()
                val requestBuilder = original.newBuilder()
                val headers = getHeaders()
                val headerBuilder = original.headers.newBuilder()
                // Headers are added on top of the request's own headers, so a name that is already
                // present gains a second value instead of being replaced.
                headers?.forEach {
                    headerBuilder.add(it)
                }
                val request = requestBuilder.run {
                    headers(headerBuilder.build())
                    // Method and body are copied unchanged, so only the headers differ from the
                    // original request.
                    method(original.method, original.body)
                    build()
                }
                chain.proceed(request)
            }
            .apply {
                connectionSpecs(Collections.singletonList(spec))
            }
            .build()
    }

    open fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(basePath)
            .addConverterFactory(converterFactory)
            .client(getClient())
            .addCallAdapterFactory(callAdapterFactory)
            .build()
    }

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes.
     */
    private var cacheSize = 30 * 1024 * 1024L // 30MB

    private val offlineCache: Interceptor = DownloadInterceptor(0)

    companion object {
        @JvmStatic
        fun offlineCacheInterceptor(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                .header(
                    "Cache-Control",
                    "public, only-if-cached, max-stale=2419200"
                )
                .build()

            return chain.proceed(request)
        }

        // Reads the platform's http.agent system property once, on first access.
        val userAgent by lazy {
            System.getProperty("http.agent")
        }

        val converterFactory: ScalarsConverterFactory = ScalarsConverterFactory.create()

        // Calls made through this factory run synchronously, so callers choose threads with
        // subscribeOn, as ApiDL does.
        val callAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()
    }
}
