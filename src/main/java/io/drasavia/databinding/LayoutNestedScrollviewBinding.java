/*
 * Gives typed access to layout_nested_scrollview, whose NestedScrollView root holds an EmptyView,
 * a RecyclerView and a LinearLayout background. Inflation and bind share one path. bind checks
 * emptyview, recyclerview and recyclerview_bg in that order and returns a holder only when all
 * three are found; otherwise it reports the first missing id.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;
import io.drasavia.ui.component.EmptyView;

/**
 * Binds layout_nested_scrollview: a list and an empty view inside a NestedScrollView.
 */
public final class LayoutNestedScrollviewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EmptyView emptyview;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final LinearLayout recyclerviewBg;

  private LayoutNestedScrollviewBinding(@NonNull NestedScrollView rootView, @NonNull EmptyView emptyview, @NonNull RecyclerView recyclerview, @NonNull LinearLayout recyclerviewBg) {
    this.rootView = rootView;
    this.emptyview = emptyview;
    this.recyclerview = recyclerview;
    this.recyclerviewBg = recyclerviewBg;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNestedScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater ignores the layout_* attributes on the NestedScrollView root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNestedScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating so that bind always receives the inflated
    // root itself, not the parent.
    View root = inflater.inflate(R.layout.layout_nested_scrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNestedScrollviewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still set to the view that was not found.
    missingId: {
      id = R.id.emptyview;
      EmptyView emptyview = ViewBindings.findChildViewById(rootView, id);
      if (emptyview == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.recyclerview_bg;
      LinearLayout recyclerviewBg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewBg == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new LayoutNestedScrollviewBinding((NestedScrollView) rootView, emptyview, recyclerview, recyclerviewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
