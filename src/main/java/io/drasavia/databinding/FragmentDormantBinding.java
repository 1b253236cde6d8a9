/*
 * Holds the dormant-account screen's two views: an included app bar wrapped in its own
 * ComponentAppbarBinding, and a TextView button. inflate inflates detached, adds the root to
 * parent when asked, and calls bind. bind finds and binds the app bar include first, then looks
 * for the button. Only when both exist does it build the holder; otherwise it falls to the break
 * and reports the id being looked up.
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
 * Holds the views of fragment_dormant; bind throws unless every child view exists.
 */
public final class FragmentDormantBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ComponentAppbarBinding componentAppbar;
    @NonNull
    public final TextView dormantToMemberBtn;

    private FragmentDormantBinding(@NonNull LinearLayout rootView, @NonNull ComponentAppbarBinding componentAppbar, @NonNull TextView dormantToMemberBtn) {
        this.rootView = rootView;
        this.componentAppbar = componentAppbar;
        this.dormantToMemberBtn = dormantToMemberBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDormantBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentDormantBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; parent, when non-null, only
        // supplies layout params.
        View root = layoutInflater.inflate(R.layout.fragment_dormant, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDormantBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.component_appbar;
            View componentAppbar = ViewBindings.findChildViewById(rootView, id);
            if (componentAppbar != null) {
                // The include's root is bound before the button lookup, so its nested binding
                // exists first.
                ComponentAppbarBinding binding_componentAppbar = ComponentAppbarBinding.bind(componentAppbar);
                id = R.id.dormant_to_member_btn;
                TextView dormantToMemberBtn = ViewBindings.findChildViewById(rootView, id);
                if (dormantToMemberBtn != null) {
                    // The cast requires the layout root to be a LinearLayout.
                    return new FragmentDormantBinding((LinearLayout) rootView, binding_componentAppbar, dormantToMemberBtn);
                }
            }
            break missingId;
        }
        // For example, a layout with the app bar but no dormant_to_member_btn fails with id still
        // equal to R.id.dormant_to_member_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
