/*
 * Stateless static wrappers around render effect, notification builder and content info builder
 * calls, plus one unchecked cast. The content info methods are used in sequence: m or l first
 * creates a builder, seeded either from an existing ContentInfo or from clip data and a source. A,
 * D, z, y and x then set single fields on that builder. Building the final ContentInfo is not done
 * here.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.content.ClipData;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

// Helpers for render effects, notification builders and content info builders
public abstract class b {

    public static void q() {
        // No-op
    }

    public static void w(RenderNode renderNode, android.graphics.RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void r(Notification.Action.Builder builder, boolean authenticationRequired) {
        builder.setAuthenticationRequired(authenticationRequired);
    }

    public static void s(Notification.Builder builder, int value) {
        builder.setForegroundServiceBehavior(value);
    }

    public static ContentInfo.Builder m(ContentInfo contentInfo) {
        return new ContentInfo.Builder(contentInfo);
    }

    public static ContentInfo.Builder l(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    public static void A(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void D(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void z(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void y(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }

    public static void x(ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }

    /**
     * The cast is unchecked, so an argument of any other type throws ClassCastException, while
     * null passes through as null.
     */
    public static OutcomeReceiver k(Object o) {
        return (OutcomeReceiver) o;
    }
}
