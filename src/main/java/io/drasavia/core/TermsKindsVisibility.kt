package io.drasavia.core

/**
 * Which terms and consent rows this store shows. The guest variants, age and business information
 * rows belong to the Korean terms; specified commercial transactions and fund settlement to the
 * Japanese ones.
 */
enum class TermsKindsVisibility(val isVisibility: Boolean) {
    TermsUse(true),
    PrivacyPolicy(true),
    Age14Years(false),
    GuestTermsOfUse(false),
    GuestPrivacyCollectionAndUse(false),
    ReceiveMarketing(true),
    AllowedAdvertisement(false),
    SpecifiedCommercial(false),
    FundSettlementLaw(false),
    BusinessInformation(false);

    @JvmName("isVisibilityOf")
    fun isVisibility() = isVisibility

    companion object {
        val isKoreaTerm: Boolean
            get() = StoreInfo.instance.appServiceType == BaseStoreInfo.AppServiceType.kr_drasavia

        @JvmName("isKoreaTermOf")
        fun isKoreaTerm() = isKoreaTerm
    }
}
