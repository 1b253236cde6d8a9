/*
 * Converts an event of the older analytics type into the newer AnalyticsEvent. Each rejected
 * input, such as a null checked value or an unknown type string, becomes an
 * IllegalArgumentException, which EventMigrator catches to skip that entry.
 */
package app.analytics.migration;

import android.content.Context;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.push.analytics.AnalyticsEvent;

public abstract class EventConverter {

    public static AnalyticsEvent convert(Context context, com.pridalio.android.push.analytics.AnalyticsEvent event) {
        if (event.e() == null)
            throw new IllegalArgumentException("EventType is null.");
        if (event.h() == null)
            throw new IllegalArgumentException("ServiceZone's name is null.");

        String type;
        // Only "OPENED" and "RECEIVED" are accepted, and they pass through unchanged; any other
        // string throws, so an unmapped type never reaches the builder.
        switch(event.e()) {
            case "OPENED":
                type = "OPENED";
                break;
            case "RECEIVED":
                type = "RECEIVED";
                break;
            default:
                throw new IllegalArgumentException("EventType not matched.");
        }

        // Apart from the checked values, the remaining fields are copied into the builder without
        // validation.
        return new AnalyticsEvent.Builder(context, type)
                .setAppKey(event.c())
                .setServiceZone(ServiceZone.valueOf(event.h()))
                .setPushType(event.f())
                .setReceiptData(event.g())
                .setDate(event.d())
                .build();
    }

}
