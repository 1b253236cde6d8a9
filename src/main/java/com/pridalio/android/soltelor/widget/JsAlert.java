package com.pridalio.android.soltelor.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.util.AuthLocaleUtils;

/**
 * Javascript alert.
 */
public abstract class JsAlert {
    /** Context. */
    private final android.content.Context mContext;

    /** Message */
    private final String mMessage;

    /** Language type */
    private final LangType mLangType;

    /** JsResult */
    private JsResult mJsResult;

    /** Alert dialog */
    private AlertDialog mAlertDialog;

    /**
     * Constructor
     *
     * @param view          Web view.
     * @param message       Message.
     * @param langType      Language type.
     * @param jsResult      Javascript result.
     */
    JsAlert(WebView view, String message, LangType langType, JsResult jsResult) {
        // A null view leaves the context null, so show() cancels the JsResult and returns null
        // instead of building a dialog.
        mContext = view != null ? view.getContext() : null;
        mMessage = message;
        mLangType = langType;
        mJsResult = jsResult;
    }

    /**
     * Show alert.
     */
    public JsAlert show() {
        // With no context no dialog can be built, so the pending JsResult is cancelled here and
        // the page's script is not left waiting for an answer.
        if (mContext == null) {
            cancelJsResult();
            return null;
        } else {
            return showAlertDialog();
        }
    }

    /**
     * Dismiss alert.
     */
    public void dismiss() {
        // The result is cancelled before the dialog closes. If the result was already confirmed or
        // cancelled, mJsResult is null and this step does nothing.
        cancelJsResult();

        dismissAlertDialog();
    }

    /**
     * Confirm javascript result.
     */
    public void confirmJsResult() {
        if (mJsResult != null) {
            mJsResult.confirm();
            // Clearing the reference means each JsResult is answered at most once. Later confirm
            // or cancel calls become no-ops.
            mJsResult = null;
        }
    }

    /**
     * Cancel javascript result.
     */
    void cancelJsResult() {
        if (mJsResult != null) {
            mJsResult.cancel();
            mJsResult = null;
        }
    }

    /**
     * 알림 창 생성.
     */
    private JsAlert showAlertDialog() {
        mAlertDialog = createAlertDialog(mContext, mMessage, mLangType);
        mAlertDialog.show();
        return this;
    }

    /**
     * 알림 창 제거.
     */
    private void dismissAlertDialog() {
        // This also works when show() never built a dialog or the dialog is already closed.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = null;
    }

    /**
     * Get locale string.
     */
    String getLocaleString(int resId) {
        // Without a context this returns an empty string and does no locale lookup.
        return mContext == null ? "" : AuthLocaleUtils.getStringLocaleLang(mContext, mLangType, resId);
    }

    /**
     * 알림 창 생성.
     *
     * @param context  Context.
     * @param message  Message.
     * @return 알림 창.
     */
    protected abstract AlertDialog createAlertDialog(android.content.Context context, String message, LangType lang);

    /**
     * Show check alert.
     */
    public static JsAlert showCheckAlert(WebView view, String message, LangType langType, JsResult jsResult) {
        return new JsCheckAlert(view, message, langType, jsResult).show();
    }

    /**
     * Show confirm alert.
     */
    public static JsAlert showConfirmAlert(WebView view, String message, LangType langType, JsResult jsResult) {
        return new JsConfirmAlert(view, message, langType, jsResult).show();
    }
}
