package io.drasavia.model.item

import io.drasavia.utils.security.Aes128CryptUtil

data class ImageItem(
    var sort: Int,
    var url: String,
    var parameter: String,
    var width: Int,
    var height: Int,
    var isAuthorComment: Boolean = false,
    var isLast: Boolean = false
) {
    // The stored url is encrypted with the shared content key; decrypt it and append the query
    // parameter.
    val imgUrl: String
        get() = Aes128CryptUtil.decryptAes(Aes128CryptUtil.contentKey, url) + "?" + parameter
}

/**
 * Marker for the author comment slot: empty url and zero size, so it has no image of its own.
 */
fun getAuthorCommentItem() = ImageItem(
    sort = 0,
    url = "",
    parameter = "",
    width = 0,
    height = 0,
    isAuthorComment = true
)

/**
 * Marker for the last slot, told apart from the author comment item only by isLast.
 */
fun getLastItem() = ImageItem(
    sort = 0,
    url = "",
    parameter = "",
    width = 0,
    height = 0,
    isLast = true
)
