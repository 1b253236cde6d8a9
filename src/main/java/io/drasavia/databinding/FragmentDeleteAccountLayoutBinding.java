/*
 * Holds the delete-account screen's views, including an included app bar wrapped in its own
 * ComponentAppbarBinding. inflate inflates detached, adds the root to parent when asked, and calls
 * bind. bind nests one lookup per view, so the constructor is reached only when all four are
 * found. Any miss falls out of the nested ifs to the single break, and the code after the block
 * reports the id that was being looked up.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;

/**
 * Holds the views of fragment_delete_account_layout; bind throws unless every child view exists.
 */
public final class FragmentDeleteAccountLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final TextView deleteAccountNickname;
    @NonNull
    public final TextView deleteAccountUserNo;
    @NonNull
    public final Spinner reasonSpinner;

    private FragmentDeleteAccountLayoutBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbar, @NonNull TextView deleteAccountNickname, @NonNull TextView deleteAccountUserNo, @NonNull Spinner reasonSpinner) {
        this.rootView = rootView;
        this.componentAppbar = componentAppbar;
        this.deleteAccountNickname = deleteAccountNickname;
        this.deleteAccountUserNo = deleteAccountUserNo;
        this.reasonSpinner = reasonSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeleteAccountLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentDeleteAccountLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; parent, when non-null, only
        // supplies layout params.
        View root = layoutInflater.inflate(R.layout.fragment_delete_account_layout, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeleteAccountLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.component_appbar;
            // The include is looked up as a plain View because only its root is needed to build
            // the nested binding.
            View componentAppbar = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbar != null) {
                // The include's root is bound right away, so its nested binding exists before the
                // remaining ids are checked.
                ComponentAppbarBinding binding_componentAppbar = ComponentAppbarBinding.bind(componentAppbar);
                id = R.id.delete_account_nickname;
                TextView deleteAccountNickname = ViewBindings.findChildViewById(rootView, id);
                if (deleteAccountNickname != null) {
                    id = R.id.delete_account_user_no;
                    TextView deleteAccountUserNo = ViewBindings.findChildViewById(rootView, id);
                    if (deleteAccountUserNo != null) {
                        id = R.id.reason_spinner;
                        Spinner reasonSpinner = ViewBindings.findChildViewById(rootView, id);
                        if (reasonSpinner != null) {
                            // The cast requires the layout root to be a LinearLayout.
                            return new FragmentDeleteAccountLayoutBinding((LinearLayout) rootView, binding_componentAppbar, deleteAccountNickname, deleteAccountUserNo, reasonSpinner);
                        }
                    }
                }
            }
            // Any failed check ends up here, since a full match has already returned.
            break missingId;
        }
        // For example, if only reason_spinner is absent, id still equals R.id.reason_spinner and
        // the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
