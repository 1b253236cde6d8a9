/*
 * Click listener from the push library that passes each tapped push message to onPushClicked.
 */
package io.drasavia.utils;

import com.cynovio.android.push.listener.OnClickListener;
import com.cynovio.android.push.message.CynoVioPushMessage;

public final class PushClickListener implements OnClickListener {

    @Override
    public final void onClick(CynoVioPushMessage cynoVioPushMessage) {
        InitToastPushKt.onPushClicked(cynoVioPushMessage);
    }
}
