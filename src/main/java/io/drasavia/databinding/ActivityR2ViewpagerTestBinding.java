/*
 * Binds activity_r2_viewpager_test, whose only named view is its RelativeLayout root. bind
 * therefore does no child lookups and never fails for a missing view.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.drasavia.R;

public final class ActivityR2ViewpagerTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout constraint;

  private ActivityR2ViewpagerTestBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout constraint) {
    this.rootView = rootView;
    this.constraint = constraint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR2ViewpagerTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityR2ViewpagerTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_r2_viewpager_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR2ViewpagerTestBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, the only failures are this explicit null test and the cast
    // below, which throws ClassCastException for a non-RelativeLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both constructor arguments below are this same cast root, so constraint and rootView end up
    // identical.
    RelativeLayout constraint = (RelativeLayout) rootView;

    return new ActivityR2ViewpagerTestBinding((RelativeLayout) rootView, constraint);
  }
}
