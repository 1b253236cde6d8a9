/*
 * Unrelated static helpers. One posts a one-time code to get a token, and another launches the
 * login web view activity. Others check for content-media URIs, wrap four animation keyframe
 * parsers that differ in scale and value kind, and start a SID fetch task when a manifest switch
 * allows it. Token results reach the caller only through the LoginCallback. The instance methods
 * take Glide types but change nothing.
 */
package app.soltelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pridalio.android.soltelor.auth.AuthActionType;
import com.pridalio.android.soltelor.auth.AuthCallbackRequestCodeOffset;
import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity;

import app.animatable.AnimatableValue;
import app.config.ValueParser;
import app.config.ValueProcessors;
import app.log.AppLog;
import app.login.SidFetchTask;
import app.login.TypeCapture;
import app.net.ApiEndpoints;
import app.payco.model.TokenRequestBody;
import app.payco.session.ApiClient;
import app.payco.session.LoginCallback;
import app.request.ApiRequest;
import app.sdk.SdkUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// Helpers for PAYCO login, animation value parsing and Glide module options
public abstract class SolteLorHelper {
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Adds five parameters to a POST request, including the client IP and user agent from
     * DeviceInfo. It then places a JSON object under either provision or terms and sends the
     * request through an ApiClient on the base URL. If building the body throws JSONException, the
     * callback gets onFailure instead.
     */
    public static void requestTokenByOnetimeCode(String serviceProviderCode, String targetClientId, String onetimeCode, boolean useProvision, LoginCallback loginCallback) {
        try {
            ApiRequest request = new ApiRequest("POST");
            request.url = ApiEndpoints.buildUrl("payco", "member", "getTokenByOnetimeCode.json");
            request.addParam("serviceProviderCode", serviceProviderCode);
            request.addParam("version", "1.0");
            request.addParam("onetimeCode", onetimeCode);
            request.addParam("targetClientId", targetClientId);
            request.addParam("clientIp", DeviceInfo.getClientIp());
            request.addHeader("Content-Type", "application/json");
            request.addHeader("User-Agent", DeviceInfo.getUserAgent());

            // Serializes a new TokenRequestBody using the type captured by TypeCapture. If Gson
            // yields anything other than a JSON object, json is null and no body entry is added.
            JsonElement jsonLiteral = new Gson().toJsonTree(new TokenRequestBody(), new TypeCapture().getType());
            JsonElement json = jsonLiteral.isJsonObject() ? jsonLiteral.getAsJsonObject() : null;

            // The key defaults to provision. Passing useProvision=false switches it, so the object
            // lands at body.terms.
            String key = "provision";
            if (json != null) {
                if (!useProvision) {
                    key = "terms";
                }

                // Add the object to the request body under the chosen key
                JSONObject object = new JSONObject(json.toString());
                // Creates the body only when it is absent, so fields already in it are kept.
                if (request.body == null) {
                    request.body = new JSONObject();
                }
                request.body.put(key, object);
            }

            // build() runs only after the body has its provision or terms entry, so that entry
            // goes out with the request.
            new ApiClient(ApiEndpoints.getBaseUrl()).execute(request.build(), new SdkUtils(0), loginCallback);
        } catch (JSONException e) {
            e.printStackTrace();
            loginCallback.onFailure(e);
        }
    }

    public static void startLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, SolteLorAuthWebViewActivity.class);
        intent.putExtra("authActionType", AuthActionType.LOGIN);
        intent.addFlags(131072);
        // The request code comes from the LOGIN constant, so the activity result comes back with
        // that code.
        activity.startActivityForResult(intent, AuthCallbackRequestCodeOffset.LOGIN.getRequestCode());
    }

    public static boolean isMediaContentUri(Uri uri) {
        // True only for a non-null URI whose scheme is content and whose authority is media; a
        // file-scheme URI returns false.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Each parser wrapper passes ValueParser a scale, a value processor and a flag. Float frames
     * use 1.0 with tag 0, int frames 1.0 with tag 2, and scaled frames dpScale with the flag true
     * and tag 3.
     */
    public static AnimatableValue parseFloatFrames(JsonReader jsonReader, LottieComposition animationComposition) throws IOException {
        return new AnimatableValue(ValueParser.parse(jsonReader, animationComposition, 1.0f, ValueProcessors.FLOAT_FRAMES, false), 0);
    }

    public static AnimatableFloatValue parseFloatFramesOrValue(JsonReader jsonReader, LottieComposition animationComposition, boolean z) throws IOException {
        // When z is true the scale is Utils.dpScale(), otherwise 1.0. Unlike the other wrappers,
        // the result is an AnimatableFloatValue with no tag.
        return new AnimatableFloatValue(ValueParser.parse(jsonReader, animationComposition, z ? Utils.dpScale() : 1.0f, ValueProcessors.FLOAT_VALUE_OR_FRAMES, false));
    }

    public static AnimatableValue parseIntFrames(JsonReader jsonReader, LottieComposition animationComposition) throws IOException {
        return new AnimatableValue(ValueParser.parse(jsonReader, animationComposition, 1.0f, ValueProcessors.INT_FRAMES, false), 2);
    }

    public static AnimatableValue parseScaledFrames(JsonReader jsonReader, LottieComposition animationComposition) throws IOException {
        return new AnimatableValue(ValueParser.parse(jsonReader, animationComposition, Utils.dpScale(), ValueProcessors.SCALED_FRAMES, true), 3);
    }

    /**
     * Reads the advertisingIdEnabled entry from the app's manifest metadata and starts a
     * SidFetchTask only when it is Boolean true. Missing package info, metadata or key all return
     * silently.
     */
    public static void requestAdvertisingId(Activity activity) {
        ApplicationInfo appInfo;
        try {
            appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        BaseBundle bundle = appInfo.metaData;
        if (bundle == null) {
            return;
        }
        Object value = bundle.get("com.nhn.soltelor.advertisingIdEnabled");
        if (value == null) {
            return;
        }

        // A non-boolean value and false both take no action here.
        if (!(value instanceof Boolean)) {
            int i = AppLog.level;
        } else if (((Boolean) value).booleanValue()) {
            try {
                // Any exception from starting the task is logged and swallowed, so this step never
                // throws to the caller.
                new SidFetchTask(activity).execute(new Void[0]);
            } catch (Exception e) {
                AppLog.error("a", e.getMessage(), e);
            }
        } else {
            int i = AppLog.level;
        }
    }

    /**
     * applyOptions and registerComponents are empty, so they leave the builder and registry
     * unchanged, and isManifestParsingEnabled always returns true.
     */
    public void applyOptions(Context context, GlideBuilder builder) {}

    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void registerComponents(Context context, Glide glide, Registry registry) {}
}
