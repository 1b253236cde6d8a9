/*
 * Collects per-store app settings as properties with global defaults: app identity, API domain,
 * feature switches, URL scheme prefixes, ad keys, locale defaults and date format. The nested
 * enums pair string resources with the codes used for content category and library ordering.
 */
package io.drasavia.core

import io.drasavia.R
import java.util.Locale

abstract class BaseStoreInfo {

    open var appName = "drasavia"
    open var isPocketComics = true
    open var isDrasaviaKr = false
    open var storeScheme = ""
    open var storeFullPath = ""
    open var domain = "api.drasavia.io"

    open var enableMature = false
    open var enableOnlyWifi = false
    open var changePasswordCampaign = false
    open var enableMatureService = false
    open var prefixScheme = "pocketcomics"
    open var prefixWebScheme = "comicoweb"
    open var prefixAgent = "drasaviaGlobalApp"
    open var storeLabel = "play_store"
    open var pushStoreTag = "Pq2NvVbC"
    open var isGoogleStore = true
    open var tapjoySDKKey = ""
    open var tapjoyPlacement = ""
    open var maxRewardKey = ""
    open var maxMRECKey = ""
    open var maxBannerKey = ""
    /**
     * Unlike most properties here, these two and coinExpireDays are not open, so subclasses can
     * only reassign them at runtime.
     */
    var maxPlacementAdRental = "AdRental"
    var maxPlacementDaily = "DailyBonus"
    open var isCoinUseCheck = false
    /**
     * Built from Locale.US, so it reads en-US, and the country default reads US.
     */
    open var defaultLanguageCode = "${Locale.US.language}-${Locale.US.country}"
    open var defaultCountryCode = "${Locale.US.country}"
    open var enableLanguageCode = listOf<String>()
    open var chapterListScreenDataFormatPattern = "MMM dd,yyyy"
    open var accountType = "io.drasavia"
    open var appServiceType = AppServiceType.global
    open var isDisplayCopyWriter = true
    open var listContentCategory = ArrayList<ProvidedContentCategory>()
    var coinExpireDays = 30

    enum class AppServiceType {
        global, jp_drasavia, kr_drasavia
    }

    enum class ProvidedContentCategory(val resId: Int, val code: String) {
        /**
         * all has an empty code, while every other entry has a code equal to its enum name.
         */
        all(R.string.library_my_filter_all, ""),
        comic(R.string.library_filter_comic, "comic"),
        novel(R.string.library_filter_novel, "novel"),
        magazine_comic(R.string.library_filter_magazine_comic, "magazine_comic"),
        magazine_novel(R.string.library_filter_magazine_novel, "magazine_novel")
    }

    enum class LibraryOrderType(val resId: Int, val code: String) {
        updated(R.string.library_filter_order_updated, "updated"),
        recent(R.string.library_filter_order_recent, "recent"),
        title(R.string.library_filter_order_title, "title"),
        /**
         * The code purchased differs from the enum name unlocked, so callers must use code rather
         * than name.
         */
        unlocked(R.string.library_filter_order_unlocked, "purchased")
    }
}
