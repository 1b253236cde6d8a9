/*
 * Declares the typed view handle for the purchase-result sheet layout. It keeps one final
 * reference per named view plus two bindable variables, a click listener and a view model.
 * Concrete subclasses decide how those variables reach the views; this class only stores them and
 * offers getters. Instances come from inflate, which builds the tree from
 * R.layout.fragment_purchase_result_sheet_dialog, or from bind on a tree already built from that
 * layout.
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

public abstract class FragmentPurchaseResultSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView continueToUseBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView itemDetail;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNameDesc;

  @NonNull
  public final TextView priceName;

  @NonNull
  public final TextView priceNameDesc;

  @NonNull
  public final ConstraintLayout resultCoin;

  @NonNull
  public final ConstraintLayout resultRoot;

  @NonNull
  public final TextView stateDescription;

  /**
   * Listener the Impl calls when closeImage or continueToUseBtn is tapped; while it is null, those
   * taps do nothing.
   */
  @Bindable
  protected OnItemTypeClickListener mOnItemClick;

  /**
   * Source of the coin text and coin price text that the Impl shows in itemNameDesc and
   * priceNameDesc.
   */
  @Bindable
  protected ItemTypeSelectViewModel mViewmodel;

  /**
   * Only stores the views in fields, each under its parameter's name; the subclass resolves and
   * casts them from its bindings array first, and _localFieldCount is passed to ViewDataBinding
   * unchanged.
   */
  public FragmentPurchaseResultSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView closeImage, TextView continueToUseBtn, View divider,
      ImageView itemDetail, TextView itemName, TextView itemNameDesc, TextView priceName,
      TextView priceNameDesc, ConstraintLayout resultCoin, ConstraintLayout resultRoot,
      TextView stateDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.continueToUseBtn = continueToUseBtn;
    this.divider = divider;
    this.itemDetail = itemDetail;
    this.itemName = itemName;
    this.itemNameDesc = itemNameDesc;
    this.priceName = priceName;
    this.priceNameDesc = priceNameDesc;
    this.resultCoin = resultCoin;
    this.resultRoot = resultRoot;
    this.stateDescription = stateDescription;
  }

  /**
   * Implementations store the listener and schedule a rebind; the getter returns the last value
   * set, null included.
   */
  public abstract void setOnItemClick(@Nullable OnItemTypeClickListener onItemClick);

  @Nullable
  public OnItemTypeClickListener getOnItemClick() {
    return mOnItemClick;
  }

  /**
   * Implementations store the view model; the getter returns the last value set, null included.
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
  public static FragmentPurchaseResultSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPurchaseResultSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseResultSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPurchaseResultSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_purchase_result_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseResultSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new tree has no parent and is not attached anywhere.
    return ViewDataBinding.<FragmentPurchaseResultSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_purchase_result_sheet_dialog, null, false, component);
  }

  /**
   * Expects a view tree inflated from the result-sheet layout and uses the default binding
   * component.
   */
  public static FragmentPurchaseResultSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPurchaseResultSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks ViewDataBinding for a binding keyed by this layout id and casts the result to this
    // type.
    return (FragmentPurchaseResultSheetDialogBinding)bind(component, view, R.layout.fragment_purchase_result_sheet_dialog);
  }
}
