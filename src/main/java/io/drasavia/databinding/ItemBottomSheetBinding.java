/*
 * Wraps the inflated item_bottom_sheet layout, whose only bound view is its root LinearLayout.
 * inflate creates the view unattached and optionally adds it to the parent, and bind wraps the
 * root without looking up any children.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.drasavia.R;

/**
 * The item_bottom_sheet layout is one vertical LinearLayout, the container a bottom sheet's
 * content view is added to; itemBottomSheetRoot is that root.
 */
public final class ItemBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBottomSheetRoot;

  private ItemBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemBottomSheetRoot) {
    this.rootView = rootView;
    this.itemBottomSheetRoot = itemBottomSheetRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater returns the layout root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomSheetBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of producing a binding whose fields
    // are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and itemBottomSheetRoot are the same object; a root of any other view type throws
    // ClassCastException.
    LinearLayout itemBottomSheetRoot = (LinearLayout) rootView;
    return new ItemBottomSheetBinding((LinearLayout) rootView, itemBottomSheetRoot);
  }
}
