package com.cynovio.android.logger;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.cynovio.android.logger.api.LoggingException;
import com.cynovio.android.logger.api.LoggingManager;
import com.cynovio.android.logger.api.LoggingRequest;
import com.cynovio.android.logger.api.LoggingResponse;
import com.cynovio.android.logger.api.LoggingResult;
import com.cynovio.android.logger.storage.LogStorage;
import com.cynovio.android.logger.storage.LogStorageException;
import com.cynovio.android.network.NetworkManager;
import com.cynovio.android.network.NetworkReceiver;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 로그 전송 담당 클래스
 */
class LogTransfer {

    @NonNull
    private final BlockingQueue<LogBulk> queue;
    @NonNull
    private final Context context;
    @NonNull
    private final URL url;
    @NonNull
    private final String logName;
    @NonNull
    private static final String TAG = "LogTransfer";
    private static final int QUEUE_CAPACITY = 2048;
    @Nullable
    private TransferThread transferThread;
    @Nullable
    private NetworkReceiver networkReceiver;
    @Nullable
    private LogTransferListener listener;

    /**
     * 전송 결과 콜백 인터페이스 정의
     */
    public interface LogTransferListener {

        void onSuccess(@NonNull List<LogData> logBulk);

        void onFailure(@NonNull List<LogData> logBulk, @NonNull Exception e);

        void onSaved(@NonNull List<LogData> logBulk);
    }

    /**
     * 전송 스레드
     */
    public class TransferThread extends Thread {

        private final Object lock = new Object();

        @Override
        public void run() {
            try {
                while (true) {
                    LogBulk bulk;
                    try {
                        // Blocks until a bulk is available. An interrupt from requestStop ends the
                        // loop and the thread.
                        bulk = getQueue().take();
                    } catch (InterruptedException e) {
                        break;
                    }

                    LoggingResponse response = null;
                    LoggingException exception = null;
                    boolean shouldSave = false;
                    boolean selectiveFailure = false;

                    try {
                        // An empty bulk comes from wakeUp. It is not sent, so response and
                        // exception stay null and the loop goes straight on to persistLogs and
                        // restoreLogs.
                        if (!bulk.isEmpty()) {
                            response = sendBulk(bulk);
                        }
                        // 빈 묶음은 전송하지 않는다.
                    } catch (LoggingException e) {
                        exception = e;
                        // Codes 1-3 save the bulk and everything still queued. Code 4 with no
                        // Breakpad log does the same, with the exception cleared so no failure is
                        // reported. Code 4 with a Breakpad log splits the bulk. Any other code
                        // keeps the exception and reports the whole bulk as failed below.
                        int resultCode = exception.getResult().getCode();
                        // 결과 코드 1~3, 또는 Breakpad 로그가 없는 4는 저장소에 보관한다.
                        if (resultCode == 1
                                || resultCode == 2
                                || resultCode == 3) {
                            shouldSave = true;
                        } else if (resultCode == 4) {
                            if (hasBreakpadCrash(bulk)) {
                                selectiveFailure = true;
                            } else {
                                exception = null;
                                shouldSave = true;
                            }
                        }
                    }

                    if (shouldSave) {
                        saveLogs(bulk);
                        // Queued bulks go to storage too instead of being sent. restoreLogs is
                        // skipped here, so stored logs are only reloaded after a later pass that
                        // does not save, such as a wakeUp.
                        drainQueue();
                    } else {
                        // Runs for sent, failed and empty bulks alike, but not for bulks that were
                        // only saved.
                        persistLogs(bulk);

                        // Breakpad 에러 데이터와 기타 데이터를 분리한다.
                        if(selectiveFailure) {
                            LogBulk failBulk = new LogBulk();
                            LogBulk breakpadBulk = new LogBulk();
                            for(LogData log : bulk) {
                                if(isBreakpadCrash(log)) {
                                    breakpadBulk.add(log);
                                } else {
                                    failBulk.add(log);
                                }
                            }
                            saveLogs(failBulk);
                            drainQueue();
                            if(!breakpadBulk.isEmpty()) {
                                notifyFailure(breakpadBulk, exception);
                            }
                            continue;
                        }

                        if (response != null) {
                            handleResponse(response, bulk);
                        }

                        if (exception != null) {
                            notifyFailure(bulk, exception);
                        }

                        // 저장된 데이터를 로딩한 뒤 10msec 대기한다.
                        restoreLogs();
                        synchronized (lock) {
                            // Nothing notifies this lock, so it works as a 10 ms pause between
                            // reloads. An interrupt during the wait is caught by the outer catch
                            // and ends the thread.
                            lock.wait(10);
                        }
                    }
                }
            } catch (InterruptedException e) {
                return;
            }
        }

