/*
 * Builds the HTTP client used to send analytics calls as a lazily created singleton. The
 * constructor adds a header-rewriting interceptor to the shared OkHttp builder. In debug mode it
 * also adds host redirection and body logging, then creates the Service and stores it in the
 * companion, where apiService reads it. Because the builder lives in the companion, every
 * construction adds its interceptors to that same builder.
 */
package io.drasavia.analysis

import android.os.Build
import com.google.gson.GsonBuilder
import io.drasavia.core.StoreInfo
import io.drasavia.core.isDebugMode
import io.drasavia.preferences.AppPreference
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitClient private constructor() {
    private val userAgent: String by lazy {
        // Produces text such as "<prefixAgent>/30045 (Android <release>:<model>)", computed on
        // first use.
        StoreInfo.instance.prefixAgent + "/30045 (Android " + Build.VERSION.RELEASE + ":" + Build.MODEL + ")"
    }
    private val retrofit: Retrofit

    init {
        val httpClient: OkHttpClient.Builder = httpClient

        // 指定のheaderを付与し直す
        httpClient.interceptors().add(Interceptor { chain: Interceptor.Chain ->

            val original = chain.request()
            val requestBuilder: Request.Builder = original
                .newBuilder()
                .method(original.method, original.body)
            // refererScreen is read inside the interceptor on each request, so the header carries
            // its value at send time.
            requestBuilder.addHeader("Referer", "client://" + StoreInfo.instance.prefixAgent + "/" + refererScreen)
            requestBuilder.addHeader("Cookie", "")
            requestBuilder.addHeader("User-Agent", userAgent)
            // addHeader appends rather than replaces, so any header of the same name already on
            // the request stays alongside these.
            requestBuilder.addHeader("content-type", "application/x-www-form-urlencoded")
            requestBuilder.addHeader("charset", "UTF-8")

            chain.proceed(requestBuilder.build())

        })

        if (isDebugMode) {
            // A debug build sends these calls to the server of the server-domain setting (the
            // replacement backend) when one is set, keeping their paths and queries.
            httpClient.interceptors().add(Interceptor { chain: Interceptor.Chain ->
                val request = chain.request()
                // If the setting is missing or cannot be parsed as a URL, the request goes on
                // unchanged.
                val server = AppPreference.base.getString("server_domain", null)?.toHttpUrlOrNull()
                    ?: return@Interceptor chain.proceed(request)
                // Only the scheme, host and port are swapped; path, query and headers are kept.
                val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
                chain.proceed(request.newBuilder().url(url).build())
            })
            // Application interceptors run in the order added, so this logger sees the rewritten
            // headers and redirected URL.
            logging.level = HttpLoggingInterceptor.Level.BODY
            httpClient.addInterceptor(logging)
        }
        val gsonBuilder = GsonBuilder()
            .enableComplexMapKeySerialization()
            .serializeNulls().setLenient()
        val gson = gsonBuilder.create()
        // Only the scalars converter is registered, so responses are read as plain strings. Calls
        // pass their URL through @Url, so the base URL only anchors relative paths.
        retrofit = Retrofit.Builder()
            .client(httpClient.build())
            .baseUrl("https://service.example/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        service = retrofit.create(Service::class.java)
    }

    val apiService: Service?
        get() = service

    companion object {
        private var instance: RetrofitClient? = null

        private var service: Service? = null
        private val httpClient = OkHttpClient.Builder()
        private val logging = HttpLoggingInterceptor()
        /**
         * Creates the instance on the first call and returns that same one afterwards.
         */
        fun getInstance(): RetrofitClient? {
            if (null == instance) {
                instance = RetrofitClient()
            }
            return instance
        }
    }
}
