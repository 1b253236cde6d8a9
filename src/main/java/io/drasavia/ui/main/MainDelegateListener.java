/*
 * Adapts one object to seven callback interfaces (bottom navigation, activity results, OTP entry,
 * an RxJava action, swipe refresh, Play Services task completion and window insets) by forwarding
 * each callback to a static handler that receives the stored target. The target is kept as a plain
 * Object and cast to the type the chosen callback expects, so a listener built with the wrong
 * target fails with ClassCastException only when that callback fires. The kind number matters only
 * for activity results and swipe refresh, where it picks among several handlers; the other
 * callbacks ignore it.
 */
package io.drasavia.ui.main;

import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.drasavia.ui.main.account.AccountFragment;
import io.drasavia.ui.main.account.myaccount.BaseMyAccountActivity;
import io.drasavia.ui.main.account.myaccount.member.MemberVerifyEmailFragment;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.LiveSharedPreferences;
import io.drasavia.ui.main.account.setting.InquiryFragment;
import io.drasavia.ui.main.account.setting.viewmodel.NotificationViewModel;
import io.drasavia.ui.main.inbox.GiftFragment;
import io.drasavia.ui.main.inbox.MessageFragment;
import io.drasavia.ui.main.inbox.MissionFragment;
import io.drasavia.utils.otpview.OnOtpCompletionListener;

import kotlinx.coroutines.CompletableDeferred;

import org.readium.r2.navigator.pager.R2EpubPageFragment;

public final class MainDelegateListener implements BottomNavigationView.OnNavigationItemSelectedListener, ActivityResultCallback, OnOtpCompletionListener, io.reactivex.functions.Action, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, OnApplyWindowInsetsListener {
    /**
     * Selector read only by onActivityResult and onRefresh; values outside their listed cases fall
     * to each switch's default handler.
     */
    public final int kind;
    /**
     * Receiver passed to whichever static handler runs; its runtime class must match the cast made
     * in the callback being used.
     */
    public final Object target;

    public MainDelegateListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        LiveSharedPreferences.onUpdatesDisposed((LiveSharedPreferences) this.target);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Kinds 1, 2 and 5 have dedicated handlers; every other value, for example 0 or 7, is
        // treated as a NotificationViewModel result.
        switch (this.kind) {
            case 1:
                AccountFragment.refreshMatureSwitch((AccountFragment) this.target, (ActivityResult) obj);
                return;
            case 2:
                BaseMyAccountActivity.onLauncherResult((BaseMyAccountActivity) this.target, (ActivityResult) obj);
                return;
            case 5:
                InquiryFragment.onLauncherResult((InquiryFragment) this.target, (ActivityResult) obj);
                return;
            default:
                NotificationViewModel.onLauncherResult((NotificationViewModel) this.target, (ActivityResult) obj);
                return;
        }
    }

    @Override // io.drasavia.utils.otpview.OnOtpCompletionListener
    public final void onOtpCompleted(String str) {
        MemberVerifyEmailFragment.verifyOtpCode((MemberVerifyEmailFragment) this.target, str);
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Bridges the task into a coroutine deferred. Failure is checked first, then cancellation,
        // so getResult is read only from a task that succeeded, since reading it from a failed
        // task throws.
        CompletableDeferred deferred = (CompletableDeferred) this.target;
        Exception exception = task.getException();
        if (exception != null) {
            deferred.completeExceptionally(exception);
        } else if (task.isCanceled()) {
            // A null cause cancels the deferred with a default cancellation exception.
            deferred.cancel(null);
        } else {
            deferred.complete(task.getResult());
        }
    }

    @Override // com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return MainActivity.onNavigationItemSelected((MainActivity) this.target, menuItem);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return R2EpubPageFragment.onApplyWindowInsets((R2EpubPageFragment) this.target, view, windowInsetsCompat);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Kind 7 goes to GiftFragment and 8 to MessageFragment; any other value, such as 9 or the
        // kinds used for activity results, falls through to MissionFragment.
        switch (this.kind) {
            case 7:
                GiftFragment.refresh((GiftFragment) this.target);
                return;
            case 8:
                MessageFragment.reload((MessageFragment) this.target);
                return;
            default:
                MissionFragment.refreshContent((MissionFragment) this.target);
                return;
        }
    }
}
