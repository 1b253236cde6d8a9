/*
 * Turns audit calls into flat key-value maps and hands them, with the tag "cynovio-iap" and a log
 * level, to an AuditLogManager. Every public log method funnels into log(), which merges maps
 * built from the optional payload, the optional exception and the account, then adds the action,
 * task and client-wide fields. Later putAll calls overwrite earlier keys, so client fields take
 * precedence over everything and payload fields over nothing. Lists inside a payload are turned
 * into JSON strings by the static helpers, which return null for a null list and the exception
 * message if building the JSON fails.
 */
package com.cynovio.android.iap.google.audit;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import b1.c;

import com.android.billingclient.api.Purchase;
import com.cynovio.android.audit.AuditLogManager;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapProduct;
import com.cynovio.android.iap.IapProductDetails;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.IapReservation;
import com.cynovio.android.iap.IapResult;
import com.cynovio.android.iap.IapSubscriptionStatus;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.IapProfile;
import com.cynovio.android.iap.google.billing.BillingException;
import com.cynovio.android.iap.mobill.MobillException;
import com.cynovio.android.iap.mobill.MobillResult;
import com.cynovio.android.logger.LogLevel;
import com.cynovio.android.util.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import w.h;

/**
 * Audit logger implementation class.
 */
class AuditLoggerImpl extends AuditLogger {
    private static final String LOG_TAG = "cynovio-iap";

    /**
     * The audit logger.
     */
    @NonNull
    private final AuditLogManager logger;

    /**
     * The Google IAP Client
     */
    @NonNull
    private final GoogleIapClient client;

    /**
     * Constructor
     *
     * @param client The Google IAP client.
     */
    public AuditLoggerImpl(@NonNull GoogleIapClient client) {
        // Gets the manager instance for the client's context; the two-argument constructor takes a
        // manager directly instead.
        this(AuditLogManager.getInstance(client.getContext()), client);
    }

    /**
     * Builds a new map on each call from the client's current values, so a change in the client
     * shows up in the next entry. getServiceZone() must not return null, because name() is called
     * on it. log() adds these fields last, so they replace any payload, account or exception key
     * with the same name.
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, Object> getCommonFields(@NonNull GoogleIapClient client) {
        final Map<String, Object> fields = new HashMap<>();
        fields.put("appKey", client.getAppKey());
        fields.put("serviceZone", client.getServiceZone().name());
        fields.put("storeCode", client.getStoreCode());
        fields.put(GoogleAuditFields.BILLING_LIBRARY_VERSION, client.getDeviceCountryCode());
        return fields;
    }

    /**
     * Each purchase becomes an object with its product ID and payment IDs, and putOpt leaves out
     * any key whose value is null. A null list gives null, so payloadToMap omits the key, while an
     * empty list gives "[]". If building the JSON throws, the exception message is returned
     * instead of the array.
     */
    @Nullable
    public static String purchasesToJson(@Nullable List<IapPurchase> purchases) {
        if (purchases != null) {
            try {
                final JSONArray array = new JSONArray();
                for (IapPurchase purchase : purchases) {
                    array.put(new JSONObject()
                            .putOpt("productId", purchase.getProductId())
                            .putOpt("paymentId", purchase.getPaymentId())
                            .putOpt("originalPaymentId", purchase.getOriginalPaymentId())
                    );
                }
                return array.toString();
            } catch (JSONException e) {
                return e.getMessage();
            }
        }
        return null;
    }

    /**
     * Follows the same pattern as purchasesToJson, with status code and description for each
     * entry; for example, a status with a null description yields an object holding only
     * productId, paymentId and statusCode.
     */
    @Nullable
    public static String subscriptionStatusesToJson(@Nullable List<IapSubscriptionStatus> statuses) {
        if (statuses != null) {
            try {
                final JSONArray array = new JSONArray();
                for (IapSubscriptionStatus status : statuses) {
                    array.put(new JSONObject()
                            .putOpt("productId", status.getProductId())
                            .putOpt("paymentId", status.getPaymentId())
                            .putOpt("statusCode", status.getStatusCode())
                            .putOpt("statusDescription", status.getStatusDescription())
                    );
                }
                return array.toString();
            } catch (JSONException e) {
                return e.getMessage();
            }
        }
        return null;
    }

    /**
     * Same as logDebugWithPayload with a null payload, which payloadToMap turns into an empty map.
     */
    @Override
    public void logDebug(@NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account) {
        logDebugWithPayload(taskName, actionName, logMessage, account, null);
    }

