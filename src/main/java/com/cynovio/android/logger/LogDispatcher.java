/*
 * Buffers log records in a bounded queue and processes them in batches on one background worker
 * thread. Each pass takes everything queued, lets every processor add fields, removes the records
 * matched by enabled filters, and hands the rest to the batch listener. Filters and processors are
 * kept in copy-on-write lists so they can be added while the worker iterates over them. start and
 * stop create and interrupt the worker under the object's lock.
 */
package com.cynovio.android.logger;

import logprocessor.BottomSheetDialogViewHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.logger.filter.LogFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

class LogDispatcher {
    public interface BatchListener {
        void onBatch(@NonNull List<LogData> logs);

        void onBatchFiltered(@NonNull List<LogData> filtered, @NonNull LogFilter filter);
    }

    /**
     * offer fails once this many records are waiting.
     */
    private static final int QUEUE_CAPACITY = 2048;

    private final BlockingQueue<LogData> queue;
    private final List<LogFilter> filters;
    private final List<BottomSheetDialogViewHolder> processors;
    @Nullable
    private BatchListener listener;
    @Nullable
    private Worker worker;

    public LogDispatcher() {
        this.queue = new LinkedBlockingDeque<LogData>(QUEUE_CAPACITY);
        this.filters = new CopyOnWriteArrayList<LogFilter>();
        this.processors = new CopyOnWriteArrayList<BottomSheetDialogViewHolder>();
    }

    public void addFilter(@NonNull LogFilter filter) {
        filters.add(filter);
    }

    public void addProcessor(@NonNull BottomSheetDialogViewHolder processor) {
        processors.add(processor);
    }

    public void setListener(@Nullable BatchListener listener) {
        this.listener = listener;
    }

    public boolean enqueue(@NonNull LogData log) {
        return this.queue.offer(log);
    }

    public void start() {
        startWorker();
    }

    public void stop() {
        stopWorker();
    }

    private void notifyBatch(@NonNull List<LogData> logs) {
        // Copied to a local so the null check and the call see the same listener even if
        // setListener runs concurrently.
        BatchListener listener = this.listener;
        if (listener != null) {
            listener.onBatch(logs);
        }
    }

    private void notifyBatchFiltered(@NonNull List<LogData> filtered, @NonNull LogFilter filter) {
        BatchListener listener = this.listener;
        if (listener != null) {
            listener.onBatchFiltered(filtered, filter);
        }
    }

    /**
     * Locked so that repeated start calls create only one worker; a start after stop creates a new
     * thread.
     */
    private void startWorker() {
        synchronized (this) {
            if (worker == null) {
                worker = new Worker();
                worker.start();
            }
        }
    }

    private void stopWorker() {
        synchronized (this) {
            if (worker != null) {
                worker.requestStop();
                // Cleared right after the interrupt without waiting for the old thread to finish.
                worker = null;
            }
        }
    }

    public class Worker extends Thread {
        private Worker() {
        }

        public void requestStop() {
            interrupt();
        }

        @Override
        public void run() {
            // Ends only when the thread is interrupted and the queue is empty at the same check;
            // an interrupt while records are still queued allows another pass over them.
            while (!Thread.currentThread().isInterrupted() || !queue.isEmpty()) {
                try {
                    List<LogData> logs = drainQueue();

                    // Let each processor add its fields to every log.
                    for (BottomSheetDialogViewHolder processor : processors) {
                        for (LogData log : logs) {
                            // Each processor gets a fresh copy made after the earlier processors'
                            // results were merged, so it sees their fields; only the returned map
                            // changes the log, and it is normalized by putAll.
                            Map<String, Object> result = processor.process(new LogData(log));
                            log.putAll(result);
                        }
                    }

                    List<LogData> filtered;
                    // A separate list, so filters shrink it without touching the drained batch.
                    List<LogData> remaining = new ArrayList<LogData>(logs);

                    // Run the remaining logs through each filter.
                    for (LogFilter filter : filters) {
                        // Filter optimization. Do not process if filter is disabled.
                        if (!filter.isEnabled()) {
                            // A disabled filter matches nothing and produces no filtered
                            // notification.
                            continue;
                        }

                        filtered = new ArrayList<LogData>();

                        // 1. Copy the log because the log may be modified within the filter.
                        for (LogData item : remaining) {
                            // Only a return value of 1 counts as a match; every other value keeps
                            // the record. Filters run in order and only see records that earlier
                            // filters did not remove.
                            if (1 == filter.filter(new LogData(item))) {
                                // 2. Logs matched by the filter are collected as filtered.
                                filtered.add(item);
                            }
                        }

                        // If there is at least one filtered log.
                        if (filtered.size() > 0) {
                            // Take the filtered logs out of the dispatch list.
                            remaining.removeAll(filtered);

                            // Notify send canceled list
                            notifyBatchFiltered(filtered, filter);
                        }
                    }

                    // If in send list.
                    if (remaining.size() > 0) {
                        // Delivery remaining logs.
                        notifyBatch(remaining);
                    }

                    // The pause lets more records build up so the next drain returns a larger
                    // batch; a pending interrupt also surfaces here.
                    Thread.sleep(10);
                } catch (InterruptedException exception) {
                    // Catching the exception clears the interrupt flag, so it is set again for the
                    // loop condition to see.
                    Thread.currentThread().interrupt();
                } catch (RuntimeException exception) {
                    // A failing processor, filter or listener drops only the current batch.
                }
            }
        }

        /**
         * Blocks until at least one record is present, then keeps taking while the queue is
         * non-empty, so the batch is never empty and records offered during the drain can join it.
         */
        private List<LogData> drainQueue() throws InterruptedException {
            List<LogData> logs = new ArrayList<LogData>();

            do {
                logs.add(queue.take());
            } while (!queue.isEmpty());

            return logs;
        }
    }
}
