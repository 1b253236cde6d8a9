/*
 * Gives typed access to the views of fragment_coin_history_viewpager through view binding: an
 * included app bar, wrapped in its own binding, and a ViewPager. The inflate overloads always
 * inflate without attaching, add the root only when asked, and then call bind. bind checks the two
 * views in order and throws a NullPointerException that names the first one missing.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import io.drasavia.R;

/**
 * Holds the views of fragment_coin_history_viewpager; bind throws unless every child view exists.
 */
public final class FragmentCoinHistoryViewpagerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComponentAppbarBinding componentAppbarInclude;
    /**
     * Set once from bind and never reassigned.
     */
    @NonNull
    public final ViewPager viewpager;

    private FragmentCoinHistoryViewpagerBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbarInclude, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.componentAppbarInclude = componentAppbarInclude;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCoinHistoryViewpagerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout_* attributes on the layout's root are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentCoinHistoryViewpagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's own root is returned; parent still supplies its
        // layout params.
        View root = layoutInflater.inflate(R.layout.fragment_coin_history_viewpager, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCoinHistoryViewpagerBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        // The labelled block sends a failed lookup to the throw below; success returns from inside
        // it.
        missingId: {
            id = R.id.component_appbar_include;
            View componentAppbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbarInclude != null) {
                // Wraps the include's root before the ViewPager lookup.
                ComponentAppbarBinding binding_componentAppbarInclude = ComponentAppbarBinding.bind(componentAppbarInclude);
                id = R.id.viewpager;
                ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
                if (viewpager != null) {
                    // The root must be a LinearLayout, or this cast throws ClassCastException.
                    return new FragmentCoinHistoryViewpagerBinding((LinearLayout) rootView, binding_componentAppbarInclude, viewpager);
                }
            }
            break missingId;
        }
        // getResourceName turns the numeric id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
