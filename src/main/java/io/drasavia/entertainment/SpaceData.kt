/*
 * Groups the discover, recent and recommend clusters behind one cached model. Its fields are
 * mutable so that BooksMediaBrowserService can fill them in an apply block. Equality and hashing
 * compare all three fields, and a null field counts as equal to null.
 */
package io.drasavia.entertainment

data class SpaceData (
    var discoverBooks: SpaceCluster? = null,
    var recentBooks: SpaceCluster? = null,
    var recommendBookList: List<SpaceCluster>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpaceData) return false

        if (discoverBooks != other.discoverBooks) return false
        if (recentBooks != other.recentBooks) return false
        if (recommendBookList != other.recommendBookList) return false

        return true
    }

    /**
     * Each null field contributes 0 before the multiply-by-31 step.
     */
    override fun hashCode(): Int {
        var result = discoverBooks?.hashCode() ?: 0
        result = 31 * result + (recentBooks?.hashCode() ?: 0)
        result = 31 * result + (recommendBookList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ESpaceData(discoverBooks=$discoverBooks, recentBooks=$recentBooks, recommendBookList=$recommendBookList)"
}
