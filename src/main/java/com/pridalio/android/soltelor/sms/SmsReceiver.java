package com.pridalio.android.soltelor.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import app.payco.PaycoConstants;

import com.pridalio.android.soltelor.auth.SolteLorAuthWebViewActivity;

import org.json.JSONObject;

/**
 * Registered while the web sign-in is in front: hands a received text message (the SMS
 * verification the page asked for with smsAuthInfoYn) to the page's fillSmsInfo function.
 */
public final class SmsReceiver extends BroadcastReceiver {
    public final SolteLorAuthWebViewActivity activity;
    public final int kind;

    public SmsReceiver(SolteLorAuthWebViewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction()) || activity.webView == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            text.append(message.getMessageBody());
        }
        String callback = android.net.Uri.parse(PaycoConstants.GET_SMS_AUTH_INFO_URL).getQueryParameter(PaycoConstants.CALLBACK_PARAM);
        activity.webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(text.toString()) + ");");
    }
}
