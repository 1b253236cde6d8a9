/*
 * Gives typed access to the views of fragment_account_error through view binding. The inflate
 * overloads always inflate without attaching, add the root to the parent only when asked, and then
 * call bind. bind looks up seven TextViews under the root in a fixed order and passes them to the
 * private constructor. If a lookup fails it names that view's resource id in a
 * NullPointerException.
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
 * Holds the views of fragment_account_error; bind throws unless every child view exists.
 */
public final class FragmentAccountErrorBinding implements ViewBinding {

    /**
     * Private, exposed only through getRoot, which narrows the return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Each public field is set once in the constructor and holds a view that bind found.
     */
    @NonNull
    public final TextView errorExplanation;
    @NonNull
    public final TextView errorNotice;
    @NonNull
    public final TextView linkInquiry;
    @NonNull
    public final TextView reset;
    @NonNull
    public final TextView retryAndLogin;
    @NonNull
    public final TextView userNoInfo;
    @NonNull
    public final TextView userNoValue;

    private FragmentAccountErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorExplanation, @NonNull TextView errorNotice, @NonNull TextView linkInquiry, @NonNull TextView reset, @NonNull TextView retryAndLogin, @NonNull TextView userNoInfo, @NonNull TextView userNoValue) {
        this.rootView = rootView;
        this.errorExplanation = errorExplanation;
        this.errorNotice = errorNotice;
        this.linkInquiry = linkInquiry;
        this.reset = reset;
        this.retryAndLogin = retryAndLogin;
        this.userNoInfo = userNoInfo;
        this.userNoValue = userNoValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountErrorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout_* attributes on the layout's root are not applied by
        // LayoutInflater.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentAccountErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout's own root is returned; parent still
        // supplies its layout params.
        View root = layoutInflater.inflate(R.layout.fragment_account_error, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountErrorBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        // The labelled block lets the fall-through reach the throw below, while a complete set of
        // views returns early.
        missingId: {
            id = R.id.error_explanation;
            TextView errorExplanation = ViewBindings.findChildViewById(rootView, id);
            if (errorExplanation != null) {
                id = R.id.error_notice;
                TextView errorNotice = ViewBindings.findChildViewById(rootView, id);
                if (errorNotice != null) {
                    id = R.id.link_inquiry;
                    TextView linkInquiry = ViewBindings.findChildViewById(rootView, id);
                    if (linkInquiry != null) {
                        id = R.id.reset;
                        TextView reset = ViewBindings.findChildViewById(rootView, id);
                        if (reset != null) {
                            id = R.id.retry_and_login;
                            TextView retryAndLogin = ViewBindings.findChildViewById(rootView, id);
                            if (retryAndLogin != null) {
                                id = R.id.user_no_info;
                                TextView userNoInfo = ViewBindings.findChildViewById(rootView, id);
                                if (userNoInfo != null) {
                                    id = R.id.user_no_value;
                                    TextView userNoValue = ViewBindings.findChildViewById(rootView, id);
                                    if (userNoValue != null) {
                                        // The root must be a LinearLayout, or this cast throws
                                        // ClassCastException.
                                        return new FragmentAccountErrorBinding((LinearLayout) rootView, errorExplanation, errorNotice, linkInquiry, reset, retryAndLogin, userNoInfo, userNoValue);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its resource name so the message says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
