package io.drasavia.network.base

import io.drasavia.library.extensions.globalContext
import io.drasavia.preferences.AppPreference

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Supplies the OkHttp disk cache and the cache-control interceptors.
 */
open class BaseCache {

    /**
     * Errors are swallowed and null is returned, so callers must accept a null cache. Every service
     * built shares the one cache of the directory: OkHttp allows a single Cache on a directory.
     */
    fun provideCache(): Cache? = synchronized(BaseCache::class.java) {
        var cache: Cache? = null
        try {
            val directory = File(globalContext?.cacheDir, "responses")
            // 10 * 1024 * 1024 = 10,485,760 bytes. toLong() makes the product a Long.
            cache = shared?.takeIf { it.directory == directory } ?: Cache(
                directory,
                10 * 1024 * 1024.toLong() // 10 MB
            ).also { shared = it }
        } catch (e: Exception) {

        }
        cache
    }

    private companion object {
        var shared: Cache? = null
    }

    fun provideCacheInterceptor(): Interceptor? {
        // Replaces whatever Cache-Control the server sent with max-age=172800 (2 days).
        return Interceptor { chain ->

            val response: Response = chain.proceed(chain.request())

            // re-write response header to force use of cache
            val cacheControl = CacheControl.Builder()
                .maxAge(2, TimeUnit.DAYS)
                .build()
            response.newBuilder()
                .header(
                    "Cache-Control",
                    cacheControl.toString()
                )
                .build()
        }
    }

    fun provideOfflineCacheInterceptor(): Interceptor? {
        return Interceptor { chain ->
            var request: Request = chain.request()

            // Online requests bypass the cache. Offline, only-if-cached makes OkHttp answer with 504
            // when nothing fresh enough is cached.
            if (AppPreference.isNetWorkAvailable) {
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build()
            } else {
                val cacheControl: CacheControl = CacheControl.Builder()
                    .onlyIfCached()
                    .maxStale(7, TimeUnit.DAYS)
                    .build()
                request = request.newBuilder()
                    .cacheControl(cacheControl)
                    .build()
            }

            chain.proceed(request)
        }
    }
}
