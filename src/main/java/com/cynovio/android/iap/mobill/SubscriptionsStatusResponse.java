/*
 * Wraps a raw subscriptions-status response and turns each element of its "result" array into a
 * MobillSubscriptionStatus, keeping the array order.
 */
package com.cynovio.android.iap.mobill;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class SubscriptionsStatusResponse extends MobillResponse {
    public SubscriptionsStatusResponse(@NonNull String content) throws JSONException {
        super(content);
    }

    @NonNull
    public List<MobillSubscriptionStatus> getSubscriptionStatuses() throws JSONException {
        // Throws JSONException when "result" is absent or is not an array; an empty array gives an
        // empty list.
        JSONArray array = getJSONObject().getJSONArray("result");

        List<MobillSubscriptionStatus> subscriptionStatuses = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            subscriptionStatuses.add(new MobillSubscriptionStatus(array.getJSONObject(i)));
        }
        return subscriptionStatuses;
    }
}
