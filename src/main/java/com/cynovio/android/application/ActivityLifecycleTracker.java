/*
 * Keeps two counters and a list of SDK callbacks in static state, fed by the one
 * Application.ActivityLifecycleCallbacks that startTracking registers. Each event first updates
 * the counter it affects under the class lock, then passes the event to every callback in the
 * list, so a callback that calls isForeground or getCreatedActivityCount already sees the new
 * value. Callbacks may be registered before or after startTracking, but no events arrive until it
 * runs.
 */
package com.cynovio.android.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities once {@link #startTracking(Application)} has run: how many are
 * created (and not yet destroyed), whether one is started (the app is in the foreground), and
 * forwards each lifecycle event to the registered SDK callbacks.
 */
public final class ActivityLifecycleTracker {

    /**
     * Lifecycle events of the app's activities, as forwarded by the tracker.
     */
    public interface ActivityLifecycleCallbacks {
        void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivitySaveInstanceState(Activity activity, @NonNull Bundle outState);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * A copy-on-write list: each dispatch loop walks a snapshot, so a callback that registers or
     * unregisters during an event does not disturb the loop, and the change applies from the next
     * event. A callback added twice is called twice per event.
     */
    private static final List<ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();

    @Nullable
    private static Application trackedApplication;
    private static int createdCount;
    private static int startedCount;

    private ActivityLifecycleTracker() {
    }

    /**
     * Starts tracking the application's activities; later calls for the same application do nothing.
     */
    public static synchronized void startTracking(@NonNull Application application) {
        // Only a repeat call with the very same application is skipped; a different application
        // gets its own listener, and the counters are not reset.
        if (trackedApplication == application) {
            return;
        }
        trackedApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // The increment runs under the class monitor that the synchronized getters also
                // hold, so updates from different threads are not lost and the getters see the
                // latest value.
                synchronized (ActivityLifecycleTracker.class) {
                    createdCount++;
                }
                for (ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityCreated(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                synchronized (ActivityLifecycleTracker.class) {
                    startedCount++;
                }
                for (ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityStarted(activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                for (ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                for (ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityPaused(activity);
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                synchronized (ActivityLifecycleTracker.class) {
                    // Clamped at zero because an activity started before tracking began can still
                    // report a stop: with a count of 0, max(0, -1) keeps 0 instead of going
                    // negative.
                    startedCount = Math.max(0, startedCount - 1);
                }
                for (ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                for (ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivitySaveInstanceState(activity, outState);
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                synchronized (ActivityLifecycleTracker.class) {
                    // Same clamp as the started count, for an activity created before tracking
                    // began and destroyed after it.
                    createdCount = Math.max(0, createdCount - 1);
                }
                for (ActivityLifecycleCallbacks cb : callbacks) {
                    cb.onActivityDestroyed(activity);
                }
            }
        });
    }

    /**
     * @return the number of activities created and not yet destroyed since tracking started
     */
    public static synchronized int getCreatedActivityCount() {
        return createdCount;
    }

    /**
     * @return true while at least one activity is started (visible)
     */
    public static synchronized boolean isForeground() {
        // Example: A starts (1), B starts (2), A stops (1) and the app is still foreground; B
        // stops (0) and it is background.
        return startedCount > 0;
    }

    public static void registerActivityLifecycleCallbacks(@NonNull ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
    }

    public static void unregisterActivityLifecycleCallbacks(@NonNull ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }
}
