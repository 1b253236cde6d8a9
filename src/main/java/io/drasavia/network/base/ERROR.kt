package io.drasavia.network.base

/**
 * Result codes that ApiCallBack and the screens handle by name. They lie outside 200..299, so a
 * response with one of them never counts as a success.
 */
enum class ERROR(val code: Int) {
    NOT_FOUND(404),
    ACTIVITY_FINISH(406),
    RELOAD(412),
    NOT_ACCEPT_MATURE(428)
}
