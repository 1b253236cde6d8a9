package com.pridalio.android.push.message;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovio.android.push.message.CynoVioPushMessage;

/**
 * This is a container object holding a Toast Push message together with its channel ID and sender ID.
 */
public class ToastRemoteMessage {
    @NonNull
    private final CynoVioPushMessage message;
    /**
     * The sender ID is optional and may be null.
     */
    @Nullable
    private final String senderId;
    /**
     * The channel ID is the only field that can change after construction. The message and the
     * sender ID stay fixed.
     */
    @NonNull
    private String channelId;

    /**
     * This is Constructor method of ToastRemoteMessage.
     *
     * @param channelId Send channel ID for Toast Push messages
     * @param message   Toast Push messages
     * @param senderId  Push sender ID
     */
    public ToastRemoteMessage(@NonNull String channelId, @NonNull CynoVioPushMessage message, @Nullable String senderId) {
        // Nothing is validated here; the values are stored as given.
        this.channelId = channelId;
        this.message = message;
        this.senderId = senderId;
    }

    /**
     * Gets the ID of the message-sending channel of the Toast Push message.
     *
     * @return message channel ID of the Push message.
     */
    @NonNull
    public String getChannelId() {
        return channelId;
    }

    /**
     * Changes the channel ID.
     *
     * @param channelId message channel ID of the Push message.
     */
    public void setChannelId(@NonNull String channelId) {
        this.channelId = channelId;
    }

    /**
     * Gets the Toast Push message.
     *
     * @return Toast Push message
     */
    @NonNull
    public CynoVioPushMessage getMessage() {
        return message;
    }

    /**
     * Gets the sender ID of the message.
     *
     * @return Push sender ID
     */
    @Nullable
    public String getSenderId() {
        return senderId;
    }
}
