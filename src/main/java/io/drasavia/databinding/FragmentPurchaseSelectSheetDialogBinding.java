/*
 * Declares the typed view handle for the purchase-selection sheet layout. It keeps final
 * references to the layout's views, among them a radio group, five radio buttons, a
 * TextInputLayout, an auto-complete dropdown and a confirm text. It also holds three bindable
 * variables: a click listener, a PurchaseItemType and a view model. Subclasses implement the three
 * setters and decide how each variable reaches the views, while this class keeps the last values
 * and returns them through getters. Instances come from inflate on
 * R.layout.fragment_purchase_select_sheet_dialog or from bind on a tree already built from that
 * layout.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import io.drasavia.R;
import io.drasavia.ui.main.account.puchasecoin.item.OnItemTypeClickListener;
import io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType;
import io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel;

public abstract class FragmentPurchaseSelectSheetDialogBinding extends ViewDataBinding {
  /**
   * Held separately from filledExposedDropdown, so both the text-field container and its input
   * view can be reached directly.
   */
  @NonNull
  public final TextInputLayout contextMenuTv;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialAutoCompleteTextView filledExposedDropdown;

  @NonNull
  public final TextView itemDetail;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final TextView priceDetail;

  @NonNull
  public final TextView purchaseConfirm;

  /**
   * The group and each of the five RadioButton fields below are kept as separate references, so
   * code can work with either the group or a single button.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView sheetTitle;

  @NonNull
  public final RadioButton typeCredit;

  @NonNull
  public final RadioButton typeGiftVoucherPayment;

  @NonNull
  public final RadioButton typeIap;

  @NonNull
  public final RadioButton typeMobilePayment;

  @NonNull
  public final RadioButton typePayco;

  /**
   * typePaycoLabel and typePaycoLayout are LinearLayouts, kept apart from the typePayco
   * RadioButton itself.
   */
  @NonNull
  public final LinearLayout typePaycoLabel;

  @NonNull
  public final LinearLayout typePaycoLayout;

  /**
   * Stored for the subclass to route clicks through; the setter's annotation allows null.
   */
  @Bindable
  protected OnItemTypeClickListener mOnItemClick;

  /**
   * Last value passed to setType; null until one is set.
   */
  @Bindable
  protected PurchaseItemType mType;

  @Bindable
  protected ItemTypeSelectViewModel mViewmodel;

  /**
   * Views arrive already resolved and cast, and each argument is stored in the field of the same
   * name; _localFieldCount is forwarded to ViewDataBinding unchanged.
   */
  public FragmentPurchaseSelectSheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout contextMenuTv, View divider,
      MaterialAutoCompleteTextView filledExposedDropdown, TextView itemDetail,
      ConstraintLayout parent, TextView priceDetail, TextView purchaseConfirm, RadioGroup radioGroup,
      TextView sheetTitle, RadioButton typeCredit, RadioButton typeGiftVoucherPayment,
      RadioButton typeIap, RadioButton typeMobilePayment, RadioButton typePayco,
      LinearLayout typePaycoLabel, LinearLayout typePaycoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contextMenuTv = contextMenuTv;
    this.divider = divider;
    this.filledExposedDropdown = filledExposedDropdown;
    this.itemDetail = itemDetail;
    this.parent = parent;
    this.priceDetail = priceDetail;
    this.purchaseConfirm = purchaseConfirm;
    this.radioGroup = radioGroup;
    this.sheetTitle = sheetTitle;
    this.typeCredit = typeCredit;
    this.typeGiftVoucherPayment = typeGiftVoucherPayment;
    this.typeIap = typeIap;
    this.typeMobilePayment = typeMobilePayment;
    this.typePayco = typePayco;
    this.typePaycoLabel = typePaycoLabel;
    this.typePaycoLayout = typePaycoLayout;
  }

  /**
   * Each of the three setters is abstract, so storing the value and scheduling a rebind are left
   * to the implementation; the matching getters only read the protected fields.
   */
  public abstract void setOnItemClick(@Nullable OnItemTypeClickListener onItemClick);

  @Nullable
  public OnItemTypeClickListener getOnItemClick() {
    return mOnItemClick;
  }

  /**
   * Takes a PurchaseItemType or null; getType hands back whatever was stored last.
   */
  public abstract void setType(@Nullable PurchaseItemType type);

  @Nullable
  public PurchaseItemType getType() {
    return mType;
  }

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
  public static FragmentPurchaseSelectSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPurchaseSelectSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseSelectSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the tree from the selection-sheet layout id and returns the binding typed to this
    // class.
    return ViewDataBinding.<FragmentPurchaseSelectSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_purchase_select_sheet_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentPurchaseSelectSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the new tree has no parent and is not attached anywhere.
    return ViewDataBinding.<FragmentPurchaseSelectSheetDialogBinding>inflateInternal(inflater, R.layout.fragment_purchase_select_sheet_dialog, null, false, component);
  }

  /**
   * Expects a view tree inflated from the selection-sheet layout and uses the default binding
   * component.
   */
  public static FragmentPurchaseSelectSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPurchaseSelectSheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks ViewDataBinding for a binding keyed by this layout id and casts the result to this
    // type.
    return (FragmentPurchaseSelectSheetDialogBinding)bind(component, view, R.layout.fragment_purchase_select_sheet_dialog);
  }
}
