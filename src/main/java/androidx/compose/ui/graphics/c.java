/*
 * Stateless static wrappers that create typeface builders from an asset path, a file descriptor or
 * a file. They also build font variation axes, set text justification and view focusability, and
 * create bitmaps with an explicit color space.
 */
package androidx.compose.ui.graphics;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.text.StaticLayout;
import android.view.View;

import java.io.File;
import java.io.FileDescriptor;

// Helpers for typeface builders, layouts, views and bitmaps
public abstract class c {

    /**
     * Empty methods with no effect, like w below.
     */
    public static void k() {
        // No-op
    }

    public static void w() {
        // No-op
    }

    public static Typeface.Builder d(AssetManager assetManager, String fontPath) {
        return new Typeface.Builder(assetManager, fontPath);
    }

    public static Typeface.Builder g(FileDescriptor fd) {
        return new Typeface.Builder(fd);
    }

    public static FontVariationAxis j(String tag, float style) {
        return new FontVariationAxis(tag, style);
    }

    public static void m(StaticLayout.Builder builder, int justificationMode) {
        builder.setJustificationMode(justificationMode);
    }

    /**
     * The focusable value comes first and the view second, the reverse of the call it makes.
     */
    public static void l(int focusable, View view) {
        view.setFocusable(focusable);
    }

    public static Typeface.Builder f(File file) {
        return new Typeface.Builder(file);
    }

    public static Bitmap a(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        // Passes null for the display metrics argument, so no display density is applied to the
        // new bitmap.
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }
}
