package app.runtime.tasks;

/**
 * How a bitmap is blurred (app.imaging.BitmapProcessor): the blur radius, the sampling (the
 * bitmap is blurred at 1/sampling of its size) and the colour laid over it (ARGB).
 */

public final class ImageMetrics {
    public int radius;
    public int sampling;
    /**
     * The source bitmap's size, which LoginTokenCallback.loadBitmapInto records.
     */
    public int width;
    public int height;
    public int color;
}
