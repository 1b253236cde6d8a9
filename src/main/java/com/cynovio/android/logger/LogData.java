/*
 * A log record held as a string-keyed map, with typed getters and setters over fixed keys and a
 * put that normalizes every stored value. Numbers and strings are stored as they are, maps only
 * under keys starting with '_' (cleaned recursively), and anything else as its toString, so the
 * record holds only simple values. putAll is routed through put, so bulk merges such as the
 * processor results in the dispatcher are normalized too.
 */
package com.cynovio.android.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LogData extends HashMap<String, Object> {
    // Field key names.

    static final String PROJECT_NAME = "projectName";
    static final String PROJECT_VERSION = "projectVersion";

    static final String LOG_VERSION = "logVersion";
    static final String LOG_TYPE = "logType";
    static final String LOG_SOURCE = "logSource";
    static final String LOG_LEVEL = "logLevel";

    static final String BODY = "body";

    static final String SEND_TIME = "sendTime";
    static final String CREATE_TIME = "createTime";

    static final String BULK_INDEX = "lncBulkIndex";
    static final String TRANSACTION_ID = "transactionID";

    private static final long serialVersionUID = 3721944969307887185L;

    public LogData() {
    }

    /**
     * Shallow copy; the dispatcher hands such copies to processors and filters so they cannot
     * change the original record.
     */
    public LogData(@NonNull Map<String, Object> source) {
        super(source);
    }

    @Nullable
    public String getBody() {
        // The string getters cast directly, so a Number stored under the key through put makes
        // them throw ClassCastException.
        return (String) get(BODY);
    }

    public void setBody(@NonNull String body) {
        put(BODY, body);
    }

    @Nullable
    public LogLevel getLogLevel() {
        String levelName = (String) get(LOG_LEVEL);

        // A missing or empty value gives null; any other name goes through LogLevel.valueOf, which
        // ignores case but throws IllegalArgumentException for unknown names.
        if (levelName == null || levelName.isEmpty()) {
            return null;
        }

        return LogLevel.valueOf(levelName);
    }

    public void setLogLevel(@NonNull LogLevel level) {
        put(LOG_LEVEL, level.name());
    }

    @Nullable
    public String getLogSource() {
        return (String) get(LOG_SOURCE);
    }

    public void setLogSource(@NonNull String logSource) {
        put(LOG_SOURCE, logSource);
    }

    @Nullable
    public String getLogType() {
        return (String) get(LOG_TYPE);
    }

    public void setLogType(@NonNull String logType) {
        put(LOG_TYPE, logType);
    }

    @Nullable
    public ApiVersion getLogVersion() {
        String logVersion = (String) get(LOG_VERSION);

        // Missing or empty gives null; unknown names make ApiVersion.valueOf throw
        // IllegalArgumentException.
        if (logVersion == null || logVersion.isEmpty()) {
            return null;
        }

        return ApiVersion.valueOf(logVersion);
    }

    public void setLogVersion(@NonNull ApiVersion logVersion) {
        put(LOG_VERSION, logVersion.name());
    }

    @Nullable
    public String getProjectName() {
        return (String) get(PROJECT_NAME);
    }

    public void setProjectName(@NonNull String projectName) {
        put(PROJECT_NAME, projectName);
    }

    @Nullable
    public String getProjectVersion() {
        return (String) get(PROJECT_VERSION);
    }

    public void setProjectVersion(@NonNull String projectVersion) {
        put(PROJECT_VERSION, projectVersion);
    }

    /**
     * Accepts any Number, so an Integer stored under the key still reads correctly; anything else
     * or absence reads as 0.
     */
    public long getSendTime() {
        Object time = get(SEND_TIME);

        if (time instanceof Number) {
            return ((Number) time).longValue();
        }

        return 0;
    }

    public void setSendTime(long sendTime) {
        put(SEND_TIME, sendTime);
    }

    /**
     * Unlike getSendTime, this casts to Long, so a non-Long value under the key throws
     * ClassCastException; absence gives 0.
     */
    public long getCreateTime() {
        Long time = (Long) get(CREATE_TIME);

        if (time == null) {
            return 0;
        }

        return time;
    }

    public void setCreateTime(long createTime) {
        put(CREATE_TIME, createTime);
    }

    @Nullable
    public String getTransactionId() {
        return (String) get(TRANSACTION_ID);
    }

    public void setTransactionId(@NonNull String transactionId) {
        put(TRANSACTION_ID, transactionId);
    }

    /**
     * Goes key by key through put so every incoming value is normalized.
     */
    @Override
    public void putAll(Map<? extends String, ?> values) {
        for (String key : values.keySet()) {
            put(key, values.get(key));
        }
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(key, sanitizeValue(key, value));
    }

    /**
     * Example: put("_meta", {"a": 1, "b": true, 2: "x", "c": null}) stores {"a": 1, "b": "true"},
     * because Boolean is neither Number nor String, the non-String key 2 is skipped, and the null
     * child is dropped. The same map under "meta" is stored as its toString. A map that is not
     * Serializable also becomes a string.
     */
    @Nullable
    private Object sanitizeValue(String key, Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof Serializable) {
            if (value instanceof Number || value instanceof String) { // normal serializable types.
                return value;
            } else if (value instanceof Map) { // maps are kept only under keys starting with '_'.
                // The '_' rule applies again at every level, so a nested map under a child key
                // without '_' becomes a string.
                if (key == null || key.length() <= 0 || key.charAt(0) != '_') {
                    return value.toString();
                }

                Map source = (Map) value;
                Map target = new HashMap();

                for (Object childKey : source.keySet()) {
                    if (childKey instanceof String) {
                        String childKeyString = (String) childKey;
                        Object childValue = sanitizeValue(childKeyString, source.get(childKey));

                        if (childValue != null) {
                            target.put(childKeyString, childValue);
                        }
                    }
                }

                return target;
            }
        }

        return value.toString();
    }
}
