/*
 * Turns an EPUB's package document into an ordered page-image list for the reader.
 * readArrayImagePath parses the OPF and builds an id-keyed manifest map through getLoadItems. It
 * then asks setListFromFallbackAndXhtml for one image per linear spine item, and falls back to
 * setListFromItemsImage over manifest JPEGs when that yields nothing. Each entry gets a left,
 * right or centre slot from getPagePlace. readArrayNavi separately maps the nav document's links
 * to page indexes that the caller supplies.
 */
package io.drasavia.epub

import android.text.TextUtils
import io.drasavia.library.extensions.util
import java.io.InputStream
import javax.xml.parsers.ParserConfigurationException
import nl.siegmann.epublib.domain.Book
import org.w3c.dom.Element
import org.xml.sax.SAXException

class DrasaviaEpubParser {
    private val xmlParser = XmlParser()

    /**
     * Runs only when the spine produced nothing. Every manifest item advances the alternating
     * slot, but only image/jpeg items are added, so skipped items still flip left and right.
     */
    private fun setListFromItemsImage(arrImagePath: ArrayList<BaseEpubDatas.Item>, pathRoot: String, items: List<Element>?, direction: String?) {
        items?.let {
            var place: Int? = null
            for (item in it) {
                val type = xmlParser.getAttVal(item, "media-type")
                val href = xmlParser.getAttVal(item, "href")

                place = getPagePlace(null, direction, place)
                if (type == "image/jpeg") {
                    arrImagePath.add(BaseEpubDatas.Item(null, arrayOf(pathRoot + href), null, place))
                }
            }
        }
    }

