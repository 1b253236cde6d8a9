package io.drasavia.epub

import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * XMl Helper class with built-in methods for parsing XML
 */
internal class XmlParser {
  fun isAttribute(root: Node, tag: String, value: String) =
    value == root.attributes.getNamedItem(tag)?.nodeValue

  fun getAttributeIsParam(root: NodeList?, tag: String, value: String): Element? {
    if (root == null) {
      return null
    }

    // Throws NoSuchElementException when no node has the attribute value. Non-element nodes that
    // match also throw, because of the Element cast.
    return (0 until root.length).map { root.item(it) }.filter { isAttribute(it!!, tag, value) }.map { it as Element }.first { true }
  }

  /**
   * Return XML document
   *
   * @param ins - InputStream with the XML Document
   * @return XML document, or null if the stream could not be read
   */
  fun getDomElement(ins: InputStream): Document? {
    val dbf = DocumentBuilderFactory.newInstance()
    // Keep external entities out of parsed documents; not every parser supports these features.
    runCatching { dbf.setFeature("http://xml.org/sax/features/external-general-entities", false) }
    runCatching { dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }

    // Only IOException yields null. Parse and configuration errors propagate to the caller.
    return try {
      val db = dbf.newDocumentBuilder()

      db.parse(ins)
    } catch (e: IOException) {
      null
    }
  }

  /**
   * Returning the single tag value
   *
   * @param elem - element
   * @return tag value
   */
  fun getElementValue(elem: Node?): String {
    if (elem?.hasChildNodes() == true) {
      var child: Node? = elem.firstChild

      // Returns only the first direct text child. CDATA sections and text inside nested elements
      // are skipped.
      while (child != null) {
        if (child.nodeType == Node.TEXT_NODE) {
          return child.nodeValue
        }

        child = child.nextSibling
      }
    }

    return ""
  }

  /**
   * Returning the list of [tag] elements under [root]
   *
   * @param root - root/parent tag
   * @param tag  - searched tag
   * @return list of elements, or null if there are none
   */
  fun getTagList(root: Element?, tag: String) =
    root?.getElementsByTagName(tag)?.let { list -> if (list.length > 0) (0 until list.length).map { list.item(it) as Element } else null }

  fun getTagList(root: Document?, tag: String) =
    root?.getElementsByTagName(tag)?.let { list -> if (list.length > 0) (0 until list.length).map { list.item(it) as Element } else null }

  /**
   * Getting the tag node list based on [root].
   *
   * @param root - root/parent tag
   * @param tag  - searched tag
   * @return tag node list
   */
  fun getTagNodeList(root: Element?, tag: String) = root?.getElementsByTagName(tag)

  fun getSingleTag(root: Document?, tag: String): Element? {
    return root?.getElementsByTagName(tag)?.let { list ->
      (if (list.length > 0) (0 until list.length).map { list.item(it) as Element }.first()
        else null).let { it }
    }
  }

  fun getSingleTag(item: Document?, vararg tags: String): Element? {
    var it: Element? = null
    for(s in tags) {
      val list: NodeList?
      if (it === null) {
        list = item?.getElementsByTagName(s)
      }else{
        list = it.getElementsByTagName(s)
      }
      if(list==null){
        return null
      }
        // getElementsByTagName searches all descendants, not only children, so this picks the
        // first match in document order. It throws NoSuchElementException when the tag is absent,
        // rather than returning null.
        it = (0 until list.length).map { list.item(it) as Element }.first { s == it.tagName }
    }
    return it
  }
  /**
   * Follows the path of [tags] from [item], taking at each step the first element with that tag name
   *
   * @param item - root/parent tag
   * @param tags - path of tag names
   * @return the element at the end of the path
   */
  fun getSingleTag(item: Element?, vararg tags: String): Element? {
    var it = item
    for(s in tags) {
      val list:NodeList? = it?.getElementsByTagName(s)
      // This is null only when the starting element is null. An empty match list does not return
      // here.
      if(list==null){
        return null
      }
      it = (0 until list.length).map { list.item(it) as Element }.first { s == it.tagName }
    }
    return it
  }

  fun getValue(item: Element, str: String): String {
    // When no such tag exists, item(0) is null and the result is "".
    val n = item.getElementsByTagName(str).item(0)

    return getElementValue(n)
  }

  fun getAttVal(root: Element?, tag: String) = root?.attributes?.getNamedItem(tag)?.nodeValue
}
