/*
 * Wraps a backing pool so that acquire falls back to the factory when the pool is empty. For
 * objects that implement Poolable, acquire clears the inPool flag on their state and release sets
 * it. Release runs the resetter before handing the object back.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

// Pool that creates instances through a factory and resets them on release
public final class FactoryPool implements Pools.Pool {
    public final Pools.Pool pool;
    public final Factory factory;
    public final Resetter resetter;

    public FactoryPool(Pools.SynchronizedPool pool, Factory factory, Resetter resetter) {
        this.pool = pool;
        this.factory = factory;
        this.resetter = resetter;
    }

    @Override
    public final Object acquire() {
        Object obj = pool.acquire();
        if (obj == null) {
            obj = factory.create();
            // Level 2 is Log.VERBOSE, so the creation message appears only when verbose logging is
            // enabled for the FactoryPools tag.
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + obj.getClass());
            }
        }
        if (obj instanceof Poolable) {
            ((Poolable) obj).getState().inPool = false;
        }
        return obj;
    }

    @Override
    public final boolean release(Object obj) {
        if (obj instanceof Poolable) {
            ((Poolable) obj).getState().inPool = true;
        }
        resetter.reset(obj);
        // Returns the backing pool's result. The flag and the reset have already been applied
        // before this call.
        return pool.release(obj);
    }
}
