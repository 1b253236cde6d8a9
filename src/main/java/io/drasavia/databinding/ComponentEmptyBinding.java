/*
 * Binds component_empty's LinearLayout root and its four required children. bind looks them up in
 * the order caption, description, icon, time. If one is missing, it throws naming the first id it
 * cannot find, before any binding object exists.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;

/**
 * The empty-state placeholder: icon, caption, description and a time line.
 */
public final class ComponentEmptyBinding implements ViewBinding {
    /**
     * Also returned by getRoot. The cast in bind fails if the layout root is not a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyCaption;

    @NonNull
    public final TextView emptyDescription;

    @NonNull
    public final ImageView emptyIcon;

    @NonNull
    public final TextView emptyUtilTime;

    private ComponentEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyCaption, @NonNull TextView emptyDescription, @NonNull ImageView emptyIcon, @NonNull TextView emptyUtilTime) {
        this.rootView = rootView;
        this.emptyCaption = emptyCaption;
        this.emptyDescription = emptyDescription;
        this.emptyIcon = emptyIcon;
        this.emptyUtilTime = emptyUtilTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComponentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComponentEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. attachToParent true adds the root below and
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.component_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComponentEmptyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The search covers the root's descendants only; the root itself is never matched.
            id = R.id.empty_caption;
            TextView emptyCaption = ViewBindings.findChildViewById(rootView, id);
            if (emptyCaption == null) {
                break missingId;
            }
            id = R.id.empty_description;
            TextView emptyDescription = ViewBindings.findChildViewById(rootView, id);
            if (emptyDescription == null) {
                break missingId;
            }
            id = R.id.empty_icon;
            ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyIcon == null) {
                break missingId;
            }
            id = R.id.empty_util_time;
            // Checked last, so it is reported only when the other three views exist.
            TextView emptyUtilTime = ViewBindings.findChildViewById(rootView, id);
            if (emptyUtilTime == null) {
                break missingId;
            }
            // Reached only after all four lookups return a view, so every field is non-null.
            return new ComponentEmptyBinding((LinearLayout) rootView, emptyCaption, emptyDescription, emptyIcon, emptyUtilTime);
        }
        // id holds the failed lookup. getResourceName turns it into the package:type/entry text
        // appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
