package io.drasavia.model

/**
 * The static settings file: Crashlytics recording switches and the users with toast logging.
 */
data class StaticJson(
    var firebase: FireBaseJson?,
    var toastLog: ToastLog?
)
