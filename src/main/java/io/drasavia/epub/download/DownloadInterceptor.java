/*
 * Serves an OkHttp interceptor whose work is picked by kind: 0 hands the chain to
 * DownloadBaseApi.offlineCacheInterceptor, 1 to the BaseCache cache interceptor, and any other
 * value to the BaseCache offline cache interceptor.
 */
package io.drasavia.epub.download;

import io.drasavia.network.base.BaseCache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class DownloadInterceptor implements Interceptor {

    public final int kind;

    public DownloadInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        switch (kind) {
            case 0:
                return DownloadBaseApi.offlineCacheInterceptor(chain);
            case 1:
                // A new BaseCache is built for each intercepted request.
                return new BaseCache().provideCacheInterceptor().intercept(chain);
            default:
                return new BaseCache().provideOfflineCacheInterceptor().intercept(chain);
        }
    }
}
