package com.cynovio.android.iap.mobill;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.cynovio.android.crypto.Hmac;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Mobill HMAC 서명
 * <p>
 * 요청 헤더에 들어갈 서명을 생성한다.
 *
 */
class MobillSignature {
    /**
     * 주어진 데이터와 키를 이용하여 HMAC 계산 값을 반환한다. 결과는 Base64 인코딩된다.
     * <p>
     * 일반적으로 {@code hmacBase64(fullUrl, signingKey(appKey, requestedTime))}
     *
     * @param data 데이터 문자열
     * @param key  HMAC 알고리즘 키
     * @return HMAC 계산 값의 Base64 인코딩 문자열
     * @throws InvalidKeyException      잘못된 키
     * @throws NoSuchAlgorithmException 잘못된 알고리즘
     */
    @NonNull
    @VisibleForTesting
    public static String hmacBase64(@NonNull String data, @NonNull String key) throws InvalidKeyException, NoSuchAlgorithmException {
        return Base64.encodeToString(Hmac.hmacSha256(data.getBytes(), key.getBytes()), Base64.NO_WRAP);
    }

    /**
     * 주어진 요청 내용과 요청 시간에 대한 서명을 계산된 Base64 인코딩 문자열로 얻는다.
     *
     * @param request       요청
     * @param requestedTime 요청 시간
     * @return 서명에 대한 Base64 인코딩 결과
     * @throws InvalidKeyException      잘못된 키
     * @throws NoSuchAlgorithmException 잘못된 알고리즘
     */
    @NonNull
    public static String signatureFor(@NonNull MobillGetRequest request, long requestedTime) throws NoSuchAlgorithmException, InvalidKeyException {
        return signatureFor(request.getUrl().toString(), request.getAppKey(), requestedTime);
    }

    /**
     * 주어진 요청 내용, App Key, 요청 시간에 대한 서명을 계산된 Base64 인코딩 문자열로 얻는다.
     *
     * @param fullUrl       전체 URL
     * @param appKey        App Key
     * @param requestedTime 요청 시간
     * @return 서명에 대한 Base64 인코딩 결과
     * @throws InvalidKeyException      잘못된 키
     * @throws NoSuchAlgorithmException 잘못된 알고리즘
     */
    @NonNull
    @VisibleForTesting
    public static String signatureFor(@NonNull String fullUrl, @NonNull String appKey, long requestedTime) throws InvalidKeyException, NoSuchAlgorithmException {
        return hmacBase64(fullUrl, signingKey(appKey, requestedTime));
    }

    /**
     * 주어진 요청 내용, 요청 시간에 대한 서명을 계산된 Base64 인코딩 문자열로 얻는다.
     *
     * @param request       요청
     * @param requestedTime 요청 시간
     * @return 서명에 대한 Base64 인코딩 결과
     * @throws InvalidKeyException      잘못된 키
     * @throws NoSuchAlgorithmException 잘못된 알고리즘
     */
    @NonNull
    public static String signatureFor(@NonNull MobillRequestPost request, long requestedTime) throws NoSuchAlgorithmException, InvalidKeyException {
        return signatureFor(request.getUrl() + request.getBody(), request.getAppKey(), requestedTime);
    }

    /**
     * 주어진 App Key 와 요청 시간에 대한 서명 키를 생성하여 반환한다.
     *
     * @param appKey        App Key
     * @param requestedTime 요청 시간
     * @return 서명 키
     */
    @NonNull
    @VisibleForTesting
    public static String signingKey(@NonNull String appKey, long requestedTime) {
        Calendar calendar = utcCalendar(requestedTime);
        String dateString = appKey + requestedTime + (
                calendar.get(Calendar.HOUR_OF_DAY) +
                        calendar.get(Calendar.MINUTE) +
                        calendar.get(Calendar.SECOND));
        int skew = timeSkew(requestedTime);

        if (skew < 0) {
            return rotateLeft(dateString, Math.abs(skew));
        } else {
            return rotateRight(dateString, Math.abs(skew));
        }
    }

    /**
     * 주어진 문자열을 우측 방향으로 회전하여 반환한다. 문자열의 길이보다 큰 회전 값을 넣으면
     * 문자열 길이로 나눈 나머지 값을 사용한다.
     * <p>
     * 예) rotateRight("hello", 1) = "ohell"
     * rotateRight("hello", 6) = "ohell"
     *
     * @param src    원본 문자열
     * @param rotate 회전 값. 0이상의 수
     * @return 오른쪽 방향으로 회전된 문자열
     */
    @NonNull
    @VisibleForTesting
    public static String rotateRight(String src, int rotate) {
        int rotateStart = src.length() - (rotate % src.length());
        String end = src.substring(rotateStart);
        String begin = src.substring(0, rotateStart);
        return end + begin;
    }

    /**
     * 주어진 문자열을 좌측 방향으로 회전하여 반환한다. 문자열의 길이보다 큰 회전 값을 넣으면
     * 문자열 길이로 나눈 나머지 값을 사용한다.
     * <p>
     * 예) rotateLeft("hello", 1) = "elloh"
     * rotateLeft("hello",6) = "elloh"
     *
     * @param src    원본 문자열
     * @param rotate 회전 값. 0이상의 수
     * @return 왼쪽 방향으로 회전된 문자열
     */
    @NonNull
    @VisibleForTesting
    public static String rotateLeft(String src, int rotate) {
        int rotateStart = rotate % src.length();
        String end = src.substring(rotateStart);
        String begin = src.substring(0, rotateStart);
        return end + begin;
    }

    /**
     * 주어진 시간에 대한 회전 값을 계산하여 int로 반환한다.
     * 크기는 일과 시의 차이이며, 분에서 초를 뺀 값이 음수이면 부호가 음수가 된다.
     *
     * @param requestedTime 요청 시간 (밀리초 단위)
     * @return 회전 값
     */
    public static int timeSkew(long requestedTime) {
        int skew = 1;
        Calendar calendar = utcCalendar(requestedTime);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minuteOfHour = calendar.get(Calendar.MINUTE);
        int secondOfMinute = calendar.get(Calendar.SECOND);
        if (minuteOfHour - secondOfMinute < 0) {
            skew *= -1;
        }
        return skew * Math.abs(dayOfMonth - hourOfDay);
    }

    /**
     * 주어진 시간에 대한 UTC 캘린더를 반환한다.
     *
     * @param timeMillis 시간
     * @return UTC 캘린더
     */
    private static Calendar utcCalendar(long timeMillis) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(timeMillis);
        return calendar;
    }

    public MobillSignature() {

    }
}
