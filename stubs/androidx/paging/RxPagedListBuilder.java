package androidx.paging;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for RxPagedListBuilder of androidx.paging:paging-rxjava2, which is not served here.
 * Only what the app calls: the (factory, config) constructor and buildObservable(). Each
 * subscription builds a PagedList from a new DataSource on an IO thread (the initial load runs
 * there) and delivers it on the main thread; when that DataSource is invalidated, a new list is
 * built and delivered the same way. Later pages load on a background executor and are announced on
 * the main thread.
 */
public final class RxPagedListBuilder<Key, Value> {
    private static final ExecutorService FETCH = Executors.newCachedThreadPool();

    private final DataSource.Factory<Key, Value> factory;
    private final PagedList.Config config;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    public Observable<PagedList<Value>> buildObservable() {
        return Observable.<PagedList<Value>>create(this::emit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void emit(ObservableEmitter<PagedList<Value>> emitter) {
        if (emitter.isDisposed()) return;
        DataSource<Key, Value> dataSource = factory.create();
        dataSource.addInvalidatedCallback(() -> FETCH.execute(() -> emit(emitter)));
        Handler main = new Handler(Looper.getMainLooper());
        Executor notify = main::post;
        PagedList<Value> list = new PagedList.Builder(dataSource, config)
                .setNotifyExecutor(notify)
                .setFetchExecutor(FETCH)
                .build();
        if (!emitter.isDisposed()) emitter.onNext(list);
    }
}
