/*
 * Caches a list row's three text views, stored as the row's tag by LogAdapter.getView, plus the
 * shared time format for the info line.
 */
package app.logviewer;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ViewHolder
{
    public TextView tagView;
    public TextView infoView;
    public TextView messageView;

    public static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
}
