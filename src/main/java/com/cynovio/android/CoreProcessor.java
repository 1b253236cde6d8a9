package com.cynovio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.audit.AuditReporter;
import com.cynovio.android.indicator.IndicatorCollector;
import com.cynovio.android.launching.LaunchingInfo;
import com.cynovio.android.launching.LaunchingManager;

import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Core processor class
 * </p>
 */
class CoreProcessor {

    private static final String logTag = "CynoVioCoreProcessor";

    private static final String appDetailsJobKey = "appDetails";

    @NonNull
    private final Context context;

    /**
     * Gates indicator collection on launching info, posting at most once per day through the
     * "appDetails" job key.
     */
    @NonNull
    private final LaunchingManager launchClient;

    @NonNull
    private final IndicatorCollector indicatorCollector;

    @Nullable
    private List<String> optionalPolicies;

    /**
     * Until activate() runs, setOptionalPolicies only stores the list.
     */
    private boolean activated;

    public CoreProcessor(@NonNull Context context, @NonNull LaunchingManager launchClient, @NonNull IndicatorCollector indicatorCollector) {
        this.context = context;
        this.launchClient = launchClient;
        this.indicatorCollector = indicatorCollector;
        this.activated = false;
    }

    /**
     * <p>
     * Check whether the daily app details job is due
     * </p>
     * App information collection should be done once a day.
     *
     * @return Whether it should be executed today
     */
    private boolean checkAppDetailsDue() {
        return ScheduledJobManager.getInstance().isDueToday(context, appDetailsJobKey);
    }

    /**
     * Activate the processor
     * <p>
     * When the session is activated, application information is loaded.
     */
    public synchronized void activate() {
        CynoVioLog.d(logTag, "Processor has been activated.");

        activated = true;

        LaunchInfoListener launchInfoListener = new LaunchInfoListener() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void onLaunchInfo(@Nullable LaunchingInfo launchInfo) {
                if (launchInfo == null) {
                    return;
                }

                List<String> policies;
                if (launchInfo.isOptionalPolicyEnabled()) {
                    // Null means policies were never set. Nothing is posted and the daily job
                    // stays due, so a later setOptionalPolicies call can still post today.
                    if (optionalPolicies == null) {
                        return;
                    }

                    policies = optionalPolicies;
                } else {
                    // When optional policies are disabled, only the fixed "appDetail" policy is
                    // sent.
                    policies = Collections.singletonList("appDetail");
                }

                postIndicators(launchInfo, policies);
            }
        };

        requestLaunchInfo(launchInfoListener);
    }

    /**
     * <p>
     * Execute given task daily
     * </p>
     * If a task is executed in the background, the execution is recorded and the daily execution is prevented.
     *
     * @param task Task to be executed
     */
    private void runInAppDetailsJob(@NonNull final Runnable task) {
        ScheduledJobManager.getInstance().runOncePerDay(context, appDetailsJobKey, task);
    }

    public synchronized void setOptionalPolicies(@Nullable List<String> optionalPolicies) {
        CynoVioLog.d(logTag, "Optional policies is set.");

        this.optionalPolicies = optionalPolicies;

        // Null is turned into an empty list, so activate's listener sees the policies as set,
        // distinct from never set.
        if (this.optionalPolicies == null) {
            this.optionalPolicies = Collections.emptyList();
        }

        if (!activated) {
            CynoVioLog.d(logTag, "Processor is not yet active.");
            return;
        }

        LaunchInfoListener launchInfoListener = new LaunchInfoListener() {

            @Override
            public void onLaunchInfo(@Nullable LaunchingInfo launchInfo) {
                if (launchInfo == null) {
                    return;
                }

                // With optional policies disabled, activate already posts the fixed policy, so
                // this path adds nothing.
                if (!launchInfo.isOptionalPolicyEnabled()) {
                    return;
                }

                // The field is read when the callback runs on the background thread, not when this
                // method was called.
                postIndicators(launchInfo, optionalPolicies);
            }
        };

        requestLaunchInfo(launchInfoListener);
    }

    private void requestLaunchInfo(@NonNull final LaunchInfoListener launchInfoListener) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                LaunchingInfo launchInfo = null;

                // Launching info is fetched only while today's job is still due; otherwise the
                // listener gets null and posts nothing, which avoids a network request after
                // today's run.
                if (checkAppDetailsDue()) {
                    CynoVioLog.d(logTag, "Request launch information.");
                    launchInfo = launchClient.getLaunchingInfo();
                }

                launchInfoListener.onLaunchInfo(launchInfo);
            }
        };

        runInBackground(task);
    }

    private void postIndicators(@NonNull final LaunchingInfo launchInfo, @NonNull final List<String> policies) {

        Runnable task = new Runnable() {

            @Override
            public void run() {
                try {
                    CynoVioLog.d(logTag, "Transfer the collection indicator.");

                    indicatorCollector.collect(launchInfo, policies);

                    // Recorded only when collect returns without a MalformedURLException.
                    AuditReporter.reportUsage(context, "nbi");

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        };

        runInAppDetailsJob(task);
    }

    /**
     * <p>
     * Run a task in the background
     * </p>
     *
     * @param task Task
     */
    private void runInBackground(@NonNull Runnable task) {
        ScheduledJobManager.getInstance().execute(task);
    }


    /**
     * <p>
     * Launch information listener class
     * </p>
     */
    public interface LaunchInfoListener {

        /**
         * <p>
         * Launch information callback
         * </p>
         *
         * @param launchInfo Returned launch information, null if data can not be obtained
         */
        void onLaunchInfo(@Nullable LaunchingInfo launchInfo);
    }
}
