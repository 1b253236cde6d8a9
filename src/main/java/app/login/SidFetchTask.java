/*
 * Background task that reads the device advertising ID and afterwards, on the UI thread, sends it
 * in a GET request to the member exid endpoint. doInBackground yields an empty string on any
 * exception, when limit-ad-tracking is on, or when the ID is empty. onPostExecute sends only when
 * the string is non-empty, so the request goes out only with a usable ID.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import app.annotations.StringValidator;
import app.log.AppLog;
import app.net.ApiEndpoints;
import app.payco.PaycoSessionManager;
import app.payco.session.ApiClient;
import app.request.ApiRequest;
import app.sdk.SdkUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pridalio.android.soltelor.auth.AuthConfig;

public final class SidFetchTask extends AsyncTask<Void, Void, String> {
    
    public final Context context;
    
    public SidFetchTask(Activity activity) {
        this.context = activity;
    }
    
    @Override
    public final String doInBackground(Void... voids) {
        String string = "";
        
        AdvertisingIdClient.Info info;
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(this.context.getApplicationContext());
            // When the user has limited ad tracking, the empty string is returned and nothing is
            // sent.
            if (info.isLimitAdTrackingEnabled()) {
                return string;
            }
        }
        catch (Exception e) {
            AppLog.error("a", e.getMessage(), e);
            return string;
        }
        
        String id = info.getId();
        
        if (!StringValidator.isEmpty(id)) {
            string = id;
        }
        
        return string;
    }
    
    @Override
    public final void onPostExecute(String result) {
        int level = AppLog.logLevel;
        
        if (StringValidator.isNotEmpty(result)) {
            io.reactivex.internal.functions.b callback = new io.reactivex.internal.functions.b(14);
            ApiRequest aOrig = new ApiRequest("GET");
            String exCallbackApi = ApiEndpoints.buildUrl("payco", "member", "exid");
			aOrig.url = exCallbackApi;
            PaycoSessionManager.getInstance().getClass();
            // The access token is read from the static PaycoSessionManager field after
            // getInstance() has been called.
            aOrig.addHeader("access_token", PaycoSessionManager.accessToken);
            aOrig.addHeader("client_id", AuthConfig.getApiUrl());
            aOrig.addParam("sid", "payco_app");
            aOrig.addParam("aid", result);
            aOrig.addParam("toast_bid", "donotsetcookie");
            ApiRequest request = aOrig.build();
            
            // The built request is executed through an ApiClient on the base URL, passing a new
            // SdkUtils(1) and the callback object.
            new ApiClient(ApiEndpoints.getBaseUrl()).execute(request, new SdkUtils(1), callback);
        }
    }
}
