package io.drasavia.iap.provider;

import iap.IapEventListener;

/**
 * Static holder; iapEventListener starts null, while purchasesUpdatedListener exists once the
 * class loads.
 */
public abstract class BillingHolder {
    public static IapEventListener iapEventListener;
    public static final PurchasesUpdatedHandler purchasesUpdatedListener = new PurchasesUpdatedHandler();
}
