/*
 * Binds activity_r2_viewpager, whose RelativeLayout root carries a menu bar view and a Readium
 * R2ViewPager. bind takes the root itself as the constraint field, then looks up the two children
 * and throws with the first missing id's name. inflate goes through bind the same way after
 * inflating unattached.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;
import io.drasavia.ui.chapter.novelviewer.novel.NovelViewMenuBar;

import org.readium.r2.navigator.pager.R2ViewPager;

public final class ActivityR2ViewpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout constraint;

  @NonNull
  public final NovelViewMenuBar novelMenuView;

  @NonNull
  public final R2ViewPager resourcePager;

  private ActivityR2ViewpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout constraint, @NonNull NovelViewMenuBar novelMenuView,
      @NonNull R2ViewPager resourcePager) {
    this.rootView = rootView;
    this.constraint = constraint;
    this.novelMenuView = novelMenuView;
    this.resourcePager = resourcePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityR2ViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityR2ViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that root is the layout's top view; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_r2_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityR2ViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // constraint is the root itself, so it is taken by a cast rather than searched for. A root
      // that isn't a RelativeLayout throws ClassCastException here before any child is checked.
      RelativeLayout constraint = (RelativeLayout) rootView;

      id = R.id.novel_menu_view;
      NovelViewMenuBar novelMenuView = ViewBindings.findChildViewById(rootView, id);
      if (novelMenuView == null) {
        break missingId;
      }

      // Reached only if the menu bar was found; if both children are missing, the error names
      // novel_menu_view.
      id = R.id.resource_pager;
      R2ViewPager resourcePager = ViewBindings.findChildViewById(rootView, id);
      if (resourcePager == null) {
        break missingId;
      }

      return new ActivityR2ViewpagerBinding((RelativeLayout) rootView, constraint, novelMenuView,
          resourcePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
