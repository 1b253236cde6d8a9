/*
 * Gives typed access to the views of fragment_change_password through view binding. The inflate
 * overloads always inflate without attaching, add the root only when asked, and then call bind.
 * bind finds the included app bar and wraps it in its own ComponentAppbarBinding, then finds the
 * two buttons in order. If any of the three is missing it throws a NullPointerException that names
 * the missing id.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;

/**
 * Holds the views of fragment_change_password; bind throws unless every child view exists.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    /**
     * The included app bar's binding rather than a raw view, so its children are reached through
     * it.
     */
    @NonNull
    public final ComponentAppbarBinding componentAppbarInclude;
    @NonNull
    public final TextView updateCancelButton;
    @NonNull
    public final TextView updatePasswordButton;

    private FragmentChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbarInclude, @NonNull TextView updateCancelButton, @NonNull TextView updatePasswordButton) {
        this.rootView = rootView;
        this.componentAppbarInclude = componentAppbarInclude;
        this.updateCancelButton = updateCancelButton;
        this.updatePasswordButton = updatePasswordButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout_* attributes on the layout's root are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root is returned; parent still supplies its
        // layout params.
        View root = layoutInflater.inflate(R.layout.fragment_change_password, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        // The labelled block sends every failed lookup to the throw below; a full match returns
        // early.
        missingId: {
            id = R.id.component_appbar_include;
            View componentAppbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbarInclude != null) {
                // The include's root is wrapped as soon as it is found, before the buttons are
                // looked up.
                ComponentAppbarBinding binding_componentAppbarInclude = ComponentAppbarBinding.bind(componentAppbarInclude);
                id = R.id.update_cancel_button;
                TextView updateCancelButton = ViewBindings.findChildViewById(rootView, id);
                if (updateCancelButton != null) {
                    id = R.id.update_password_button;
                    TextView updatePasswordButton = ViewBindings.findChildViewById(rootView, id);
                    if (updatePasswordButton != null) {
                        // The root must be a LinearLayout, or this cast throws ClassCastException.
                        return new FragmentChangePasswordBinding((LinearLayout) rootView, binding_componentAppbarInclude, updateCancelButton, updatePasswordButton);
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
