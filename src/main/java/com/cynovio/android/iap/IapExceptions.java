package com.cynovio.android.iap;

import androidx.annotation.NonNull;

import com.cynovio.android.iap.mobill.MobillException;

/**
 * IAP 예외 팩토리입니다.
 */
@SuppressWarnings("unused")
public class IapExceptions {
    /**
     * Store code가 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_STORE_CODE = newException(IapResults.NULL_STORE_CODE);

    /**
     * User ID가 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_USER_ID = newException(IapResults.NULL_USER_ID);

    /**
     * Product ID가 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_PRODUCT_ID = newException(IapResults.NULL_PRODUCT_ID);

    /**
     * Product type이 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_PRODUCT_TYPE = newException(IapResults.NULL_PRODUCT_TYPE);

    /**
     * Product title이 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_PRODUCT_TITLE = newException(IapResults.NULL_PRODUCT_TITLE);

    /**
     * Product sequence가 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_PRODUCT_SEQUENCE = newException(IapResults.NULL_PRODUCT_SEQUENCE);

    /**
     * Price currency code가 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_PRICE_CURRENCY_CODE = newException(IapResults.NULL_PRICE_CURRENCY_CODE);

    /**
     * Payment sequence가 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_PAYMENT_SEQUENCE = newException(IapResults.NULL_PAYMENT_SEQUENCE);

    /**
     * Order ID가 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_ORDER_ID = newException(IapResults.NULL_ORDER_ID);

    /**
     * Access Token이 빠졌을 때 발생합니다.
     */
    public static final IapException NULL_ACCESS_TOKEN = newException(IapResults.NULL_ACCESS_TOKEN);

    /**
     * Purchases updated listener가 null일 때 발생합니다.
     */
    public static final IapException NULL_UPDATE_PURCHASES = newException(IapResults.NULL_UPDATE_PURCHASES);

    /**
     * 일시적으로 서비스를 사용할 수 없을 때 발생합니다.
     */
    public static final IapException SERVICE_UNAVAILABLE = newException(IapResults.SERVICE_UNAVAILABLE);

    /**
     * 이미 구매한 상품을 재구매하려 할 때 발생합니다.
     */
    public static final IapException PRODUCT_ALREADY_OWNED = newException(IapResults.PRODUCT_ALREADY_OWNED);

    /**
     * 등록되지 않은 User ID 로 조회할 때 발생합니다.
     */
    public static final IapException USER_ID_NOT_REGISTERED = newException(IapResults.USER_ID_NOT_REGISTERED);

    /**
     * 결제가 보류 중일 때 발생합니다.
     */
    public static final IapException PURCHASE_PENDING = newException(IapResults.PURCHASE_PENDING);

    /**
     * 구매를 처리할 수 없을 때 발생합니다.
     */
    public static final IapException PURCHASE_CANNOT_BE_PROCESSED = newException(IapResults.PURCHASE_CANNOT_BE_PROCESSED);

    /**
     * 개발 오류입니다.
     *
     * @param message 오류 메시지
     * @return IAP 예외
     */
    public static IapException newDeveloperError(@NonNull String message) {
        return newException(IapResults.newDeveloperError(message));
    }

    /**
     * 시스템 오류를 생성합니다.
     *
     * @param message 오류 메시지
     * @return IAP 예외
     */
    public static IapException newError(@NonNull String message) {
        return newException(IapResults.newError(message));
    }

    /**
     * {@link MobillException} 에서 {@link IapException} 을 생성합니다.
     *
     * @param e Mobill 예외
     * @return IAP 예외
     */
    public static IapException newException(@NonNull MobillException e) {
        // The IapResult is derived from the MobillException by IapResults.newResult. Every Mobill
        // failure surfaced by AbstractIapClient passes through this method.
        return newException(IapResults.newResult(e));
    }

    /**
     * {@link IapResult} 에서 {@link IapException} 을 생성합니다.
     *
     * @param result IAP 결과
     * @return IAP 예외
     */
    public static IapException newException(@NonNull IapResult result) {
        // Every factory in this class ends here. So do the constants above: each is built once
        // when the class loads, and that same instance is thrown on every use.
        return new IapException(result);
    }

    /**
     * 스레드 인터럽트 예외를 생성합니다.
     *
     * @param throwable 예외
     * @return IAP 예외
     */
    public static IapException newInterruptedException(@NonNull Throwable throwable) {
        return newException(IapResults.newInterruptedException(throwable));
    }

    /**
     * JSON 파싱 예외를 생성합니다.
     *
     * @param throwable 예외
     * @return IAP 예외
     */
    public static IapException newJsonParsingError(@NonNull Throwable throwable) {
        return newException(IapResults.newJsonParsingError(throwable));
    }

    /**
     * 알고리즘 미지원 예외를 생성합니다.
     *
     * @param throwable 예외
     * @return IAP 예외
     */
    public static IapException newNoSuchAlgorithmException(@NonNull Throwable throwable) {
        return newException(IapResults.newNoSuchAlgorithmException(throwable));
    }

    /**
     * 이미 구매한 상품을 재구매하려 할 때 예외를 생성합니다.
     *
     * @param message 오류 메시지
     * @return IAP 예외
     */
    public static IapException newProductAlreadyOwned(@NonNull String message) {
        return newException(IapResults.newProductAlreadyOwned(message));
    }

    /**
     * 상품이 활성화 상태가 아닌데 구매하려 할 때 예외를 생성합니다.
     *
     * @param message 오류 메시지
     * @return IAP 예외
     */
    public static IapException newProductNotActivated(@NonNull String message) {
        return newException(IapResults.newProductNotActivated(message));
    }

    /**
     * 등록되지 않은 상품을 구매하려 할 때 예외를 생성합니다.
     *
     * @param message 오류 메시지
     * @return IAP 예외
     */
    public static IapException newProductNotRegistered(@NonNull String message) {
        // AbstractIapClient passes the bare product id as the message.
        return newException(IapResults.newProductNotRegistered(message));
    }

    /**
     * 상품 유형이 올바르지 않을 때 예외를 생성합니다.
     *
     * @param message 오류 메시지
     * @return IAP 예외
     */
    public static IapException newProductTypeNotSupported(@NonNull String message) {
        return newException(IapResults.newProductTypeNotSupported(message));
    }
}
