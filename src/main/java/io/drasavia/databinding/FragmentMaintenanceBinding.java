/*
 * Wraps an inflated fragment_maintenance tree whose only required child is an EmptyView. inflate
 * builds the tree and passes its root to bind, which returns a binding holding the FrameLayout
 * root and that view, or throws naming the missing id.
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
import io.drasavia.ui.component.EmptyView;

/**
 * Holds the views of fragment_maintenance; bind throws unless every child view exists.
 */
public final class FragmentMaintenanceBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final EmptyView emptyview;

    private FragmentMaintenanceBinding(@NonNull FrameLayout rootView, @NonNull EmptyView emptyview) {
        this.rootView = rootView;
        this.emptyview = emptyview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentMaintenanceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and attached by hand below, so attachToParent true needs a
        // non-null parent; otherwise the parent only supplies the root's layout params.
        View root = layoutInflater.inflate(R.layout.fragment_maintenance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMaintenanceBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.emptyview;
            EmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
            if (emptyview != null) {
                // Casts the root, so a root that is not a FrameLayout throws ClassCastException.
                return new FragmentMaintenanceBinding((FrameLayout) rootView, emptyview);
            }
            // Reached only when the empty view is absent, with id still set to emptyview.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
