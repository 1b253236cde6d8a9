/*
 * Holds whether content is subscribed, plus optional last-read chapter id, locator and time.
 */
package io.drasavia.model.item

import java.util.Date

data class ActivityContent(
    var subscribed: Boolean,
    var lastReadChapterId: Int? = null,
    var lastReadChapterLocator: LastReadChapterLocator? = null,
    var lastReadAt: Date?
)
