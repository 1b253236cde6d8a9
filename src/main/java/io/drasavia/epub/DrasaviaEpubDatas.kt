/*
 * Builds and holds an EPUB reader's page lists for portrait and landscape display. openEpub reads
 * a Book from a zip stream, and init resets the lists and records whether a trailing volume-move
 * item is wanted. loadEpubBook then fills the portrait list from the parser and stores the nav
 * path and reading direction. loadLandscapeMode pairs portrait pages into spreads and links both
 * lists through indexOpposite. loadNav runs last, mapping table-of-contents hrefs to indices in
 * both lists, so it must follow the landscape build to get pageLS values.
 */
package io.drasavia.epub

import android.text.TextUtils
import io.drasavia.library.extensions.util
import java.io.File
import net.sf.jazzlib.ZipInputStream
import nl.siegmann.epublib.domain.Book
import nl.siegmann.epublib.epub.EpubReader

@Suppress("ArrayInDataClass")
class DrasaviaEpubDatas : BaseEpubDatas() {

    companion object {
        /**
         * 未設定
         */
        const val TYPE_PLACE_NONE: Int = 0

        const val TYPE_PLACE_LEFT: Int = 1

        const val TYPE_PLACE_RIGHT: Int = 2

        const val TYPE_PLACE_CENTER: Int = 3
    }

    private val epubParser = DrasaviaEpubParser()

    // 縦Activityモードの仕様(_story_.xhtml, ペード情報, etc）
    var arrItemPortrait: ArrayList<Item> = ArrayList()

    // 横Activityモードの仕様(横比率起点、見開き考慮する)
    var arrItemLandscape: ArrayList<Item> = ArrayList()

    // navigation（プリーズデータを保持定）
    val arrNavi: ArrayList<Navi> = ArrayList()

    /**
     * When true, loadEpubBook appends a "move" item to the portrait list, and the real-page counts
     * subtract 2 instead of 1.
     */
    private var isNextPage: Boolean = false

    var book: Book? = null
    var navPath: String? = null
    var direction: String? = null

    var isPortrait: Boolean = false

    // #region data method
    fun destory() {
        util.trace("### arrItemPortrait get size destory : " + arrItemPortrait.size)
        arrItemPortrait.clear()
        arrItemLandscape.clear()
        // With book cleared, loadEpubBook returns false until openEpub supplies a new one.
        book = null
        arrNavi.clear()
    }

    // 擬似的なアイテムを差し引いた数を取得
    val countPortraitReal: Int
        get() = arrItemPortrait.size - if (isNextPage) 2 else 1

    val countRealPage: Int
        get() {
            val pageCount: Int =
                if (isPortrait) arrItemPortrait.size else arrItemLandscape.size
            // For example, 10 entries with isNextPage true give 8, and with it false give 9.
            return pageCount - if (isNextPage) 2 else 1 // 擬似的なアイテムを差し引いた数を取得
        }

    // 横index -> 縦index
    fun getLsIndexToPtIndex(index: Int): Int {
        // (次巻の表示があるので)不正な値の場合をケアする
        return if (index >= 0 && arrItemLandscape.size > index) {
            // Out-of-range indices fall back to 0, as does an item whose indexOpposite is null or
            // empty. For a spread this returns the left-placed page's portrait index.
            arrItemLandscape[index].indexOpposite?.firstOrNull() ?: 0
        } else 0
    }

    // 縦index -> 横index
    fun getPtIndexToLsIndex(index: Int): Int {
        // (次巻の表示があるので)不正な値の場合をケアする
        return if (arrItemPortrait.size > index) {
            // An item without a landscape link, such as one read before loadLandscapeMode has run,
            // maps to 0.
            arrItemPortrait[index].indexOpposite?.firstOrNull() ?: 0
        } else 0
    }

    val pageCount: Int
        get() = if (isPortrait) arrItemPortrait.size else arrItemLandscape.size

    // #region load data method

    fun init(isNextPage: Boolean): Unit {
        // Stored before loading, because loadEpubBook and the count properties read it later.
        this.isNextPage = isNextPage
        util.trace("### arrItemPortrait get size init : " + arrItemPortrait.size)
        arrItemPortrait.clear()
        arrItemLandscape.clear()
        arrNavi.clear()
    }
    /**
     * Any other direction value, including null, counts as not left-to-right.
     */
    val isDirectionLeftToRight: Boolean
        get() = TextUtils.equals(direction, "ltr")

