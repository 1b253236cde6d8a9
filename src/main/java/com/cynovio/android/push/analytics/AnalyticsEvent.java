/*
 * Holds one push analytics event (an event type such as "OPENED" or "RECEIVED", with its push
 * type, receipt data and time) and turns it into the JSON body the analytics server takes. The
 * Builder first takes the app key and service zone from stored push preferences, and a push
 * message can fill in the push type and receipt data. The constructor stamps the current UTC time
 * when no date is given. isValid decides whether the event may be queued or sent. The event can
 * travel as a Parcel and through Java serialization, which is how the analytics queue stores it.
 */
package com.cynovio.android.push.analytics;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.internal.PushPreferences;
import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.push.util.DateUtils;
import com.cynovio.android.util.TextUtil;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent implements Parcelable, Serializable {

    private static final String logTag = AnalyticsEvent.class.getSimpleName();

    /**
     * The analytics queue stores events through Java serialization. Changing this value makes
     * events already stored on disk fail to deserialize.
     */
    private static final long serialVersionUID = 5648141905575776964L;

    @Nullable
    private final String mAppKey;

    /**
     * This holds the ServiceZone enum's name, not the enum. The sender turns it back with
     * ServiceZone.valueOf.
     */
    @Nullable
    private final String mServiceZone;

    @Nullable
    private final String mEventType;

    @Nullable
    private final String mPushType;

    @Nullable
    private final String mReceiptData;

    /**
     * This is never null. Both constructors fall back to the current UTC time when no date is
     * given.
     */
    @NonNull
    private final String mDate;

    @Nullable
    public String getAppKey() {
        return mAppKey;
    }

    @NonNull
    public String getDate() {
        return mDate;
    }

    @Nullable
    public String getEventType() {
        return mEventType;
    }

    @Nullable
    public String getPushType() {
        return mPushType;
    }

    @Nullable
    public String getReceiptData() {
        return mReceiptData;
    }

    @Nullable
    public String getServiceZone() {
        return mServiceZone;
    }

    /**
     * The match is exact and case-sensitive, so "opened" is rejected.
     */
    public boolean isSupportEventType() {
        return mEventType != null
            && (mEventType.equals("OPENED") || mEventType.equals("RECEIVED"));
    }

    public boolean isSupportPushType() {
        return mPushType != null
            && (mPushType.equals("FCM") || mPushType.equals("ADM"));
    }

    /**
     * The checks run in a fixed order and only the first failure is logged. For example, an event
     * with no app key and an unknown type logs only "never been initialized".
     */
    public boolean isValid() {
        if (mAppKey == null || mServiceZone == null) {
            PushLog.e(logTag, "CynoVioPush has never been initialized.");
            return false;
        }
        if (!isSupportEventType()) {
            PushLog.e(logTag, "\"" + mEventType + "\" is an unknown event type.");
            return false;
        }

        if (!isSupportPushType()) {
            PushLog.e(logTag, "Push type \"" + mPushType + "\" does not support analytics.");
            return false;
        }

        if (mReceiptData == null) {
            PushLog.e(logTag, "Cannot find receipt data.");
            return false;
        }

        return true;
    }

    /**
     * For example, the result is
     * {"event":"OPENED","eventDateTime":<date>,"messageDeliveryReceiptData":{...}}. The receipt
     * data must be JSON object text, or new JSONObject throws. When it is null the key is left
     * out.
     */
    @NonNull
    public String toRequestBody() throws JSONException {
        JSONObject reqJSON = new JSONObject()
            .put("event", mEventType)
            .put("eventDateTime", mDate);

        if (mReceiptData != null) {
            reqJSON.put("messageDeliveryReceiptData", new JSONObject(mReceiptData));
        }
        return reqJSON.toString();
    }

    @Override
    @NonNull
    public String toString() {
        return "AnalyticsEvent{"
            + "appKey='" + mAppKey + '\''
            + ", serviceZone=" + mServiceZone
            + ", eventType='" + mEventType + '\''
            + ", pushType='" + mPushType + '\''
            + ", receiptData='" + mReceiptData + '\''
            + ", date='" + mDate + '\''
            + '}';
    }

    /**
     * The event type is fixed when the Builder is made. Every other field is optional and can be
     * overwritten: the last setter called wins.
     */
    public static class Builder {
        @NonNull
        private final String eventType;

        @Nullable
        private String appKey;
        @Nullable
        private String date;
        @Nullable
        private ServiceZone serviceZone;
        @Nullable
        private String pushType;
        @Nullable
        private String receiptData;

        /**
         * Builder 생성자.
         */
        public Builder(@NonNull Context context, @NonNull String eventType) {
            // An app that never initialized push gets a null app key or zone here, and the built
            // event then fails isValid.
            PushPreferences preferences = PushPreferences.getPreferences(context);
            appKey = preferences.getAppKey();
            serviceZone = preferences.getServiceZone();
            this.eventType = eventType;
        }

        /**
         * {@link AnalyticsEvent}을 생성한다.
         *
         * @return {@link AnalyticsEvent}
         */
        @NonNull
        public AnalyticsEvent build() {
            return new AnalyticsEvent(this);
        }

        /**
         * 기본 앱 인증 키를 설정한다.
         *
         * @param appKey 기본 앱 인증 키
         * @return Builder
         */
        public Builder setAppKey(@Nullable String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Push 이벤트 발생 일시를 설정한다.
         *
         * @param date Push 이벤트 발생 일시
         * @return Builder
         */
        public Builder setDate(@Nullable String date) {
            this.date = date;
            return this;
        }

        /**
         * PushMessage를 설정한다.
         *
         * @param pushMessage NHN Cloud Push 메시지
         * @return Builder
         */
        public Builder setPushMessage(@NonNull CynoVioPushMessage pushMessage) {
            // This overwrites any earlier setPushType or setReceiptData, and a later call to
            // either one overwrites this in turn.
            this.pushType = pushMessage.getPushType();
            this.receiptData = pushMessage.getReceiptData();
            return this;
        }

        /**
         * Push 타입을 설정한다. FCM 또는 ADM 타입을 설정할 수 있다.
         *
         * @param pushType Push 타입
         * @return Builder
         */
        public Builder setPushType(@Nullable String pushType) {
            this.pushType = pushType;
            return this;
        }

        /**
         * receiptData를 설정한다.
         *
         * @param receiptData 수신 확인 데이터
         * @return Builder
         */
        public Builder setReceiptData(@Nullable String receiptData) {
            this.receiptData = receiptData;
            return this;
        }

        /**
         * 서비스 존을 설정한다.
         *
         * @param serviceZone 서비스 존
         * @return Builder
         */
        public Builder setServiceZone(@Nullable ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }
    }

    private AnalyticsEvent(@NonNull Builder builder) {
        mAppKey = builder.appKey;
        // The enum is reduced to its name so every field is a plain string for Parcel and
        // Serializable.
        mServiceZone = builder.serviceZone != null ? builder.serviceZone.name() : null;
        mEventType = builder.eventType;
        mPushType = builder.pushType;
        mReceiptData = builder.receiptData;

        // A null or empty date is replaced with the current time when build() is called, not when
        // the event happened.
        mDate = TextUtil.isEmpty(builder.date) ?
            DateUtils.toStringFromUtcTime(new Date()) : builder.date;
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no special contents are declared.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is appKey, serviceZone, pushType, eventType, receiptData, date. The
        // Parcel constructor reads in that same order. Reordering one side alone would swap
        // values, for example pushType with eventType.
        dest.writeString(mAppKey);
        dest.writeString(mServiceZone);
        dest.writeString(mPushType);
        dest.writeString(mEventType);
        dest.writeString(mReceiptData);
        dest.writeString(mDate);
    }

    public static final Parcelable.Creator<AnalyticsEvent> CREATOR = new Parcelable.Creator<AnalyticsEvent>() {
        @Override
        public AnalyticsEvent createFromParcel(Parcel source) {
            return new AnalyticsEvent(source);
        }

        @Override
        public AnalyticsEvent[] newArray(int size) {
            return new AnalyticsEvent[size];
        }
    };

    public AnalyticsEvent(Parcel in) {
        this.mAppKey = in.readString();
        this.mServiceZone = in.readString();
        this.mPushType = in.readString();
        this.mEventType = in.readString();
        this.mReceiptData = in.readString();
        String date = in.readString();
        // An empty date in the Parcel is replaced with the time of reading.
        this.mDate = TextUtil.isEmpty(date) ? DateUtils.toStringFromUtcTime(new Date()) : date;
    }
}
