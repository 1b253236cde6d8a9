/*
 * Holds five object slots, filled either directly or, from a Drawable.Callback, with an empty
 * MutablePair, two empty HashMaps, ".ttf" and the view's AssetManager. In the five-argument
 * constructor the first argument goes to fontExtension, then imageCache, fontMap, stringMap and
 * assets.
 */
package app.payco;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;

public final class DrawableState {
    public final Object imageCache;
    public final Object fontMap;
    public final Object assets;
    public final Object stringMap;
    public final Object fontExtension;

    public DrawableState(Object object, Object object2, Object object3, Object object4, Object object5) {
        this.fontExtension = object;
        this.imageCache = object2;
        this.fontMap = object3;
        this.stringMap = object4;
        this.assets = object5;
    }

    public DrawableState(Drawable.Callback callback) {
        this.imageCache = new MutablePair();
        this.fontMap = new HashMap();
        this.stringMap = new HashMap();
        this.fontExtension = ".ttf";
        boolean bl = callback instanceof View;
        // A callback that is not a View gives no context to reach assets, so assets stays null
        // after the warning.
        if (!bl) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.assets = null;
            return;
        }
        this.assets = ((View)callback).getContext().getAssets();
    }
}
