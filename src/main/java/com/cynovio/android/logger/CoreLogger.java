/*
 * Front end of the logging pipeline. log() puts a record on the dispatcher's queue, the
 * dispatcher's worker adds default fields, applies filters and hands each remaining batch to the
 * transfer, and the transfer reports saved, delivered and failed batches back through
 * ForwardingSendCallback. The constructor wires both inner callbacks and the default-field
 * processor into the components before start() can run them. Each listener notification is posted
 * to one single-thread executor, so notifications run one at a time in submission order, off the
 * dispatcher's worker thread.
 */
package com.cynovio.android.logger;

import logprocessor.BottomSheetDialogViewHolder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.ServiceZone;
import com.cynovio.android.logger.api.LoggingUrls;
import com.cynovio.android.logger.filter.LogFilter;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoreLogger {
    private static final String TAG = "CoreLogger";
    private static final String DEFAULT_LOG_TYPE = "DEFAULT";
    private static final String DEFAULT_LOG_SOURCE = "cynovio-sdk";

    /**
     * Batch events are expanded into one call per record, always on the executor thread.
     */
    public interface Listener {
        void onLogAdded(@NonNull LogData log);

        void onLogSent(@NonNull LogData log);

        void onLogFiltered(@NonNull LogData log, @NonNull LogFilter filter);

        void onLogFailed(@NonNull LogData log, @NonNull Exception exception);
    }

    private final String projectVersion;
    private final LogTransfer logTransfer;
    private final LogDispatcher dispatcher;
    private final ExecutorService executor;
    private final ApiVersion apiVersion;
    private final String projectName;
    /**
     * Read when each queued notification actually runs, so a listener set later also receives
     * notifications queued before it; while null, notifications are dropped.
     */
    @Nullable
    private Listener listener;

    /**
     * DefaultFieldsProcessor is added here, before any caller can add processors, and the
     * dispatcher runs processors in registration order, so caller processors see the default
     * fields already filled in.
     */
    private CoreLogger(@NonNull ApiVersion apiVersion,
                       @NonNull String projectName,
                       @NonNull String projectVersion,
                       @NonNull LogDispatcher dispatcher,
                       @NonNull LogTransfer logTransfer) {
        this.apiVersion = apiVersion;
        this.projectName = projectName;
        this.projectVersion = projectVersion;
        this.dispatcher = dispatcher;
        this.dispatcher.setListener(new DispatchCallback());
        this.dispatcher.addProcessor(new DefaultFieldsProcessor());
        this.logTransfer = logTransfer;
        this.logTransfer.setListener(new ForwardingSendCallback());
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Builds the endpoint from the app key and API version; MalformedURLException propagates if
     * the endpoint URL cannot be formed.
     */
    public CoreLogger(@NonNull Context context,
                      @NonNull String appKey,
                      @NonNull ApiVersion apiVersion,
                      @NonNull String projectName,
                      @NonNull String projectVersion)
            throws MalformedURLException {
        this(apiVersion,
                projectName,
                projectVersion,
                new LogDispatcher(),
                new LogTransfer(context,
                        LoggingUrls.getUrl(appKey, apiVersion),
                        projectName));
    }

    /**
     * Same as the app-key constructor, but the endpoint is chosen by cloud environment and service
     * zone.
     */
    public CoreLogger(@NonNull Context context,
                      @NonNull String cloudEnvironment,
                      @NonNull ServiceZone serviceZone,
                      @NonNull ApiVersion apiVersion,
                      @NonNull String projectName,
                      @NonNull String projectVersion)
            throws MalformedURLException {
        this(apiVersion,
                projectName,
                projectVersion,
                new LogDispatcher(),
                new LogTransfer(context,
                        LoggingUrls.getUrl(cloudEnvironment, serviceZone, apiVersion),
                        projectName));
    }

    /**
     * Starts the dispatcher's worker first, then the transfer.
     */
    public void start() {
        dispatcher.start();
        logTransfer.start();
    }

    public void stop() {
        dispatcher.stop();
        logTransfer.stop();
    }

    /**
     * Non-blocking: when 2048 records are already waiting, the record is dropped with only a
     * warning and no listener callback.
     */
    public void log(@NonNull LogData log) {
        if (!dispatcher.enqueue(log)) {
            LogUtils.warn(TAG, "Receiver queue is full.");
        }
    }

    public void addFilter(@NonNull LogFilter filter) {
        dispatcher.addFilter(filter);
    }

    /**
     * The returned fields are merged into each log after the default ones, so a processor can
     * overwrite a default value.
     */
    public void addProcessor(@NonNull BottomSheetDialogViewHolder processor) {
        dispatcher.addProcessor(processor);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * The list is iterated later on the executor thread, not at the time of the call.
     */
    private void dispatchAdded(@NonNull final List<LogData> logs) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (LogData log : logs) {
                    if (listener != null) {
                        listener.onLogAdded(log);
                    }
                }
            }
        });
    }

    private void dispatchSent(@NonNull final List<LogData> logs) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (LogData log : logs) {
                    if (listener != null) {
                        listener.onLogSent(log);
                    }
                }
            }
        });
    }

    private void dispatchFiltered(@NonNull final List<LogData> logs, @NonNull final LogFilter filter) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (LogData log : logs) {
                    if (listener != null) {
                        listener.onLogFiltered(log, filter);
                    }
                }
            }
        });
    }

    private void dispatchFailed(@NonNull final List<LogData> logs, @NonNull final Exception exception) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (LogData log : logs) {
                    if (listener != null) {
                        listener.onLogFailed(log, exception);
                    }
                }
            }
        });
    }

    public class ForwardingSendCallback implements LogTransfer.LogTransferListener {
        private ForwardingSendCallback() {
        }

        @Override
        public void onSaved(@NonNull List<LogData> saved) {
            // The transfer's onSaved (kept for a later send) reaches the listener as onLogAdded.
            dispatchAdded(saved);
        }

        @Override
        public void onSuccess(@NonNull List<LogData> delivered) {
            dispatchSent(delivered);
        }

        @Override
        public void onFailure(@NonNull List<LogData> failed, @NonNull Exception exception) {
            dispatchFailed(failed, exception);
        }
    }

    /**
     * Receives a copy of each log and returns only the fields that are missing; the dispatcher
     * merges the result into the real log. For a log with only a project name set, the result
     * holds the project version, logType "DEFAULT", the logger's API version name such as "v2",
     * logSource "cynovio-sdk", the current time and a random transaction id.
     */
    public class DefaultFieldsProcessor implements BottomSheetDialogViewHolder {
        private DefaultFieldsProcessor() {
        }

        @Override
        public Map<String, Object> process(@NonNull LogData log) {
            Map<String, Object> fields = new HashMap<String, Object>();

            if (log.getProjectName() == null) {
                fields.put(LogData.PROJECT_NAME, CoreLogger.this.projectName);
            }

            if (log.getProjectVersion() == null) {
                fields.put(LogData.PROJECT_VERSION, CoreLogger.this.projectVersion);
            }

            if (log.getLogType() == null) {
                fields.put(LogData.LOG_TYPE, DEFAULT_LOG_TYPE);
            }

            if (log.getLogVersion() == null) {
                fields.put(LogData.LOG_VERSION, CoreLogger.this.apiVersion.name());
            }

            if (log.getLogSource() == null) {
                fields.put(LogData.LOG_SOURCE, DEFAULT_LOG_SOURCE);
            }

            // A create time of 0, which is also what getCreateTime returns when the key is absent,
            // counts as unset.
            if (log.getCreateTime() == 0) {
                fields.put(LogData.CREATE_TIME, System.currentTimeMillis());
            }

            if (log.getTransactionId() == null) {
                fields.put(LogData.TRANSACTION_ID, UUID.randomUUID().toString());
            }

            return fields;
        }
    }

    /**
     * Runs on the dispatcher's worker thread. If that thread is interrupted while the batch is
     * handed to the transfer, which stop() does, the batch is reported through onLogFailed instead
     * of being delivered.
     */
    public class DispatchCallback implements LogDispatcher.BatchListener {
        private DispatchCallback() {
        }

        @Override
        public void onBatch(@NonNull List<LogData> logs) {
            try {
                CoreLogger.this.logTransfer.enqueue(logs);
            } catch (InterruptedException exception) {
                CoreLogger.this.dispatchFailed(logs, exception);
            }
        }

        @Override
        public void onBatchFiltered(@NonNull List<LogData> filtered, @NonNull LogFilter filter) {
            CoreLogger.this.dispatchFiltered(filtered, filter);
        }
    }
}