        public void requestStop() {
            interrupt();
        }

        private void handleResponse(@NonNull LoggingResponse response, @NonNull LogBulk bulk) {
            if (response.isSuccessful()) {
                // key: transaction id, value: log data
                Map<String, LogData> logDataMap = new HashMap<>();
                for (LogData data : bulk) {
                    logDataMap.put(data.getTransactionId(), data);
                }

                List<LoggingResult> responseResult = response.getResultList();
                // With no result list, neither success nor failure is reported for the bulk.
                if (responseResult == null) {
                    return;
                }

                List<LogData> successful = new ArrayList<>();
                for (LoggingResult result : responseResult) {
                    String transactionId = result.getStringExtra("transactionID");
                    // Results without a transaction id, or with one not in this bulk, are ignored.
                    if (TextUtils.isEmpty(transactionId)) {
                        continue;
                    }

                    LogData data = logDataMap.get(transactionId);
                    if (data == null) {
                        continue;
                    }
                    if (result.isSuccess()) {
                        successful.add(data);
                    } else {
                        LoggingException e = new LoggingException(result.getCode(), result.getMessage());
                        notifyFailure(Collections.singletonList(data), e);
                    }
                }
                // 성공을 Listener에 알린다.
                notifySuccess(successful);
            } else {
                // A failed response reports every log in the bulk with the response's code and
                // message.
                LoggingException e = new LoggingException(response.getResultCode(), response.getResultMessage());
                notifyFailure(bulk, e);
            }
        }
    }

    /**
     * Network event 수신
     */
    private static class NetworkConnectionReceiver extends NetworkReceiver {

        private final LogTransfer transfer;

        public NetworkConnectionReceiver(LogTransfer transfer) {
            this.transfer = transfer;
        }

        @Override
        public void onReceive(NetworkInfo info) {
            // Only a connected state wakes the sender, so disconnect events are ignored.
            if (info == null || !info.isConnected()) {
                return;
            }

            transfer.wakeUp();
        }
    }

    /**
     * 생성자
     *
     * @param context 컨텍스트
     * @param urlStr  전송할 주소
     * @param logName 로그 이름
     * @throws MalformedURLException url 형식 오류
     */
    public LogTransfer(@NonNull Context context, @NonNull String urlStr, @NonNull String logName) throws MalformedURLException {
        this(context, new URL(urlStr), logName);
    }

    /**
     * 생성자
     *
     * @param context 컨텍스트
     * @param url     전송할 주소
     * @param logName 로그 이름
     */
    public LogTransfer(@NonNull Context context,
                       @NonNull URL url,
                       @NonNull String logName) {
        // The application context is kept so the caller's context is not retained by the
        // long-lived thread.
        this.context = context.getApplicationContext();
        this.url = url;
        this.logName = logName;

        // Holds at most 2048 bulks. enqueue blocks while it is full, and the offer calls in
        // restoreLogs and wakeUp drop their bulk instead.
        queue = new LinkedBlockingDeque<>(QUEUE_CAPACITY);
    }

    /**
     * 로그 전송 시작
     */
    public void start() {
        startTransferThread();
        registerNetworkReceiver();
    }

