package androidx.media;

import java.util.concurrent.atomic.AtomicReference;

/** Test support: a MediaBrowserServiceCompat.Result (package-private to build) that keeps what is sent. */
public final class TestResults {
    private TestResults() {
    }

    public static <T> MediaBrowserServiceCompat.Result<T> result(AtomicReference<T> sent) {
        return new MediaBrowserServiceCompat.Result<T>("test") {
            @Override
            void onResultSent(T result) {
                sent.set(result);
            }
        };
    }
}
