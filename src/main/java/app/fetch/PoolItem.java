package app.fetch;

/**
 * An empty pooled object, reset and handed out again by its pool.
 */
public final class PoolItem {
}
