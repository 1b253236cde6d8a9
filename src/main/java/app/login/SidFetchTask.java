package app.login;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import app.adid.AdIdFetcher;
import app.adinfo.AdIdInfo;
import app.annotations.StringValidator;
import app.http.HttpExecutor;
import app.log.AppLog;
import app.net.ApiEndpoints;
import app.request.ApiRequest;
import app.sdk.SdkUtils;
import app.session.SessionManager;

public final class SidFetchTask extends AsyncTask<Void, Void, String> {
    
    public final Context context;
    
    public SidFetchTask(Activity activity) {
        this.context = activity;
    }
    
    @Override
    public final String doInBackground(Void... voids) {
        String string = "";
        
        AdIdInfo info;
        try {
            info = AdIdFetcher.fetch(this.context.getApplicationContext());
            // With ad tracking limited, the empty string is returned, so onPostExecute sends no
            // request.
            if (info.limitAdTrackingEnabled) {
                return string;
            }
        }
        catch (Exception e) {
            AppLog.error("a", e.getMessage(), e);
            return string;
        }
        
        String id = info.id;
        
        // An empty id leaves the result empty.
        if (!StringValidator.isEmpty(id)) {
            string = id;
        }
        
        return string;
    }
    
    @Override
    public final void onPostExecute(String result) {
        int level = AppLog.logLevel;
        
        // Only a non-empty ad id triggers the request.
        if (StringValidator.isNotEmpty(result)) {
            io.reactivex.internal.functions.b callback = new io.reactivex.internal.functions.b(14);
            ApiRequest aOrig = new ApiRequest("GET");
            String exCallbackApi = ApiEndpoints.build("payco", "member", "exid");
			aOrig.url = exCallbackApi;
            SessionManager.getInstance().getClass();
            aOrig.putHeader("access_token", SessionManager.accessToken);
            aOrig.putHeader("client_id", com.pridalio.android.soltelor.auth.c.a());
            aOrig.putParam("sid", "payco_app");
            aOrig.putParam("aid", result);
            aOrig.putParam("toast_bid", "donotsetcookie");
            ApiRequest request = aOrig.build();
            
            new HttpExecutor(ApiEndpoints.getClientConfig()).execute(request, new SdkUtils(1), callback);
        }
    }
}