    // 縦モードを想定
    fun loadEpubBook(): Boolean {
        util.trace("### arrItemPortrait get size loadEpubBook : " + arrItemPortrait.size)
        // Without a book the lists are left untouched and loading reports failure.
        val book = book ?: return false

        // The parser's result pairs a nullable list of portrait items with a pair of the nav
        // document path and the reading direction.
        epubParser.readArrayImagePath(book).also { result ->
            arrItemPortrait.run {
                clear()
                result.first?.let(this::addAll)
            }

            result.second.also {
                navPath = it.first
                direction = it.second
            }
        }

        // If the parser found no pages, no move item is added and the book counts as not loaded.
        if (arrItemPortrait.size <= 0) return false

        // 巻移動用データ
        if (isNextPage) arrItemPortrait.add(
            Item(
                indexOpposite = null,
                path = arrayOf("move")
            )
        )

        return true
    }

    // 横モードのデータを生成する
    fun loadLandscapeMode() {
        // Rebuilt from the portrait list each time, and it rewrites every portrait item's
        // indexOpposite, so it must run after loadEpubBook.
        arrItemLandscape.clear()

        // These caches hold one unpaired page waiting for its partner: its path, portrait index,
        // xml path and side.
        var epubFilePathCache = ""
        var epubFileCountCache = 0
        var epubXmlFilePathCache: String? = null
        var epubPlaceCache = 0

        for ((index, item) in arrItemPortrait.withIndex()) {
            val epubFilePath: String = item.path.first()
            val epubXmlFilePath: String? = item.xml?.first()
            // 奇数Pageがある場合は1枚だけの表示として代用
            if (epubFilePath == "last" && !TextUtils.isEmpty(epubFilePathCache)) {
                arrItemLandscape.add(
                    Item(
                        indexOpposite = arrayOf(epubFileCountCache),
                        path = arrayOf(epubFilePathCache),
                        xml = arrayOf(epubXmlFilePathCache),
                        place = TYPE_PLACE_NONE
                    )
                )
                arrItemPortrait[epubFileCountCache].indexOpposite =
                    arrayOf(arrItemLandscape.lastIndex)
            }
            // A first page marked LEFT is shown alone as CENTER rather than waiting for a partner.
            if (index == 0 && item.place == TYPE_PLACE_LEFT) item.place = TYPE_PLACE_CENTER

            when (item.place) {
                // 通常PAGE
                TYPE_PLACE_NONE, TYPE_PLACE_CENTER -> {
                    arrItemLandscape.add(
                        Item(
                            indexOpposite = arrayOf(index),
                            path = item.path,
                            xml = item.xml,
                            place = TYPE_PLACE_NONE
                        )
                    )
                    // Single pages map one-to-one: portrait i points to this new landscape entry,
                    // and the entry points back to i.
                    arrItemPortrait[index].indexOpposite = arrayOf(arrItemLandscape.lastIndex)
                }

                TYPE_PLACE_LEFT -> {
                    when {
                        // A LEFT page only completes a spread when a RIGHT page is pending.
                        // Otherwise it becomes the pending page, replacing any cached one.
                        epubFilePathCache.isEmpty() || epubPlaceCache != TYPE_PLACE_RIGHT -> {
                            epubPlaceCache = TYPE_PLACE_LEFT
                            epubFileCountCache = index
                            epubFilePathCache = epubFilePath
                            epubXmlFilePathCache = epubXmlFilePath
                        }

                        else -> {
                            // For example, RIGHT at portrait 3 then LEFT at 4 gives indexOpposite
                            // [4, 3] and path [p4, p3], and both portrait items point to this
                            // spread.
                            arrItemLandscape.add(
                                Item(
                                    indexOpposite = arrayOf(index, epubFileCountCache),
                                    path = arrayOf(epubFilePath, epubFilePathCache),
                                    xml = arrayOf(epubXmlFilePath, epubXmlFilePathCache),
                                    place = TYPE_PLACE_NONE
                                )
                            )
                            arrItemPortrait[epubFileCountCache].indexOpposite =
                                arrayOf(arrItemLandscape.lastIndex)
                            arrItemPortrait[index].indexOpposite =
                                arrayOf(arrItemLandscape.lastIndex)

                            // キャッシュ削除
                            epubFilePathCache = ""
                            epubFileCountCache = 0
                            epubPlaceCache = 0
                            epubXmlFilePathCache = null
                        }
                    }
                }

                TYPE_PLACE_RIGHT -> {
                    when {
                        // This mirrors the LEFT case: a RIGHT page completes a spread only when a
                        // LEFT page is pending.
                        epubFilePathCache.isEmpty() || epubPlaceCache != TYPE_PLACE_LEFT -> {
                            epubPlaceCache = TYPE_PLACE_RIGHT
                            epubFileCountCache = index
                            epubFilePathCache = epubFilePath
                            epubXmlFilePathCache = epubXmlFilePath
                        }

                        else -> {
                            // For example, LEFT at portrait 5 then RIGHT at 6 gives indexOpposite
                            // [5, 6], keeping the left-placed page first.
                            arrItemLandscape.add(
                                Item(
                                    indexOpposite = arrayOf(epubFileCountCache, index),
                                    path = arrayOf(epubFilePathCache, epubFilePath),
                                    xml = arrayOf(epubXmlFilePathCache, epubXmlFilePath),
                                    place = TYPE_PLACE_NONE
                                )
                            )
                            arrItemPortrait[epubFileCountCache].indexOpposite =
                                arrayOf(arrItemLandscape.lastIndex)
                            arrItemPortrait[index].indexOpposite =
                                arrayOf(arrItemLandscape.lastIndex)

                            // キャッシュ削除
                            epubFilePathCache = ""
                            epubFileCountCache = 0
                            epubPlaceCache = 0
                            epubXmlFilePathCache = null
                        }
                    }
                }
            }
        }
    }

