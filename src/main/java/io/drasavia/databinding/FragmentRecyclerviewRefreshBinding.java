/*
 * Holds the views of a layout with an app bar, a swipe-to-refresh container and a nested
 * RecyclerView layout; the two includes are each wrapped in their own binding. inflate builds the
 * tree and passes it to bind. bind resolves the three children by id in order and throws, naming
 * the first one that is absent.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentRecyclerviewRefreshBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final LayoutRecyclerviewBinding layoutRecyclerview;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshRecyclerview;

    private FragmentRecyclerviewRefreshBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbar, @NonNull LayoutRecyclerviewBinding layoutRecyclerview, @NonNull SwipeRefreshLayout swipeRefreshRecyclerview) {
        this.rootView = rootView;
        this.componentAppbar = componentAppbar;
        this.layoutRecyclerview = layoutRecyclerview;
        this.swipeRefreshRecyclerview = swipeRefreshRecyclerview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecyclerviewRefreshBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentRecyclerviewRefreshBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done with addView after inflation rather than by the inflater, so the root
        // stays the inflated layout. A null parent with attachToParent true fails with
        // NullPointerException.
        View root = layoutInflater.inflate(2131558574, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecyclerviewRefreshBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so leaving the block reports exactly the missing view;
        // later lookups are not attempted.
        missingId: {
            id = 2131362206;
            View componentAppbar = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbar != null) {
                ComponentAppbarBinding binding_componentAppbar = ComponentAppbarBinding.bind(componentAppbar);
                id = 2131362607;
                View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
                if (layoutRecyclerview != null) {
                    // The included recycler view layout gets its own binding object, and callers
                    // reach its children through layoutRecyclerview.
                    LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);
                    id = 2131363067;
                    SwipeRefreshLayout swipeRefreshRecyclerview = ViewBindings.findChildViewById(rootView, id);
                    if (swipeRefreshRecyclerview != null) {
                        // The cast assumes the root is a LinearLayout.
                        return new FragmentRecyclerviewRefreshBinding((LinearLayout) rootView, binding_componentAppbar, binding_layoutRecyclerview, swipeRefreshRecyclerview);
                    }
                }
            }
            // Reached only when a lookup returned null, because every success returns from inside
            // the nest.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
