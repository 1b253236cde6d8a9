/*
 * Applies a level filter when a spinner entry is picked. The selected position indexes the
 * log_levels_letters string array, and the letter found is passed to a new LogFilter2 bound to the
 * host's LogAdapter. Filter.filter runs the filtering off the UI thread and then publishes the
 * result. LogFilter2 keeps only the constraint's first character.
 */
package app.logviewer;

import android.content.ContextWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.weijiaxing.logviewer.FloatingLogcatService;
import com.weijiaxing.logviewer.LogcatActivity;
import com.weijiaxing.logviewer.R;

/*
    Filters the log list by the selected log level; mode 0 serves the
    floating logcat service, any other mode the logcat activity.
 */
public final class LogcatSelectionListener implements AdapterView.OnItemSelectedListener {
    final public ContextWrapper context;
    final public int mode;

    public LogcatSelectionListener(ContextWrapper context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    final public void onItemSelected(AdapterView parentAdapter, View selectedView, int selectedPosition, long id) {
            switch(this.mode)
            {
                case 0 : {
                    FloatingLogcatService castContext = (FloatingLogcatService)this.context;
                    String[] logLevelLetters = castContext.getResources().getStringArray(R.array.log_levels_letters);
                    // The spinner's entries must line up one-to-one with this array; a position
                    // past its end throws ArrayIndexOutOfBoundsException.
                    String logLevelLetter = logLevelLetters[selectedPosition];

                    // Building a new LogFilter2 here has the same effect as the adapter's
                    // getFilter, which also returns a fresh LogFilter2 for that adapter.
                    new LogFilter2(castContext.k).filter(logLevelLetter);

                    return;
                }
                default : {
                    LogcatActivity castContext = (LogcatActivity)this.context;
                    String[] logLevelLetters = castContext.getResources().getStringArray(R.array.log_levels_letters);
                    String logLevelLetter = logLevelLetters[selectedPosition];

                    new LogFilter2(castContext.d).filter(logLevelLetter);

                    return;
                }
            }
    }
    /**
     * Clearing the selection leaves the current filter and filterTag unchanged.
     */
    @Override final public void onNothingSelected(AdapterView parentAdapter) {}

    private final void onAdapterDeselected(AdapterView parentAdapter) {}

    private final void onAdapterSelected(AdapterView parentAdapter) {}
}
