// Stand-in for Readium's r2-shared 2.0 (org.readium.r2.shared.publication), which is not served: only the members
// the app calls. The app fills it from an EPUB parsed with epublib (BookshelfViewModel).
package org.readium.r2.shared.publication

import java.io.Serializable

class Publication(
    val metadata: Metadata,
    val readingOrder: List<Link> = emptyList(),
    val tableOfContents: List<Link> = emptyList()
) : Serializable {
    /** The reading-order link whose href (fragment cut) is the given one. */
    fun linkWithHref(href: String): Link? = readingOrder.firstOrNull { it.href == href.substringBefore('#') }

    fun locatorFromLink(link: Link): Locator? {
        val resource = linkWithHref(link.href) ?: return null
        val fragment = link.href.substringAfter('#', "")
        val index = readingOrder.indexOf(resource)
        return Locator(
            href = resource.href,
            type = resource.type ?: "application/xhtml+xml",
            title = link.title ?: resource.title,
            locations = Locator.Locations(
                fragments = if (fragment.isEmpty()) emptyList() else listOf(fragment),
                progression = 0.0,
                position = index + 1,
                totalProgression = if (readingOrder.isEmpty()) 0.0 else index.toDouble() / readingOrder.size
            )
        )
    }
}

data class Link(
    val href: String,
    val type: String? = null,
    val title: String? = null,
    val children: List<Link> = emptyList()
) : Serializable

data class Contributor(val name: String) : Serializable

data class Metadata(
    val title: String,
    val identifier: String? = null,
    val authors: List<Contributor> = emptyList(),
    val readingProgression: ReadingProgression = ReadingProgression.AUTO
) : Serializable

enum class ReadingProgression { LTR, RTL, TTB, BTT, AUTO }
