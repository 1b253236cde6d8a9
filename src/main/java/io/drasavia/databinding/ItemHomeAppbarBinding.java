/*
 * Wraps the inflated item_home_appbar layout, whose LinearLayout root holds two TextViews, the
 * comic and novel labels. inflate inflates the layout unattached and optionally adds the root to
 * the parent. bind then looks both labels up in order and throws for the first one that is
 * missing.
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
 * Binds item_home_appbar: the comic and novel labels of the home service switch.
 */
public final class ItemHomeAppbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemHomeAppbarComic;

  @NonNull
  public final TextView itemHomeAppbarNovel;

  private ItemHomeAppbarBinding(@NonNull LinearLayout rootView, @NonNull TextView itemHomeAppbarComic, @NonNull TextView itemHomeAppbarNovel) {
    this.rootView = rootView;
    this.itemHomeAppbarComic = itemHomeAppbarComic;
    this.itemHomeAppbarNovel = itemHomeAppbarNovel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater returns the layout root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_home_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeAppbarBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the code after the block can name
    // whichever view failed.
    int id;
    // Breaking out skips the return. If the comic label exists but the novel one does not, id is
    // item_home_appbar_novel when the break happens.
    missingId: {
      id = R.id.item_home_appbar_comic;
      TextView itemHomeAppbarComic = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeAppbarComic == null) {
        break missingId;
      }

      id = R.id.item_home_appbar_novel;
      TextView itemHomeAppbarNovel = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeAppbarNovel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ItemHomeAppbarBinding((LinearLayout) rootView, itemHomeAppbarComic, itemHomeAppbarNovel);
    }
    // getResourceName turns the id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