    fun loadNav() {
        // The list is cleared before parsing, so on any failure arrNavi ends up empty.
        arrNavi.clear()

        // ページ遷移のため解析
        try {
            val book = book
            val navPath = navPath

            if (book == null || navPath == null) return

            // Keys are each portrait item's first xml path. If two items share a path, the later
            // index wins.
            val cacheEpubPtXmlPath: HashMap<String, Int> = HashMap<String, Int>()
            for ((index, item) in arrItemPortrait.withIndex()) {
                item.xml?.firstOrNull()?.let { path ->
                    cacheEpubPtXmlPath[path] = index
                }
            }
            // Every xml path of a spread maps to that spread, so an href for either page finds it.
            val cacheEpubLsXmlPath: HashMap<String, Int> = HashMap<String, Int>()
            for ((index, item) in arrItemLandscape.withIndex()) {
                item.xml?.forEach { path ->
                    if (path != null) cacheEpubLsXmlPath[path] = index
                }
            }

            // Entries are built in a temporary list, so an exception during mapping leaves arrNavi
            // empty rather than partly filled.
            val arrNaviTemp: ArrayList<Navi> = ArrayList<Navi>()
            arrNaviTemp.addAll(
                book.tableOfContents?.tocReferences
                    ?.map { tocReference ->
                        Navi(
                            src = tocReference.resource.href,
                            title = tocReference.title,
                            page = cacheEpubPtXmlPath[tocReference.resource.href] ?: -1,
                            pageLS = cacheEpubLsXmlPath[tocReference.resource.href] ?: -1
                        )
                    } ?: emptyList()
            )
            arrNavi.addAll(arrNaviTemp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The getter reads only the portrait list, so it is true once loadEpubBook has added items,
     * and false after init or destory.
     */
    var enableData: Boolean = false
        get() = arrItemPortrait.isNotEmpty()

    fun openEpub(file: File, epubDecypt: String): Unit {
    }

    /**
     * This must run before loadEpubBook, which returns false while book is null.
     */
    fun openEpub(inputStream: ZipInputStream, epubDecypt: String): Unit {
        try {
            // On failure no book is left, so an earlier one is never shown in its place.
            book = EpubReader().readEpub(inputStream, "UTF-8")
        } catch (e: Exception) {
            book = null
            e.printStackTrace()
        }
    }

}
