package com.cynovio.android.push.listener;

/**
 * The common type of the push listeners; each kind is registered under its Type.
 */
public interface PushListener {
    enum Type {
        RECEIVE_MESSAGE,
        RECEIVE_ACTION,
        CLICK_NOTIFICATION,
        DEPRECATED_RECEIVE_ACTION
    }
}
