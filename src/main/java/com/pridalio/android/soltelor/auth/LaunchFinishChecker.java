/*
 * Finishes the activity when the custom tab has closed without a callback intent; onResume posts
 * this check 100 ms later, after onActivityResult has run.
 */
package com.pridalio.android.soltelor.auth;

public final class LaunchFinishChecker implements Runnable {
    public LaunchFinishChecker(final SolteLorAuthWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.newIntentReceived) {
            if (activity.launchStatus == CustomTabsLaunchStatus.LAUNCH_FINISHED) {
                activity.finish();
            }
        }
    }

    public final SolteLorAuthWebViewActivity activity;
}
