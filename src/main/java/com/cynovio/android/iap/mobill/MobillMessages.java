/*
 * Fixed English result messages for the in-app purchase client, kept as package-private constants
 * with no logic.
 */
package com.cynovio.android.iap.mobill;

class MobillMessages {
    /**
     * The first two describe failures (a disabled app or an invalid package name); the rest
     * describe successful operations.
     */
    static final String APP_DISABLED_MESSAGE = "This app is disabled.";
    static final String PACKAGE_NAME_INVALID_MESSAGE = "The package name is invalid.";
    static final String ACTIVATED_PURCHASES_SUCCESS_MESSAGE = "Activated purchases query was successful.";
    static final String CONSUMABLE_PURCHASES_SUCCESS_MESSAGE = "Consumable purchases query was successful.";
    static final String CONSUMPTION_SUCCESS_MESSAGE = "Purchase consumption was successful.";
    static final String PRODUCT_DETAILS_SUCCESS_MESSAGE = "Product details query was successful.";
    static final String RESERVATION_RESTORE_SUCCESS_MESSAGE = "Reservation restore was successful.";
    static final String RESERVATION_SUCCESS_MESSAGE = "Purchase reservation was successful.";
    static final String SUBSCRIPTIONS_STATUS_SUCCESS_MESSAGE = "Subscriptions status query was successful.";
    static final String STATUS_CHANGE_SUCCESS_MESSAGE = "Purchase status change was successful.";
    static final String STATUS_QUERY_SUCCESS_MESSAGE = "Purchase status query was successful.";
    static final String VERIFICATION_SUCCESS_MESSAGE = "Purchase verification was successful.";

    /**
     * Holds no state; all members are static constants.
     */
    public MobillMessages() {
    }
}
