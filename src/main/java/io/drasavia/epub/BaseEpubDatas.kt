/*
 * Holds the two value types for EPUB page data. Navi is a parcelable table-of-contents entry with
 * a portrait page index and a landscape page index, both -1 when unresolved, plus its source href.
 * Item is one displayed page or spread, with parallel path and xml arrays, a place code and links
 * to indices in the other orientation's list.
 */
package io.drasavia.epub

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

open class BaseEpubDatas {

    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Navi(
        val title: String = "",
        val page: Int = -1,
        val pageLS: Int = -1,
        val src: String = ""
    ) : Parcelable

    /**
     * In a two-page spread, path and xml hold the left-placed page first. indexOpposite holds its
     * portrait indices in that same order.
     */
    data class Item(
        // 反対側index(ページリスト)
        var indexOpposite: Array<Int>?,

        // ファイル検索用
        val path: Array<String>,
        var xml: Array<String?>? = null,
        // DrasaviaEpubDatas.TYPE_PLACE_*
        var place: Int = 0
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Item

            // indexOpposite is left out of equality and hashing, so rewriting an item's
            // cross-orientation link does not change its hash.
            if (!path.contentEquals(other.path)) return false
            if (!xml.contentEquals(other.xml)) return false
            return place == other.place
        }

        override fun hashCode(): Int {
            var result = path.contentHashCode()
            result = 31 * result + (xml?.contentHashCode() ?: 0)
            result = 31 * result + place
            return result
        }

        override fun toString(): String {
            return "Item(indexOpposite=${indexOpposite.contentToString()}, path=${path.contentToString()}, xml=${xml.contentToString()}, place=$place)"
        }


    }
}
