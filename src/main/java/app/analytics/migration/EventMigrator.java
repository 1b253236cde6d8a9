/*
 * Drains a file-backed queue of serialized older-format events on its own thread. Each entry is
 * deserialized, converted by EventConverter and sent through the newer analytics sender. Once the
 * queue is empty it is closed and its file deleted. A failure on one entry is logged and the loop
 * moves on, while an IOException from initialize or close ends the run before the delete, leaving
 * the file in place.
 */
package app.analytics.migration;

import android.content.Context;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.push.analytics.CynoVioPushAnalytics;
import com.cynovio.android.push.analytics.util.FileQueue;
import com.pridalio.android.push.analytics.AnalyticsEvent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Background thread that replays the stored old-format events through CynoVioPushAnalytics, then
 * deletes the queue file.
 */
public final class EventMigrator extends Thread {

    public final FileQueue queue;
    public final Context context;

    public EventMigrator(Context context, FileQueue queue) {
        super();

        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        try {
            FileQueue queue = this.queue;
            // run initializes the queue itself, and this must happen before isEmpty or readNext is
            // called.
            queue.initialize();

            while(!queue.isEmpty()) {
                // An IO, class or conversion failure on one entry is only logged, and the loop goes on.
                try {
                    ByteArrayInputStream byteStream = new ByteArrayInputStream(queue.readNext());
                    ObjectInputStream ois = new ObjectInputStream(byteStream);
                    AnalyticsEvent readEvent = (AnalyticsEvent) ois.readObject();

                    // Send converted event
                    com.cynovio.android.push.analytics.AnalyticsEvent event = EventConverter.convert(this.context, readEvent);
                    CynoVioPushAnalytics.sendEvent(this.context, event);

                } catch(IOException | ClassNotFoundException | IllegalArgumentException e) {
                    PushLog.e("AnalyticsEventMigrator", "Failed to send event");
                }
            }

            queue.close();

            // The delete runs only after close succeeds; if it fails, it is logged and not
            // retried.
            if (!queue.file().delete()) {
                PushLog.e("AnalyticsEventMigrator", "Failed to delete toast analytics event queue file.");
            }

        } catch(IOException e) {
            PushLog.e("AnalyticsEventMigrator", "An error occurred during analytics event migration.", e);
        }
    }

}
