/*
 * Builds a zzgh log event from a reason, an api number and a billing result's response code and
 * debug message; createLog only delegates to create.
 */
package app.billing;

import com.google.android.gms.internal.play_billing.zzgh;

/**
 * Builds the billing log's failure events.
 */
public final class BillingLogFactory {
    private BillingLogFactory() {
    }

    public static zzgh create(int reason, int api, BillingResult result) {
        return new zzgh(reason, api, result.responseCode, result.debugMessage);
    }

    public static zzgh createLog(int reason, int api, BillingResult result) {
        return create(reason, api, result);
    }
}
