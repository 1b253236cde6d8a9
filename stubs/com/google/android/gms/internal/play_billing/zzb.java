package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import w.h;
import w.v_2;

/**
 * Stand-in for Google Play Billing 6.2.1's BillingHelper (library-internal zzb): logging and
 * reading the billing service's response bundles.
 */
public final class zzb {
    private zzb() {
    }

    /** Verbose log. */
    public static void zzj(String tag, String msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    /** Warning. */
    public static void zzk(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Warning with its cause. */
    public static void zzl(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    /** The response code of a service answer; 6 (error) for a missing bundle or a bad code. */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            zzj(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        zzk(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The debug message of a service answer, "" when there is none. */
    public static String zzg(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    /** The result a purchases-updated intent carries. */
    public static h zze(Intent intent, String tag) {
        if (intent == null) {
            zzk(tag, "Got null intent!");
            return v_2.j;
        }
        return v_2.a(zzb(intent.getExtras(), tag), zzg(intent.getExtras(), tag));
    }
}
