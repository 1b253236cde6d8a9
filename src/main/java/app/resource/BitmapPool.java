package app.resource;

import android.graphics.Bitmap;

/**
 * Hands out bitmaps for decoding and takes them back.
 */
public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void release(Bitmap bitmap);

    void setSizeMultiplier(float multiplier);

    void clearMemory();

    void trimMemory(int level);
}
