package com.pridalio.android.push.analytics;

import java.io.Serializable;

/**
 * A push analytics event in the older SDK's form, as stored (Java-serialized) in the older
 * analytics queue; app.analytics.migration reads these and sends them on in the current form.
 * The accessors keep the short names the readers call.
 */
public class AnalyticsEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String appKey;
    private final String date;
    private final String eventType;
    private final String pushType;
    private final String receiptData;
    private final String serviceZone;

    public AnalyticsEvent(String appKey, String date, String eventType, String pushType, String receiptData,
                          String serviceZone) {
        this.appKey = appKey;
        this.date = date;
        this.eventType = eventType;
        this.pushType = pushType;
        this.receiptData = receiptData;
        this.serviceZone = serviceZone;
    }

    /** The app key. */
    public String c() {
        return appKey;
    }

    /** The event time, as the current event's date string. */
    public String d() {
        return date;
    }

    /** The event type ("OPENED", "RECEIVED"). */
    public String e() {
        return eventType;
    }

    /** The push type ("FCM", ...). */
    public String f() {
        return pushType;
    }

    /** The message's delivery receipt data. */
    public String g() {
        return receiptData;
    }

    /** The service zone's name ("REAL", "ALPHA", "BETA"). */
    public String h() {
        return serviceZone;
    }
}
