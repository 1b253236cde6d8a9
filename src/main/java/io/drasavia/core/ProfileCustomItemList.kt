package io.drasavia.core

/**
 * The extra rows of the sign-up form this store shows. The mobile number and the required-terms
 * block belong to the Korean sign-up.
 */
enum class ProfileCustomItemList(val isVisibility: Boolean) {
    Mobile(false),
    TermsUsePolicy(true),
    RequiredTerms(false);

    @JvmName("isVisibilityOf")
    fun isVisibility() = isVisibility
}
