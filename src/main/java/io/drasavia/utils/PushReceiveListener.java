/*
 * Push receive listener that forwards each incoming message, and whether the app was in the
 * foreground, to onPushUsedByUser.
 */
package io.drasavia.utils;

import com.cynovio.android.push.listener.OnReceiveMessageListener;
import com.cynovio.android.push.message.CynoVioPushMessage;

public final class PushReceiveListener implements OnReceiveMessageListener {

    @Override
    public final void onReceive(CynoVioPushMessage cynoVioPushMessage, boolean isForeground) {
        InitToastPushKt.onPushUsedByUser(cynoVioPushMessage, isForeground);
    }
}
