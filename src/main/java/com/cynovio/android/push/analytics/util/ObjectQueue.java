package com.cynovio.android.push.analytics.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.push.PushLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Object queue.
 * <p>
 * A generic queue of objects backed by a {@link FileQueue}.
 */
public class ObjectQueue<E> implements Iterable<E> {
    private static final String TAG = "nnckb";

    /**
     * The file queue only ever holds bytes produced by this converter, and every read goes back
     * through the same converter.
     */
    private final FileQueue queueFile;
    private final Converter<E> converter;

    /**
     * Object converter
     * <p>
     * Before added to the queue, the object is serialized into a byte array.
     * And, when <code>Iterator</code>, <code>poll</code>, <code>peek</code>, <code>readNext</code> is called, Converter is used to deserialize.
     *
     * @param <T> object type
     */
    public interface Converter<T> {
        /**
         * peek, poll and peekAll never pass an empty array here, but readNext and the iterator
         * pass whatever the file queue returns.
         */
        T deserialize(@NonNull byte[] bytes) throws IOException, ClassNotFoundException;

        byte[] serialize(@NonNull T value) throws IOException;
    }

    /**
     * Creates an <code>ObjectQueue&lt;E&gt;</code> backed by the specified file.
     *
     * @param queueFile queue file
     * @param converter object converter
     * @throws IOException if an I/O error occurs
     */
    public ObjectQueue(@NonNull FileQueue queueFile, @NonNull Converter<E> converter) throws IOException {
        this.queueFile = queueFile;
        this.converter = converter;
        // Runs after both fields are set; if it throws, the constructor fails and no queue object
        // is returned.
        queueFile.initialize();
    }

    /**
     * Returns the serialize(),deserialize() implementation of the given queue.
     *
     * @param queue object queue
     * @return Converter
     */
    public static Converter getConverter(ObjectQueue queue) {
        // Used by ConvertingIterator to reach the converter of its enclosing queue.
        return queue.converter;
    }

    /**
     * Returns an {@link Iterator} over the elements in this queue.
     *
     * @return an iterator over the elements in this queue
     */
    @Override
    public @NonNull Iterator<E> iterator() {
        return new ConvertingIterator(queueFile.iterator());
    }

    /**
     * Clear the queue.
     */
    public void clear() {
        try {
            queueFile.clear();
        } catch (IOException e) {
            PushLog.e(TAG, "Failed to clear queue file", e);
        }
    }

    /**
     * Returns the queue file.
     *
     * @return queue file
     */
    public @NonNull File file() {
        return queueFile.file();
    }

    /**
     * Returns the queue file.
     *
     * @return queue file object
     */
    public @NonNull FileQueue getQueueFile() {
        return queueFile;
    }

    /**
     * Returns <code>true</code> if this queue contains no elements.
     *
     * @return <code>true</code> if this queue contains no elements
     */
    public boolean isEmpty() {
        // Goes through size(), so a subclass override of size() (BlockingObjectQueue takes its
        // lock there) also applies here.
        return size() == 0;
    }

    /**
     * Reads the next queue item.
     *
     * @return queue item
     * @throws IOException            if an I/O error occurs while queue read
     * @throws ClassNotFoundException if a class for a value is not found
     */
    public @NonNull E readNext() throws IOException, ClassNotFoundException {
        // Unlike peek and poll, read and conversion errors propagate to the caller instead of
        // being logged.
        return converter.deserialize(queueFile.readNext());
    }

    /**
     * Returns the head of this queue.
     *
     * @return the head of this queue
     */
    public @Nullable E peek() {
        try {
            byte[] value = queueFile.peek();
            // An empty array is treated like an empty queue. Null is also returned on read or
            // conversion failure, so a null result does not prove the queue is empty.
            if (value != null && value.length > 0) {
                return converter.deserialize(value);
            } else {
                return null;
            }
        } catch (IOException e) {
            PushLog.e(TAG, "Failed to peek from queue file", e);
            return null;
        } catch (ClassNotFoundException e) {
            PushLog.e(TAG, "Failed to convert object", e);
            return null;
        }
    }

    /**
     * Returns all queue item from queue.
     *
     * @return list of queue items
     */
    public @NonNull List<E> peekAll() {
        Iterator<byte[]> iterator = queueFile.iterator();
        List<E> result = new ArrayList<>();
        while (iterator.hasNext()) {
            try {
                byte[] value = iterator.next();
                // Empty and unreadable entries are skipped and logged one by one while iteration
                // continues, so the list may hold fewer items than size().
                if (value != null && value.length > 0) {
                    result.add(converter.deserialize(value));
                }
            } catch (IOException e) {
                PushLog.e(TAG, "Failed to peek from queue file", e);
            } catch (ClassNotFoundException e) {
                PushLog.e(TAG, "Failed to convert object", e);
            }
        }
        return result;
    }

