package app.payco;

import android.os.Build;

public abstract class PaycoConstants {
    /**
     * Read once when the class loads.
     */
    public static final String deviceModel = Build.MODEL;
    public static final String GET_PHONE_NUMBER_METHOD = "getPhoneNumber";
    /**
     * Both URLs use the payco scheme and name a page function in the CALLBACK_PARAM query
     * parameter.
     */
    public static final String GET_PHONE_NUMBER_URL = "payco://getPhoneNumber?callback=fillPhoneNumber";
    public static final String GET_SMS_AUTH_INFO_URL = "payco://getPaycoSmsAuthInfo?callback=fillSmsInfo";
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String CALLBACK_PARAM = "callback";
}