    /**
     * 로그 전송 중지
     */
    public void stop() {
        stopTransferThread();
        unregisterNetworkReceiver();
    }

    /**
     * 성공 처리
     *
     * @param bulk 전송한 로그
     */
    private void notifySuccess(@NonNull List<LogData> bulk) {
        // Reads the field once so a concurrent setListener cannot change it between the null check
        // and the call. The same applies in notifyFailure and notifySaved.
        LogTransferListener listener = this.listener;
        if (listener != null) {
            listener.onSuccess(bulk);
        }
    }

    /**
     * 전송 실패
     *
     * @param bulk 전송한 로그
     * @param e    오류 객체
     */
    private void notifyFailure(@NonNull List<LogData> bulk, @NonNull Exception e) {
        LogTransferListener listener = this.listener;
        if (listener != null) {
            listener.onFailure(bulk, e);
        }
    }

    /**
     * 로그 저장 성공
     *
     * @param bulk 전송한 로그
     */
    private void notifySaved(@NonNull List<LogData> bulk) {
        LogTransferListener listener = this.listener;
        if (listener != null) {
            listener.onSaved(bulk);
        }
    }

    /**
     * 전송 큐에서 대기 중인 로그 모두 비움
     *
     * @throws InterruptedException 인터럽트
     */
    @WorkerThread
    private void drainQueue() throws InterruptedException {
        // poll can still return null if the queue empties after the isEmpty check.
        while (!queue.isEmpty()) {
            LogBulk item = queue.poll();
            if (item != null) {
                saveLogs(item);
            }
        }
    }

    /**
     * 전송 스레드 실행
     */
    private void startTransferThread() {
        synchronized (this) {
            // A thread is created only when none is held. stopTransferThread clears the field.
            if (transferThread == null) {
                transferThread = new TransferThread();
                transferThread.start();
            }
        }
    }

    /**
     * 전송 스레드 중지
     */
    private void stopTransferThread() {
        synchronized (this) {
            if (transferThread != null) {
                transferThread.requestStop();
                transferThread = null;
            }
        }
    }

    /**
     * 전송한 로그를 저장소에 반영
     *
     * @param bulk 전송한 로그
     * @throws InterruptedException 인터럽트 발생
     */
    @WorkerThread
    private void persistLogs(@NonNull LogBulk bulk) throws InterruptedException {
        try {
            LogStorage.getInstance().persist(context, logName, bulk);
        } catch (LogStorageException e) {
            e.printStackTrace();
        }
    }

    /**
     * 큐에 로그 추가
     *
     * @param bulk 전송 큐에 저장할 로그
     * @throws InterruptedException 인터럽트 발생
     */
    public void enqueue(@NonNull List<LogData> bulk) throws InterruptedException {
        queue.put(new LogBulk(bulk));
    }

    /**
     * 저장소에 로그 저장
     *
     * @param bulk 저장할 로그
     * @throws InterruptedException 인터럽트 발생
     */
    @WorkerThread
    private void saveLogs(@NonNull LogBulk bulk) throws InterruptedException {
        // Empty bulks are neither stored nor reported through onSaved.
        if (bulk.isEmpty()) {
            return;
        }

        try {
            LogStorage.getInstance().save(context, logName, bulk);
            // onSaved fires only after storage accepted the bulk. On a storage error the bulk is
            // reported as failed instead.
            notifySaved(bulk);
        } catch (LogStorageException e) {
            // 저장 실패
            notifyFailure(bulk, e);
        }
    }

    /**
     * 저장소에서 로그를 로딩해서 전송 큐에 저장
     *
     * @throws InterruptedException 인터럽트 발생
     */
    @WorkerThread
    private void restoreLogs() throws InterruptedException {
        // Null when storage has nothing to return or the load threw.
        LogBulk bulk = loadLogs();
        if (bulk != null) {
            queue.offer(bulk);
        }
    }