    /**
     * The manager receives every entry, and the client is read again on each log call for the
     * common fields.
     */
    public AuditLoggerImpl(@NonNull AuditLogManager logger, @NonNull GoogleIapClient client) {
        this.logger = logger;
        this.client = client;
    }

    /**
     * No exception is passed, so debug entries have no error, stack trace or source fields.
     */
    @Override
    public void logDebugWithPayload(@NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account, @Nullable AuditPayload payload) {
        log(LogLevel.DEBUG, taskName, actionName, logMessage, account, null, payload);
    }

    @Override
    public void logError(@NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account, @NonNull IapException error) {
        logErrorWithPayload(taskName, actionName, logMessage, account, error, null);
    }

    /**
     * The exception adds errorCode, errorMessage, txtStackTrace and source to the entry, and
     * detail fields when its result's cause is a Mobill or billing exception.
     */
    @Override
    public void logErrorWithPayload(@NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account, @NonNull IapException exception, @Nullable AuditPayload payload) {
        log(LogLevel.ERROR, taskName, actionName, logMessage, account, exception, payload);
    }

    /**
     * Merge order sets precedence: payload, then exception, then account, then action and task,
     * then client fields, each able to overwrite keys from the steps before. For example, a
     * payload key named "appKey" would be replaced by the client's app key. The map is created
     * fresh for each call, so entries share no state.
     */
    private void log(@NonNull LogLevel logLevel, @NonNull String taskName, @NonNull String actionName, @NonNull String logMessage, @Nullable IapAccount account, @Nullable IapException exception, @Nullable AuditPayload payload) {
        final Map<String, Object> fields = new HashMap<>(payloadToMap(payload));
        fields.putAll(exceptionToMap(exception));
        fields.putAll(userToMap(account));
        fields.put("action", actionName);
        fields.put("task", taskName);
        fields.putAll(getCommonFields(client));
        logger.log(LOG_TAG, logLevel, logMessage, fields);
    }

    /**
     * Writes productType, productID, productSeq and productActivated, or nothing for a null
     * product, so callers can putAll the result without a null check. In payloadToMap this runs
     * after the purchase and reservation maps, so its productType and productID replace theirs.
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, Object> productToMap(@Nullable IapProduct product) {
        final Map<String, Object> fields = new HashMap<>();
        if (product != null) {
            fields.put("productType", product.getProductType());
            fields.put("productID", product.getProductId());
            fields.put("productSeq", product.getProductSequence());
            fields.put("productActivated", product.isActivated());
        }
        return fields;
    }

    /**
     * Serializes each product with productToJsonObject; payloadToMap stores the result under
     * "invalidProducts". Null lists and JSON failures are handled as in purchasesToJson.
     */
    @Nullable
    public static String productsToJson(@Nullable List<IapProduct> products) {
        if (products != null) {
            try {
                final JSONArray array = new JSONArray();
                for (IapProduct product : products) {
                    array.put(productToJsonObject(product));
                }
                return array.toString();
            } catch (JSONException e) {
                return e.getMessage();
            }
        }
        return null;
    }

