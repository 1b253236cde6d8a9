package com.cynovio.android.iap.google.tasks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.Purchase;
import com.cynovio.android.iap.IapException;
import com.cynovio.android.iap.IapExceptions;
import com.cynovio.android.iap.IapProductDetails;
import com.cynovio.android.iap.IapPurchase;
import com.cynovio.android.iap.google.GoogleIapClient;
import com.cynovio.android.iap.google.IapAccount;
import com.cynovio.android.iap.google.IapProfile;
import com.cynovio.android.iap.google.audit.AuditPayload;
import com.cynovio.android.iap.google.audit.AuditLogger;
import com.cynovio.android.iap.google.legacy.LegacyPayloads;
import com.cynovio.android.iap.google.payloads.PayloadParser;
import com.cynovio.android.iap.google.payloads.PurchasePayload;
import com.cynovio.android.iap.google.payloads.ReservedPurchasePayload;
import com.cynovio.android.iap.google.payloads.UnreservedPurchasePayload;
import com.cynovio.android.iap.google.transaction.Transaction2;
import com.cynovio.android.iap.google.transaction.ReservedTransaction;
import com.cynovio.android.iap.google.transaction.TransactionFactory;
import com.cynovio.android.iap.google.transaction.UnreservedTransaction;
import com.cynovio.android.util.TextUtil;

import org.json.JSONException;

/** Google In-App Billing Purchase Processing Task. */
abstract class PurchaseProcessingTask<T> extends GoogleBaseIapTask<T> {

    /**
     * Instantiates a new purchase processing task.
     *
     * @param billingClient the billing client
     * @param taskName the task name
     * @param user the requesting user
     */
    public PurchaseProcessingTask(
            @NonNull GoogleIapClient billingClient, @NonNull String taskName, @Nullable IapAccount user) {
        // The task name is also used as-is by the test constructor.
        super(billingClient, taskName, user);
    }

    /**
     * Ensure that the purchase has been completed.
     *
     * @param purchase the purchase
     * @throws IapException if the purchase is not in the purchased state
     */
    private void ensurePurchased(@NonNull Purchase purchase) throws IapException {
        // 1 is the purchased state.
        if (purchase.c() != 1) {
            // Any state other than 1, such as a pending purchase, is written to the audit log and
            // then thrown as PURCHASE_PENDING.
            IapException error = IapExceptions.PURCHASE_PENDING;

            AuditPayload event = AuditPayload.builder().setBillingPurchase(purchase).build();
            logAuditErrorEvent("PROCESS_PURCHASE", error, event);

            throw error;
        }
    }

    /**
     * Create the purchase transaction from the payload.
     *
     * @param purchase the purchase
     * @param payload the purchase payload
     * @return the transaction (if the payload type is supported), otherwise {@code null}
     * @throws IapException if the purchase payload is invalid
     */
    @Nullable
    @VisibleForTesting
    public Transaction2 verifyPurchaseTransaction(@NonNull Purchase purchase, @NonNull PurchasePayload payload) throws IapException {
        // Reserved payloads are checked first. A payload of neither subclass gives null, and
        // resolveTransaction then falls back to the product details.
        if (payload instanceof ReservedPurchasePayload) {
            return createReservedTransaction(purchase, (ReservedPurchasePayload) payload);
        } else if (payload instanceof UnreservedPurchasePayload) {
            return verifyPurchaseDetails(purchase, (UnreservedPurchasePayload) payload);
        }

        // Unable to verify.
        return null;
    }

