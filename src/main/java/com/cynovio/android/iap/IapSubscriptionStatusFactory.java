/*
 * Converts a MobillSubscriptionStatus into an immutable IapSubscriptionStatus.
 * newSubscriptionStatus first reads the required fields and throws the matching IapExceptions
 * constant for the first one that fails its check. It then copies every field into the builder,
 * deriving the numeric status code from the raw status string through toStatusCode while keeping
 * that same string as the description. A JSONException raised while reading the source inside the
 * builder chain is rethrown as an IapException.
 */
package com.cynovio.android.iap;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.cynovio.android.iap.mobill.MobillSubscriptionStatus;
import com.cynovio.android.util.TextUtil;

import org.json.JSONException;

public class IapSubscriptionStatusFactory {

    @NonNull
    public static IapSubscriptionStatus newSubscriptionStatus(@NonNull MobillSubscriptionStatus mobillSubscription) throws IapException {
        String storeCode = mobillSubscription.getStoreCode();
        String paymentId = mobillSubscription.getPaymentId();
        String paymentSequence = mobillSubscription.getPaymentSequence();
        String productId = mobillSubscription.getProductId();
        String productSeq = mobillSubscription.getProductSeq();
        String productType = mobillSubscription.getProductType();
        String userId = mobillSubscription.getUserId();
        String priceCurrencyCode = mobillSubscription.getPriceCurrencyCode();
        String accessToken = mobillSubscription.getAccessToken();

        // Checks run in field order and stop at the first failure, so a source missing both store
        // code and user ID throws NULL_STORE_CODE.
        if (TextUtil.isEmpty(storeCode)) {
            throw IapExceptions.NULL_STORE_CODE;
        }
        if (TextUtil.isEmpty(paymentSequence)) {
            throw IapExceptions.NULL_PAYMENT_SEQUENCE;
        }
        if (TextUtil.isEmpty(productId)) {
            throw IapExceptions.NULL_PRODUCT_ID;
        }
        if (TextUtil.isEmpty(productSeq)) {
            throw IapExceptions.NULL_PRODUCT_SEQUENCE;
        }
        if (TextUtil.isEmpty(productType)) {
            throw IapExceptions.NULL_PRODUCT_TYPE;
        }
        if (TextUtil.isEmpty(userId)) {
            throw IapExceptions.NULL_USER_ID;
        }
        // The currency code and access token are only tested for null here, unlike the fields
        // above that go through TextUtil.isEmpty.
        if (priceCurrencyCode == null) {
            throw IapExceptions.NULL_PRICE_CURRENCY_CODE;
        }
        if (accessToken == null) {
            throw IapExceptions.NULL_ACCESS_TOKEN;
        }

        // The source getters called inside this chain may throw JSONException, while build() runs
        // the IapSubscriptionStatus constructor's Validate checks, whose failures are not caught
        // here.
        try {
            return IapSubscriptionStatus.newBuilder()
                    .setStoreCode(storeCode)
                    .setPaymentId(paymentId)
                    .setOriginalPaymentId(mobillSubscription.getOriginalPaymentId())
                    .setPaymentSequence(paymentSequence)
                    .setProductId(productId)
                    .setProductSeq(productSeq)
                    .setProductType(productType)
                    .setUserId(userId)
                    .setPrice(mobillSubscription.getPrice())
                    .setPriceCurrencyCode(priceCurrencyCode)
                    .setAccessToken(accessToken)
                    .setPurchaseType(mobillSubscription.getPurchaseType())
                    .setPurchaseTime(mobillSubscription.getPurchaseTime())
                    .setExpiryTime(mobillSubscription.getExpiryTime())
                    .setDeveloperPayload(mobillSubscription.getDeveloperPayload())
                    .setStatusCode(toStatusCode(mobillSubscription.getSubscriptionStatus()))
                    .setStatusDescription(mobillSubscription.getSubscriptionStatus())
                    .setExtras(mobillSubscription.getExtras())
                    .build();
        } catch (JSONException e) {
            throw IapExceptions.newJsonParsingError(e);
        }
    }

    /**
     * Maps a status name to a StatusCode by exact, case-sensitive string match; for example
     * "RENEWED" gives ACTIVE (0), while "renewed", "PENDING" or any unlisted name gives UNKNOWN
     * (9999).
     */
    private static int toStatusCode(@Nullable String statusDescription) {
        // Needed because switching on a null String throws NullPointerException.
        if (statusDescription == null) {
            return IapSubscriptionStatus.StatusCode.UNKNOWN;
        }
        switch (statusDescription) {
            case SubscriptionStatusNames.STATUS_PURCHASED:
            case SubscriptionStatusNames.STATUS_REPURCHASED:
            case SubscriptionStatusNames.STATUS_RESTARTED:
            case SubscriptionStatusNames.STATUS_RENEWED:
            case SubscriptionStatusNames.STATUS_RECOVERED:
            case SubscriptionStatusNames.STATUS_PAUSE_SCHEDULED:
                return IapSubscriptionStatus.StatusCode.ACTIVE;
            case SubscriptionStatusNames.STATUS_CANCELED_SUBSCRIPTION:
                return IapSubscriptionStatus.StatusCode.CANCELED;
            case SubscriptionStatusNames.STATUS_ON_HOLD:
                return IapSubscriptionStatus.StatusCode.ON_HOLD;
            case SubscriptionStatusNames.STATUS_IN_GRACE:
                return IapSubscriptionStatus.StatusCode.IN_GRACE_PERIOD;
            case SubscriptionStatusNames.STATUS_PAUSED:
                return IapSubscriptionStatus.StatusCode.PAUSED;
            case SubscriptionStatusNames.STATUS_REVOKED:
                return IapSubscriptionStatus.StatusCode.REVOKED;
            case SubscriptionStatusNames.STATUS_EXPIRED:
                return IapSubscriptionStatus.StatusCode.EXPIRED;
            // PENDING is listed so that a pending payment visibly falls through to UNKNOWN, like
            // any unrecognized name.
            case SubscriptionStatusNames.STATUS_PENDING:
            default:
                return IapSubscriptionStatus.StatusCode.UNKNOWN;
        }
    }

    /**
     * Interface fields are implicitly public static final compile-time constants, which lets
     * toStatusCode use them as switch case labels.
     */
    @VisibleForTesting
    public interface SubscriptionStatusNames {
        String STATUS_PURCHASED = "PURCHASED";
        String STATUS_REPURCHASED = "REPURCHASED";
        String STATUS_RESTARTED = "RESTARTED";
        String STATUS_PENDING = "PENDING";                    // 구독 결제 대기 중
        String STATUS_RENEWED = "RENEWED";
        String STATUS_RECOVERED = "RECOVERED";
        String STATUS_PAUSE_SCHEDULED = "PAUSE_SCHEDULED";
        String STATUS_PAUSED = "PAUSED";
        String STATUS_REVOKED = "REVOKED";
        String STATUS_CANCELED_SUBSCRIPTION = "CANCELED_SUBSCRIPTION";
        String STATUS_ON_HOLD = "ON_HOLD";
        String STATUS_IN_GRACE = "IN_GRACE";
        String STATUS_EXPIRED = "EXPIRED";
    }

}
