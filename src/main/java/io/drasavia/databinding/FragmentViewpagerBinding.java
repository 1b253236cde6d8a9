/*
 * View-binding holder for fragment_viewpager: a LinearLayout root with an EmptyView, an included
 * app bar and a ViewPager. inflate inflates the layout and hands the root to bind. bind looks up
 * the three children in order and wraps the app bar's view in its own ComponentAppbarBinding. It
 * returns the holder only when all three are found; otherwise it throws, naming the first missing
 * id.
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
import androidx.viewpager.widget.ViewPager;
import io.drasavia.R;
import io.drasavia.ui.component.EmptyView;

/**
 * Holds the views of fragment_viewpager; bind throws unless every child view exists.
 */
public final class FragmentViewpagerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EmptyView emptyview;
    /**
     * A binding for the included app bar, not a view; its children are reached through it.
     */
    @NonNull
    public final ComponentAppbarBinding fragmentAppbar;
    @NonNull
    public final ViewPager viewpager;

    /**
     * Private: only bind creates instances, after every lookup has succeeded.
     */
    private FragmentViewpagerBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyview, @NonNull ComponentAppbarBinding fragmentAppbar, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.emptyview = emptyview;
        this.fragmentAppbar = fragmentAppbar;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached inflate; the caller attaches getRoot.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for layout parameters but not attached, so bind runs on the same
        // root either way.
        View root = layoutInflater.inflate(R.layout.fragment_viewpager, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewpagerBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.emptyview;
            EmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
            if (emptyview != null) {
                id = R.id.fragment_appbar;
                // Looked up as a plain View because it is the included layout's root.
                View fragmentAppbar = ViewBindings.findChildViewById(rootView, id);
                if (fragmentAppbar != null) {
                    // Wrapped at once, so the holder stores a binding rather than the raw view.
                    ComponentAppbarBinding binding_fragmentAppbar = ComponentAppbarBinding.bind(fragmentAppbar);
                    id = R.id.viewpager;
                    ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
                    if (viewpager != null) {
                        // The root must be a LinearLayout or the cast throws.
                        return new FragmentViewpagerBinding((LinearLayout) rootView, emptyview, binding_fragmentAppbar, viewpager);
                    }
                }
            }
            // Reached only when one of the lookups returned null.
            break missingId;
        }
        // Converts the id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
