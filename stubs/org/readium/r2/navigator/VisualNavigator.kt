// Stand-in for Readium's r2-navigator 2.0 VisualNavigator interface (org.readium.r2.navigator), which is not
// served: the members the app's own navigator fork implements and calls.
package org.readium.r2.navigator

import org.readium.r2.shared.publication.ReadingProgression

interface VisualNavigator {
    val readingProgression: ReadingProgression
    fun goForward(animated: Boolean = false, completion: () -> Unit = {}): Boolean
    fun goBackward(animated: Boolean = false, completion: () -> Unit = {}): Boolean
}
