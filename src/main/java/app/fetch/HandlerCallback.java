/*
 * Recycles a DisconnectResponse on the handler's thread for message 1 and reports the message
 * handled; any other message returns false, so Handler's own handleMessage runs.
 */
package app.fetch;

import android.os.Handler;
import android.os.Message;

/**
 * The main-thread side of ResultCallbackHandler's release: message 1 recycles its response.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;

    public HandlerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((DisconnectResponse) message.obj).recycle();
            return true;
        }
        return false;
    }
}
