/*
 * Declares what one store's purchase client does. startSetup and dispose are meant for the UI
 * thread, and setup reports its outcome through a SetupFinishedListener. The other calls are
 * marked for a worker thread. They return their result directly and report any failure as an
 * IapException, whose IapResult carries the code. Each call takes its own params object from the
 * mobill package, so a new server field means a change to that params type and not to this
 * interface.
 */
package com.cynovio.android.iap;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.function.Predicate;
import com.cynovio.android.iap.mobill.ChangeStatusParams;
import com.cynovio.android.iap.mobill.PurchaseEventParams;
import com.cynovio.android.iap.mobill.QueryActivatedPurchasesParams;
import com.cynovio.android.iap.mobill.QueryConsumablePurchasesParams;
import com.cynovio.android.iap.mobill.QueryProductDetailsParams;
import com.cynovio.android.iap.mobill.QuerySubscriptionsStatusParams;
import com.cynovio.android.iap.mobill.ReservationParams;
import com.cynovio.android.iap.mobill.ReservedVerificationParams;
import com.cynovio.android.iap.mobill.UnreservedVerificationParams;

import java.util.List;

/**
 * A store's in-app purchase client: the store connection plus the IAP server's products,
 * reservations, verifications and purchase records (see {@link AbstractIapClient}).
 */
public interface IapClient {

    /**
     * Notified when the store connection is set up (or fails to).
     */
    interface SetupFinishedListener {
        /**
         * The outcome arrives here rather than as a return value, and it arrives for a failed
         * setup as well as a successful one.
         */
        void onSetupFinished(@NonNull IapResult result);
    }

    @UiThread
    void startSetup(@NonNull SetupFinishedListener listener);

    @UiThread
    void dispose();

    @NonNull
    String getAppKey();

    @NonNull
    Context getContext();

    @NonNull
    String getCountryCode();

    @NonNull
    String getPackageName();

    @NonNull
    ServiceZone getServiceZone();

    @NonNull
    String getStoreCode();

    /**
     * These are the product type strings that isSupportedProductType checks a given type against.
     */
    @NonNull
    String[] getSupportedProductTypes();

    boolean isSupportedProductType(@NonNull String productType);

    /**
     * This blocks, so it must not run on the UI thread. It completes silently on success and
     * throws on any failure.
     */
    @WorkerThread
    void changePurchaseStatus(@NonNull ChangeStatusParams params) throws IapException;

    @WorkerThread
    void logPurchaseEvent(@NonNull PurchaseEventParams params) throws IapException;

    @NonNull
    @WorkerThread
    List<IapPurchase> queryActivatedPurchases(@NonNull QueryActivatedPurchasesParams params) throws IapException;

    @NonNull
    @WorkerThread
    List<IapPurchase> queryConsumablePurchases(@NonNull QueryConsumablePurchasesParams params) throws IapException;

    /**
     * This looks up one product by its ID with the same params that the list queries use. It
     * returns a product and never null, so a failure comes back as an exception.
     */
    @NonNull
    @WorkerThread
    IapProduct queryCachedProduct(@NonNull QueryProductDetailsParams params, @NonNull String productId) throws IapException;

    @NonNull
    @WorkerThread
    List<IapProduct> queryCachedProducts(@NonNull QueryProductDetailsParams params) throws IapException;

    /**
     * This overload and the one for queryProducts also take a predicate, which decides which
     * products are kept in the returned list.
     */
    @NonNull
    @WorkerThread
    List<IapProduct> queryCachedProducts(@NonNull QueryProductDetailsParams params, @NonNull Predicate<IapProduct> predicate) throws IapException;

    @NonNull
    @WorkerThread
    List<IapProduct> queryProducts(@NonNull QueryProductDetailsParams params) throws IapException;

    @NonNull
    @WorkerThread
    List<IapProduct> queryProducts(@NonNull QueryProductDetailsParams params, @NonNull Predicate<IapProduct> predicate) throws IapException;

    @NonNull
    @WorkerThread
    List<IapSubscriptionStatus> querySubscriptionsStatus(@NonNull QuerySubscriptionsStatusParams params) throws IapException;

    @NonNull
    @WorkerThread
    IapReservation reservePurchase(@NonNull ReservationParams params) throws IapException;

    /**
     * verifyPurchase is overloaded on its params type. The reserved form takes
     * ReservedVerificationParams and the unreserved form takes UnreservedVerificationParams, and
     * both return the verified IapPurchase.
     */
    @NonNull
    @WorkerThread
    IapPurchase verifyPurchase(@NonNull ReservedVerificationParams params) throws IapException;

    @NonNull
    @WorkerThread
    IapPurchase verifyPurchase(@NonNull UnreservedVerificationParams params) throws IapException;
}