    /**
     * Process the individual purchase.
     *
     * @param purchase the purchase
     * @param transaction the transaction (if server-verified)
     */
    @NonNull
    @WorkerThread
    public IapPurchase processPurchase(@NonNull Purchase purchase, @Nullable Transaction2 transaction) throws IapException {
        // resolveTransaction never returns null, so the transaction can be dereferenced below.
        if (transaction == null) {
            // Resolve the transaction if not resolved.
            transaction = resolveTransaction(purchase);
        }

        String productType = transaction.getProductType();
        // Only CONSUMABLE, in any letter case, is consumed. Other types stay owned after
        // processing.
        boolean needsConsume = "CONSUMABLE".equalsIgnoreCase(productType);

        // Check the product type.
        checkProductType(productType);

        // Ensure the purchase is purchased.
        ensurePurchased(purchase);

        // Check acknowledgement.
        if (!purchase.c.optBoolean("acknowledged", true)) {
            // Acknowledge the purchase if not acknowledged.
            try {
                // A missing acknowledged field counts as acknowledged, so only an explicit false
                // gets here. A failed acknowledgement does not stop verification.
                acknowledgePurchase(purchase);
            } catch (IapException e) {
                // Ignored.
            }
        }

        // Verify the purchase.
        IapPurchase consumablePurchase;
        // Verification runs only after checkProductType and ensurePurchased, so a purchase that is
        // not in the purchased state never reaches it.
        try {
            consumablePurchase = verifyPurchase(purchase, transaction);
        } catch (IapException e) {
            // Resolve response codes.
            int code = e.getResult().getCode();
            // On codes 105 and 106, a consumable purchase is consumed before the rethrow. Every
            // other failure leaves the purchase unconsumed.
            if ((code == 105
                            || code == 106)
                    && needsConsume) {
                // On these result codes, immediately consume the purchase.
                consumePurchase(purchase);
            }
            // The verification error is rethrown after the consume. If the consume itself throws,
            // its exception replaces this one.
            throw e;
        }

        // The status change must come before the consume. If changePurchaseStatus throws, the
        // purchase is left unconsumed.
        if (needsConsume) {
            // Change the purchase status.
            changePurchaseStatus(consumablePurchase);
            // Finally, consume the purchase.
            consumePurchase(purchase);
        }
        return consumablePurchase;
    }

    /**
     * Parse the purchase payload.
     *
     * @param purchase the purchase
     * @return the purchase payload (if success), otherwise {@code null}
     * @throws IapException if the query is failed
     */
    @Nullable
    @VisibleForTesting
    @WorkerThread
    public PurchasePayload parsePayload(@NonNull Purchase purchase) throws IapException {
        // Three attempts in order: the current payload format, the legacy payload, and then a
        // consumable payload priced from the product details. Only the last one queries product
        // details.
        PurchasePayload payload = PayloadParser.parse(purchase);
        if (payload != null) {
            // Payload parsing success.
            return payload;
        }

        // Try the legacy payload.
        payload = LegacyPayloads.parsePayload(purchase);
        if (payload != null) {
            // Legacy payload parsing success.
            return payload;
        }

        // Handle as consumable payload.
        IapProductDetails product = queryProductDetails(getPurchaseProductId(purchase));
        // The price amount and currency come from the queried product details, not from the
        // purchase.
        return LegacyPayloads.parseConsumablePayload(purchase, product.getPriceAmountMicros(), product.getPriceCurrencyCode());
    }

    /**
     * Resolve the purchase transaction from the purchase.
     *
     * @param purchase the purchase
     * @return the resolved transaction
     * @throws IapException if the transaction resolving is failed
     */
    @NonNull
    @VisibleForTesting
    @WorkerThread
    public Transaction2 resolveTransaction(@NonNull Purchase purchase) throws IapException {
        // Try to parse as reserved purchase.
        Transaction2 transaction = parseTransactionFromAccountIds(purchase);

        // Account IDs on the purchase take precedence. The payload is read only when they yield no
        // transaction.
        if (transaction == null) {
            // Next, try to parse the product payload.
            PurchasePayload payload = parsePayload(purchase);
            if (payload != null) {
                // Successfully parsed the payload. Now, verify the purchase details.
                transaction = verifyPurchaseTransaction(purchase, payload);
            }
        }

        // This is the last resort, also reached when the payload parses but is of neither known
        // type. It needs a current user, because createProductTransaction calls requireUser().
        if (transaction == null) {
            // Query the product details, then create a transaction by the details.
            IapProductDetails product = queryProductDetails(getPurchaseProductId(purchase));
            transaction = createProductTransaction(product);
        }
        return transaction;
    }

