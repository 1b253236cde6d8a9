/*
 * Gives a publication's first listed author name, or an empty string when it has no authors.
 */
package io.drasavia.utils.novel.extensions

import org.readium.r2.shared.publication.Metadata

val Metadata.authorName: String
    get() = authors.firstOrNull()?.name ?: ""
