package app.load;

/**
 * The key a cached resource is stored under.
 */
public interface CacheKey {
}
