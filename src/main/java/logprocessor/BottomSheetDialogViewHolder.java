package logprocessor;

import androidx.annotation.NonNull;

import com.cynovio.android.logger.LogData;

import java.util.Map;

/**
 * A log processor of the logger (com.cynovio.android.logger), under the name its users import:
 * given a copy of a log, it returns the fields to merge into the log before filters and sending.
 */
public interface BottomSheetDialogViewHolder {
    Map<String, Object> process(@NonNull LogData log);
}
