/*
 * Wraps the EPUB pager fragment layout, whose CoordinatorLayout root holds a single Readium
 * R2WebView. inflate always inflates detached and attaches only when asked. bind then finds the
 * web view by ID and builds the binding, and throws with the resource name if the web view is
 * absent.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

import org.readium.r2.navigator.R2WebView;

public final class ViewpagerFragmentEpubBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final R2WebView webView;

    private ViewpagerFragmentEpubBinding(@NonNull CoordinatorLayout rootView,
            @NonNull R2WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewpagerFragmentEpubBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewpagerFragmentEpubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the layout root, which bind needs, rather than
        // the parent.
        View root = inflater.inflate(R.layout.viewpager_fragment_epub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewpagerFragmentEpubBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ID is set before the lookup so the failure path below can name it.
            id = R.id.webView;
            R2WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CoordinatorLayout.
            return new ViewpagerFragmentEpubBinding((CoordinatorLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
