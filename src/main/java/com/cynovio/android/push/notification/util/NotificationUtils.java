package com.cynovio.android.push.notification.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.cynovio.android.push.PushLog;
import com.cynovio.android.util.TextUtil;

import java.security.SecureRandom;
import java.util.List;

public final class NotificationUtils {

    private final static String TAG = NotificationUtils.class.getSimpleName();

    private NotificationUtils() {
    }

    public static int createNewId() {
        // Clearing the sign bit keeps the id in 0..Integer.MAX_VALUE, e.g. -5 (0xFFFFFFFB) becomes
        // 2147483643.
        return new SecureRandom().nextInt() & 0x7FFFFFFF;
    }

    @NonNull
    public static String getApplicationName(@NonNull Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns the resource id of small icon from application icon
     * : The icon must be set in <application> of AndroidManifest.xml
     */
    @DrawableRes
    public static int getApplicationIcon(@NonNull Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.icon > 0) {
                return applicationInfo.icon;
            }
        } catch (Exception e) {
            PushLog.e(TAG, "getDefaultSmallIcon,fail to find icon(icon must be set in <application> of AndroidManifest.xml)!", e);
        }

        // 0 means no icon was found, so callers must check for it before using the result.
        return 0;
    }

    @NonNull
    public static PendingIntent getApplicationContentIntent(@NonNull Context context) {
        Intent notificationIntent = new Intent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // FLAG_ACTIVITY_CLEAR_TOP + FLAG_ACTIVITY_SINGLE_TOP : Not started new Activity, and just call its onNewIntent method
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); // Lets put your Activity to front
        // A random request code gives each call a distinct PendingIntent, so FLAG_UPDATE_CURRENT
        // does not replace the intent held by an earlier notification. From Android 12 it must be
        // immutable.
        return PendingIntent.getActivity(context, createNewId(), notificationIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Maps a pre-O priority to a channel importance. Any value outside the five priority constants
     * becomes IMPORTANCE_HIGH, not DEFAULT.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static int getNotificationImportance(int priority) {
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        switch (priority) {
            case Notification.PRIORITY_MIN: importance = NotificationManager.IMPORTANCE_MIN; break;
            case Notification.PRIORITY_LOW: importance = NotificationManager.IMPORTANCE_LOW; break;
            case Notification.PRIORITY_DEFAULT: importance = NotificationManager.IMPORTANCE_DEFAULT; break;
            case Notification.PRIORITY_HIGH: importance = NotificationManager.IMPORTANCE_HIGH; break;
            case Notification.PRIORITY_MAX: importance = NotificationManager.IMPORTANCE_MAX; break;
            default: importance = NotificationManager.IMPORTANCE_HIGH; break;
        }
        return importance;
    }

    /**
     * Strips the directory part and the last extension so a file-like name matches a resource
     * name, e.g. "img/icon.png" becomes "icon". Returns 0 for an empty name or an unknown
     * resource.
     */
    public static int getResourceId(@NonNull Context context, @Nullable String name, @NonNull String defType) {
        int resourceId = 0;
        if (!TextUtils.isEmpty(name)) {
            String filePathSeparator = System.getProperty("file.separator");
            int index = -1;
            if (!TextUtil.isEmpty(filePathSeparator)) {
                index = name.lastIndexOf(filePathSeparator);
                if (index != -1) {
                    name = name.substring(index + 1);
                }
            }

            index = name.lastIndexOf(".");
            if (index >= 0) {
                name = name.substring(0, index);
            }
            resourceId = context.getResources().getIdentifier(name, defType, context.getPackageName());
        }
        return resourceId;
    }

    /**
     * If any of this app's broadcast receivers matches the VIEW intent, the URL is broadcast and
     * no activity is started. Otherwise an activity starts only if one resolves. Returns false for
     * an empty url or when nothing handles it.
     */
    public static boolean openURL(@NonNull Context context, @Nullable String url) {
        boolean success = false;
        if (!TextUtil.isEmpty(url)) {
            final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets startActivity work when the context is not an Activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            final List<ResolveInfo> broadcastReceivers = context.getPackageManager().queryBroadcastReceivers(i, 0);
            if (broadcastReceivers.size() > 0) {
                for (ResolveInfo resolveInfo : broadcastReceivers) {
                    try {
                        // setClass sends an explicit broadcast to each receiver in turn. A
                        // receiver whose class cannot be loaded, such as another app's, is
                        // skipped; with none sent, an activity is looked for instead.
                        context.sendBroadcast(i.setClass(context, Class.forName(resolveInfo.activityInfo.name)).setData(Uri.parse(url)));
                        success = true;
                    } catch (ClassNotFoundException ignored) {}
                }
            }
            if (!success) {
                final List<ResolveInfo> launchReceivers = context.getPackageManager().queryIntentActivities(i, 0);
                if (launchReceivers.size() > 0) {
                    context.startActivity(i);
                    success = true;
                }
            }
        }
        return success;
    }
}
