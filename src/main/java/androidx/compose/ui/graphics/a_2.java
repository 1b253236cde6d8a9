/*
 * Stateless static one-line wrappers that forward to render node, blend-mode color filter and view
 * framework calls; none of them keep state.
 */
package androidx.compose.ui.graphics;

import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.view.View;

// Helpers for render node, color filter and view APIs
public abstract class a_2 {

    public static void f() {
        // No-op
    }

    public static BlendModeColorFilter e(int nativeColor, android.graphics.BlendMode blendMode) {
        return new BlendModeColorFilter(nativeColor, blendMode);
    }

    public static void j(RenderNode renderNode, float distance) {
        renderNode.setCameraDistance(distance);
    }

    public static void k(RenderNode renderNode, int ambientShadowColor) {
        renderNode.setAmbientShadowColor(ambientShadowColor);
    }

    /**
     * Forces the node onto its own compositing layer and passes no layer paint.
     */
    public static void i(RenderNode renderNode) {
        renderNode.setUseCompositingLayer(true, null);
    }

    public static void t(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(true);
    }

    /**
     * Opts this view out of automatic force-dark recoloring.
     */
    public static void l(View view) {
        view.setForceDarkAllowed(false);
    }
}