    /**
     * Always writes both keys, using empty strings when the account is null, so every entry
     * carries a userID field.
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, Object> userToMap(@Nullable IapAccount account) {
        final Map<String, Object> fields = new HashMap<>();
        final String userId = account != null ? account.getAccountId() : "";
        final String obfuscatedAccountId = account != null ? account.getObfuscatedAccountId() : "";
        fields.put("userID", userId);
        fields.put(GoogleAuditFields.OBFUSCATED_ACCOUNT_ID, obfuscatedAccountId);
        return fields;
    }

    /**
     * Code and message come from the exception's IapResult, which must not be null. The source
     * depends on the result's cause: "SDK" by default, including when the cause is null or of
     * another type, "MOBILL" for a MobillException and "GOOGLE" for a BillingException. Only those
     * last two cases add detailErrorCode and detailErrorMessage, with a null message turned into
     * an empty string.
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, Object> exceptionToMap(@Nullable IapException exception) {
        final Map<String, Object> fields = new HashMap<>();
        if (exception != null) {
            IapResult result = exception.getResult();
            fields.put("errorCode", result.getCode());
            fields.put("errorMessage", result.getMessage());
            fields.put("txtStackTrace", Log.getStackTraceString(exception));
            Throwable cause = result.getCause();
            String source = "SDK";
            if (cause != null) {
                if (cause instanceof MobillException) {
                    source = "MOBILL";
                    MobillResult mobillResult = ((MobillException) cause).getResult();
                    fields.put("detailErrorCode", mobillResult.getCode());
                    fields.put("detailErrorMessage", TextUtil.emptyStringIfNull(mobillResult.getMessage()));
                } else if (cause instanceof BillingException) {
                    source = "GOOGLE";
                    // The detail code and message are read from fields a and b of the object
                    // returned by the BillingException's getResult().
                    h billingResult = ((BillingException) cause).getResult();
                    fields.put("detailErrorCode", billingResult.a);
                    fields.put("detailErrorMessage", TextUtil.emptyStringIfNull(billingResult.b));
                }
            }
            fields.put("source", source);
        }
        return fields;
    }

    /**
     * The call order decides which source wins for shared keys: purchase, billing purchase,
     * reservation, product, then an explicit productId. For example, a purchase with productID
     * "p1" plus setProductId("p2") logs "p2". A null payload gives an empty map.
     */
    @NonNull
    private static Map<String, Object> payloadToMap(@Nullable AuditPayload payload) {
        final Map<String, Object> fields = new HashMap<>();
        if (payload != null) {
            fields.putAll(purchaseToMap(payload.getPurchase()));
            fields.putAll(billingPurchaseToMap(payload.getBillingPurchase()));
            fields.putAll(reservationToMap(payload.getReservation()));
            fields.putAll(productToMap(payload.getProduct()));
            // A null ID leaves any productID written above in place.
            String productId = payload.getProductId();
            if (productId != null) {
                fields.put("productID", productId);
            }

            // The details list goes under "products" and the plain product list under
            // "invalidProducts"; each key is added only when its list was set.
            final String productsJson = productDetailsToJson(payload.getProductDetailsList());
            if (productsJson != null) {
                fields.put("products", productsJson);
            }

            final String invalidProductsJson = productsToJson(payload.getProducts());
            if (invalidProductsJson != null) {
                fields.put("invalidProducts", invalidProductsJson);
            }

            final String purchasesJson = purchasesToJson(payload.getPurchases());
            if (purchasesJson != null) {
                fields.put("txtPurchases", purchasesJson);
            }

            final String subscriptionStatusesJson = subscriptionStatusesToJson(payload.getSubscriptionStatuses());
            if (subscriptionStatusesJson != null) {
                fields.put("txtSubscriptionsStatus", subscriptionStatusesJson);
            }
        }
        return fields;
    }

