package com.cynovio.android.push.analytics.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A first-in first-out queue of byte arrays kept in one file, bounded by a byte capacity.
 * <p>
 * The file holds the entries one after another, each as a 4-byte length and its bytes. Every
 * change rewrites the file through a temporary file that replaces it, so a crash leaves either the
 * old or the new contents. The queue is small (a few kilobytes), so this stays cheap.
 */
public class FileQueue {
    private static final int LENGTH_BYTES = 4;

    @NonNull
    private final File file;
    private final int capacity;
    private final boolean syncWrites;

    private final List<byte[]> entries = new ArrayList<>();
    private int usedBytes;
    private int modCount;
    private boolean initialized;

    /**
     * @param file       the queue file (created on {@link #initialize()} when missing)
     * @param capacity   the most bytes the entries may take, lengths included
     * @param syncWrites whether each change is forced to the storage device before returning
     */
    public FileQueue(@NonNull File file, int capacity, boolean syncWrites) {
        this.file = file;
        this.capacity = capacity;
        this.syncWrites = syncWrites;
    }

    /**
     * Reads the entries already in the file. A file cut short by a crash keeps the entries before
     * the cut.
     */
    public synchronized void initialize() throws IOException {
        if (initialized) {
            return;
        }
        entries.clear();
        usedBytes = 0;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (true) {
                    int length;
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    if (length < 0 || usedBytes + LENGTH_BYTES + length > capacity) {
                        throw new IOException("Corrupt queue file: " + file);
                    }
                    byte[] entry = new byte[length];
                    try {
                        in.readFully(entry);
                    } catch (EOFException end) {
                        break;
                    }
                    entries.add(entry);
                    usedBytes += sizeOf(entry);
                }
            }
        } else {
            write();
        }
        initialized = true;
    }

    @NonNull
    public File file() {
        return file;
    }

    public int capacity() {
        return capacity;
    }

    public synchronized int size() {
        return entries.size();
    }

    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }

    public synchronized int remainingBytes() {
        return capacity - usedBytes;
    }

    /**
     * The bytes an entry takes in the queue: its data and its length.
     */
    public int sizeOf(@NonNull byte[] data) {
        return LENGTH_BYTES + data.length;
    }

    /**
     * Adds the entry, or throws when it does not fit.
     */
    public synchronized void add(@NonNull byte[] data) throws IOException {
        if (!offer(data)) {
            throw new IOException("Queue is full: " + remainingBytes() + " bytes left, " + sizeOf(data) + " needed");
        }
    }

    /**
     * Adds the entry if it fits.
     *
     * @return whether it was added
     */
    public synchronized boolean offer(@NonNull byte[] data) throws IOException {
        if (sizeOf(data) > remainingBytes()) {
            return false;
        }
        entries.add(data.clone());
        usedBytes += sizeOf(data);
        modCount++;
        try {
            write();
        } catch (IOException e) {
            entries.remove(entries.size() - 1);
            usedBytes -= sizeOf(data);
            throw e;
        }
        return true;
    }

    /**
     * The head entry, or null when the queue is empty.
     */
    @Nullable
    public synchronized byte[] peek() {
        return entries.isEmpty() ? null : entries.get(0).clone();
    }

    /**
     * Removes and returns the head entry, or null when the queue is empty.
     */
    @Nullable
    public synchronized byte[] poll() throws IOException {
        if (entries.isEmpty()) {
            return null;
        }
        byte[] head = entries.remove(0);
        usedBytes -= sizeOf(head);
        modCount++;
        write();
        return head;
    }

    /**
     * Removes and returns the head entry; an empty queue is an error.
     */
    @NonNull
    public synchronized byte[] readNext() throws IOException {
        byte[] head = poll();
        if (head == null) {
            throw new IOException("Queue is empty: " + file);
        }
        return head;
    }

    public synchronized void clear() throws IOException {
        entries.clear();
        usedBytes = 0;
        modCount++;
        write();
    }

    /**
     * Forgets the entries held in memory; the file keeps them for the next {@link #initialize()}.
     */
    public synchronized void close() {
        entries.clear();
        usedBytes = 0;
        initialized = false;
    }

    /**
     * Walks the entries from the head; {@link Iterator#remove()} removes the last one returned.
     */
    @NonNull
    public synchronized Iterator<byte[]> iterator() {
        return new Iterator<byte[]>() {
            private int index;
            private int expectedModCount = modCount;
            private boolean canRemove;

            @Override
            public boolean hasNext() {
                synchronized (FileQueue.this) {
                    return index < entries.size();
                }
            }

            @Override
            public byte[] next() {
                synchronized (FileQueue.this) {
                    if (expectedModCount != modCount) {
                        throw new ConcurrentModificationException();
                    }
                    if (index >= entries.size()) {
                        throw new NoSuchElementException();
                    }
                    canRemove = true;
                    return entries.get(index++).clone();
                }
            }

            @Override
            public void remove() {
                synchronized (FileQueue.this) {
                    if (!canRemove) {
                        throw new IllegalStateException();
                    }
                    if (expectedModCount != modCount) {
                        throw new ConcurrentModificationException();
                    }
                    byte[] removed = entries.remove(--index);
                    usedBytes -= sizeOf(removed);
                    canRemove = false;
                    try {
                        write();
                    } catch (IOException e) {
                        throw (Error) getSneakyThrowable(e);
                    }
                    expectedModCount = ++modCount;
                }
            }
        };
    }

    /**
     * Throws the given throwable unchanged, checked or not, where the signature can't declare it.
     * The return type only lets callers write {@code throw (Error) getSneakyThrowable(e)}.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Throwable> Throwable getSneakyThrowable(@NonNull Throwable throwable) throws T {
        throw (T) throwable;
    }

    private void write() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(usedBytes);
        DataOutputStream data = new DataOutputStream(bytes);
        for (byte[] entry : entries) {
            data.writeInt(entry.length);
            data.write(entry);
        }
        data.flush();

        // The directory is made again if it went away (app data cleared while running).
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create the queue directory: " + parent);
        }
        File temp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            bytes.writeTo(out);
            if (syncWrites) {
                out.getFD().sync();
            }
        }
        if (!temp.renameTo(file)) {
            throw new IOException("Cannot replace the queue file: " + file);
        }
    }
}
