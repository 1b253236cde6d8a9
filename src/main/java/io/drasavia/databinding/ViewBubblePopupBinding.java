/*
 * Holds typed references for view_bubble_popup: the RelativeLayout root, a LinearLayout, and the
 * bubble's ImageView and TextView. Both inflate overloads inflate without attaching, add the root
 * to parent when asked, then call bind. bind finds bubble_icon, bubble_layout and bubble_text in
 * that order and throws with the resource name of the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

/**
 * A plain view binding with no variables; all of its view references are fixed once bind returns.
 */
public final class ViewBubblePopupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bubbleIcon;

    @NonNull
    public final LinearLayout bubbleLayout;

    @NonNull
    public final TextView bubbleText;

    private ViewBubblePopupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bubbleIcon,
            @NonNull LinearLayout bubbleLayout, @NonNull TextView bubbleText) {
        this.rootView = rootView;
        this.bubbleIcon = bubbleIcon;
        this.bubbleLayout = bubbleLayout;
        this.bubbleText = bubbleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBubblePopupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the layout_* attributes on the popup's root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBubblePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps root pointing at the popup itself, which is the view bind
        // must search.
        View root = inflater.inflate(R.layout.view_bubble_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBubblePopupBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the message after a break names that view.
        int id;
        missingId: {
            id = R.id.bubble_icon;
            ImageView bubbleIcon = ViewBindings.findChildViewById(rootView, id);
            if (bubbleIcon == null) {
                break missingId;
            }
            id = R.id.bubble_layout;
            LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bubbleLayout == null) {
                break missingId;
            }
            id = R.id.bubble_text;
            TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
            if (bubbleText == null) {
                break missingId;
            }
            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ViewBubblePopupBinding((RelativeLayout) rootView, bubbleIcon, bubbleLayout, bubbleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
