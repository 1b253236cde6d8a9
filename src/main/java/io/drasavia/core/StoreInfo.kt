package io.drasavia.core

/**
 * This build's store: the global app on Google Play. Kotlin callers also read the store values
 * through getter-style calls, which are given here beside the properties.
 */
class StoreInfo : BaseStoreInfo() {

    override var storeScheme = "market://details?id=${io.drasavia.BuildConfig.APPLICATION_ID}"
    override var storeFullPath = "https://play.google.com/store/apps/details?id=${io.drasavia.BuildConfig.APPLICATION_ID}"
    override var enableLanguageCode = EnableLanguageCode.values().map { it.tag }

    /** The AppLovin MAX ad unit ids come from settings ("max_reward_key", "max_mrec_key", "max_banner_key"). */
    override var maxRewardKey: String
        get() = BasePreferences.base.get("max_reward_key", "")
        set(value) { BasePreferences.base["max_reward_key"] = value }
    override var maxMRECKey: String
        get() = BasePreferences.base.get("max_mrec_key", "")
        set(value) { BasePreferences.base["max_mrec_key"] = value }
    override var maxBannerKey: String
        get() = BasePreferences.base.get("max_banner_key", "")
        set(value) { BasePreferences.base["max_banner_key"] = value }

    /**
     * Language tags this store serves; a tag is also the push tag of its language.
     */
    enum class EnableLanguageCode(val tag: String) {
        EN("en-US"),
        KR("ko-KR")
    }

    @JvmName("appServiceTypeOf")
    fun getAppServiceType() = appServiceType

    @JvmName("isGoogleStoreOf")
    fun isGoogleStore() = isGoogleStore

    @JvmName("isDrasaviaKrOf")
    fun isDrasaviaKr() = isDrasaviaKr

    @JvmName("isCoinUseCheckOf")
    fun isCoinUseCheck() = isCoinUseCheck

    @JvmName("storeLabelOf")
    fun getStoreLabel() = storeLabel

    @JvmName("accountTypeOf")
    fun getAccountType() = accountType

    @JvmName("prefixSchemeOf")
    fun getPrefixScheme() = prefixScheme

    /**
     * The store's web page of the app, opened when no app handles the market link.
     */
    fun getMarketWeb(): String = storeFullPath

    companion object {
        val instance = StoreInfo()

        @JvmName("instanceOf")
        fun getInstance() = instance
    }
}
