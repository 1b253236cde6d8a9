/*
 * Wraps an inflated fragment_home tree in typed fields. inflate builds the tree from the layout
 * resource and passes its root to bind, which finds the app bar and the list container by id and
 * wraps each in its own included-layout binding. bind either returns a complete binding or throws,
 * so both public fields are set whenever an instance exists. The constructor is private, so
 * inflate and bind are the only ways to get an instance.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

/**
 * Binds fragment_home: the home app bar and the section list, both included layouts.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComponentAppbarBinding componentAppbar;

  @NonNull
  public final LayoutRecyclerviewBinding layoutRecyclerview;

  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull ComponentAppbarBinding componentAppbar, @NonNull LayoutRecyclerviewBinding layoutRecyclerview) {
    this.rootView = rootView;
    this.componentAppbar = componentAppbar;
    this.layoutRecyclerview = layoutRecyclerview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated detached and added by hand below. So attachToParent true needs a
    // non-null parent; with false, the parent only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out leaves the id of the first missing view for
    // the message below. If the app bar is missing, the list container is never looked up.
    missingId: {
      id = R.id.component_appbar;
      View componentAppbar = ViewBindings.findChildViewById(rootView, id);
      if (componentAppbar == null) {
        break missingId;
      }
      ComponentAppbarBinding binding_componentAppbar = ComponentAppbarBinding.bind(componentAppbar);

      id = R.id.layout_recyclerview;
      View layoutRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerview == null) {
        break missingId;
      }
      LayoutRecyclerviewBinding binding_layoutRecyclerview = LayoutRecyclerviewBinding.bind(layoutRecyclerview);

      // The cast throws ClassCastException if the given root is not a CoordinatorLayout, even
      // after both lookups succeed.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, binding_componentAppbar, binding_layoutRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
