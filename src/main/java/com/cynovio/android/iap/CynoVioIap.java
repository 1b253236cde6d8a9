package com.cynovio.android.iap;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.cynovio.android.CoreManager;
import com.cynovio.android.CynoVioSdk;
import com.cynovio.android.iap.IapService.ProductDetailsResponseListener;
import com.cynovio.android.iap.IapService.PurchasesResponseListener;
import com.cynovio.android.iap.IapService.PurchasesUpdatedListener;
import com.cynovio.android.iap.IapService.SetupFinishedListener;
import com.cynovio.android.iap.IapService.SubscriptionsStatusResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TOAST 인앱 결제 서비스를 제공합니다.
 */
@SuppressWarnings({"WeakerAccess"})
public class CynoVioIap {

    private static final String TAG = "CynoVioIap";

    // This is set by initialize and never cleared. It shows that initialize ran, not that setup
    // succeeded.
    private static boolean initialized;
    @Nullable
    private static Context context;
    @Nullable
    private static IapService service;

    // The list is static and kept apart from the service, so registrations survive
    // re-initialization. It is guarded by its own lock, not by CynoVioIap.class.
    @NonNull
    private static final List<PurchasesUpdatedListener> purchasesUpdatedListeners = new ArrayList<>();

    @NonNull
    private static final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull List<IapPurchaseResult> results) {
            // Listeners run while the list is locked. A listener that registers or unregisters
            // from inside this callback changes the list during iteration, which can throw
            // ConcurrentModificationException.
            synchronized (purchasesUpdatedListeners) {
                for (PurchasesUpdatedListener purchasesUpdatedListener : purchasesUpdatedListeners) {
                    purchasesUpdatedListener.onPurchasesUpdated(results);
                }
            }
        }
    };

    @NonNull
    private static final BroadcastReceiver userIdChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            IapLog.i(TAG, "User id changed.");
            // This locks the same monitor as the static synchronized methods, so the service
            // cannot be replaced or disposed in the middle of the update.
            synchronized (CynoVioIap.class) {
                if (service != null) {
                    service.setUserId(CynoVioSdk.getUserId());
                }
            }
        }
    };

    /**
     * TOAST 인앱 결제 서비스를 초기화합니다.
     *
     * @param configuration 서비스 초기화를 위한 설정 값
     * @see CynoVioIapConfiguration
     */
    @UiThread
    public static synchronized void initialize(@NonNull CynoVioIapConfiguration configuration) {
        IapLog.i(TAG, "Initialize the TOAST In-app purchase service.");
        IapLog.d(TAG, configuration.toString());

        // Disposing first unregisters the receiver and releases the old service. It must run
        // before context is reassigned, because dispose() unregisters through the stored context.
        if (service != null) {
            IapLog.w(TAG, "Service is already valid.");
            dispose();
        }

        context = configuration.getContext();
        service = IapServices.newService(IapConfiguration.newBuilder(configuration.getContext())
                .setAppKey(configuration.getAppKey())
                .setStoreCode(configuration.getStoreCode())
                .setServiceZone(configuration.getServiceZone())
                .setPurchasesUpdatedListener(purchasesUpdatedListener)
                .build());
        // The user id is set before setup, so requests made right away carry the current id. Later
        // changes arrive through the broadcast receiver registered below.
        service.setUserId(CynoVioSdk.getUserId());
        IntentFilter intentFilter = new IntentFilter(CoreManager.userIdChangedAction);
        LocalBroadcastManager.getInstance(context).registerReceiver(userIdChangedReceiver, intentFilter);
        // The setup result is only logged. A failure clears neither service nor initialized.
        service.startSetup(new SetupFinishedListener() {
            @Override
            public void onSetupFinished(@NonNull IapResult result) {
                if (result.isSuccess()) {
                    IapLog.d(TAG, "In-app purchase service setup process successful.");
                } else {
                    IapLog.e(TAG, "Failed to setup in-app purchase service: " + result.toJsonPrettyString());
                }
            }
        });

        // This flag is set even if setup reports a failure.
        initialized = true;
    }

    /**
     * 서비스가 초기화되었는지 여부를 반환합니다.
     *
     * @return {@code true} 서비스가 초기화된 경우; 그렇지 않은 경우 {@code false}.
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    // must be called on the main thread.
    @UiThread
    private static synchronized void dispose() {
        IapLog.i(TAG, "Dispose the In-app purchase service.");

        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(userIdChangedReceiver);
        }
        if (service != null) {
            service.dispose();
            // Setting service to null makes getService() throw until initialize is called again.
            service = null;
        }
    }

    /**
     * 인앱 결제와 관련한 콜백을 받기 위한 {@link PurchasesUpdatedListener}를 등록합니다.
     */
    public static void registerPurchasesUpdatedListener(@NonNull PurchasesUpdatedListener listener) {
        // Adding the same listener twice makes it get notified twice. Each unregister call removes
        // only one occurrence.
        synchronized (purchasesUpdatedListeners) {
            purchasesUpdatedListeners.add(listener);
        }
    }

    /**
     * 등록된 {@link PurchasesUpdatedListener}를 해제합니다.
     */
    public static void unregisterPurchasesUpdatedListener(@NonNull PurchasesUpdatedListener listener) {
        synchronized (purchasesUpdatedListeners) {
            purchasesUpdatedListeners.remove(listener);
        }
    }

    /**
     * 구매 가능한 상품 정보를 조회합니다.
     * <p>
     * 결과 값은 {@link ProductDetailsResponseListener}를 통해 전달됩니다.
     *
     * @param activity 상품 정보 조회를 위한 액티비티
     * @param listener 상품 정보를 전달하기 위한 리스너
     */
    public static synchronized void queryProductDetails(@NonNull Activity activity, @NonNull ProductDetailsResponseListener listener) {
        getService().queryProductDetails(activity, listener);
    }

    /**
     * 결제 프로세스를 실행하기 위해 Purchase Flow 를 시작합니다.
     *
     * @param activity 결제 진행을 위한 액티비티
     */
    public static synchronized void launchPurchaseFlow(@NonNull Activity activity, @NonNull IapPurchaseFlowParams flowParams) {
        getService().launchPurchaseFlow(activity, flowParams);
    }

    /**
     * 소비성 상품의 구매 정보를 조회합니다.
     *
     * @param activity 구매 정보 조회를 위한 액티비티
     */
    public static synchronized void queryConsumablePurchases(@NonNull Activity activity, @NonNull PurchasesResponseListener listener) {
        getService().queryConsumablePurchases(activity, listener);
    }

    /**
     * 활성화된 구매 상품 정보를 조회합니다.
     *
     * @param activity 구매 정보 조회를 위한 액티비티
     */
    public static synchronized void queryActivatedPurchases(@NonNull Activity activity, @NonNull PurchasesResponseListener listener) {
        getService().queryActivatedPurchases(activity, listener);
    }

    /**
     * 사용자가 보유한 구독 상품에 대한 정보를 조회합니다.
     * 조회 결과는 {@code listener}를 통해 전달됩니다.
     *
     * @param activity 구독 정보 조회를 위한 액티비티
     * @param listener 구독 정보 조회 결과 리스너
     */
    public static synchronized void querySubscriptionsStatus(@NonNull Activity activity,
                                                             @NonNull SubscriptionsStatusResponseListener listener) {
        // This overload leaves out expired subscriptions.
        querySubscriptionsStatus(activity, false, listener);
    }

    /**
     * 사용자가 보유한 구독 상품에 대한 정보를 조회합니다.
     * 조회 결과는 {@code listener}를 통해 전달됩니다.
     * <p>
     * {@code loadExpiredSubscription}가 {@code true}인 경우, 만료된 구독 정보를 포함합니다.
     *
     * @param activity                구독 정보 조회를 위한 액티비티
     * @param loadExpiredSubscription 만료된 구독 정보 조회 설정
     * @param listener                구독 정보 조회 결과 리스너
     */
    public static synchronized void querySubscriptionsStatus(@NonNull Activity activity,
                                                             boolean loadExpiredSubscription,
                                                             @NonNull SubscriptionsStatusResponseListener listener) {
        getService().querySubscriptionsStatus(activity, loadExpiredSubscription, listener);
    }

    // service 객체가 없는 경우, IllegalStateException 을 던지고, 참조를 반환합니다.
    /* package */
    static synchronized IapService getService() {
        if (service == null) {
            throw new IllegalStateException("The service is not valid. You must activate the service by calling CynoVioIap.initialize().");
        }
        // The user id is refreshed on every request, so each call uses the current CynoVioSdk user
        // even if the change broadcast was missed.
        service.setUserId(CynoVioSdk.getUserId());
        return service;
    }

}
