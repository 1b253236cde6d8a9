package com.cynovio.android.push.analytics.internal;

import android.content.Context;
import android.net.NetworkInfo;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.network.NetworkManager;
import com.cynovio.android.network.NetworkReceiver;
import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.analytics.AnalyticsEvent;
import com.cynovio.android.push.analytics.util.BlockingObjectQueue;
import com.cynovio.android.push.analytics.util.FileQueue;
import com.cynovio.android.push.concurrent.NamedExecutor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * {@link AnalyticsEvent} Queue Manager 이다.
 */
public class AnalyticsQueueManager {
    private static final String logTag = "nnckd";

    /**
     * 큐 디렉터리 경로
     */
    private static final String QUEUE_PATH = "cynovio/push/analytics-queue";
    /**
     * 큐 최대 크기
     */
    private static final int maxQueueSize = 20 * 1024;
    /**
     * One instance per process, created under the class lock in getInstance.
     */
    private static AnalyticsQueueManager instance;
    private final Executor executor = new NamedExecutor("push-analytics").getExecutor();
    private final BlockingObjectQueue<AnalyticsEvent> queue;
    /**
     * Held by a worker from peek to poll so an old worker still finishing a send and its
     * replacement never handle the same head event.
     */
    private final Object sendLock = new Object();

    @Nullable
    private SendWorker sendWorker;

    private AnalyticsQueueManager(@NonNull Context context) throws IOException {
        File queueDirectory = new File(context.getFilesDir(), QUEUE_PATH);
        FileQueue objectQueue = new FileQueue(queueDirectory, maxQueueSize, true);
        this.queue = new BlockingObjectQueue<>(objectQueue, new AnalyticsEventSerializer());

        // The application context keeps the long-lived receiver and worker from holding a
        // shorter-lived context. The worker starts now only if connected; afterwards the receiver
        // starts and stops it as connectivity changes.
        Context appContext = context.getApplicationContext();
        if (NetworkManager.isConnected(appContext)) {
            startWorker(appContext);
        }

        NetworkManager.registerReceiver(appContext, new NetworkReceiver() {
            @Override
            public void onReceive(NetworkInfo networkInfo) {
                if (networkInfo != null && networkInfo.isConnected()) {
                    startWorker(appContext);
                } else {
                    stopWorker();
                }
            }
        });
    }

    /**
     * Guarded by this so the constructor and network callbacks cannot start two workers. A worker
     * that has died or been interrupted is replaced with a new thread.
     */
    private void startWorker(@NonNull Context context) {
        synchronized (this) {
            if (sendWorker == null || !sendWorker.isRunning()) {
                sendWorker = new SendWorker(context);
                sendWorker.start();
            }
        }
    }

    /**
     * cancel only interrupts, so a send already in progress can finish before the loop sees the
     * flag. Clearing the reference lets the next connect create a fresh thread.
     */
    private void stopWorker() {
        synchronized (this) {
            if (sendWorker != null) {
                sendWorker.cancel();
                sendWorker = null;
            }
        }
    }

    /**
     * Factory 메소드
     *
     * @return {@link AnalyticsQueueManager}
     * @throws IOException 큐 생성에 실패한 경우 예외가 던져진다.
     */
    public synchronized static AnalyticsQueueManager getInstance(@NonNull Context context) throws IOException {
        if (instance == null) {
            instance = new AnalyticsQueueManager(context);
        }
        return instance;
    }

    /**
     * {@link AnalyticsEvent}를 큐에 추가한다.
     * 백그라운드 쓰레드에서 큐에 추가하도록 구현했다.
     *
     * @param event Analytics Event 클래스
     */
    @AnyThread
    public void enqueue(@NonNull AnalyticsEvent event) {
        // Checked again so callers that skip CynoVioPushAnalytics.sendEvent cannot queue invalid
        // events.
        if (!event.isValid()) {
            return;
        }

        // The put runs on the executor so the caller never waits on queue file I/O. If
        // interrupted, the event is logged and dropped.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    queue.put(event);
                } catch (InterruptedException e) {
                    PushLog.e(logTag, "Failed to put event", e);
                }
            }
        });
    }

    public class SendWorker extends Thread {
        @NonNull
        private final Context context;

        public SendWorker(@NonNull Context context) {
            this.context = context;
        }

        public void cancel() {
            interrupt();
        }

        public boolean isRunning() {
            return isAlive() && !isInterrupted();
        }

        @Override
        public void run() {
            while (isRunning()) {
                try {
                    synchronized (sendLock) {
                        if (!isRunning()) {
                            break;
                        }
                        // Waits for an event and leaves it at the head until it is sent.
                        AnalyticsEvent event = queue.peekBlocking();
                        if (event != null && event.isValid()) {
                            AnalyticsEventSender eventSender = new AnalyticsEventSender(context, event);
                            // The event leaves the queue only when send() reports it finished. On false
                            // it stays at the head, and the loop tries again after the pause.
                            if (eventSender.send()) {
                                queue.poll();
                            } else {
                                PushLog.e(logTag, "Failed to send analytics event. remaining event count is " + queue.size());
                            }
                        } else {
                            // An unreadable or invalid head is dropped so it can't hold up the queue.
                            queue.poll();
                        }
                    }
                    // A 10 ms pause between passes limits how fast failed sends are retried.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so isRunning() turns false and the loop exits.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
