/*
 * Shows a page's JavaScript alert as a dialog with a single OK button. JsAlert holds the view,
 * message and JsResult, and this subclass only builds the dialog, labelling the button through
 * getLocaleString in the alert's LangType.
 */
package com.pridalio.android.soltelor.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;

import app.payco.ClickAction;

import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.R;

/**
 * A page's JavaScript alert: the message with one OK button, which answers the alert.
 */
final class JsCheckAlert extends JsAlert {
    JsCheckAlert(WebView view, String message, LangType langType, JsResult jsResult) {
        super(view, message, langType, jsResult);
    }

    @Override
    protected AlertDialog createAlertDialog(Context context, String message, LangType lang) {
        // The dialog cannot be cancelled, so it closes only through OK, which ClickAction with
        // kind 2 handles.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getLocaleString(R.string.payco_id_common_ok), new ClickAction(this, 2))
                .create();
    }
}
