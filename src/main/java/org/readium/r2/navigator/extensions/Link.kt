package org.readium.r2.navigator.extensions

import org.readium.r2.shared.publication.Link

/**
 * The label of a table-of-contents entry: its title, or its href when it has none.
 */
val Link.outlineTitle: String
    get() = title ?: href
