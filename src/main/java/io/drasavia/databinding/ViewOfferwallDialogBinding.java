/*
 * Binds the view_offerwall_dialog layout to typed fields: a LinearLayout root holding two
 * TextViews and an ImageView. inflate builds the hierarchy and passes its root to bind. bind
 * resolves the ad TextView, the card TextView and the close ImageView in that order. The first
 * absent child stops bind with a NullPointerException carrying its resource name; otherwise a
 * binding that never changes is returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.drasavia.R;

public final class ViewOfferwallDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView offerwallAdBtn;

  @NonNull
  public final TextView offerwallCardBtn;

  @NonNull
  public final ImageView offerwallClose;

  private ViewOfferwallDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView offerwallAdBtn, @NonNull TextView offerwallCardBtn,
      @NonNull ImageView offerwallClose) {
    this.rootView = rootView;
    this.offerwallAdBtn = offerwallAdBtn;
    this.offerwallCardBtn = offerwallCardBtn;
    this.offerwallClose = offerwallClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOfferwallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOfferwallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and returned itself, and parent only supplies layout params.
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_offerwall_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOfferwallDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a child is missing the break leaves its ID in id for
    // the message below.
    missingId: {
      id = R.id.offerwall_ad_btn;
      TextView offerwallAdBtn = ViewBindings.findChildViewById(rootView, id);
      if (offerwallAdBtn == null) {
        break missingId;
      }

      id = R.id.offerwall_card_btn;
      TextView offerwallCardBtn = ViewBindings.findChildViewById(rootView, id);
      if (offerwallCardBtn == null) {
        break missingId;
      }

      id = R.id.offerwall_close;
      ImageView offerwallClose = ViewBindings.findChildViewById(rootView, id);
      if (offerwallClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all three
      // children exist.
      return new ViewOfferwallDialogBinding((LinearLayout) rootView, offerwallAdBtn,
          offerwallCardBtn, offerwallClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
