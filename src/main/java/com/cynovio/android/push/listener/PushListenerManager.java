/*
 * Keeps at most one push callback per event kind in a process-wide map and forwards push events to
 * it. setListener registers or clears a listener. onReceiveMessage, onReceiveAction and
 * onClickNotification each look up the listener for their kind under the same lock and post the
 * call to the UI thread through UiThreadHelper. Each dispatch method casts the stored listener to
 * the interface for its kind, so a listener registered under a kind must implement that interface.
 */
package com.cynovio.android.push.listener;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.push.message.CynoVioPushMessage;
import com.cynovio.android.util.UiThreadHelper;

import java.util.HashMap;
import java.util.Map;

public class PushListenerManager {

    /**
     * Guarded by this object's monitor through the synchronized setListener and getListener; the
     * dispatch methods reach it only through getListener.
     */
    private Map<PushListener.Type, PushListener> listeners = new HashMap<>();

    private PushListenerManager() { }

    public static PushListenerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    /**
     * Loaded when getInstance first touches this holder class, so the single instance is created
     * lazily and only once.
     */
    private static class InstanceHolder {
        static final PushListenerManager INSTANCE = new PushListenerManager();
    }

    /**
     * A null listener removes the entry, which is how a kind is unregistered; a new listener for a
     * kind replaces the old one.
     */
    public synchronized void setListener(@NonNull PushListener.Type type, @Nullable PushListener listener) {
        if (listener != null)
            listeners.put(type, listener);
        else
            listeners.remove(type);
    }

    @Nullable
    public synchronized PushListener getListener(@NonNull PushListener.Type type) {
        return listeners.get(type);
    }

    public void onReceiveMessage(@NonNull final CynoVioPushMessage message, final boolean isForeground) {
        final PushListener listener = getListener(PushListener.Type.RECEIVE_MESSAGE);

        // The listener is read once, before posting, so one that is replaced or removed afterwards
        // still receives this already-posted event.
        if (listener != null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((OnReceiveMessageListener) listener).onReceive(message, isForeground);
                }
            });
        }
    }

    public void onReceiveAction(@NonNull final PushAction action) {
        final PushListener listener = getListener(PushListener.Type.RECEIVE_ACTION);

        if (listener != null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((OnActionListener) listener).onAction(action);
                }
            });
        }
    }

    public void onClickNotification(@NonNull final CynoVioPushMessage message) {
        final PushListener listener = getListener(PushListener.Type.CLICK_NOTIFICATION);

        if (listener != null) {
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((OnClickListener) listener).onClick(message);
                }
            });
        }
    }
}
