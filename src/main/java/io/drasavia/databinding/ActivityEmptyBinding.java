/*
 * Binds activity_empty, whose root FrameLayout is also the container. bind does no lookups, so it
 * never throws for a missing view, only a ClassCastException if the root is not a FrameLayout.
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

/**
 * A bare container for one hosted fragment.
 */
public final class ActivityEmptyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The same object as the root, so a fragment added to container is added to the root.
     */
    @NonNull
    public final FrameLayout container;

    private ActivityEmptyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. Attaching is done below and then needs parent
        // to be non-null.
        View root = inflater.inflate(R.layout.activity_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmptyBinding bind(@NonNull View rootView) {
        return new ActivityEmptyBinding((FrameLayout) rootView, (FrameLayout) rootView);
    }
}
