package app.pool;

// Creates new instances for a pool
public interface Factory {
    /**
     * FactoryPool calls this whenever its backing pool is empty, so each call should return a new
     * object.
     */
    Object create();
}
