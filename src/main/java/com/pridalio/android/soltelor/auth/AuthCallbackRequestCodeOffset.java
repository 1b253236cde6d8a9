/*
 * Maps each auth request kind to a legacy request code and to a current code derived from its
 * offset.
 */
package com.pridalio.android.soltelor.auth;

public enum AuthCallbackRequestCodeOffset {

    LOGIN(0, 100),
    JOIN(1, 101),
    AGREEMENT(2, 102),
    VIEW_LOGOUT(3, 103),
    ONETIME(4, 1000);

    AuthCallbackRequestCodeOffset(int offset, int oldRequestCode) {
        this.offset = offset;
        this.oldRequestCode = oldRequestCode;
    }

    public final int getOldRequestCode() {
        return oldRequestCode;
    }

    public final int getRequestCode() {
        // This is 41750 plus the offset, so LOGIN gives 41750 and ONETIME gives 41754.
        return 41650 + 100 + offset;
    }

    private final int offset;
    private final int oldRequestCode;
}
