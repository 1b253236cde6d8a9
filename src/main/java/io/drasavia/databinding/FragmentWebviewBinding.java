/*
 * Wraps the inflated fragment_webview layout, whose root is a LinearLayout, and exposes the nested
 * app bar binding and the GCWebView child. Both inflate overloads inflate the layout without
 * attaching it, optionally add the root to the parent, and then pass it to bind. bind looks up
 * each child by id in a fixed order and throws as soon as one is absent, so a returned binding
 * always has both fields set.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;
import io.drasavia.ui.webview.GCWebView;

/**
 * Holds the views of fragment_webview; bind throws unless every child view exists.
 */
public final class FragmentWebviewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final GCWebView webview;

    private FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbar, @NonNull GCWebView webview) {
        this.rootView = rootView;
        this.componentAppbar = componentAppbar;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentWebviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards makes the inflater return the layout's own
        // root rather than the parent, which is what bind needs.
        View root = layoutInflater.inflate(R.layout.fragment_webview, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebviewBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        // Control leaves this block only when a lookup returned null; the return inside it skips
        // the throw below.
        missingId: {
            id = R.id.component_appbar;
            View componentAppbar = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbar != null) {
                // The app bar child gets its own binding, so its inner views are reached through
                // componentAppbar rather than through this class.
                ComponentAppbarBinding binding_componentAppbar = ComponentAppbarBinding.bind(componentAppbar);
                id = R.id.webview;
                GCWebView webview = ViewBindings.findChildViewById(rootView, id);
                if (webview != null) {
                    // The root is cast here, so a root that is not a LinearLayout throws
                    // ClassCastException.
                    return new FragmentWebviewBinding((LinearLayout) rootView, binding_componentAppbar, webview);
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into a package:type/name string, so the message
        // names the view, for example one ending in id/webview when the web view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
