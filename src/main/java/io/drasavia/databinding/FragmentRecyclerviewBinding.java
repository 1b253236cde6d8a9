/*
 * Holds the views of a list screen layout: an included app bar, an end guideline, a title, a
 * RecyclerView and a shimmer placeholder. inflate creates the view tree and hands it to bind. bind
 * looks up each required child by id and either builds the holder or throws, naming the first id
 * it could not find.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentRecyclerviewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComponentAppbarBinding componentAppbarInclude;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final TextView purchaseItemTitle;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    private FragmentRecyclerviewBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbarInclude, @NonNull Guideline guidelineEnd, @NonNull TextView purchaseItemTitle, @NonNull RecyclerView recyclerview, @NonNull ShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.componentAppbarInclude = componentAppbarInclude;
        this.guidelineEnd = guidelineEnd;
        this.purchaseItemTitle = purchaseItemTitle;
        this.recyclerview = recyclerview;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the view is added by hand afterwards, so
        // the returned root is the inflated layout rather than the parent. Passing attachToParent
        // true with a null parent throws NullPointerException.
        View root = layoutInflater.inflate(2131558573, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecyclerviewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order, and each must succeed before the next is tried. id always
        // holds the one being tried, so on failure it names the first missing view.
        missingId: {
            id = 2131362207;
            View componentAppbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbarInclude != null) {
                // The included app bar is bound through ComponentAppbarBinding.bind, so its
                // children are reached through that object.
                ComponentAppbarBinding binding_componentAppbarInclude = ComponentAppbarBinding.bind(componentAppbarInclude);
                id = 2131362478;
                Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
                if (guidelineEnd != null) {
                    id = 2131362889;
                    TextView purchaseItemTitle = ViewBindings.findChildViewById(rootView, id);
                    if (purchaseItemTitle != null) {
                        id = 2131362918;
                        RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerview != null) {
                            id = 2131362995;
                            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
                            if (shimmerLayout != null) {
                                // The cast assumes the layout root is a LinearLayout; any other
                                // root type fails here with ClassCastException.
                                return new FragmentRecyclerviewBinding((LinearLayout) rootView, binding_componentAppbarInclude, guidelineEnd, purchaseItemTitle, recyclerview, shimmerLayout);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
