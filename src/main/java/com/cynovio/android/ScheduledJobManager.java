package com.cynovio.android;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.util.SecurePreferences;
import com.cynovio.android.util.Validate;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * All jobs share one background thread, so tasks run one at a time in submission order and a long
 * task delays the rest.
 */
public class ScheduledJobManager {

    /**
     * A preference name for storing the last execution time of the scheduled job
     */
    private static final String preferencesName = "com.pridalio.ScheduledJob.Preferences";

    @Nullable
    private ScheduledExecutorService executor;
    @Nullable
    private SecurePreferences preferences;

    private ScheduledJobManager() {
    }

    public static class InstanceHolder {

        private static final ScheduledJobManager instance = new ScheduledJobManager();

        private InstanceHolder() {
        }

        public static ScheduledJobManager getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static ScheduledJobManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @NonNull
    private synchronized ScheduledExecutorService getExecutor() {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadScheduledExecutor();
        }

        Validate.notNull(this.executor, "Background executor cannot be null.");
        return this.executor;
    }

    /**
     * <p>
     * Check if the given job should be executed today
     * </p>
     *
     * @param context Application context
     * @param key     Unique key fot job
     * @return Whether to run on the day
     */
    public boolean isDueToday(@NonNull Context context, @NonNull String key) {
        long millis = getLastRunTime(context, key);

        long lastRunMillis = truncateToDay(millis);
        long nowMillis = truncateToDay(System.currentTimeMillis());

        // Compares calendar days in the default time zone, not 24-hour spans. A last run at 23:50
        // followed by a check at 00:10 the next day counts as due. A key never run reads 0, which
        // is not today.
        return lastRunMillis != nowMillis;
    }

    @NonNull
    private synchronized SecurePreferences getPreferences(@NonNull Context context) {
        if (this.preferences == null) {
            this.preferences = new SecurePreferences(context, preferencesName);
        }

        return this.preferences;
    }

    /**
     * Schedule repeating task
     *
     * @param task         Task to be repeated
     * @param initialDelay Initial Delay
     * @param delay        Interval between end of execution and start of next task
     * @param unit         {@code Initial Delay} and {@code delay} parameter's time unit
     */
    public void scheduleRepeating(@NonNull Runnable task, int initialDelay, int delay, @NonNull TimeUnit unit) {
        // The repeating task runs on the same single thread as execute() and runOncePerDay() jobs.
        getExecutor().scheduleWithFixedDelay(task, initialDelay, delay, unit);
    }

    /**
     * <p>
     * Run a task in the background
     * </p>
     *
     * @param task Task to run at background
     */
    public void execute(@NonNull Runnable task) {
        getExecutor().execute(task);
    }

    /**
     * <p>
     * Execute given task daily
     * </p>
     *
     * @param context Application context
     * @param key     Unique key
     * @param task    Task to be executed
     */
    public void runOncePerDay(@NonNull final Context context, @NonNull final String key, @NonNull final Runnable task) {
        // Checked on the caller's thread. A task already queued but not finished has not saved its
        // time yet, so the key still reads as due.
        if (!isDueToday(context, key)) {
            return;
        }

        Runnable runnableTask = new Runnable() {

            @Override
            public void run() {
                task.run();

                // Saved only after the task returns normally. If the task throws, no time is
                // stored and the job stays due.
                saveLastRunTime(context, key, System.currentTimeMillis());
            }
        };

        getExecutor().execute(runnableTask);
    }

    /**
     * <p>
     * Truncate milliseconds to the start of the day
     * </p>
     * Returns the millisecond value at 00:00:00.000 of the same day in the default time zone
     *
     * @param millis Millisecond
     * @return Milliseconds at the start of the day
     */
    private static long truncateToDay(long millis) {
        // Calendar.getInstance() uses the default time zone, so a time zone change can move day
        // boundaries.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    private void saveLastRunTime(@NonNull Context context, @NonNull String key, long millis) {
        SecurePreferences preferences = getPreferences(context);
        preferences.putLong(key, millis);
    }

    private long getLastRunTime(@NonNull Context context, @NonNull String key) {
        SecurePreferences preferences = getPreferences(context);
        // 0 stands for never run, so a new key is always due.
        return preferences.getLong(key, 0L);
    }
}
