/*
 * Holds a package-name string and one shared instance in a mutable companion property.
 */
package io.drasavia.library.legacy

class PreserveLegacyUserDataManager {
    val PACKAGE_NAME_PLUS = "jp.drasavia"
    companion object {
        var instance = PreserveLegacyUserDataManager()

    }


}
