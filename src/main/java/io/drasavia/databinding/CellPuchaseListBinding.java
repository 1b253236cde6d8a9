/*
 * Declares the typed binding for the purchase-list cell layout. It exposes five of the layout's
 * views as final fields, holds the bound PurchaseItem, and offers static entry points that either
 * inflate the layout or wrap a view that is already inflated. Each overload without a component
 * argument passes DataBindingUtil's default component on. Every path ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id. setData is abstract; the
 * subclass stores into mData, which getData returns.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.model.PurchaseItem;

public abstract class CellPuchaseListBinding extends ViewDataBinding {
  @NonNull
  public final TextView bonusCoins;

  @NonNull
  public final TextView purchaseCoins;

  @NonNull
  public final LinearLayout purchaseCoinsLayout;

  @NonNull
  public final TextView purchasePrice;

  @NonNull
  public final ConstraintLayout purchasedCoinsItemLayout;

  /**
   * Holds the item last passed to setData. It stays null until setData runs, or becomes null again
   * when null is passed, and getData returns it as is.
   */
  @Bindable
  protected PurchaseItem mData;

  /**
   * Only stores the views. The subclass resolves them from its binding slots and must pass them in
   * this parameter order, or each field ends up pointing at the wrong widget.
   */
  public CellPuchaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bonusCoins, TextView purchaseCoins, LinearLayout purchaseCoinsLayout,
      TextView purchasePrice, ConstraintLayout purchasedCoinsItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bonusCoins = bonusCoins;
    this.purchaseCoins = purchaseCoins;
    this.purchaseCoinsLayout = purchaseCoinsLayout;
    this.purchasePrice = purchasePrice;
    this.purchasedCoinsItemLayout = purchasedCoinsItemLayout;
  }

  public abstract void setData(@Nullable PurchaseItem data);

  @Nullable
  public PurchaseItem getData() {
    return mData;
  }

  @NonNull
  public static CellPuchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added under root. With false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellPuchaseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellPuchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both public inflate overloads end here or in the overload below, with the component chosen
    // by the caller.
    return ViewDataBinding.<CellPuchaseListBinding>inflateInternal(inflater, R.layout.cell_puchase_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellPuchaseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return ViewDataBinding.<CellPuchaseListBinding>inflateInternal(inflater, R.layout.cell_puchase_list, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout, using the default component.
   */
  public static CellPuchaseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellPuchaseListBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must carry the cell_puchase_list layout.
    return (CellPuchaseListBinding)bind(component, view, R.layout.cell_puchase_list);
  }
}
