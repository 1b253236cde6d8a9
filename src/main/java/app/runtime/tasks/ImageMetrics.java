package app.runtime.tasks;

/**
 * How a bitmap is blurred (app.imaging.BitmapProcessor): offsetX is the blur radius, offsetY the
 * sampling (the bitmap is blurred at 1/offsetY of its size), radius the colour laid over it (ARGB).
 */

public final class ImageMetrics {
    public int offsetX;
    public int offsetY;
    /**
     * The source bitmap's size, which LoginTokenCallback.loadBitmapInto records.
     */
    public int width;
    public int height;
    public int radius;
}
