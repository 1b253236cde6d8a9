/*
 * Fetches a project's launching settings from the launching server named in the manifest, and
 * returns them as a LaunchingInfo. A fetch counts as good only if it passes the HTTP status, a
 * non-null body, and the body header's success flag and zero result code. Every failure is logged
 * and turned into null, never an exception. readMetaData is shared with the indicator collector to
 * read its server URL.
 */
package com.cynovio.android.launching;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cynovio.android.CynoVioLog;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.http.DefaultHttpRequest;
import com.cynovio.android.http.HttpClient;
import com.cynovio.android.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Fetches a project's launching settings. The launching server is set by the manifest meta-data
 * {@value #urlKey} (its base URL); without it nothing is fetched.
 * GET {url}/projects/{projectId}/launching?serviceZone=ZONE answers
 * {"header":{"isSuccessful":true,"resultCode":0,"resultMessage":""},"launching":{...}}.
 */
public class LaunchingManager {

    private static final String logTag = "CynoVioLaunching";

    private static final String urlKey = "com.pridalio.sdk.launching.Url";

    @NonNull
    private final Context context;
    @NonNull
    private final ServiceZone serviceZone;
    @NonNull
    private final String projectId;

    public LaunchingManager(@NonNull Context context, @NonNull ServiceZone serviceZone, @NonNull String projectId) {
        // Stores the application context so that an Activity passed in is not retained.
        this.context = context.getApplicationContext();
        this.serviceZone = serviceZone;
        this.projectId = projectId;
    }

    /**
     * @return the launching settings, null when no server is set or the request fails
     */
    @WorkerThread
    @Nullable
    public LaunchingInfo getLaunchingInfo() {
        String baseUrl = readMetaData(context, urlKey);
        if (baseUrl == null) {
            return null;
        }
        // appendPath encodes each segment and adds it after any path already in the base. A base
        // path of /v1 with zone REAL gives /v1/projects/{id}/launching?serviceZone=REAL, and a
        // slash inside projectId is escaped rather than adding a level.
        String url = Uri.parse(baseUrl).buildUpon()
                .appendPath("projects").appendPath(projectId).appendPath("launching")
                .appendQueryParameter("serviceZone", serviceZone.name())
                .build().toString();
        try {
            HttpResponse response = HttpClient.execute(DefaultHttpRequest.newBuilder()
                    .setMethod("GET")
                    .setUrl(url)
                    .build());
            // A missing body is treated as a failure, since parsing it below would fail anyway.
            if (!response.isSuccessful() || response.getBody() == null) {
                CynoVioLog.w(logTag, "Launching request failed: " + response.getCode() + " " + response.getMessage());
                return null;
            }
            JSONObject json = new JSONObject(response.getBody());
            // A body without a header object throws JSONException, which the catch below turns
            // into null.
            JSONObject header = json.getJSONObject("header");
            // A missing isSuccessful reads as false and a missing resultCode as -1, so an
            // incomplete header counts as a failure.
            if (!header.optBoolean("isSuccessful") || header.optInt("resultCode", -1) != 0) {
                CynoVioLog.w(logTag, "Launching request failed: " + header.optString("resultMessage"));
                return null;
            }
            // A successful header without a launching object also throws JSONException and yields
            // null.
            return new LaunchingInfo(projectId, json.getJSONObject("launching"));
        } catch (IOException | JSONException e) {
            CynoVioLog.w(logTag, "Launching request failed.", e);
            return null;
        }
    }

    /**
     * @return the string meta-data value of the app's manifest under key, null when absent
     */
    @Nullable
    public static String readMetaData(@NonNull Context context, @NonNull String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. A value of another type, such as a
            // number, also yields null.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value instanceof String ? (String) value : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
