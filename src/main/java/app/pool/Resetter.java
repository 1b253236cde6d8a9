package app.pool;

// Interface to reset pooled objects
public interface Resetter {
    /**
     * FactoryPool calls this on every release, before the object goes back into the backing pool.
     */
    void reset(Object obj);
}
