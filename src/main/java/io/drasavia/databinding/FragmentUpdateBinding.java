/*
 * Binds a small update-screen layout: inflate builds the view tree, and bind checks for the two
 * required children before building the binding, throwing with the first missing ID otherwise.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

public final class FragmentUpdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final LinearLayout updateBtn;

    private FragmentUpdateBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIcon,
            @NonNull LinearLayout updateBtn) {
        this.rootView = rootView;
        this.emptyIcon = emptyIcon;
        this.updateBtn = updateBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the new layout root rather than parent;
        // attaching, if asked for, is done by addView, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpdateBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break jumps to the resource-name lookup below with id holding the ID just tried, so if
        // both children are missing the message names empty_icon, the first one checked.
        missingId: {
            id = R.id.empty_icon;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }

            id = R.id.update_btn;
            LinearLayout updateBtn = ViewBindings.findChildViewById(rootView, id);
            if (updateBtn == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other type throws
            // ClassCastException.
            return new FragmentUpdateBinding((LinearLayout) rootView, emptyIcon, updateBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
