/*
 * View-binding holder for a web view screen: a FrameLayout root containing one GCWebView. inflate
 * inflates fragment_payco_webview, attaches it if asked, and passes the root to bind. bind finds
 * the web view by id and either returns the holder or throws with the missing resource name.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;
import io.drasavia.ui.webview.GCWebView;

/**
 * Holds the views of fragment_payco_webview; bind throws unless every child view exists.
 */
public final class FragmentPaycoWebviewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    /**
     * The layout's view with this id must be a GCWebView, or the lookup's result will not fit this
     * field.
     */
    @NonNull
    public final GCWebView paycoWebview;

    private FragmentPaycoWebviewBinding(@NonNull FrameLayout rootView, @NonNull GCWebView paycoWebview) {
        this.rootView = rootView;
        this.paycoWebview = paycoWebview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaycoWebviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached inflate; the caller attaches getRoot.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentPaycoWebviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the addView below is the only attach step.
        View root = layoutInflater.inflate(R.layout.fragment_payco_webview, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaycoWebviewBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.payco_webview;
            GCWebView paycoWebview = ViewBindings.findChildViewById(rootView, id);
            if (paycoWebview != null) {
                // The root must be a FrameLayout or the cast throws.
                return new FragmentPaycoWebviewBinding((FrameLayout) rootView, paycoWebview);
            }
            // Reached only when the lookup returned null.
            break missingId;
        }
        // id still holds payco_webview's value here, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
