package com.cynovio.android.logger.storage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.tlog.TlogFilenameFilter;

import com.cynovio.android.logger.LogBulk;
import com.cynovio.android.logger.LogData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps the logs that could not be sent, one file per bulk under files/cynovio/logger/&lt;name&gt;/
 * (&lt;bulk id&gt;.tlog), until they are sent. {@link #load} hands out the oldest stored bulk that is
 * not already out; {@link #persist} removes a bulk's file once the bulk has been through a send;
 * {@link #save} stores a bulk (again).
 */
public final class LogStorage {
    private static final LogStorage INSTANCE = new LogStorage();
    private static final String EXTENSION = ".tlog";

    /** The files of the bulks handed out by load and not yet persisted or saved again, by bulk id. */
    private final Map<UUID, File> handedOut = new HashMap<>();

    private LogStorage() {
    }

    @NonNull
    public static LogStorage getInstance() {
        return INSTANCE;
    }

    @WorkerThread
    public synchronized void save(@NonNull Context context, @NonNull String name, @NonNull LogBulk bulk) throws LogStorageException {
        File file = handedOut.remove(bulk.getBulkId());
        if (file == null) {
            File dir = directory(context, name);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new LogStorageException("Cannot create the log folder " + dir + ".");
            }
            file = new File(dir, bulk.getBulkId() + EXTENSION);
        }
        try {
            new ObjectsFile<LogData>(file).nncba(new ArrayList<LogData>(bulk), false);
        } catch (IOException e) {
            file.delete();
            throw new LogStorageException("Cannot store the logs in " + file + ".", e);
        }
    }

    @WorkerThread
    public synchronized void persist(@NonNull Context context, @NonNull String name, @NonNull LogBulk bulk) throws LogStorageException {
        File file = handedOut.remove(bulk.getBulkId());
        if (file != null && file.exists() && !file.delete()) {
            throw new LogStorageException("Cannot remove the sent logs in " + file + ".");
        }
    }

    /**
     * @return the oldest stored bulk not handed out yet, or null when there is none
     */
    @Nullable
    @WorkerThread
    public synchronized LogBulk load(@NonNull Context context, @NonNull String name) throws LogStorageException {
        File[] files = directory(context, name).listFiles(new TlogFilenameFilter());
        if (files == null) {
            return null;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(a.lastModified(), b.lastModified());
                return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
            }
        });
        for (File file : files) {
            if (handedOut.containsValue(file)) {
                continue;
            }
            List<LogData> logs = new ArrayList<>();
            try {
                for (Object item : new ObjectsFile<Object>(file).nncba()) {
                    logs.add((LogData) item);
                }
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                file.delete();
                throw new LogStorageException("Unreadable stored logs in " + file + ", removed.", e);
            }
            if (logs.isEmpty()) {
                file.delete();
                continue;
            }
            LogBulk bulk = new LogBulk(bulkId(file), logs);
            handedOut.put(bulk.getBulkId(), file);
            return bulk;
        }
        return null;
    }

    @NonNull
    private static File directory(@NonNull Context context, @NonNull String name) {
        return new File(context.getFilesDir(), "cynovio/logger/" + name);
    }

    @NonNull
    private static UUID bulkId(@NonNull File file) {
        String base = file.getName().substring(0, file.getName().length() - EXTENSION.length());
        try {
            return UUID.fromString(base);
        } catch (IllegalArgumentException e) {
            // a file under another name (moved from the older logger folder)
            return UUID.nameUUIDFromBytes(file.getAbsolutePath().getBytes());
        }
    }
}
