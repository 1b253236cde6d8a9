/*
 * Abstract data binding for item_bottom_sheet_dialog that exposes the icon ImageView and the
 * TextView, while ItemBottomSheetDialogBindingImpl supplies the rebind behaviour. Every inflate
 * and bind overload ends in ViewDataBinding's inflateInternal or bind with this layout id. When no
 * component is given, DataBindingUtil's default component is filled in.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

/**
 * Binding for item_bottom_sheet_dialog: one menu row with an icon and a text.
 */
public abstract class ItemBottomSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView textView;

  /**
   * Stores the child views found by the implementing class; _localFieldCount goes to
   * ViewDataBinding unchanged, and the implementation passes 0.
   */
  public ItemBottomSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView icon, android.widget.TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.textView = textView;
  }

  @NonNull
  public static ItemBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which then inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the result's root is the layout's own root, not attached
    // anywhere.
    return ViewDataBinding.<ItemBottomSheetDialogBinding>inflateInternal(inflater, R.layout.item_bottom_sheet_dialog, null, false, component);
  }

  @NonNull
  public static ItemBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // component may be null; it is passed to inflateInternal unchanged along with the layout id.
    return ViewDataBinding.<ItemBottomSheetDialogBinding>inflateInternal(inflater, R.layout.item_bottom_sheet_dialog, root, attachToRoot, component);
  }

  public static ItemBottomSheetDialogBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBottomSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (ItemBottomSheetDialogBinding)bind(component, view, R.layout.item_bottom_sheet_dialog);
  }
}