    /**
     * 네트워크 이벤트 리시버 등록
     */
    private void registerNetworkReceiver() {
        synchronized (this) {
            if (networkReceiver == null) {
                networkReceiver = new NetworkConnectionReceiver(this);
                NetworkManager.registerReceiver(context, networkReceiver);
            }
        }
    }

    /**
     * 네트워크 이벤트 리시버 해제
     */
    private void unregisterNetworkReceiver() {
        synchronized (this) {
            if (networkReceiver != null) {
                NetworkManager.unregisterReceiver(context, networkReceiver);
                networkReceiver = null;
            }
        }
    }

    @Nullable
    @WorkerThread
    private LogBulk loadLogs() throws InterruptedException {
        LogBulk logBulk = null;
        try {
            logBulk = LogStorage.getInstance().load(context, logName);
        } catch (LogStorageException e) {
            e.printStackTrace();
        }
        return logBulk;
    }

    /**
     * 전송 큐 반환
     *
     * @return {@link BlockingQueue}
     */
    private BlockingQueue<LogBulk> getQueue() {
        return queue;
    }

    /**
     * LogData가 CRASH 타입이고 SymMethod 에 breakpad가 기록되었는지 확인
     *
     * @param data LogData
     * @return Breakpad 크래시 로그 여부
     */
    private static boolean hasBreakpadMarker(@NonNull LogData data) {
        String type = data.getLogType();
        Object symMethod = data.get("SymMethod");
        // Both values must match exactly and case-sensitively. A missing type or SymMethod gives
        // false.
        return (type != null) && (symMethod != null) && (type.equals("CRASH")) && symMethod.equals("breakpad");
    }

    /**
     * Breakpad 로그 포함 여부 확인
     *
     * @param bulk 전송 로그 묶음
     * @return {@code true} Breakpad 포함
     *          {@code false} Breakpad 미포함
     */
    private static boolean anyBreakpadCrash(@NonNull LogBulk bulk) {
        for (LogData data : bulk) {
            if(hasBreakpadMarker(data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Breakpad 로그 포함 여부 확인
     *
     * @param bulk 전송 로그 묶음
     * @return {@code true} Breakpad 포함
     *          {@code false} Breakpad 미포함
     */
    private static boolean hasBreakpadCrash(@NonNull LogBulk bulk) {
        return anyBreakpadCrash(bulk);
    }

    /**
     * Breakpad 크래시 로그 여부
     *
     * @param data LogData
     * @return {@code true} Breakpad 크래시 로그
     *          {@code false} 그 외 로그
     */
    private static boolean isBreakpadCrash(LogData data) {
        return hasBreakpadMarker(data);
    }

    /**
     * 로그 전송
     *
     * @param bulk 전송할 로그 묶음
     * @return 전송 결과
     * @throws LoggingException 로그 전송 예외
     * @throws InterruptedException 인터럽트 예외
     */
    @NonNull
    @WorkerThread
    private LoggingResponse sendBulk(@NonNull LogBulk bulk) throws LoggingException, InterruptedException {
        // Stamped on every attempt, so a bulk reloaded from storage carries the time of its latest
        // send.
        bulk.setSendTime(System.currentTimeMillis());
        LoggingRequest request = LoggingRequest.builder(url).addAllData(bulk).build();
        return LoggingManager.getInstance().execute(request);
    }

    /**
     * 로그 전송 가능 시점에 wakeup 한다.
     */
    @VisibleForTesting
    public void wakeUp() {
        // A marker is only needed when the queue is empty. Otherwise take already returns a
        // pending bulk and the loop reaches restoreLogs.
        if (!queue.isEmpty()) {
            return;
        }
        // 빈 묶음을 넣어 queue.take를 깨우고 restoreLogs가 호출되도록 한다.
        queue.offer(new LogBulk());
    }

    /**
     * 로그 콜백 리스너 설정
     *
     * @param listener {@link LogTransferListener}
     */
    public void setListener(@Nullable LogTransferListener listener) {
        this.listener = listener;
    }
}
