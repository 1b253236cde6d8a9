package io.drasavia.utils

import io.drasavia.BuildConfig

object ConstVariable {
    /**
     * The app's page in the store app.
     */
    const val STORE_LINK = "market://details?id=${BuildConfig.APPLICATION_ID}"
}
