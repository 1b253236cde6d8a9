package io.drasavia.iap.provider;

import iap.IapEventListener;

/**
 * Static holder; client starts null, while listener exists once the class loads.
 */
public abstract class BillingHolder {
    public static IapEventListener client;
    public static final PurchasesUpdatedHandler listener = new PurchasesUpdatedHandler();
}
