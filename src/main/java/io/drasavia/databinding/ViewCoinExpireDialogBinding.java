/*
 * Holds the views of a dialog layout whose root is a ConstraintLayout, found by plain id lookup
 * rather than through the data binding library. bind searches the given root for a close button, a
 * RecyclerView and a title and builds the binding only when all three are found; inflate creates
 * the tree and hands it to bind. The result keeps the root for getRoot and exposes the three
 * children as public final fields.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCoinExpireDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView coinExpireItemRecyclerview;

  @NonNull
  public final TextView coinExpirePopupTitle;

  private ViewCoinExpireDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView coinExpireItemRecyclerview,
      @NonNull TextView coinExpirePopupTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.coinExpireItemRecyclerview = coinExpireItemRecyclerview;
    this.coinExpirePopupTitle = coinExpirePopupTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoinExpireDialogBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so that after a failed lookup it names the missing view.
    int id;
    // Breaking out of this block skips the constructor and falls to the error below; views are
    // checked in a fixed order, so only the first missing one is reported.
    missingId: {
      id = 2131362151;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362156;
      RecyclerView coinExpireItemRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (coinExpireItemRecyclerview == null) {
        break missingId;
      }

      id = 2131362157;
      TextView coinExpirePopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (coinExpirePopupTitle == null) {
        break missingId;
      }

      // The cast is unchecked here, so a root that is not a ConstraintLayout fails with a
      // ClassCastException.
      return new ViewCoinExpireDialogBinding((ConstraintLayout) rootView, closeButton,
          coinExpireItemRecyclerview, coinExpirePopupTitle);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCoinExpireDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCoinExpireDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root and not the parent;
    // the parent still supplies layout parameters, and attachment happens next if asked for.
    View root = inflater.inflate(2131558734, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
