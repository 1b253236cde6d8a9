package io.drasavia.utils.security

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

/**
 * Glide Image Library
 *
 * Model loader that uses the String model itself as the image URL.
 */
class GlideImageModelLoader(urlLoader: ModelLoader<GlideUrl, InputStream>?, modelCache: ModelCache<String, GlideUrl>?) : BaseGlideUrlLoader<String>(urlLoader, modelCache) {

    override fun getUrl(imageUrl: String, width: Int, height: Int, options: Options): String {
        return imageUrl
    }

    override fun handles(imageUrl: String): Boolean {
        return true
    }

    // Factory that builds GlideImageModelLoader instances sharing one URL cache
    class Factory : ModelLoaderFactory<String, InputStream> {
        private val urlCache: ModelCache<String, GlideUrl> = ModelCache(150)
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            return GlideImageModelLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java), urlCache)
        }

        override fun teardown() {
            // Do nothing
        }
    }
}
