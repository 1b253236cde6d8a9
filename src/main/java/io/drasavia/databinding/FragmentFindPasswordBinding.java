/*
 * Holds the find-password screen's views: an included app bar wrapped in ComponentAppbarBinding,
 * an email EditText, an error TextView and two TextView buttons. inflate inflates detached, adds
 * the root to parent when asked, and calls bind. bind checks the five views in a fixed nested
 * order and builds the holder only when all are found. The first miss falls to the break, and the
 * code after the block turns the pending id into a resource name for the exception.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;

/**
 * Holds the views of fragment_find_password; bind throws unless every child view exists.
 */
public final class FragmentFindPasswordBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final EditText email;
    @NonNull
    public final TextView findPasswordErrorMessage;
    @NonNull
    public final TextView helpButton;
    @NonNull
    public final TextView mailSendButton;

    private FragmentFindPasswordBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbar, @NonNull EditText email, @NonNull TextView findPasswordErrorMessage, @NonNull TextView helpButton, @NonNull TextView mailSendButton) {
        this.rootView = rootView;
        this.componentAppbar = componentAppbar;
        this.email = email;
        this.findPasswordErrorMessage = findPasswordErrorMessage;
        this.helpButton = helpButton;
        this.mailSendButton = mailSendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFindPasswordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentFindPasswordBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; parent, when non-null, only
        // supplies layout params.
        View root = layoutInflater.inflate(R.layout.fragment_find_password, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFindPasswordBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.component_appbar;
            View componentAppbar = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbar != null) {
                // The include's root is bound right away, so its nested binding exists before the
                // remaining ids are checked.
                ComponentAppbarBinding binding_componentAppbar = ComponentAppbarBinding.bind(componentAppbar);
                id = R.id.email;
                // Declared as EditText, so a view with this id but of another class fails with
                // ClassCastException, not the missing-view error.
                EditText email = ViewBindings.findChildViewById(rootView, id);
                if (email != null) {
                    id = R.id.find_password_error_message;
                    TextView findPasswordErrorMessage = ViewBindings.findChildViewById(rootView, id);
                    if (findPasswordErrorMessage != null) {
                        id = R.id.help_button;
                        TextView helpButton = ViewBindings.findChildViewById(rootView, id);
                        if (helpButton != null) {
                            id = R.id.mail_send_button;
                            TextView mailSendButton = ViewBindings.findChildViewById(rootView, id);
                            if (mailSendButton != null) {
                                // The cast requires the layout root to be a LinearLayout.
                                return new FragmentFindPasswordBinding((LinearLayout) rootView, binding_componentAppbar, email, findPasswordErrorMessage, helpButton, mailSendButton);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if email and the error text exist but help_button does not, id equals
        // R.id.help_button and mail_send_button is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