    /**
     * Writes productType, productID and paymentSeq plus the reservation's pretty JSON. It runs
     * after purchaseToMap in payloadToMap, so these values replace the purchase's.
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, Object> reservationToMap(@Nullable IapReservation reservation) {
        Map<String, Object> fields = new HashMap<>();
        if (reservation != null) {
            fields.put("productType", reservation.getProductType());
            fields.put("productID", reservation.getProductId());
            fields.put("paymentSeq", reservation.getPaymentSeq());
            fields.put("txtReservation", TextUtil.emptyStringIfNull(reservation.toJsonPrettyString()));
        }
        return fields;
    }

    /**
     * isPromotion is true when the purchase type equals "Promo" ignoring case, so "PROMO" gives
     * true and a null type gives false. A null payment ID or null JSON text is logged as an empty
     * string.
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, Object> purchaseToMap(@Nullable IapPurchase purchase) {
        Map<String, Object> fields = new HashMap<>();
        if (purchase != null) {
            fields.put("productType", purchase.getProductType());
            fields.put("productID", purchase.getProductId());
            fields.put("productSeq", purchase.getProductSeq());
            fields.put("paymentID", TextUtil.emptyStringIfNull(purchase.getPaymentId()));
            fields.put("paymentSeq", purchase.getPaymentSequence());
            fields.put("isPromotion", "Promo".equalsIgnoreCase(purchase.getPurchaseType()));
            fields.put("txtPurchase", TextUtil.emptyStringIfNull(purchase.toJsonPrettyString()));
        }
        return fields;
    }

    /**
     * Reads the order ID and developer payload from the JSONObject in field c. productID is the
     * first element of the list returned by b(), written only when that list is non-empty.
     * paymentID is written only for a non-empty order ID. Every non-null purchase gets
     * isPromotion, purchaseState and txtReceipt.
     */
    @NonNull
    @VisibleForTesting
    public static Map<String, Object> billingPurchaseToMap(@Nullable Purchase billingPurchase) {
        final Map<String, Object> fields = new HashMap<>();
        if (billingPurchase != null) {
            final List<String> products = billingPurchase.b();
            JSONObject receipt = billingPurchase.c;
            String orderId = receipt.optString("orderId");
            // An empty order ID is treated as missing, so the check below skips paymentID.
            if (TextUtils.isEmpty(orderId)) {
                orderId = null;
            }
            if (!products.isEmpty()) {
                fields.put("productID", products.get(0));
            }

            if (!TextUtil.isEmpty(orderId)) {
                fields.put("paymentID", orderId);
            }

            // A purchased item without an order ID is reported as a promotion.
            fields.put("isPromotion", TextUtil.isEmpty(TextUtils.isEmpty(receipt.optString("orderId")) ? null : receipt.optString("orderId")) && billingPurchase.getPurchaseState() == 1);
            // The state number is logged by name; for example, 2 becomes "PENDING".
            fields.put("purchaseState", purchaseStateName(billingPurchase.getPurchaseState()));

            String data;
            // The text in field a is parsed and re-indented by two spaces; if it is not valid
            // JSON, the parse error message is logged in its place.
            try {
                data = new JSONObject(billingPurchase.a).toString(2);
            } catch (JSONException e) {
                data = e.getMessage();
            }

            fields.put("txtReceipt", TextUtil.emptyStringIfNull(data));
            // The value returned by a() may be null. Its field c is cast to String and logged as
            // the profile ID only when non-empty.
            final c accountIdentifiers = billingPurchase.a();
            if (accountIdentifiers != null) {
                String profileId = (String) accountIdentifiers.c;
                if (!TextUtil.isEmpty(profileId)) {
                    try {
                        // If the profile cannot be decoded or serialized, the raw value is logged
                        // unchanged.
                        profileId = IapProfile.fromEncoded(profileId).toJsonString();
                    } catch (IllegalArgumentException | JSONException ignored) {
                    }
                    fields.put(GoogleAuditFields.PROFILE_ID, TextUtil.emptyStringIfNull(profileId));
                }
            }

            // Pretty-print the payload when it is Base64-encoded JSON; otherwise keep it as is.
            String payload = receipt.optString("developerPayload");
            if (!TextUtils.isEmpty(payload)) {
                try {
                    // Invalid Base64 throws IllegalArgumentException and non-JSON text throws
                    // JSONException. The decoded bytes are read in the platform default charset.
                    final byte[] decodeBytes = Base64.decode(payload, Base64.NO_WRAP);
                    final JSONObject payloadJson = new JSONObject(new String(decodeBytes));
                    payload = payloadJson.toString(2);
                } catch (IllegalArgumentException | JSONException ignored) {
                }
                fields.put("developerPayload", payload);
            }
        }
        return fields;
    }

    /**
     * Each details entry is serialized through its IapProduct fields only, so only type, sequence
     * and ID are logged. Null lists and JSON failures are handled as in purchasesToJson.
     */
    @Nullable
    public static String productDetailsToJson(@Nullable List<IapProductDetails> productDetails) {
        if (productDetails != null) {
            try {
                final JSONArray array = new JSONArray();
                for (IapProduct product : productDetails) {
                    array.put(productToJsonObject(product));
                }
                return array.toString();
            } catch (JSONException e) {
                return e.getMessage();
            }
        }
        return null;
    }

    /**
     * putOpt drops null values, so a product with a null ID yields an object without productId.
     */
    @NonNull
    private static JSONObject productToJsonObject(@NonNull IapProduct product) throws JSONException {
        return new JSONObject()
                .putOpt("productType", product.getProductType())
                .putOpt("productSeq", product.getProductSequence())
                .putOpt("productId", product.getProductId());
    }

    /**
     * 1 maps to PURCHASED and 2 to PENDING; any other number, such as 0, becomes
     * UNSPECIFIED_STATE. The isPromotion check above also uses 1 for the purchased state.
     */
    @NonNull
    private static String purchaseStateName(int purchaseState) {
        switch (purchaseState) {
            case 1:
                return "PURCHASED";
            case 2:
                return "PENDING";
            default:
                return "UNSPECIFIED_STATE";
        }
    }
}
