/*
 * A list of log records carrying an id, used as a batch unit. Construction copies the given list,
 * so later changes to the caller's list don't reach the bulk. setSendTime stamps every record
 * currently held.
 */
package com.cynovio.android.logger;

import androidx.annotation.NonNull;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class LogBulk extends AbstractList<LogData> {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final List<LogData> logs;
    private final UUID bulkId;

    public LogBulk() {
        this(new ArrayList<LogData>());
    }

    public LogBulk(@NonNull List<LogData> logs) {
        this(generateUuid(), logs);
    }

    /**
     * The list is copied shallowly: records are shared with the caller.
     */
    public LogBulk(@NonNull UUID id, @NonNull List<LogData> logs) {
        this.logs = new ArrayList<LogData>(logs);
        this.bulkId = id;
    }

    @Override
    public boolean add(LogData logData) {
        return logs.add(logData);
    }

    @NonNull
    public UUID getBulkId() {
        return bulkId;
    }

    @Override
    public int size() {
        return logs.size();
    }

    @Override
    public LogData get(int index) {
        return logs.get(index);
    }

    public void setSendTime(long sendTime) {
        for (LogData item : logs) {
            item.setSendTime(sendTime);
        }
    }

    /**
     * Not a random UUID: the high bits are the current milliseconds and the low bits a
     * process-wide counter, so two bulks made in the same millisecond still differ, for example
     * counters 7 and 8.
     */
    private static UUID generateUuid() {
        return new UUID(System.currentTimeMillis(), SEQUENCE.getAndIncrement());
    }
}
