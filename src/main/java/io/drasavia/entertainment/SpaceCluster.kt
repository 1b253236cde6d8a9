/*
 * Holds one named group of items with its cluster id, as BooksMediaBrowserService uses it for
 * discover and recommend clusters. Equality and hashing use title, clusterId and contents, with
 * one empty-string term that is the same for every instance.
 */
package io.drasavia.entertainment

import io.drasavia.model.item.ElementItem

data class SpaceCluster (
    val contents: ArrayList<ElementItem>?,
    val title: String,
    val clusterId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceCluster) return false

        if (title != other.title) return false
        if ("" != "") return false
        if (clusterId != other.clusterId) return false
        if (contents != other.contents) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal clusters give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + "".hashCode()
        result = 31 * result + clusterId.hashCode()
        result = 31 * result + (contents?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints under the name ESpaceCluster and shows subTitle as always empty.
     */
    override fun toString(): String =
        "ESpaceCluster(title=$title, subTitle=, clusterId=$clusterId, contents=$contents)"
}
