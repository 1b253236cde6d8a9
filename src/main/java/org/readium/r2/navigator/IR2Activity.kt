package org.readium.r2.navigator

import org.readium.r2.shared.publication.ReadingProgression

/**
 * Go the the left page in a visual navigator.
 *
 * @param animated Activates a smooth transition when executing this action.
 * @param completion Callback passed on to the navigation.
 * @return Whether a navigation occured.
 */
fun VisualNavigator.goLeft(
    animated: Boolean = false,
    completion: () -> Unit = {},
): Boolean {
    // AUTO is handled like left-to-right, and top-to-bottom follows the same mapping, so going
    // left means going backward.
    return when (readingProgression) {
        ReadingProgression.LTR, ReadingProgression.TTB, ReadingProgression.AUTO ->
            goBackward(animated, completion)

        ReadingProgression.RTL, ReadingProgression.BTT -> goForward(animated, completion)
    }
}

/**
 * Go the the right page in a visual navigator.
 *
 * @param animated Activates a smooth transition when executing this action.
 * @param completion Callback passed on to the navigation.
 * @return Whether a navigation occured.
 */
fun VisualNavigator.goRight(
    animated: Boolean = false,
    completion: () -> Unit = {},
): Boolean {
    return when (readingProgression) {
        ReadingProgression.LTR, ReadingProgression.TTB, ReadingProgression.AUTO ->
            goForward(animated, completion)

        // For right-to-left and bottom-to-top progressions the mapping is mirrored: going right
        // means going to the previous page.
        ReadingProgression.RTL, ReadingProgression.BTT ->
            goBackward(animated, completion)
    }
}
