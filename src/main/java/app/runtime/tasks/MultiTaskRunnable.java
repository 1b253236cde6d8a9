/*
 * Runs one of ten unrelated jobs chosen by taskId, casting target and payload to what that case
 * expects. The jobs are: finishing a bitmap blur, resuming a coroutine continuation, draining a
 * LimitedDispatcher's queue, adding log lines to two log viewers, reporting billing failures to
 * listeners, and cancelling a slow Future. Callers must pair each id with the matching objects.
 * payload is not final because the dispatcher case swaps in the next task before re-dispatching
 * itself.
 */
package app.runtime.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.fetch.RunnableTask;
import app.fetch.TaskHolder;

import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;
import com.weijiaxing.logviewer.FloatingLogcatService;
import com.weijiaxing.logviewer.LogItem;
import com.weijiaxing.logviewer.LogcatActivity;

import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.LimitedDispatcher;

import app.logviewer.LogViewerHolder;
import app.imaging.BitmapProcessor;
import app.core.ImageTarget;
import app.billing.AcknowledgeListener;
import app.billing.BillingConstants;
import app.billing.BillingLogFactory;
import app.billing.BillingLogger;
import app.billing.BillingResult;
import app.billing.PurchaseBroadcastManager;
import app.billing.PurchasesListener;
import app.billing.PurchasesUpdatedListener;
import app.billing.SkuDetailsListener;

public final class MultiTaskRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public Object payload;

    /**
     * The argument order here is id, payload, target; the other constructor takes target, payload,
     * id.
     */
    public MultiTaskRunnable(int taskId, Object payload, boolean flag, Object target) {
        this.taskId = taskId;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // payload is the Context for BitmapProcessor, and processing and setImageDrawable both
            // run on whatever thread runs this task.
            case 0: {
                BitmapLoadRequest request = (BitmapLoadRequest) ((RunnableTask) target).source;
                ImageTarget imageTarget = request.callback;
                Bitmap processed = BitmapProcessor.process((Context) payload, request.bitmap, request.metrics);
                imageTarget.getClass();
                BitmapDrawable drawable = new BitmapDrawable(((Context) ((LoginTokenCallback) imageTarget.source).context).getResources(), processed);
                ((ImageView) imageTarget.view).setImageDrawable(drawable);
                return;
            }
            // Resumes the continuation with Unit on this thread rather than dispatching it again;
            // payload is the dispatcher passed to resumeUndispatched.
            case 1:
                Unit unit = Unit.INSTANCE;
                ((CancellableContinuation) target).resumeUndispatched((CoroutineDispatcher) payload, unit);
                return;
            case 2: {
                // The test after the 16th task sees runCount 16, and only then does
                // isDispatchNeeded decide whether to keep looping.
                int runCount = 0;
                LimitedDispatcher dispatcher;
                // After 16 tasks, hand the worker back if the underlying dispatcher needs it
                do {
                    // A throwing task goes to handleCoroutineException and the loop continues, so
                    // the tasks queued behind it still run.
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable e) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                    }

                    dispatcher = (LimitedDispatcher) target;
                    Runnable nextTask = (Runnable) privateMember(dispatcher, "obtainTaskOrDeallocateWorker");

                    // A null next task ends the run without re-dispatching.
                    if (nextTask == null) {
                        return;
                    }

                    // Stored before the loop test, so when the loop exits to re-dispatch, this
                    // runnable already carries the next task and none is lost.
                    payload = nextTask;
                } while (++runCount < 16 || !((CoroutineDispatcher) privateMember(dispatcher, "dispatcher")).isDispatchNeeded(dispatcher));
                ((CoroutineDispatcher) privateMember(dispatcher, "dispatcher")).dispatch(dispatcher, this);
                return;
            }
            // Cases 3 and 4 pass the LogItem in payload to addItem on a member of the host, a
            // FloatingLogcatService or a LogcatActivity respectively.
            case 3:
                ((FloatingLogcatService) ((LogViewerHolder) target).host).k.addItem((LogItem) payload);
                return;
            case 4:
                ((LogcatActivity) ((LogViewerHolder) target).host).d.addItem((LogItem) payload);
                return;
            // Cases 5 and 7 and the default log a billing event built from FAILED_RESULT through
            // the manager's logger, then report that result to the listener in target. They differ
            // only in the listener call and in createLog's second argument.
            case 5: {
                BillingLogger logger5 = ((PurchaseBroadcastManager) payload).logger;
                BillingResult fail = BillingConstants.FAILED_RESULT;
                zzgh errorLog5 = BillingLogFactory.createLog(24, 9, fail);
                ((TaskHolder) logger5).logBillingEvent(errorLog5);
                zzai items5 = zzai.zzk();
                ((PurchasesListener) target).onQueryPurchasesResponse(fail, items5);
                return;
            }
            // Sends the BillingResult in target to the broadcast manager's listener with null
            // purchases, or only logs when no listener is set.
            case 6: {
                PurchaseBroadcastManager manager6 = (PurchaseBroadcastManager) payload;
                BillingResult item6 = (BillingResult) target;
                if ((PurchasesUpdatedListener) manager6.broadcastManager.listener != null) {
                    ((PurchasesUpdatedListener) manager6.broadcastManager.listener).onPurchasesUpdated(item6, null);
                    return;
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                    return;
                }
            }
            case 7: {
                BillingLogger logger7 = ((PurchaseBroadcastManager) payload).logger;
                BillingResult fail = BillingConstants.FAILED_RESULT;
                zzgh errorLog7 = BillingLogFactory.createLog(24, 3, fail);
                ((TaskHolder) logger7).logBillingEvent(errorLog7);
                ((AcknowledgeListener) target).onAcknowledgePurchaseResponse(fail);
                return;
            }
            // A Future still running is cancelled with interruption allowed and then target runs
            // if not null. A Future already done or cancelled is left alone and target does not
            // run.
            case 8: {
                Future future = (Future) payload;
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.zzk("BillingClient", "Async task is taking too long, cancel it!");
                    Runnable runnable = (Runnable) target;
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                return;
            }
            // Any id outside 0 to 8, including negative ones, lands here and reports a failed SKU
            // details query with null details.
            default: {
                BillingLogger logger = ((PurchaseBroadcastManager) payload).logger;
                BillingResult fail = BillingConstants.FAILED_RESULT;
                zzgh errorLog = BillingLogFactory.createLog(24, 8, fail);
                ((TaskHolder) logger).logBillingEvent(errorLog);
                ((SkuDetailsListener)target).onSkuDetailsResponse(fail, null);
            }
        }
    }

    /**
     * LimitedDispatcher keeps its worker's members private: reads the field, or calls the method,
     * of that name.
     */
    private static Object privateMember(Object owner, String name) {
        try {
            // Only members declared on the runtime class itself are searched, not inherited ones,
            // and a zero-argument method wins over a field of the same name.
            for (java.lang.reflect.Method method : owner.getClass().getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 0) {
                    method.setAccessible(true);
                    return method.invoke(owner);
                }
            }
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public MultiTaskRunnable(Object target, Object payload, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }
}
