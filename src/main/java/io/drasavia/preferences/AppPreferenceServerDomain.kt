package io.drasavia.preferences

import io.drasavia.core.BasePreferences
import io.drasavia.core.isDebugMode
import io.drasavia.network.base.BaseApi

/**
 * Outside debug mode the stored override is ignored and the real domain is always used. Kept apart
 * from AppPreference because it needs the network layer.
 */
val AppPreference.Companion.serverDomain: String
    get() = if (isDebugMode()) {
        BasePreferences.base.get("server_domain", BaseApi.Companion.ServerDomain.REAL.domain)
    } else {
        BaseApi.Companion.ServerDomain.REAL.domain
    }
