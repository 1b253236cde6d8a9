/*
 * Wraps an inflated activity_content tree in typed references that cannot be null. inflate builds
 * the tree and hands it to bind. bind looks up each required child by id in a fixed order, then
 * either returns a complete binding or throws naming the first id it did not find. The app bar
 * include is itself bound through ComponentAppbarBinding, so that include's own children are
 * checked during the same call.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import io.drasavia.R;

/**
 * View binding for activity_content: the collapsing app bar (an include of component_appbar),
 * the chapter pager and the continue-reading bar at the bottom.
 */
public final class ActivityContentBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts the passed view to CoordinatorLayout, so a
   * layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a view but the nested binding of the included app bar, built by
   * ComponentAppbarBinding.bind from the view found at chapter_appbar_layout.
   */
  @NonNull
  public final ComponentAppbarBinding chapterAppbarLayout;

  @NonNull
  public final TextView chapterContinueBeginning;

  @NonNull
  public final LinearLayout chapterContinueButton;

  @NonNull
  public final LinearLayout chapterContinueLayout;

  @NonNull
  public final TextView chapterContinueName;

  @NonNull
  public final TextView chapterContinueReading;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances come only from bind after every child has been found; that is what lets
   * each field be marked non-null.
   */
  private ActivityContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComponentAppbarBinding chapterAppbarLayout, @NonNull TextView chapterContinueBeginning,
      @NonNull LinearLayout chapterContinueButton, @NonNull LinearLayout chapterContinueLayout,
      @NonNull TextView chapterContinueName, @NonNull TextView chapterContinueReading,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.chapterAppbarLayout = chapterAppbarLayout;
    this.chapterContinueBeginning = chapterContinueBeginning;
    this.chapterContinueButton = chapterContinueButton;
    this.chapterContinueLayout = chapterContinueLayout;
    this.chapterContinueName = chapterContinueName;
    this.chapterContinueReading = chapterContinueReading;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it. The inflater
    // never attaches; the next step does, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the exception below names the first missing view.
    missingId: {
      // The include's root carries the include id. Binding it descends into the app bar's own
      // required children, and a missing one there throws from ComponentAppbarBinding.bind, not
      // from here.
      id = R.id.chapter_appbar_layout;
      View chapterAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterAppbarLayout == null) {
        break missingId;
      }
      ComponentAppbarBinding binding_chapterAppbarLayout = ComponentAppbarBinding.bind(chapterAppbarLayout);

      id = R.id.chapter_continue_beginning;
      TextView chapterContinueBeginning = ViewBindings.findChildViewById(rootView, id);
      if (chapterContinueBeginning == null) {
        break missingId;
      }

      id = R.id.chapter_continue_button;
      LinearLayout chapterContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (chapterContinueButton == null) {
        break missingId;
      }

      id = R.id.chapter_continue_layout;
      LinearLayout chapterContinueLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterContinueLayout == null) {
        break missingId;
      }

      id = R.id.chapter_continue_name;
      TextView chapterContinueName = ViewBindings.findChildViewById(rootView, id);
      if (chapterContinueName == null) {
        break missingId;
      }

      id = R.id.chapter_continue_reading;
      TextView chapterContinueReading = ViewBindings.findChildViewById(rootView, id);
      if (chapterContinueReading == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast of rootView assumes the layout
      // root is a CoordinatorLayout.
      return new ActivityContentBinding((CoordinatorLayout) rootView, binding_chapterAppbarLayout,
          chapterContinueBeginning, chapterContinueButton, chapterContinueLayout, chapterContinueName,
          chapterContinueReading, viewpager);
    }
    // id still holds the lookup that failed. If chapter_continue_name is absent, the message ends
    // with that view's resource name in the package:type/entry form getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
