package com.fasterxml.jackson.databind.ser;

import android.content.Context;

import w.m_2;
import w.x_2;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingBroadcastManager, filed by R8 under this name
 * (not a Jackson class): the app context (b), the purchases-updated listener (c) and the two
 * receivers of purchase results (e, f).
 */
public final class f {
    public final Object b;
    public final m_2 c;
    public final Object e;
    public final Object f;

    public f(Context context, m_2 listener) {
        b = context;
        c = listener;
        x_2 purchases = new x_2(this, "com.android.vending.billing.PURCHASES_UPDATED");
        x_2 localPurchases = new x_2(this, "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        purchases.a(context);
        localPurchases.a(context);
        e = purchases;
        f = localPurchases;
    }
}
