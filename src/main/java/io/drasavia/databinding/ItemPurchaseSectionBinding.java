/*
 * Holds typed references to the RelativeLayout root of item_purchase_section, its RecyclerView and
 * its title TextView. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks the children up in order, recyclerview first, then title.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.drasavia.R;

/**
 * Holds the views of item_purchase_section; bind throws unless every child view exists.
 */
public final class ItemPurchaseSectionBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RecyclerView purchaseItemRecyclerview;
    @NonNull
    public final TextView purchaseItemTitle;

    private ItemPurchaseSectionBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView purchaseItemRecyclerview, @NonNull TextView purchaseItemTitle) {
        this.rootView = rootView;
        this.purchaseItemRecyclerview = purchaseItemRecyclerview;
        this.purchaseItemTitle = purchaseItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPurchaseSectionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout params declared on the layout's root element are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemPurchaseSectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent still supplies the root's layout params here. Attaching happens afterwards,
        // and it needs a non-null parent or addView throws.
        View root = layoutInflater.inflate(R.layout.item_purchase_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPurchaseSectionBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        // Any failed lookup ends at the unconditional break, which leaves the block and reaches
        // the throw.
        missingId: {
            id = R.id.purchase_item_recyclerview;
            RecyclerView purchaseItemRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (purchaseItemRecyclerview != null) {
                id = R.id.purchase_item_title;
                TextView purchaseItemTitle = ViewBindings.findChildViewById(rootView, id);
                if (purchaseItemTitle != null) {
                    // The cast assumes the layout's root element is a RelativeLayout; a root of
                    // another type throws ClassCastException here.
                    return new ItemPurchaseSectionBinding((RelativeLayout) rootView, purchaseItemRecyclerview, purchaseItemTitle);
                }
            }
            break missingId;
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the id
        // unambiguously.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
