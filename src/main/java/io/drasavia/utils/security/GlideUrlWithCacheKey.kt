/*
 * A Glide URL that loads from one address but is cached under a separate key that must be
 * non-empty.
 */
package io.drasavia.utils.security

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.util.Preconditions

/**
 * GlideUrl with a separate cache key
 */
@Suppress("ConvertSecondaryConstructorToPrimary")
class GlideUrlWithCacheKey : GlideUrl {
    private val url: String
    private val cacheKey: String?

    constructor(url: String, cacheKey: String?) : super(url) {
        Preconditions.checkNotEmpty(url)
        Preconditions.checkNotNull(url)
        Preconditions.checkNotEmpty(cacheKey)
        Preconditions.checkNotNull(cacheKey)
        this.url = url
        this.cacheKey = cacheKey
    }

    /**
     * Glide keys cached images by this value, so URLs that share a cache key share one cache
     * entry.
     */
    override fun getCacheKey(): String? = cacheKey
    override fun toString(): String {
        return url
    }
}
