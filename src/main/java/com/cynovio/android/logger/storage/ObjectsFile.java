package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A file of serialized objects, one after another: the logger's storage of logs that could not be
 * sent. Both members keep the short name their callers use: {@code nncba()} reads every object,
 * {@code nncba(items, append)} writes them.
 */
public class ObjectsFile<T> {
    @NonNull
    private final File file;

    public ObjectsFile(@NonNull File file) {
        this.file = file;
    }

    /**
     * @return the objects in the file in the order they were written; empty when there is no file
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public List<T> nncba() throws IOException, ClassNotFoundException {
        List<T> items = new ArrayList<>();
        if (!file.exists()) {
            return items;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            while (true) {
                items.add((T) in.readObject());
            }
        } catch (EOFException end) {
            return items;
        }
    }

    /**
     * Writes the objects, after those already in the file when {@code append} is true, in place of
     * them otherwise.
     */
    public void nncba(@NonNull List<T> items, boolean append) throws IOException {
        boolean continued = append && file.length() > 0;
        try (OutputStream out = new FileOutputStream(file, continued);
             ObjectOutputStream objects = continued ? new ContinuedObjectOutputStream(out) : new ObjectOutputStream(out)) {
            for (T item : items) {
                objects.writeObject(item);
            }
        }
    }

    /**
     * Continues a stream already in the file: a second stream header would break reading, so a reset
     * mark takes its place.
     */
    private static class ContinuedObjectOutputStream extends ObjectOutputStream {
        ContinuedObjectOutputStream(OutputStream out) throws IOException {
            super(out);
        }

        @Override
        protected void writeStreamHeader() throws IOException {
            reset();
        }
    }
}
