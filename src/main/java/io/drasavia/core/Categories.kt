/*
 * Concrete categories that keep the base defaults, exposed as a replaceable shared instance.
 */
package io.drasavia.core

class Categories : BaseCategories() {
    companion object {
        var instance = Categories()
    }
}
