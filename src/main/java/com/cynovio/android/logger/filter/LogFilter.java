package com.cynovio.android.logger.filter;

import androidx.annotation.NonNull;

import com.cynovio.android.logger.LogData;

/**
 * Decides, for each log about to be sent, whether it is dropped. A disabled filter is skipped.
 */
public interface LogFilter {
    boolean isEnabled();

    /**
     * @param log a copy of the log
     * @return 1 to drop the log; any other value keeps it
     */
    int filter(@NonNull LogData log);
}
