/*
 * Builds factory pools on a synchronized pool of the given capacity, and every pool shares the
 * single resetter sPool, created with 24.
 */
package app.pool;

import androidx.core.util.Pools;

import app.payco.PaycoSessionManager;

// Factory methods for creating pools
public abstract class FactoryPools {
    public static final PaycoSessionManager sPool = new PaycoSessionManager(24);

    public static FactoryPool createPool(int size, Factory factory) {
        Pools.SynchronizedPool pool = new Pools.SynchronizedPool<>(size);
        PaycoSessionManager sessionPool = sPool;
        return new FactoryPool(pool, factory, sessionPool);
    }
}
