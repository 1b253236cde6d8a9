/*
 * Inflates or wraps the popup dialog layout and exposes its eight named child views as typed final
 * fields. Both inflate overloads end in bind, which looks up each child by ID in a fixed order and
 * constructs the binding only after every lookup succeeds. The layout root is kept privately and
 * handed out through getRoot, as the ViewBinding interface requires. A missing child stops the
 * process with an exception that names the first absent ID.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

public final class ViewPopupDialogBinding implements ViewBinding {
    /**
     * Private, so callers reach it only through getRoot; its type is ConstraintLayout because bind
     * casts the supplied root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout popupButtonLayout;

    @NonNull
    public final TextView popupClose;

    @NonNull
    public final TextView popupCloseDont;

    @NonNull
    public final ConstraintLayout popupContentLayout;

    @NonNull
    public final TextView popupDescription;

    @NonNull
    public final ImageView popupImage;

    @NonNull
    public final TextView popupTitle;

    @NonNull
    public final RelativeLayout popupTitleLayout;

    /**
     * Private, so instances come only from bind, and each argument has already passed its null
     * check there.
     */
    private ViewPopupDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout popupButtonLayout, @NonNull TextView popupClose,
            @NonNull TextView popupCloseDont, @NonNull ConstraintLayout popupContentLayout,
            @NonNull TextView popupDescription, @NonNull ImageView popupImage,
            @NonNull TextView popupTitle, @NonNull RelativeLayout popupTitleLayout) {
        this.rootView = rootView;
        this.popupButtonLayout = popupButtonLayout;
        this.popupClose = popupClose;
        this.popupCloseDont = popupCloseDont;
        this.popupContentLayout = popupContentLayout;
        this.popupDescription = popupDescription;
        this.popupImage = popupImage;
        this.popupTitle = popupTitle;
        this.popupTitleLayout = popupTitleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot as false even when attaching, so inflate returns the layout's own
        // root rather than the parent; the parent is still passed so that layout params are
        // created for the root.
        View root = inflater.inflate(R.layout.view_popup_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPopupDialogBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after a break it still names the view that was not
        // found.
        int id;
        // The labeled block gives one failure exit: each null check breaks to the throw below
        // instead of repeating it eight times.
        missingId: {
            id = R.id.popup_button_layout;
            LinearLayout popupButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupButtonLayout == null) {
                break missingId;
            }

            id = R.id.popup_close;
            TextView popupClose = ViewBindings.findChildViewById(rootView, id);
            if (popupClose == null) {
                break missingId;
            }

            id = R.id.popup_close_dont;
            TextView popupCloseDont = ViewBindings.findChildViewById(rootView, id);
            if (popupCloseDont == null) {
                break missingId;
            }

            id = R.id.popup_content_layout;
            ConstraintLayout popupContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupContentLayout == null) {
                break missingId;
            }

            id = R.id.popup_description;
            TextView popupDescription = ViewBindings.findChildViewById(rootView, id);
            if (popupDescription == null) {
                break missingId;
            }

            id = R.id.popup_image;
            ImageView popupImage = ViewBindings.findChildViewById(rootView, id);
            if (popupImage == null) {
                break missingId;
            }

            id = R.id.popup_title;
            TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
            if (popupTitle == null) {
                break missingId;
            }

            id = R.id.popup_title_layout;
            RelativeLayout popupTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (popupTitleLayout == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ViewPopupDialogBinding((ConstraintLayout) rootView, popupButtonLayout,
                    popupClose, popupCloseDont, popupContentLayout, popupDescription, popupImage,
                    popupTitle, popupTitleLayout);
        }
        // Converts the numeric ID into its resource name, in the package:type/name form, so the
        // message names the view instead of showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
