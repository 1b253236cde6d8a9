/*
 * Wraps an inflated fragment_inquiry_layout tree. inflate builds the tree and passes its root to
 * bind, which looks up five views by id in this order: an image container, a category spinner, the
 * app bar include, an email field and a question field. The app bar is wrapped in its own
 * ComponentAppbarBinding as soon as it is found, before the later lookups run. bind either returns
 * a binding with every field set or throws naming the first missing id.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;

/**
 * Holds the views of fragment_inquiry_layout; bind throws unless every child view exists.
 */
public final class FragmentInquiryLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout addImageParentLayout;
    @NonNull
    public final Spinner category;
    /**
     * Binding of the included app bar rather than the raw view, built from the view found under
     * component_appbar.
     */
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final EditText inquiryEmail;
    @NonNull
    public final EditText questions;

    private FragmentInquiryLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addImageParentLayout, @NonNull Spinner category, @NonNull ComponentAppbarBinding componentAppbar, @NonNull EditText inquiryEmail, @NonNull EditText questions) {
        this.rootView = rootView;
        this.addImageParentLayout = addImageParentLayout;
        this.category = category;
        this.componentAppbar = componentAppbar;
        this.inquiryEmail = inquiryEmail;
        this.questions = questions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInquiryLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentInquiryLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; with attachToParent true the root is added afterwards, which needs a
        // non-null parent.
        View root = layoutInflater.inflate(R.layout.fragment_inquiry_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInquiryLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.add_image_parent_layout;
            LinearLayout addImageParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (addImageParentLayout != null) {
                id = R.id.category;
                Spinner category = ViewBindings.findChildViewById(rootView, id);
                if (category != null) {
                    id = R.id.component_appbar;
                    View componentAppbar = ViewBindings.findChildViewById(rootView, id);
                    if (componentAppbar != null) {
                        // Bound as soon as the include is found; if a later view is missing, this
                        // binding is dropped when the exception is thrown.
                        ComponentAppbarBinding binding_componentAppbar = ComponentAppbarBinding.bind(componentAppbar);
                        id = R.id.inquiry_email;
                        EditText inquiryEmail = ViewBindings.findChildViewById(rootView, id);
                        if (inquiryEmail != null) {
                            id = R.id.questions;
                            EditText questions = ViewBindings.findChildViewById(rootView, id);
                            if (questions != null) {
                                // The root must be a LinearLayout, or the cast throws
                                // ClassCastException.
                                return new FragmentInquiryLayoutBinding((LinearLayout) rootView, addImageParentLayout, category, binding_componentAppbar, inquiryEmail, questions);
                            }
                        }
                    }
                }
            }
            // Reached only when one of the five checks above failed, with id still holding that
            // view's id.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
