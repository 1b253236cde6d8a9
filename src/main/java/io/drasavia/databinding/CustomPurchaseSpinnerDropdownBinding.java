/*
 * Binds the custom_purchase_spinner_dropdown layout, whose root view is itself the TextView
 * exposed as text1. Both inflate overloads end in bind, and the one-argument form inflates with no
 * parent and no attaching.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.drasavia.R;

public final class CustomPurchaseSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private CustomPurchaseSpinnerDropdownBinding(@NonNull TextView rootView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPurchaseSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPurchaseSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only lends layout parameters. The explicit addView
    // below attaches the view only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.custom_purchase_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPurchaseSpinnerDropdownBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView, before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts the root directly because the layout is one TextView; a root of another type throws
    // ClassCastException.
    TextView text1 = (TextView) rootView;

    return new CustomPurchaseSpinnerDropdownBinding((TextView) rootView, text1);
  }
}
