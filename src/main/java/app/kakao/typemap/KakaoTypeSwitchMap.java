/*
 * Lookup table indexed by KakaoSdk.Type ordinal, where ordinal 1 maps to 1 and every other ordinal
 * maps to 0.
 */
package app.kakao.typemap;

import com.kakao.sdk.common.KakaoSdk;

public abstract class KakaoTypeSwitchMap {
    public static final int[] $SwitchMap$com$kakao$sdk$common$KakaoSdk$Type;

    static {
        int[] ordinalMap = new int[KakaoSdk.Type.values().length];
        ordinalMap[1] = 1;
        $SwitchMap$com$kakao$sdk$common$KakaoSdk$Type = ordinalMap;
    }
}
