package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;
import io.drasavia.ui.component.EmptyView;

/**
 * Holds the views of layout_recyclerview; bind throws unless every child view exists.
 */
public final class LayoutRecyclerviewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout recyclerviewBg;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final RelativeLayout recyclerviewHeaderLayout;
    @NonNull
    public final EmptyView emptyview;

    private LayoutRecyclerviewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout recyclerviewBg, @NonNull RecyclerView recyclerview, @NonNull RelativeLayout recyclerviewHeaderLayout, @NonNull EmptyView emptyview) {
        this.rootView = rootView;
        this.recyclerviewBg = recyclerviewBg;
        this.recyclerview = recyclerview;
        this.recyclerviewHeaderLayout = recyclerviewHeaderLayout;
        this.emptyview = emptyview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRecyclerviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutRecyclerviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecyclerviewBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview != null) {
                id = R.id.recyclerview_header_layout;
                RelativeLayout recyclerviewHeaderLayout = ViewBindings.findChildViewById(rootView, id);
                if (recyclerviewHeaderLayout != null) {
                    id = R.id.emptyview;
                    EmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
                    if (emptyview != null) {
                        return new LayoutRecyclerviewBinding((RelativeLayout) rootView, (RelativeLayout) rootView, recyclerview, recyclerviewHeaderLayout, emptyview);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
