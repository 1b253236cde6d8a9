/*
 * Persists a home menu string under key homeMenu; every read comes from storage, defaulting to
 * empty.
 */
package io.drasavia.preferences

import io.drasavia.core.BasePreferences

class CachePreference : BasePreferences() {
    companion object {
        var homeMenu: String = ""
            get() = base.get("homeMenu", "")
            set(value) {
                field = base.set("homeMenu", value)
            }
    }
}
