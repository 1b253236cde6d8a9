/*
 * Builds a JSON snapshot of the app, the device and its locale, and posts it to the indicator
 * collector under the project of the given launching info. collect reads the collector's base URL
 * from the manifest through LaunchingManager.readMetaData, derives the endpoint, and builds the
 * body with indicators. Request and body failures are only logged, so the caller gets no result
 * back. Only a malformed URL escapes as an exception.
 */
package com.cynovio.android.indicator;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.cynovio.android.CoreManager;
import com.cynovio.android.CynoVioLog;
import com.cynovio.android.ServiceZone;
import com.cynovio.android.http.HttpClient;
import com.cynovio.android.http.HttpRequest;
import com.cynovio.android.http.DefaultHttpRequest;
import com.cynovio.android.http.HttpResponse;
import com.cynovio.android.launching.LaunchingInfo;
import com.cynovio.android.launching.LaunchingManager;
import com.cynovio.android.util.LocaleUtil;
import com.cynovio.android.util.TimeZoneUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Sends the app and device indicators of the given policies (e.g. "appDetail") to the indicator
 * collector. The collector is set by the manifest meta-data {@value #urlKey} (its base URL);
 * without it nothing is sent. POST {url}/projects/{projectId}/indicators with a JSON body.
 */
public class IndicatorCollector {

    private static final String logTag = "CynoVioIndicator";

    private static final String urlKey = "com.pridalio.sdk.indicator.collector.Url";

    @NonNull
    private final Context context;
    @NonNull
    private final ServiceZone serviceZone;

    public IndicatorCollector(@NonNull Context context, @NonNull ServiceZone serviceZone) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held for the collector's lifetime.
        this.context = context.getApplicationContext();
        this.serviceZone = serviceZone;
    }

    /**
     * @throws MalformedURLException when the collector setting is no URL
     */
    @WorkerThread
    public void collect(@NonNull LaunchingInfo launchingInfo, @NonNull List<String> policies) throws MalformedURLException {
        String baseUrl = LaunchingManager.readMetaData(context, urlKey);
        if (baseUrl == null) {
            return;
        }
        // The trailing slash matters because relative URL resolution replaces the last path
        // segment. A base path of /api resolves to /api/projects/{id}/indicators, but without the
        // slash the api segment would be dropped. A malformed base throws here, before the try
        // block, and reaches the caller.
        URL url = new URL(new URL(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/"),
                "projects/" + launchingInfo.getProjectId() + "/indicators");
        // From here on, IOException and JSONException end the call with a warning and no retry, so
        // indicators that fail to send are lost.
        try {
            HttpRequest request = DefaultHttpRequest.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .setMethod("POST")
                    .setUrl(url.toString())
                    .setBody(indicators(policies).toString())
                    .build();
            HttpResponse response = HttpClient.execute(request);
            // Any answer the HTTP client does not count as successful is only logged, with its
            // code and message.
            if (!response.isSuccessful()) {
                CynoVioLog.w(logTag, "Indicators not accepted: " + response.getCode() + " " + response.getMessage());
            }
        } catch (IOException | JSONException e) {
            CynoVioLog.w(logTag, "Indicators not sent.", e);
        }
    }

    @NonNull
    private JSONObject indicators(@NonNull List<String> policies) throws JSONException {
        CoreManager core = CoreManager.getInstance();
        // JSONObject.put removes the key when the value is null, so a missing device id,
        // installation id or locale value drops that field instead of failing.
        JSONObject json = new JSONObject()
                .put("serviceZone", serviceZone.name())
                .put("policies", new JSONArray(policies))
                .put("deviceId", core.getDeviceId(context))
                .put("installationId", core.getInstallationId(context))
                .put("packageName", context.getPackageName())
                .put("osVersion", Build.VERSION.RELEASE)
                .put("deviceModel", Build.MODEL)
                .put("country", LocaleUtil.getCountry())
                .put("language", LocaleUtil.getLanguage())
                .put("timeZone", TimeZoneUtil.getId());
        // Looking up the app's own package normally succeeds. If it does not, the body still goes
        // out with every other field.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("appVersion", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // sent without the app version
        }
        return json;
    }
}
