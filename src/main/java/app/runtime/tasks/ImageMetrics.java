package app.runtime.tasks;

/**
 * offsetX: 图片原始宽度，offsetY: 图片原始高度
 */

public final class ImageMetrics {
    public int offsetX;
    public int offsetY;
    /**
     * These are separate from the source size that offsetX and offsetY hold.
     */
    public int width;
    public int height;
    public int radius;
}
