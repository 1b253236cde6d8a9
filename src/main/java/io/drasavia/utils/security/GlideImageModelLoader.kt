package io.drasavia.utils.security

import B.g
import I.B_2
import I.h
import I.r_2
import I.t
import I.u_2
import J.a_2
import java.io.InputStream

/**
 * Glide Image Library
 *
 * Model loader that uses the String model itself as the image URL.
 */
class GlideImageModelLoader(urlLoader: t<h, InputStream>?, modelCache: r_2<String, h>?) : a_2<String>(urlLoader, modelCache) {

    override fun getUrl(imageUrl: String, width: Int, height: Int, options: g): String {
        return imageUrl
    }

    override fun handles(imageUrl: String): Boolean {
        return true
    }

    // Factory that builds GlideImageModelLoader instances sharing one URL cache
    class Factory : u_2<String, InputStream> {
        private val urlCache: r_2<String, h> = r_2(150)
        override fun build(multiFactory: B_2): t<String, InputStream> {
            return GlideImageModelLoader(multiFactory.c(h::class.java, InputStream::class.java), urlCache)
        }

        override fun teardown() {
            // Do nothing
        }
    }
}