    /**
     * Retrieves and removes the head of this queue, or returns null if this queue is empty.
     *
     * @return the head of this queue
     */
    public @Nullable E poll() {
        try {
            // queueFile.poll runs before conversion, so a conversion failure returns null after
            // the bytes were already taken from the file queue.
            byte[] value = queueFile.poll();
            if (value != null && value.length > 0) {
                return converter.deserialize(value);
            } else {
                return null;
            }
        } catch (IOException e) {
            PushLog.e(TAG, "Failed to poll from queue file", e);
            return null;
        } catch (ClassNotFoundException e) {
            PushLog.e(TAG, "Failed to convert object", e);
            return null;
        }
    }

    /**
     * Returns the number of bytes remaining in this queue.
     *
     * @return the number of bytes remaining in this queue
     */
    public int remainingBytes() {
        return queueFile.remainingBytes();
    }

    /**
     * Closes the underlying file.
     *
     * @throws IOException if an I/O error occurs while closing file
     */
    public void close() throws IOException {
        queueFile.close();
    }

    /**
     * Returns the number of elements in this queue.
     *
     * @return number of elements in this queue
     */
    public int size() {
        return queueFile.size();
    }

    /**
     * Returns the capacity this queue can hold.
     *
     * @return the capacity this queue can hold
     */
    public int capacity() {
        return queueFile.capacity();
    }

    /**
     * Insert the specified item into this queue immediately.
     *
     * @param entry queue item
     * @throws IOException if an I/O error occurs while adding to queue
     */
    public void add(@NonNull E entry) throws IOException {
        // serialize runs before the file queue is touched, so a serialization failure leaves the
        // file unchanged.
        queueFile.add(converter.serialize(entry));
    }

    /**
     * Returns the data size of the message serialized.
     *
     * @param entry queue item
     * @return message size
     * @throws IOException if an I/O error occurs while calculating sizes
     */
    public int sizeOf(@NonNull E entry) throws IOException {
        // Measures by serializing the whole entry, so it costs as much as a conversion in add.
        // BlockingObjectQueue.put compares this value with remainingBytes().
        return queueFile.sizeOf(converter.serialize(entry));
    }


    /**
     * Inserts the specified item into this queue if it is possible to do
     * so immediately without violating capacity restrictions,
     * returning {@code true} upon success and {@code false} if no space is currently available.
     *
     * @param entry queue item
     * @return <code>true</code> if the item was added to this queue, else <code>false</code>
     */
    public boolean offer(@NonNull E entry) {
        try {
            // false covers both lack of space and an I/O failure during serialize or write; only
            // the failure is logged.
            return queueFile.offer(converter.serialize(entry));
        } catch (IOException e) {
            PushLog.e(TAG, "Failed to enqueue", e);
        }
        return false;
    }

    /**
     * Returns current items to list.
     *
     * @return the list of queue items
     */
    public synchronized @NonNull List<E> toList() {
        List<E> elements = new ArrayList<>();
        Iterator<E> iterator = iterator();
        // Reads exactly size() entries, with the size taken after the iterator is created.
        // synchronized uses this object's monitor, not the ReentrantLock of BlockingObjectQueue.
        int size = size();
        for (int i = 0; i < size; i++) {
            elements.add(iterator.next());
        }
        // Unmodifiable snapshot; later changes to the queue are not reflected in it.
        return Collections.unmodifiableList(elements);
    }

    /**
     * Returns <code>true</code> if this contains item.
     *
     * @param o item
     * @return <code>true</code> if this contains item
     */
    public boolean contains2(@Nullable E o) {
        if (null == o) {
            return false;
        }
        // Builds a full snapshot, deserializing every entry, then compares with equals, so the
        // cost grows with queue length.
        return toList().contains(o);
    }

    /**
     * Converts each raw entry on next(); remove() goes straight to the file queue's iterator.
     */
    public final class ConvertingIterator implements Iterator<E> {
        final Iterator<byte[]> delegate;

        public ConvertingIterator(Iterator<byte[]> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public E next() {
            byte[] data = delegate.next();
            try {
                return (E) getConverter(ObjectQueue.this).deserialize(data);
            } catch (IOException e) {
                // Checked exceptions cannot leave Iterator.next(), so what
                // FileQueue.getSneakyThrowable returns is thrown as an Error.
                throw (Error) FileQueue.getSneakyThrowable(e);
            } catch (ClassNotFoundException e) {
                throw (Error) FileQueue.getSneakyThrowable(e);
            }
        }

        @Override
        public void remove() {
            delegate.remove();
        }
    }
}
