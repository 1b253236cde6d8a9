/*
 * Lets a window lay its content out into the display cutout by changing the given layout params.
 */
package io.drasavia.utils;

import android.view.WindowManager;

public abstract class DisplayCutoutUtils {

    // 1 = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    public static void allowLayoutInCutout(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
