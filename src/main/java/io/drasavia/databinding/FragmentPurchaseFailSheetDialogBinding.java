/*
 * Declares the typed view handle for the purchase-failure sheet layout. It holds one final
 * reference per named view and three bindable variables, and leaves how those variables reach the
 * views to a concrete subclass. Callers get an instance through inflate, which builds the view
 * tree from R.layout.fragment_purchase_fail_sheet_dialog, or through bind, which wraps a tree
 * already built from that layout. After that they set the variables, and the subclass updates the
 * views on its next rebind pass.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.ui.main.account.puchasecoin.item.OnItemTypeClickListener;
import io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel;

public abstract class FragmentPurchaseFailSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView continueToUseBtn;

  @NonNull
  public final ImageView itemDetail;

  @NonNull
  public final ConstraintLayout resultRoot;

  @NonNull
  public final TextView stateDescription;

  @NonNull
  public final TextView stateError;

  /**
   * Message the subclass writes into stateError; the getter returns whatever was last stored, null
   * included.
   */
  @Bindable
  protected String mErrorCodeMessage;

  @Bindable
  protected OnItemTypeClickListener mOnItemClick;

  @Bindable
  protected ItemTypeSelectViewModel mViewmodel;

  /**
   * Only stores the views in fields; the subclass finds and casts them from its bindings array
   * before calling this. _localFieldCount goes straight to ViewDataBinding and is 0 from the Impl.
   */
  public FragmentPurchaseFailSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeImage, TextView continueToUseBtn, ImageView itemDetail,
      ConstraintLayout resultRoot, TextView stateDescription, TextView stateError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.continueToUseBtn = continueToUseBtn;
    this.itemDetail = itemDetail;
    this.resultRoot = resultRoot;
    this.stateDescription = stateDescription;
    this.stateError = stateError;
  }

  /**
   * Implementations must store the value and schedule a rebind so that stateError shows it;
   * getErrorCodeMessage only reads the stored field.
   */
  public abstract void setErrorCodeMessage(@Nullable String errorCodeMessage);

  @Nullable
  public String getErrorCodeMessage() {
    return mErrorCodeMessage;
  }

  public abstract void setOnItemClick(@Nullable OnItemTypeClickListener onItemClick);

  @Nullable
  public OnItemTypeClickListener getOnItemClick() {
    return mOnItemClick;
  }

  /**
   * All three variables share one pattern: an abstract setter in the subclass and a plain getter
   * here returning the protected field.
   */
  public abstract void setViewmodel(@Nullable ItemTypeSelectViewModel viewmodel);

  @Nullable
  public ItemTypeSelectViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default binding component; root supplies layout parameters and becomes the parent
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentPurchaseFailSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPurchaseFailSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseFailSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPurchaseFailSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_purchase_fail_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseFailSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new tree has no parent and is not attached anywhere.
    return ViewDataBinding.<FragmentPurchaseFailSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_purchase_fail_sheet_dialog, null, false, component);
  }

  /**
   * Expects a view tree inflated from the fail-sheet layout and uses the default binding
   * component.
   */
  public static FragmentPurchaseFailSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPurchaseFailSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks ViewDataBinding for a binding keyed by this layout id and casts the result to this
    // type.
    return (FragmentPurchaseFailSheetDialogBinding)bind(component, view, R.layout.fragment_purchase_fail_sheet_dialog);
  }
}
