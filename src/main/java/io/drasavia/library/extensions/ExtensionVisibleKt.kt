@file:JvmName("ExtensionVisibleKt")

package io.drasavia.library.extensions

import android.view.View

/**
 * Property form of setVisible/getVisible, in its own file so its accessors don't clash with them.
 */
var View.visible: Boolean
    get() = getVisible()
    set(value) = setVisible(value)
