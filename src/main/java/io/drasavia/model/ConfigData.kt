/*
 * Groups the app configuration sections. Only the external identity provider may be absent.
 */
package io.drasavia.model

import io.drasavia.model.item.VersionItem

data class ConfigData(
    var version: VersionItem,
    var store: StoreUrl,
    var language: List<LanguageItem>,
    var category: CategoryItems,
    var webview: WebviewItem,
    var externalIdp: ExternalIdpItem?
)
