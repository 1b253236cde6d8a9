/*
 * Binds the view_home_horizontal layout to typed fields: a LinearLayout root with two TextViews,
 * an ImageView and a RecyclerView. inflate builds the hierarchy and hands its root to bind. bind
 * resolves the children by ID in a fixed order and throws NullPointerException naming the first
 * one it cannot find. homeHorizontalBg is never looked up: it is the root view itself, so that
 * field and getRoot() return the same object.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

public final class ViewHomeHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homeHorizontalAdditional;

  /**
   * Same instance as rootView; it is taken from the root in bind instead of being found by a child
   * lookup, so no missing-view check covers it.
   */
  @NonNull
  public final LinearLayout homeHorizontalBg;

  @NonNull
  public final ImageView homeHorizontalMore;

  @NonNull
  public final RecyclerView homeHorizontalRecyclerview;

  @NonNull
  public final TextView homeHorizontalTitle;

  private ViewHomeHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homeHorizontalAdditional, @NonNull LinearLayout homeHorizontalBg,
      @NonNull ImageView homeHorizontalMore, @NonNull RecyclerView homeHorizontalRecyclerview,
      @NonNull TextView homeHorizontalTitle) {
    this.rootView = rootView;
    this.homeHorizontalAdditional = homeHorizontalAdditional;
    this.homeHorizontalBg = homeHorizontalBg;
    this.homeHorizontalMore = homeHorizontalMore;
    this.homeHorizontalRecyclerview = homeHorizontalRecyclerview;
    this.homeHorizontalTitle = homeHorizontalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, and parent only supplies its
    // layout params. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_home_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it holds the ID of the first absent
    // child. Lookups run in this order: additional text, more icon, RecyclerView, title.
    missingId: {
      id = R.id.home_horizontal_additional;
      TextView homeHorizontalAdditional = ViewBindings.findChildViewById(rootView, id);
      if (homeHorizontalAdditional == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a LinearLayout therefore
      // fails here with ClassCastException before a later missing child could be reported.
      LinearLayout homeHorizontalBg = (LinearLayout) rootView;

      id = R.id.home_horizontal_more;
      ImageView homeHorizontalMore = ViewBindings.findChildViewById(rootView, id);
      if (homeHorizontalMore == null) {
        break missingId;
      }

      id = R.id.home_horizontal_recyclerview;
      RecyclerView homeHorizontalRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (homeHorizontalRecyclerview == null) {
        break missingId;
      }

      id = R.id.home_horizontal_title;
      TextView homeHorizontalTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeHorizontalTitle == null) {
        break missingId;
      }

      return new ViewHomeHorizontalBinding((LinearLayout) rootView, homeHorizontalAdditional,
          homeHorizontalBg, homeHorizontalMore, homeHorizontalRecyclerview, homeHorizontalTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception names
    // the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
