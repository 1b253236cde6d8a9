/*
 * Named log severities with numeric priorities, kept as fixed instances registered by name in a
 * shared map as the class initializes, so valueOf and toLevel can turn stored strings, such as
 * those in LogData, back into the same instances. Lookups upper-case the input with the root
 * locale, so "warn" finds WARN. Comparisons use the priority number, from DEBUG 0 up to NONE 5.
 */
package com.cynovio.android.logger;

import androidx.annotation.NonNull;

import com.cynovio.android.util.Validate;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class LogLevel {
    /**
     * Declared before the constants so the map exists when their constructors register them.
     */
    private static final ConcurrentMap<String, LogLevel> LEVELS = new ConcurrentHashMap<String, LogLevel>();

    public static final LogLevel DEBUG = new LogLevel("DEBUG", 0);
    public static final LogLevel INFO = new LogLevel("INFO", 1);
    public static final LogLevel WARN = new LogLevel("WARN", 2);
    public static final LogLevel ERROR = new LogLevel("ERROR", 3);
    public static final LogLevel FATAL = new LogLevel("FATAL", 4);
    public static final LogLevel NONE = new LogLevel("NONE", 5);

    private final String name;
    private final int priority;

    /**
     * Rejects an empty name, a negative priority or a name that is already registered.
     */
    private LogLevel(@NonNull String name, int priority) {
        Validate.notNullOrEmpty(name, "Name cannot be null or empty.");

        if (priority < 0) {
            throw new IllegalArgumentException("Priority must not be less than zero.");
        }

        this.name = name;
        this.priority = priority;

        if (LEVELS.putIfAbsent(name, this) != null) {
            throw new IllegalStateException("Level " + name + " has already benn defined.");
        }
    }

    @NonNull
    public String name() {
        return name;
    }

    public int priority() {
        return priority;
    }

    /**
     * Strict comparison: for two levels of equal priority both methods return false.
     */
    public boolean isLessPriorityThan(@NonNull LogLevel other) {
        return priority < other.priority;
    }

    public boolean isMorePriorityThan(@NonNull LogLevel other) {
        return priority > other.priority;
    }

    /**
     * Like valueOf, but an unknown name yields the given default instead of throwing; for example
     * toLevel("verbose", INFO) returns INFO.
     */
    @NonNull
    public static LogLevel toLevel(@NonNull String name, @NonNull LogLevel defaultLevel) {
        LogLevel level = LEVELS.get(name.toUpperCase(Locale.ROOT));
        return level != null ? level : defaultLevel;
    }

    @NonNull
    public static LogLevel valueOf(@NonNull String name) {
        LogLevel level = LEVELS.get(name.toUpperCase(Locale.ROOT));

        if (level == null) {
            throw new IllegalArgumentException("Unknown level constant [" + name + "].");
        }

        return level;
    }

    /**
     * Ordered by the map's iteration, not by priority.
     */
    public static LogLevel[] values() {
        Collection<LogLevel> levels = LEVELS.values();
        return levels.toArray(new LogLevel[levels.size()]);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (getClass() != o.getClass())
            return false;

        if (this == o)
            return true;

        LogLevel other = (LogLevel) o;

        // Because each name is registered only once, equal names already imply the same instance;
        // the priority check follows from that.
        return name.equals(other.name) && priority == other.priority;
    }
}
