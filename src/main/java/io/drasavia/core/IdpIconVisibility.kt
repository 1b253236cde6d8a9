/*
 * Sets per identity provider whether its icon and its mapping icon are shown; only PAYCO shows
 * both.
 */
package io.drasavia.core

/**
 * 0: visibility
 * 1: mappingVisibility
 */
enum class IdpIconVisibility(
    val isVisibility: Boolean,
    val isMappingVisibility: Boolean = false,
) {
    AppleId(true),
    Facebook(true),
    Google(false),
    NAVER(true),
    PAYCO(true, true),
    Kakao(true),
    Twitter(false)
}
