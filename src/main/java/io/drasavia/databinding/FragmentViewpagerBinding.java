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
import io.drasavia.ui.component.EmptyView;

/**
 * Binds fragment_viewpager: an app bar with tabs over a pager, and an empty view in its place.
 */
public final class FragmentViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyview;

  @NonNull
  public final ComponentAppbarBinding fragmentAppbar;

  @NonNull
  public final ViewPager viewpager;

  private FragmentViewpagerBinding(@NonNull LinearLayout rootView, @NonNull EmptyView emptyview, @NonNull ComponentAppbarBinding fragmentAppbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.emptyview = emptyview;
    this.fragmentAppbar = fragmentAppbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyview;
      EmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.fragment_appbar;
      View fragmentAppbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAppbar == null) {
        break missingId;
      }
      ComponentAppbarBinding binding_fragmentAppbar = ComponentAppbarBinding.bind(fragmentAppbar);

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentViewpagerBinding((LinearLayout) rootView, emptyview, binding_fragmentAppbar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
