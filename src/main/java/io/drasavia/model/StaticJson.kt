package io.drasavia.model

/**
 * Either section may be missing; StaticJsonModel.sync keeps its defaults then.
 */
data class StaticJson(
    var firebase: FireBaseJson?,
    var toastLog: ToastLog?
)