    /**
     * Parse the purchase transaction from accountIds.
     *
     * @param purchase the purchase
     * @return the reserved transaction (if valid), otherwise {@code null}
     * @throws IapException if parsing is failed
     */
    @Nullable
    @VisibleForTesting
    public ReservedTransaction parseTransactionFromAccountIds(@NonNull Purchase purchase) throws IapException {
        // A missing value, an empty accountId or an empty profile returns null, so
        // resolveTransaction moves on to the payload.
        b1.c ids = purchase.a();
        if (ids == null) {
            return null;
        }

        String accountId = (String) ids.b;
        if (TextUtil.isEmpty(accountId)) {
            return null;
        }

        String accountProfile = (String) ids.c;
        if (TextUtil.isEmpty(accountProfile)) {
            return null;
        }

        IapProfile profile;
        try {
            // A malformed profile is logged and treated as absent, not thrown, so resolution falls
            // through to the payload.
            profile = IapProfile.fromEncoded(accountProfile);
        } catch (JSONException | IllegalArgumentException e) {
            IapException error = IapExceptions.newJsonParsingError(e);
            AuditPayload event = AuditPayload.builder().setBillingPurchase(purchase).build();
            logAuditErrorEvent("PROCESS_PURCHASE", error, event);

            // Parsing error.
            return null;
        }

        String productId = getPurchaseProductId(purchase);
        // The account ID is stored exactly as read from the purchase. createReservedTransaction
        // instead derives it from the payload's user ID.
        return TransactionFactory.newReservedBuilder(profile)
                .setProductId(productId)
                .setObfuscatedAccountId(accountId)
                .build();
    }

    /**
     * This test constructor injects the audit logger.
     */
    @VisibleForTesting
    public PurchaseProcessingTask(
            @NonNull GoogleIapClient client,
            @NonNull String name,
            @Nullable IapAccount user,
            @NonNull AuditLogger logger) {
        super(client, name, user, logger);
    }

    /**
     * Create a reserved purchase transaction from the payload.
     *
     * @param purchase the purchase
     * @param payload the purchase payload
     * @return the reserved purchase transaction
     * @throws IapException if the reserved purchase transaction creation is failed
     */
    @NonNull
    @VisibleForTesting
    public ReservedTransaction createReservedTransaction(
            @NonNull Purchase purchase,
            @NonNull ReservedPurchasePayload payload) throws IapException {
        // Build the IAP profile from the payload.
        IapProfile profile;
        try {
            // Only the product type and payment sequence go into the profile.
            profile = IapProfile.newBuilder()
                    .setType(payload.getProductType())
                    .setSeq(payload.getPaymentSeq())
                    .build();
        } catch (JSONException e) {
            IapException error = IapExceptions.newJsonParsingError(e);

            AuditPayload event = AuditPayload.builder().setBillingPurchase(purchase).build();
            logAuditErrorEvent("PROCESS_PURCHASE", error, event);

            // A profile error here is thrown, unlike in parseTransactionFromAccountIds, so
            // processing of this purchase stops.
            throw error;
        }

        String productId = getPurchaseProductId(purchase);
        // The account comes from the payload's user ID, not the current user.
        IapAccount account = IapAccount.create(payload.getUserId());

        return TransactionFactory.newReservedBuilder(profile)
                .setProductId(productId)
                .setObfuscatedAccountId(account.getObfuscatedAccountId())
                .build();
    }

    /**
     * Create an unreserved purchase transaction from the payload.
     *
     * @param purchase the purchase
     * @param payload the purchase payload
     * @return the unreserved purchase transaction
     * @throws IapException if the transaction creation is failed
     */
    @NonNull
    @VisibleForTesting
    public UnreservedTransaction verifyPurchaseDetails(@NonNull Purchase purchase,
                                                       @NonNull UnreservedPurchasePayload payload) throws IapException {
        String productId = getPurchaseProductId(purchase);

        // The account, product type and price come from the payload. Only the product ID is taken
        // from the purchase.
        return TransactionFactory.newUnreservedBuilder(IapAccount.create(payload.getUserId()))
                .setProductType(payload.getProductType())
                .setProductId(productId)
                .setPriceAmountMicros(payload.getPriceAmountMicros())
                .setPriceCurrencyCode(payload.getPriceCurrencyCode())
                .build();

    }

    /**
     * Create a product type transaction.
     *
     * @param product the product
     * @return the unreserved purchase transaction
     * @throws IapException if the transaction creation is failed
     */
    @NonNull
    @VisibleForTesting
    public UnreservedTransaction createProductTransaction(@NonNull IapProductDetails product) throws IapException {
        // Unreserved purchase for the current user.
        return TransactionFactory.newUnreservedBuilder(requireUser())
                .setProductType(product.getProductType())
                .setProductId(product.getProductId())
                .setPriceAmountMicros(product.getPriceAmountMicros())
                .setPriceCurrencyCode(product.getPriceCurrencyCode())
                .build();
    }
}
