package app.diskcache;

import app.runtime.tasks.LoginTokenCallback;

import java.io.File;

/**
 * A cache of files on disk, valueCount values per key, each written through an editor into a dirty
 * file and made readable when the edit completes.
 */
public final class DiskCache {
    public final File directory;
    public final int valueCount;

    public DiskCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Ends an edit: on success each written dirty file becomes the entry's clean file (and its
     * length is kept), otherwise the dirty files are dropped. Only the entry's current editor may
     * complete it.
     */
    public static synchronized void completeEdit(DiskCache cache, LoginTokenCallback editor, boolean success) {
        Entry entry = (Entry) editor.context;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < cache.valueCount; i++) {
            File dirty = entry.dirtyFiles[i];
            if (success && dirty.exists()) {
                File clean = entry.cleanFiles[i];
                if (clean.exists()) {
                    clean.delete();
                }
                dirty.renameTo(clean);
                entry.lengths[i] = clean.length();
            } else if (dirty.exists()) {
                dirty.delete();
            }
        }
        entry.currentEditor = null;
        if (success) {
            entry.readable = true;
        }
    }
}
