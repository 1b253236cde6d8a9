package com.cynovio.android.logger.api;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 로그 전송 요청 정보를 처리하는 클래스.
 */
public final class LoggingManager {
    /**
     * 로그를 다루기 위한 API 객체.
     */
    @NonNull
    private final LoggingApi api = new LoggingApi.Builder().build();
    /**
     * ExecutorService for asynchronous request.
     */
    @NonNull
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * {@link LoggingManager} singleton instance
     */
    public static class InstanceHolder {
        /**
         * Created on first access to InstanceHolder. Class initialisation runs once, so there is a
         * single instance without explicit locking.
         */
        private static final LoggingManager INSTANCE = new LoggingManager();

        private InstanceHolder() {
        }

        public static LoggingManager getInstance() {
            return INSTANCE;
        }
    }

    public static LoggingManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private LoggingManager() {
    }

    /**
     * 로그 전송을 요청한다. 이 메서드는 처리 결과를 받을 때까지 호출한 스레드를 블록한다.
     *
     * @param request 로그 전송 요청 정보
     * @return 로그 전송 처리 결과 정보
     * @throws InterruptedException 스레드 작업 중 인터럽트가 발생한 경우
     * @throws LoggingException     로그 전송 처리 중 오류가 발생한 경우
     */
    @NonNull
    public LoggingResponse execute(@NonNull final LoggingRequest request) throws InterruptedException, LoggingException {
        // The calling thread only waits; the request itself runs on the executor thread.
        Callable<LoggingResponse> callable = new Callable<LoggingResponse>() {
            @Override
            public LoggingResponse call() throws Exception {
                return api.execute(request);
            }
        };

        // The executor has one thread, so blocking and callback requests share one queue and run
        // one at a time in submission order. This call waits behind any already queued.
        Future<LoggingResponse> future = executor.submit(callable);
        try {
            // An interrupt while waiting throws InterruptedException, but the submitted request
            // keeps running.
            return future.get();
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof LoggingException) {
                throw (LoggingException) cause;
            } else {
                // Any other cause, such as an unchecked exception from the API, is rethrown
                // wrapped in a RuntimeException.
                throw new RuntimeException(cause);
            }
        }
    }

    /**
     * 로그 전송을 요청한다. 요청에 대한 작업은 background thread에서 실행되며 그 결과를 같은 thread에서 콜백으로 전달한다.
     *
     * @param request  로그 전송 요청 정보
     * @param callback 로그 전송 처리 결과를 받을 콜백
     */
    public void execute(@NonNull final LoggingRequest request, @NonNull final Callback2 callback) {
        // The callback runs on the executor thread, so a slow callback delays every later request.
        // Only LoggingException is routed to onFailure.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LoggingResponse response = api.execute(request);
                    callback.onSuccess(request, response);
                } catch (LoggingException e) {
                    callback.onFailure(e.getResult());
                }
            }
        });
    }

    /**
     * 로그 전송 요청에 대한 결과를 받기 위한 콜백 인터페이스.
     */
    public interface Callback2 {
        /**
         * 로그 전송 요청이 성공한 경우 호출된다.
         *
         * @param request  요청 정보
         * @param response 응답 정보
         */
        void onSuccess(@NonNull LoggingRequest request, @NonNull LoggingResponse response);

        /**
         * 로그 전송 요청이 실패한 경우 호출된다.
         *
         * @param result 전송 실패 결과 정보
         */
        void onFailure(@NonNull LoggingResult result);
    }
}
