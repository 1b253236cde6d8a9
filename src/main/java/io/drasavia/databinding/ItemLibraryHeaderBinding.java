/*
 * Wraps the item_library_header layout with direct references to its RelativeLayout root and three
 * TextViews, with no data binding or dirty state. Both inflate overloads end in bind. bind looks
 * up each child by id in a fixed order and builds the object only when all three are found.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;

/**
 * Holds the views of item_library_header; bind throws unless every child view exists.
 */
public final class ItemLibraryHeaderBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView itemLibraryHeaderFilter;
    @NonNull
    public final TextView itemLibraryHeaderSort;
    @NonNull
    public final TextView itemLibraryHeaderText;

    /**
     * Private, so instances come only from bind, which has already checked every view.
     */
    private ItemLibraryHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemLibraryHeaderFilter, @NonNull TextView itemLibraryHeaderSort, @NonNull TextView itemLibraryHeaderText) {
        this.rootView = rootView;
        this.itemLibraryHeaderFilter = itemLibraryHeaderFilter;
        this.itemLibraryHeaderSort = itemLibraryHeaderSort;
        this.itemLibraryHeaderText = itemLibraryHeaderText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLibraryHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemLibraryHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching is done separately below, so with
        // attachToParent true the parent must be non-null.
        View root = layoutInflater.inflate(R.layout.item_library_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLibraryHeaderBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        // The labelled block gives one exit for every failed lookup: success returns from inside,
        // and any null falls through to the break.
        missingId: {
            id = R.id.item_library_header_filter;
            TextView itemLibraryHeaderFilter = ViewBindings.findChildViewById(rootView, id);
            if (itemLibraryHeaderFilter != null) {
                id = R.id.item_library_header_sort;
                TextView itemLibraryHeaderSort = ViewBindings.findChildViewById(rootView, id);
                if (itemLibraryHeaderSort != null) {
                    id = R.id.item_library_header_text;
                    TextView itemLibraryHeaderText = ViewBindings.findChildViewById(rootView, id);
                    if (itemLibraryHeaderText != null) {
                        // The root must be a RelativeLayout, or this cast throws.
                        return new ItemLibraryHeaderBinding((RelativeLayout) rootView, itemLibraryHeaderFilter, itemLibraryHeaderSort, itemLibraryHeaderText);
                    }
                }
            }
            break missingId;
        }
        // For example, if the filter and sort views exist but the text view does not, id still
        // holds item_library_header_text, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
