/*
 * A Runnable whose action is picked by kind, with the three object fields holding different types
 * for each kind. Kind 0 reports a login failure to a listener, kind 1 schedules a runnable and
 * installs its disposable, and any other kind logs a billing event and answers a consume listener.
 * Every field is cast only inside run(), so a wrong pairing of kind and objects fails when the
 * runnable runs, not when it is built.
 */
package app.payco;

import android.app.Activity;

import app.api.ApiResponse;
import app.billing.BillingConstants;
import app.billing.BillingLogFactory;
import app.billing.BillingLogger;
import app.billing.BillingResult;
import app.billing.ConsumeListener;
import app.billing.ConsumeParams;
import app.billing.PurchaseBroadcastManager;
import app.fetch.TaskHolder;
import app.format.ClusterIdFormat;
import app.payco.auth.SolteLorListener;
import app.payco.session.LoginSessionManager;
import app.sdk.SdkUtils;

import com.google.android.gms.internal.play_billing.zzgh;
import com.pridalio.android.soltelor.Errors;
import com.pridalio.android.soltelor.LangType;
import com.pridalio.android.soltelor.SolteLorError;
import com.pridalio.android.soltelor.auth.AuthConfig;
import com.pridalio.android.soltelor.util.AuthLocaleUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class ActionRunnable
implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object argument;

    /**
     * Note the order: the third parameter becomes argument and the fourth becomes payload.
     */
    public ActionRunnable(Object object, int n, Object object2, Object object3) {
        this.kind = n;
        this.target = object;
        this.argument = object2;
        this.payload = object3;
    }

    public ActionRunnable(PurchaseBroadcastManager purchaseBroadcastManager, ConsumeListener consumeListener, ConsumeParams consumeParams) {
        // Here the manager goes to argument, the listener to payload and the params to target,
        // which is the layout the default branch of run() casts to.
        this.kind = 2;
        this.argument = purchaseBroadcastManager;
        this.payload = consumeListener;
        this.target = consumeParams;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SdkUtils.dismissProgressDialog();
                PaycoSessionManager.getInstance().getClass();
                // The session is cleared before the listener is called, so by then the static
                // token is already empty.
                PaycoSessionManager.clearSession();
                LangType langType = AuthConfig.getLangType();
                // Kind 0 needs argument to be an Activity and payload an Errors. The text is the
                // localized string, then " [3E", the value of errors.a(), and "]".
                StringBuilder stringBuilder = ClusterIdFormat.concat(AuthLocaleUtils.getStringLocaleLang((Activity)this.argument, langType, 2131886332), " [3E");
                Errors errors = (Errors)this.payload;
                String message = stringBuilder.append(errors.a()).append("]").toString();
                // target must be a LoginSessionManager whose payload is an ApiResponse with a
                // SolteLorListener payload, or the cast chain throws.
                SolteLorError solteLorError = new SolteLorError(errors);
                solteLorError.c(message);
                solteLorError.a(message);
                ((SolteLorListener)((ApiResponse)((LoginSessionManager)this.target).payload).payload).onFail(solteLorError);
                return;
            }
            case 1: {
                // For kind 1, target must be a Scheduler and payload the Runnable to run on it
                // directly.
                Disposable disposable = ((io.reactivex.Scheduler)this.target).scheduleDirect((Runnable)this.payload);
                SequentialDisposable sequentialDisposable = (SequentialDisposable)this.argument;
                sequentialDisposable.getClass();
                // DisposableHelper.replace installs the new disposable without disposing the old
                // one, and disposes the new one if the SequentialDisposable was already disposed.
                DisposableHelper.replace(sequentialDisposable, disposable);
                return;
            }
            default: {
                BillingLogger logger = ((PurchaseBroadcastManager)this.argument).logger;
                // The consume listener always receives the same fixed BillingConstants result with
                // the token from the params, after that result has been logged.
                BillingResult result = BillingConstants.result;
                zzgh logEvent = BillingLogFactory.create(24, 4, result);
                ((TaskHolder)logger).logBillingEvent(logEvent);
                String token = ((ConsumeParams)this.target).token;
                ((ConsumeListener)this.payload).onConsumeResponse(result, token);
                return;
            }
        }
    }
}
