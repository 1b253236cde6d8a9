/*
 * Declares the six views of a coin history row and the single bindable CoinHistoryItem. It also
 * provides static factories that create the binding either by inflating the layout or by attaching
 * to an existing view. Every inflate and bind overload ends in ViewDataBinding with the same
 * layout resource, and fills in DataBindingUtil's default component when none is passed. The
 * subclass implements setData and writes the views, and getData returns whatever it last stored.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.CoinHistoryItem;

public abstract class CellCoinHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView expiredDate;

  @NonNull
  public final TextView usedCoins;

  @NonNull
  public final TextView usedDate;

  @NonNull
  public final TextView usedDescription;

  @NonNull
  public final ConstraintLayout usedLayout;

  @NonNull
  public final TextView usedTitle;

  /**
   * Read back by getData and set only through the abstract setData, so it is null until the first
   * call.
   */
  @Bindable
  protected CoinHistoryItem mData;

  /**
   * Receives the views already resolved and only stores them; the argument order must match the
   * order in which the subclass casts its bindings array.
   */
  public CellCoinHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView expiredDate, TextView usedCoins, TextView usedDate, TextView usedDescription,
      ConstraintLayout usedLayout, TextView usedTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expiredDate = expiredDate;
    this.usedCoins = usedCoins;
    this.usedDate = usedDate;
    this.usedDescription = usedDescription;
    this.usedLayout = usedLayout;
    this.usedTitle = usedTitle;
  }

  public abstract void setData(@Nullable CoinHistoryItem data);

  @Nullable
  public CoinHistoryItem getData() {
    return mData;
  }

  @NonNull
  public static CellCoinHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellCoinHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container from which to build layout params for the
    // root view, so the caller attaches it later.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static CellCoinHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellCoinHistoryItemBinding>inflateInternal(inflater, 2131558462, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("deprecation")
  public static CellCoinHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellCoinHistoryItemBinding>inflateInternal(inflater, 2131558462, null, false, component);
  }

  public static CellCoinHistoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("deprecation")
  public static CellCoinHistoryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when bind yields a CellCoinHistoryItemBinding for this layout id.
    return (CellCoinHistoryItemBinding)bind(component, view, 2131558462);
  }
}
