/*
 * Static helpers that build Android notification channels with fixed ids, delete one of them, and
 * wrap a few unrelated library calls: a cast to an autofill callback, a date-time formatter, a
 * file-system exception factory and a one-level file-tree walk. The methods share no state and can
 * be called in any order. The subscription channel id is written in both createSubscriptionChannel
 * and deleteSubscriptionChannel, so the two must change together.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.view.autofill.AutofillManager;

import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeFormatter;
import java.util.Set;

public abstract class NotificationChannels {
    public static NotificationChannel createChannel(String id, String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, while the fixed channels below use
        // 3, IMPORTANCE_DEFAULT.
        return new NotificationChannel(id, name, 4);
    }

    public static NotificationChannel createDebuggerChannel() {
        return new NotificationChannel("drasavia_debugger", "drasavia_debugger", 3);
    }

    public static NotificationChannel createMainChannel(String name) {
        return new NotificationChannel("main_notification_channel", name, 3);
    }

    public static NotificationChannel createSubscriptionChannel() {
        return new NotificationChannel("library_update_push", "Subscription Updates", 3);
    }

    public static AutofillManager.AutofillCallback asAutofillCallback(Object object) {
        return (AutofillManager.AutofillCallback)object;
    }

    public static DateTimeFormatter createDateTimeFormatter() {
        // The letter Z prints a numeric zone offset such as +0900, not a literal letter.
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    }

    public static FileSystemException createFileSystemException(String message) {
        return new FileSystemException(message);
    }

    public static void deleteSubscriptionChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("library_update_push");
    }

    public static void walkFileTreeQuietly(Path path, Set options, FileVisitor fileVisitor) {
        try {
            // Depth 1 visits the start path and its direct entries without descending further. Any
            // exception, checked or not, reaches the caller as is through rethrowUnchecked.
            Files.walkFileTree(path, options, 1, fileVisitor);
        }
        catch (Throwable throwable) {
            throw NotificationChannels.rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T)throwable;
    }
}
