package app.io;

import android.graphics.Bitmap;

import app.resource.BitmapPool;

/**
 * Told the stages of a bitmap decode.
 */
public interface DecodeCallbacks {
    void onObtainBounds();

    void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap);
}
