/*
 * Holds a content id and its type, which defaults to "comic".
 */
package io.drasavia.model.body

data class ContentBody(
    var contentId: Int,
    var contentType: String = "comic"
)
