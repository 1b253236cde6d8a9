package app.decode;

import app.fetch.TaskHolder;
import app.load.CacheKey;

import java.io.File;

/**
 * A disk cache of decoded resources by key.
 */
public interface DiskStore {
    void put(CacheKey key, TaskHolder writer);

    File getFile(CacheKey key);

    void clear();
}