    /**
     * Each spine itemref is resolved three ways: the item is itself a JPEG or PNG, its fallback
     * item is one, or it is an XHTML page whose first img or image tag names the picture. An
     * exception, or an itemref that yields no image, leaves the list short, and the final size
     * check then empties it.
     */
    private fun setListFromFallbackAndXhtml(arrImagePath: ArrayList<BaseEpubDatas.Item>, book: Book, pathRoot: String, itemRefs: List<Element>?, itemsHash: HashMap<String?, Item>, viewDirection: String?) {
        util.trace("### pathRoot: $pathRoot")
        try {
            var place: Int? = null
            itemRefs?.let {
                for (index in it) {
                    val idref = xmlParser.getAttVal(index, "idref")
                    val properties = xmlParser.getAttVal(index, "properties")
                    val itemHref = itemsHash[idref]
                    val pagePlace = getPagePlace(properties, viewDirection, place)
                    place = pagePlace
                    when {
                        itemHref?.mediaType == "image/jpeg" || itemHref?.mediaType == "image/png" -> {
                            val path = pathRoot + itemHref.href
                            arrImagePath.add(BaseEpubDatas.Item(null, arrayOf(path), arrayOf(itemHref.href), pagePlace))
                        }
                        itemHref?.fallback != null -> {
                            val href = itemHref.href
                            val fallbackHref = itemsHash[itemHref.fallback]
                            if (fallbackHref?.mediaType == "image/jpeg" || fallbackHref?.mediaType == "image/png") {
                                arrImagePath.add(BaseEpubDatas.Item(null, arrayOf(pathRoot + fallbackHref.href!!), arrayOf(href), pagePlace))
                            }
                        }
                        else -> {
                            val xhtmlPath = itemHref?.href
                            if (xhtmlPath != null) {
                                // If resourceMap has no entry under this href, the !! below
                                // throws, the catch ends the loop, and the size check clears the
                                // list.
                                val resource = book.resources.resourceMap[xhtmlPath]
                                val xhtml = xmlParser.getDomElement(resource?.inputStream!!)
                                val imgNode = xmlParser.getSingleTag(xhtml, "img") ?: xmlParser.getSingleTag(xhtml, "image")
                                // SVG image tags carry xlink:href and plain img tags carry src;
                                // whichever tag was found first decides which is used.
                                val imageHref = xmlParser.getAttVal(imgNode, "xlink:href") ?: xmlParser.getAttVal(imgNode, "src")
                                imageHref?.let {
                                    // The image path is made relative to the XHTML file's folder.
                                    // For example, text/p1.xhtml gives text/, so p.jpg and ./p.jpg
                                    // both become text/p.jpg, while ../img/p.jpg becomes img/p.jpg
                                    // because every ../ is removed. Unlike the other branches,
                                    // this one does not prefix pathRoot.
                                    val strings = xhtmlPath.split("/")
                                    var xhtmlItemPath = ""
                                    if (strings.isNotEmpty()) {
                                        xhtmlItemPath = xhtmlPath.removeSuffix(strings.last())
                                    }
                                    val replacePath = when {
                                        it.startsWith("../") -> it.replace("../", "")
                                        it.startsWith("./") -> it.replace("./", xhtmlItemPath)
                                        else -> xhtmlItemPath + it
                                    }
                                    arrImagePath.add(BaseEpubDatas.Item(null, arrayOf(replacePath), arrayOf(xhtmlPath), pagePlace))
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The list either holds exactly one entry per filtered itemref or is empty.
        if (itemRefs == null || arrImagePath.size != itemRefs.size) arrImagePath.clear()
    }

    // 1: left, 2: right, 3: center
    private fun getPagePlace(properties: String?, viewDirection: String?, prevPlace: Int?): Int {
        // An explicit spread property wins. Otherwise the slot flips from the previous one, and
        // the first page uses the progression direction: ltr starts left (1), and anything else,
        // null included, starts right (2). A centre page (3) restarts from the direction.
        return when (properties) {
            "page-spread-left" -> 1
            "page-spread-right" -> 2
            "rendition:page-spread-center" -> 3
            else -> {
                when {
                    prevPlace == 2 -> 1
                    prevPlace == 1 -> 2
                    isDirectionLeftToRight(viewDirection) -> 1
                    else -> 2
                }
            }
        }
    }

    /**
     * Links carrying an epub:type attribute are skipped. An href missing from either map gets -1
     * for that location.
     */
    @Throws(ParserConfigurationException::class, SAXException::class)
    fun readArrayNavi(ins: InputStream, itemLocation: HashMap<String, Int>, itemLocationLandscape: HashMap<String, Int>): ArrayList<BaseEpubDatas.Navi> {
        val arrayNavi = ArrayList<BaseEpubDatas.Navi>()
        val xhtml = xmlParser.getDomElement(ins)
        val tags = xmlParser.getTagList(xhtml, "a")
        tags?.let {
            for (node in it) {
                if (!node.hasAttribute("epub:type")) {
                    val href = xmlParser.getAttVal(node, "href") ?: ""
                    val title = xmlParser.getElementValue(node)
                    val location = itemLocation[href] ?: -1
                    val locationLand = itemLocationLandscape[href] ?: -1
                    arrayNavi.add(BaseEpubDatas.Navi(title, location, locationLand, href))
                }
            }
        }
        return arrayNavi
    }

    /**
     * Exceptions are printed and swallowed, so callers get whatever was collected before the
     * failure, possibly an empty list with null nav path and direction.
     */
    fun readArrayImagePath(book: Book): Pair<ArrayList<BaseEpubDatas.Item>, Pair<String?, String?>> {
        var stream: InputStream? = null
        val arrImagePath = ArrayList<BaseEpubDatas.Item>()
        var navPath: String? = null
        var direction: String? = null
        try {
            stream = book.opfResource.inputStream
            val href = book.opfResource.href
            // Manifest hrefs are relative to the OPF, so its folder is prefixed to them;
            // OEBPS/content.opf gives OEBPS/.
            val pathRoot = EpubUtil.getPathFolder(href)
            val opf = xmlParser.getDomElement(stream)
            val manifestTag = xmlParser.getSingleTag(opf, "manifest")
            val items = xmlParser.getTagList(manifestTag, "item")
            val (itemsHash, navHref) = getLoadItems(pathRoot, items)
            navPath = navHref
            val spineTag = xmlParser.getSingleTag(opf, "spine")
            direction = xmlParser.getAttVal(spineTag, "page-progression-direction")
            var itemRefs = xmlParser.getTagList(spineTag, "itemref")
            // Non-linear spine items are dropped before the size check, so they neither need an
            // image nor count against it.
            itemRefs = itemRefs?.filter {
                xmlParser.getAttVal(it, "linear")?.lowercase() != "no"
            }
            setListFromFallbackAndXhtml(arrImagePath, book, pathRoot, itemRefs, itemsHash, direction)
            if (arrImagePath.isEmpty()) setListFromItemsImage(arrImagePath, pathRoot, items, direction)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                stream?.close()
            } catch (ignored: Exception) {
            }
        }
        return Pair(arrImagePath, Pair(navPath, direction))
    }

    /**
     * A duplicate id keeps the last item, and each Item's id field is left empty. The nav path
     * comes from the last item whose properties equal exactly nav.
     */
    private fun getLoadItems(pathRoot: String, items: List<Element>?): Pair<HashMap<String?, Item>, String?> {
        val itemsHash = HashMap<String?, Item>()
        var navPath: String? = null
        items?.let {
            for (item in it) {
                val id = xmlParser.getAttVal(item, "id")
                val href = xmlParser.getAttVal(item, "href")
                val type = xmlParser.getAttVal(item, "media-type")
                val properties = xmlParser.getAttVal(item, "properties")
                val fallback = xmlParser.getAttVal(item, "fallback")

                val urlLink = pathRoot + href
                if (properties == "nav") navPath = urlLink
                itemsHash[id] = Item(href, "", type, properties, fallback)
            }
        }
        return Pair(itemsHash, navPath)
    }

    private fun isDirectionLeftToRight(direction: String?): Boolean {
        return TextUtils.equals(direction, "ltr")
    }

    data class Item(val href: String?, val id: String?, val mediaType: String?, val properties: String?, val fallback: String?)
}
