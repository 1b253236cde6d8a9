/*
 * Opens LogcatDetailActivity for a clicked log row, passing the row's LogItem as the "log" extra.
 * The host is cast at click time according to the mode given at construction, so a mode that does
 * not match the host's type throws ClassCastException.
 */
package app.logviewer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weijiaxing.logviewer.FloatingLogcatService;
import com.weijiaxing.logviewer.LogItem;
import com.weijiaxing.logviewer.LogcatActivity;
import com.weijiaxing.logviewer.LogcatDetailActivity;

/*
    Opens the detail screen for a clicked log row; mode 0 serves the
    floating logcat service, any other mode the logcat activity.
 */
public final class LogItemClickListener implements AdapterView.OnItemClickListener {

    public final ContextWrapper context;
    /**
     * 0 selects the service path; every other value selects the activity path.
     */
    public final int mode;

    public LogItemClickListener(ContextWrapper context, int mode) {
        super();

        this.mode = mode;
        this.context = context;
    }

    @Override final public void onItemClick(AdapterView<?> adapter, View clickedView, int rowIndex, long itemID) {
        ContextWrapper context = this.context;

        switch(this.mode) {
            case 0 : {
                FloatingLogcatService castContext = (FloatingLogcatService)context;
                Context appContext = castContext.getApplicationContext();

                // rowIndex goes straight to the host's LogAdapter, whose getItem reads the
                // filtered list when a filter is active, so the index matches the visible rows.
                LogItem item = castContext.k.getItem(rowIndex);

                Intent i = new Intent(appContext, LogcatDetailActivity.class).putExtra("log", item);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  // Service -> Activity
                appContext.startActivity(i);

                return;
            }
            default : {
                LogcatActivity castContext = (LogcatActivity)context;

                // Same lookup as the service path, but through the activity's LogAdapter field.
                LogItem item = castContext.d.getItem(rowIndex);

                Intent i = new Intent(castContext, LogcatDetailActivity.class).putExtra("log", item);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                castContext.startActivity(i);

                return;
            }
        }
    }
}
