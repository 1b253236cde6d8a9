/*
 * Holds the guest account screen's views: an app bar include wrapped in ComponentAppbarBinding, a
 * sign-up TextView, a user-number TextView and a ProfileLayout. inflate inflates detached, adds
 * the root to parent when asked, and calls bind. bind checks the four views in nested order and
 * builds the holder only when all are found. The first miss falls to the break, after which the
 * pending id becomes the resource name in the exception.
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
import io.drasavia.ui.main.account.myaccount.member.ProfileLayout;

/**
 * Holds the views of fragment_guest_my_account; bind throws unless every child view exists.
 */
public final class FragmentGuestMyAccountBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComponentAppbarBinding componentAppbarInclude;
    @NonNull
    public final TextView signUp;
    @NonNull
    public final TextView userNumberValue;
    @NonNull
    public final ProfileLayout viewProfileInclude;

    private FragmentGuestMyAccountBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbarInclude, @NonNull TextView signUp, @NonNull TextView userNumberValue, @NonNull ProfileLayout viewProfileInclude) {
        this.rootView = rootView;
        this.componentAppbarInclude = componentAppbarInclude;
        this.signUp = signUp;
        this.userNumberValue = userNumberValue;
        this.viewProfileInclude = viewProfileInclude;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGuestMyAccountBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentGuestMyAccountBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; parent, when non-null, only
        // supplies layout params.
        View root = layoutInflater.inflate(R.layout.fragment_guest_my_account, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGuestMyAccountBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.component_appbar_include;
            View componentAppbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbarInclude != null) {
                // Unlike the app bar on the delete-account, dormant and find-password screens,
                // this include is found by component_appbar_include, so the layout must give the
                // include that id.
                ComponentAppbarBinding binding_componentAppbarInclude = ComponentAppbarBinding.bind(componentAppbarInclude);
                id = R.id.sign_up;
                TextView signUp = ViewBindings.findChildViewById(rootView, id);
                if (signUp != null) {
                    id = R.id.user_number_value;
                    TextView userNumberValue = ViewBindings.findChildViewById(rootView, id);
                    if (userNumberValue != null) {
                        id = R.id.view_profile_include;
                        // ProfileLayout is looked up as a view, not bound as a nested binding like
                        // the app bar. The id must therefore sit on a ProfileLayout element, or
                        // the cast at the assignment fails.
                        ProfileLayout viewProfileInclude = ViewBindings.findChildViewById(rootView, id);
                        if (viewProfileInclude != null) {
                            // The cast requires the layout root to be a LinearLayout.
                            return new FragmentGuestMyAccountBinding((LinearLayout) rootView, binding_componentAppbarInclude, signUp, userNumberValue, viewProfileInclude);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
