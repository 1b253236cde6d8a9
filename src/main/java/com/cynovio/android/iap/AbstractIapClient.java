/*
 * Adapts a MobillClient to the IapClient interface. Each method marked WorkerThread first refuses
 * to run on the UI thread. It then forwards its params to the MobillClient or to another method
 * here, turns each returned Mobill object into its Iap form through the matching factory, and
 * rethrows any MobillException as an IapException. Product details live in one list shared across
 * threads: queryProducts replaces it, and queryCachedProducts hands out copies of it, fetching
 * only while it is empty. A reservation is built only after the product ID, payment sequence and
 * access token in the response prove non-empty.
 */
package com.cynovio.android.iap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.function.Predicate;
import com.cynovio.android.iap.mobill.ChangeStatusParams;
import com.cynovio.android.iap.mobill.MobillClient;
import com.cynovio.android.iap.mobill.MobillException;
import com.cynovio.android.iap.mobill.MobillProductDetails;
import com.cynovio.android.iap.mobill.MobillPurchase;
import com.cynovio.android.iap.mobill.MobillReservation;
import com.cynovio.android.iap.mobill.MobillSubscriptionStatus;
import com.cynovio.android.iap.mobill.PurchaseEventParams;
import com.cynovio.android.iap.mobill.QueryActivatedPurchasesParams;
import com.cynovio.android.iap.mobill.QueryConsumablePurchasesParams;
import com.cynovio.android.iap.mobill.QueryProductDetailsParams;
import com.cynovio.android.iap.mobill.QuerySubscriptionsStatusParams;
import com.cynovio.android.iap.mobill.ReservationParams;
import com.cynovio.android.iap.mobill.ReservedVerificationParams;
import com.cynovio.android.iap.mobill.UnreservedVerificationParams;
import com.cynovio.android.iap.util.IapHelper;
import com.cynovio.android.util.TextUtil;
import com.cynovio.android.util.Validate;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public abstract class AbstractIapClient implements IapClient {
    /**
     * Keeps only the application context taken in the constructor, so the client holds no
     * reference to a short-lived context such as an Activity passed in by the caller.
     */
    private final @NonNull Context context;
    private final @NonNull MobillClient mobillClient;

    /**
     * Holds the products from the last successful queryProducts call and also serves as the lock
     * for reading and replacing them. Empty means either nothing was fetched yet or the last fetch
     * returned no products.
     */
    private final @NonNull List<IapProduct> cachedProducts = new ArrayList<>();

    public AbstractIapClient(@NonNull Context context, @NonNull MobillClient mobillClient) {
        this.context = context.getApplicationContext();
        this.mobillClient = mobillClient;
    }

    @Override
    @WorkerThread
    public void changePurchaseStatus(@NonNull ChangeStatusParams params) throws IapException {
        // Fails fast on the UI thread, before any Mobill call is made.
        Validate.runningNotOnUiThread();

        try {
            mobillClient.changePurchaseStatus(params);
        } catch (MobillException e) {
            // Callers see only IapException; the Mobill error is converted into an IapResult
            // inside it.
            throw IapExceptions.newException(e);
        }
    }

    @Override
    public @NonNull String getAppKey() {
        return mobillClient.getAppKey();
    }

    @Override
    public @NonNull Context getContext() {
        return context;
    }

    @Override
    public @NonNull String getCountryCode() {
        return IapHelper.getCountryCode(context);
    }

    @Override
    public @NonNull String getPackageName() {
        return mobillClient.getPackageName();
    }

    @Override
    public @NonNull ServiceZone getServiceZone() {
        return mobillClient.getServiceZone();
    }

    @Override
    public @NonNull String getStoreCode() {
        return mobillClient.getStoreCode();
    }

    @Override
    @WorkerThread
    public void logPurchaseEvent(@NonNull PurchaseEventParams params) throws IapException {
        Validate.runningNotOnUiThread();

        try {
            mobillClient.logPurchaseEvent(params);
        } catch (MobillException e) {
            throw IapExceptions.newException(e);
        }
    }

    @Override
    @WorkerThread
    public @NonNull List<IapPurchase> queryActivatedPurchases(@NonNull QueryActivatedPurchasesParams params) throws IapException {
        Validate.runningNotOnUiThread();

        final List<IapPurchase> purchases = new ArrayList<>();
        try {
            final List<MobillPurchase> mobillPurchases = mobillClient.queryActivatedPurchases(params);

            // Converts purchases in the order the server returned them; an empty server list
            // yields an empty result, not an exception.
            for (MobillPurchase mobillPurchase : mobillPurchases) {
                purchases.add(IapPurchaseFactory.newPurchase(mobillPurchase));
            }
        } catch (MobillException e) {
            throw IapExceptions.newException(e);
        }
        return purchases;
    }

    @Override
    @WorkerThread
    public @NonNull IapProduct queryCachedProduct(@NonNull QueryProductDetailsParams params, final @NonNull String productId) throws IapException {
        Validate.runningNotOnUiThread();

        final List<IapProduct> products = queryCachedProducts(params, new Predicate<IapProduct>() {
            @Override
            public boolean test(IapProduct target) {
                // Exact, case-sensitive match of the ID against the cached list, or against a
                // freshly fetched one if the cache is empty.
                return productId.equals(target.getProductId());
            }
        });

        // An ID absent from the product list is reported as not registered, with the ID itself as
        // the message.
        if (products.isEmpty()) {
            throw IapExceptions.newProductNotRegistered(productId);
        }

        // If several products share the ID, the first in list order is returned.
        return products.get(0);
    }

    @Override
    @WorkerThread
    public @NonNull List<IapProduct> queryCachedProducts(@NonNull QueryProductDetailsParams params) throws IapException {
        Validate.runningNotOnUiThread();

        synchronized (cachedProducts) {
            // The lock covers the fetch as well, and synchronized is reentrant, so calling
            // queryProducts here does not deadlock. Example: two threads call with an empty cache.
            // The first fetches and fills it, and the second then waits, finds it non-empty and
            // gets a copy. If the server returns no products, every call fetches again. The copy
            // keeps caller edits out of the cache.
            return cachedProducts.isEmpty() ? queryProducts(params) : new ArrayList<>(cachedProducts);
        }
    }

    @Override
    @WorkerThread
    public @NonNull List<IapPurchase> queryConsumablePurchases(@NonNull QueryConsumablePurchasesParams params) throws IapException {
        Validate.runningNotOnUiThread();

        final List<IapPurchase> purchases = new ArrayList<>();
        try {
            final List<MobillPurchase> mobillPurchases = mobillClient.queryConsumablePurchases(params);

            for (MobillPurchase mobillPurchase : mobillPurchases) {
                purchases.add(IapPurchaseFactory.newPurchase(mobillPurchase));
            }
        } catch (MobillException e) {
            throw IapExceptions.newException(e);
        }
        return purchases;
    }

    @Override
    @WorkerThread
    public @NonNull List<IapProduct> queryProducts(@NonNull QueryProductDetailsParams params) throws IapException {
        Validate.runningNotOnUiThread();

        final List<IapProduct> products = new ArrayList<>();
        // Holding the lock during the remote call makes queryCachedProducts callers wait until it
        // finishes. A MobillException thrown before the clear leaves the previous cache intact.
        synchronized (cachedProducts) {
            try {
                final List<MobillProductDetails> mobillProducts = mobillClient.queryProductDetails(params);

                for (MobillProductDetails mobillProduct : mobillProducts) {
                    products.add(IapProductFactory.newProduct(mobillProduct));
                }

                // Replaces instead of merging, so products the server no longer returns drop out
                // of the cache.
                cachedProducts.clear();
                cachedProducts.addAll(products);
            } catch (MobillException e) {
                throw IapExceptions.newException(e);
            }
        }
        // Returns its own list, not the cache, so changes the caller makes do not reach the cache.
        return products;
    }

    @Override
    @WorkerThread
    public @NonNull List<IapSubscriptionStatus> querySubscriptionsStatus(@NonNull QuerySubscriptionsStatusParams params) throws IapException {
        Validate.runningNotOnUiThread();

        final List<IapSubscriptionStatus> subscriptions = new ArrayList<>();
        try {
            final List<MobillSubscriptionStatus> mobillSubscriptions = mobillClient.querySubscriptionsStatus(params);

            for (MobillSubscriptionStatus mobillSubscription : mobillSubscriptions) {
                subscriptions.add(IapSubscriptionStatusFactory.newSubscriptionStatus(mobillSubscription));
            }
        } catch (MobillException e) {
            throw IapExceptions.newException(e);
        }
        return subscriptions;
    }

    @Override
    @WorkerThread
    public @NonNull IapReservation reservePurchase(@NonNull ReservationParams params) throws IapException {
        Validate.runningNotOnUiThread();

        final MobillReservation mobillReservation;

        try {
            mobillReservation = mobillClient.reservePurchase(params);
        } catch (MobillException e) {
            throw IapExceptions.newException(e);
        }

        // These three values come from the server response. The params supply only the product
        // type and user ID used below.
        final String productId = mobillReservation.getProductId();
        final String paymentSeq = mobillReservation.getPaymentSequence();
        final String accessToken = mobillReservation.getAccessToken();

        // The checks run in this order, so a response missing both product ID and access token
        // fails with NULL_PRODUCT_ID. These are shared exception instances, not new ones.
        if (TextUtil.isEmpty(productId)) {
            throw IapExceptions.NULL_PRODUCT_ID;
        }

        if (TextUtil.isEmpty(paymentSeq)) {
            throw IapExceptions.NULL_PAYMENT_SEQUENCE;
        }

        if (TextUtil.isEmpty(accessToken)) {
            throw IapExceptions.NULL_ACCESS_TOKEN;
        }

        return IapReservation.newBuilder()
                .setProductType(params.getProductType())
                .setProductId(productId)
                .setPaymentSequence(paymentSeq)
                .setAccessToken(accessToken)
                .setUserId(params.getUserId())
                .setExtras(mobillReservation.getExtras())
                .build();
    }

    @Override
    @WorkerThread
    public @NonNull IapPurchase verifyPurchase(@NonNull ReservedVerificationParams params) throws IapException {
        Validate.runningNotOnUiThread();

        try {
            // The variant for purchases made after a reservePurchase call.
            return IapPurchaseFactory.newPurchase(mobillClient.verifyReservedPurchase(params));
        } catch (MobillException e) {
            throw IapExceptions.newException(e);
        }
    }

    @Override
    @WorkerThread
    public @NonNull IapPurchase verifyPurchase(@NonNull UnreservedVerificationParams params) throws IapException {
        Validate.runningNotOnUiThread();

        try {
            // The variant for purchases made without a reservation. Conversion is the same as in
            // the reserved case.
            return IapPurchaseFactory.newPurchase(mobillClient.verifyUnreservedPurchase(params));
        } catch (MobillException e) {
            throw IapExceptions.newException(e);
        }
    }

    @Override
    @WorkerThread
    public @NonNull List<IapProduct> queryCachedProducts(@NonNull QueryProductDetailsParams params, @NonNull Predicate<IapProduct> predicate) throws IapException {
        Validate.runningNotOnUiThread();

        final List<IapProduct> filtered = new ArrayList<>();

        // May trigger one fetch when the cache is empty. The predicate runs on a copy, outside the
        // lock, so it cannot block other cache users.
        for (IapProduct product : queryCachedProducts(params)) {
            if (predicate.test(product)) {
                filtered.add(product);
            }
        }

        return filtered;
    }

    @Override
    @WorkerThread
    public @NonNull List<IapProduct> queryProducts(@NonNull QueryProductDetailsParams params, @NonNull Predicate<IapProduct> predicate) throws IapException {
        Validate.runningNotOnUiThread();

        final List<IapProduct> filtered = new ArrayList<>();

        // Always calls the server and replaces the cache with the full unfiltered list before
        // filtering. Example: with products A, B and C on the server and a predicate matching only
        // B, the cache holds A, B and C while the caller gets B.
        for (IapProduct product : queryProducts(params)) {
            if (predicate.test(product)) {
                filtered.add(product);
            }
        }

        return filtered;
    }
}
