/*
 * Binds layout_recyclerview, a RelativeLayout holding an EmptyView, a RecyclerView and two
 * FrameLayouts, one for the background and one for the header. Each inflate overload inflates
 * without attaching, adds the root to parent if asked, then calls bind. bind looks up the four ids
 * in order and either returns the holder or throws with the resource name of the first one
 * missing.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;
import io.drasavia.ui.component.EmptyView;

/**
 * A list with a header slot and an empty view.
 */
public final class LayoutRecyclerviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EmptyView emptyview;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final FrameLayout recyclerviewBg;

    @NonNull
    public final FrameLayout recyclerviewHeaderLayout;

    private LayoutRecyclerviewBinding(@NonNull RelativeLayout rootView, @NonNull EmptyView emptyview, @NonNull RecyclerView recyclerview, @NonNull FrameLayout recyclerviewBg, @NonNull FrameLayout recyclerviewHeaderLayout) {
        this.rootView = rootView;
        this.emptyview = emptyview;
        this.recyclerview = recyclerview;
        this.recyclerviewBg = recyclerviewBg;
        this.recyclerviewHeaderLayout = recyclerviewHeaderLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching, so the root's XML layout params
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's root. With true, the inflater
        // would return parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.layout_recyclerview, parent, false);
        if (attachToParent) {
            // parent is @Nullable, yet a true attachToParent with a null parent fails here with
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecyclerviewBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. If the first three views exist but the header
        // FrameLayout does not, id is recyclerview_header_layout when the block is left.
        int id;
        missingId: {
            id = R.id.emptyview;
            EmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
            if (emptyview == null) {
                break missingId;
            }
            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }
            id = R.id.recyclerview_bg;
            FrameLayout recyclerviewBg = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewBg == null) {
                break missingId;
            }
            id = R.id.recyclerview_header_layout;
            FrameLayout recyclerviewHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewHeaderLayout == null) {
                break missingId;
            }
            // The cast requires the layout root to be a RelativeLayout.
            return new LayoutRecyclerviewBinding((RelativeLayout) rootView, emptyview, recyclerview, recyclerviewBg, recyclerviewHeaderLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
