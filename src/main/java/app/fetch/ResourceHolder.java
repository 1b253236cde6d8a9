package app.fetch;

/**
 * Holds a loaded resource.
 */
public interface ResourceHolder {
    Object get();
}
