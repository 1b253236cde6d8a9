/*
 * Declares a class that has only an empty companion object.
 */
package io.drasavia.utils

class XMLBindingUtil {
    companion object
}
