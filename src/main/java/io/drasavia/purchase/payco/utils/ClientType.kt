package io.drasavia.purchase.payco.utils

/**
 * What a URL opened in the PAYCO payment web view is: an app link (another app's scheme), a web
 * page, a javascript: URL or about:blank.
 */
enum class ClientType {
    APP, WEB, JAVASCRIPT, BLANK
}
