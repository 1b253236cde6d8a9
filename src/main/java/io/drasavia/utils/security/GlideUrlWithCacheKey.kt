package io.drasavia.utils.security

import I.h
import app.net.b

/**
 * GlideUrl with a separate cache key
 */
@Suppress("ConvertSecondaryConstructorToPrimary")
class GlideUrlWithCacheKey : h {
    private val url: String
    private val cacheKey: String?

    constructor(url: String, cacheKey: String?) : super(url) {
        b.e(url)
        b.d(url)
        b.e(cacheKey)
        b.d(cacheKey)
        this.url = url
        this.cacheKey = cacheKey
    }

    override fun getCacheKey(): String? = cacheKey
    override fun toString(): String {
        return url
    }
}
