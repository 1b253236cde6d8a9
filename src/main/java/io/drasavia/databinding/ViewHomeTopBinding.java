/*
 * Binds the view_home_top layout to typed fields: a ConstraintLayout root holding a LinearLayout
 * and a ViewPager2. bind finds the two children by ID. It reuses the root for homeBannerTopLayout,
 * so that field and getRoot() refer to one object. A missing child stops bind with a
 * NullPointerException naming its resource, and both inflate overloads end in bind.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.drasavia.R;

public final class ViewHomeTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout homeBannerTopIndicator;

  /**
   * Same object as rootView; bind assigns it from the root instead of finding it by lookup.
   */
  @NonNull
  public final ConstraintLayout homeBannerTopLayout;

  @NonNull
  public final ViewPager2 homeBannerTopViewpager;

  private ViewHomeTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout homeBannerTopIndicator, @NonNull ConstraintLayout homeBannerTopLayout,
      @NonNull ViewPager2 homeBannerTopViewpager) {
    this.rootView = rootView;
    this.homeBannerTopIndicator = homeBannerTopIndicator;
    this.homeBannerTopLayout = homeBannerTopLayout;
    this.homeBannerTopViewpager = homeBannerTopViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned as is, and parent only supplies layout params.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_banner_top_indicator;
      LinearLayout homeBannerTopIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerTopIndicator == null) {
        break missingId;
      }

      // This cast happens before the ViewPager2 lookup, so a root of another type fails with
      // ClassCastException before any missing-pager report.
      ConstraintLayout homeBannerTopLayout = (ConstraintLayout) rootView;

      id = R.id.home_banner_top_viewpager;
      ViewPager2 homeBannerTopViewpager = ViewBindings.findChildViewById(rootView, id);
      if (homeBannerTopViewpager == null) {
        break missingId;
      }

      return new ViewHomeTopBinding((ConstraintLayout) rootView, homeBannerTopIndicator,
          homeBannerTopLayout, homeBannerTopViewpager);
    }
    // If the indicator is absent, id still holds its ID from the first assignment, so the message
    // names the indicator, not the pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
