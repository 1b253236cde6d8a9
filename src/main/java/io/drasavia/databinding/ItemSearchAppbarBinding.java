/*
 * Wraps the RelativeLayout root of item_search_appbar with typed handles to the keyword EditText
 * and its cancel ImageView. Inflation always goes through bind, which looks up search_cancel and
 * then search_input and stops at the first one that is absent.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

/**
 * Binds item_search_appbar: the keyword input and its clear button.
 */
public final class ItemSearchAppbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView searchCancel;

  @NonNull
  public final EditText searchInput;

  private ItemSearchAppbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView searchCancel, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.searchCancel = searchCancel;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, so a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_search_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchAppbarBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.search_cancel;
      ImageView searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Reached only when both children exist. The cast expects the root to be a RelativeLayout.
      return new ItemSearchAppbarBinding((RelativeLayout) rootView, searchCancel, searchInput);
    }
    // The exception text carries the id's resource name, in the form package:id/search_input when
    // the input is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
