/*
 * Wraps ObjectQueue so that its queue operations run under one ReentrantLock, and adds blocking
 * calls built on two conditions of that lock. put waits on notFull until remainingBytes covers the
 * entry's serialized size, while take and peekBlocking wait on notEmpty until size is nonzero.
 * Inserts signal notEmpty; poll, clear, close and iterator removal signal notFull. The lock is
 * reentrant, so put can call the locked remainingBytes while already holding it.
 */
package com.cynovio.android.push.analytics.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Object queue with blocking operations.
 */
public class BlockingObjectQueue<E> extends ObjectQueue<E> {
    private static final String TAG = "nncka";

    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Waited on by put until enough bytes are free, and signalled after anything that may free
     * space.
     */
    private final Condition notFull = lock.newCondition();
    /**
     * Waited on by take and peekBlocking until the queue holds at least one element.
     */
    private final Condition notEmpty = lock.newCondition();

    /**
     * Creates a <code>BlockingObjectQueue&lt;E&gt;</code> backed by the specified file.
     *
     * @param queueFile queue file
     * @param converter object converter
     * @throws IOException if an I/O error occurs
     */
    public BlockingObjectQueue(@NonNull FileQueue queueFile, @NonNull Converter<E> converter) throws IOException {
        super(queueFile, converter);
    }

    /**
     * Lets LockedIterator, an inner class, reach the lock of its enclosing queue.
     */
    public static ReentrantLock getLock(BlockingObjectQueue queue) {
        return queue.lock;
    }

    public static Condition getNotFull(BlockingObjectQueue queue) {
        return queue.notFull;
    }

    /**
     * The caller must hold the lock, because Condition.signal requires it. notEmpty is signalled
     * even when the offer returned false.
     */
    private boolean offerLocked(E e) {
        boolean b = super.offer(e);
        notEmpty.signal();
        return b;
    }

    /**
     * The caller must hold the lock. notFull is signalled even when the queue was empty and the
     * poll returned null.
     */
    private E pollLocked() {
        E value = super.poll();
        notFull.signal();
        return value;
    }

    @Override
    public @NonNull
    Iterator<E> iterator() {
        // Only next and remove take the lock, so the iterator is not guarded between calls.
        return new LockedIterator(super.iterator());
    }

    @Override
    public boolean offer(@NonNull E e) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return offerLocked(e);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Inserts the specified item into this queue immediately.
     * Waits for space to become available if the queue is full.
     *
     * @param entry queue item
     */
    public void put(@NonNull E entry) throws InterruptedException {
        ReentrantLock lock = this.lock;
        // Acquires the lock interruptibly, so an interrupt while waiting for it throws
        // InterruptedException instead of blocking.
        lock.lockInterruptibly();
        try {
            int entrySize = sizeOf(entry);
            // Rechecks after every wakeup, because a single removal may free too little space. For
            // example, a 100-byte entry with 40 bytes remaining waits again after a poll that
            // frees 30 bytes, since 70 is still below 100.
            while (remainingBytes() < entrySize) {
                notFull.await();
            }
            // The boolean result is ignored, because the loop above already ensured there is room.
            offerLocked(entry);
        } catch (IOException e) {
            Log.e(TAG, "Failed to put", e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public @Nullable
    E peek() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.peek();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public @NonNull
    List<E> peekAll() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.peekAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public @Nullable
    E poll() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return pollLocked();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int remainingBytes() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.remainingBytes();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            super.close();
            // Wakes one waiting put, which then rechecks remainingBytes.
            notFull.signal();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.size();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int capacity() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return super.capacity();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the head of this queue, blocking if the queue is empty.
     *
     * @return the head of this queue
     */
    public @Nullable
    E peekBlocking() throws InterruptedException {
        ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            // Calls super.size directly because the lock is already held.
            while (super.size() == 0) {
                notEmpty.await();
            }
            // Returns the head without removing it. This can still be null if the parent's peek
            // fails to read or deserialize the head.
            return super.peek();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes a queue item from the head of this queue, blocking if necessary
     *
     * @return a queue item
     */
    public @NonNull
    E take() throws InterruptedException {
        ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        try {
            while (super.size() == 0) {
                notEmpty.await();
            }
            // Removes the head and signals notFull, since the loop above guarantees at least one
            // element.
            return pollLocked();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void add(@NonNull E entry) throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            super.add(entry);
            // Reached only if super.add did not throw, so a failed add does not wake a consumer.
            notEmpty.signal();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            super.clear();
            // Signals only once, so only one of several waiting put calls wakes and rechecks.
            notFull.signal();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public @NonNull
    E readNext() throws IOException, ClassNotFoundException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Consumes no space accounting here and signals neither condition.
            return super.readNext();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Wraps the parent's iterator so that next and remove run under the enclosing queue's lock.
     */
    public final class LockedIterator implements Iterator<E> {
        final Iterator<E> delegate;

        public LockedIterator(Iterator<E> delegate) {
            this.delegate = delegate;
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public E next() {
            ReentrantLock lock = getLock(BlockingObjectQueue.this);
            lock.lock();
            try {
                return delegate.next();
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void remove() {
            ReentrantLock lock = getLock(BlockingObjectQueue.this);
            lock.lock();
            try {
                delegate.remove();
                // A removal frees space, so notFull is signalled while the same lock is held.
                getNotFull(BlockingObjectQueue.this).signal();
            } finally {
                lock.unlock();
            }
        }
    }
}
