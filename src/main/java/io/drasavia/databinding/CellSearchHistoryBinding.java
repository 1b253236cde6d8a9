/*
 * Declares the typed binding for a search-history cell. It holds a header TextView and a remove
 * ImageView, plus two bound variables: the entry's text in mData and a SearchEventListener in
 * mListener. Both setters are abstract and left to a subclass, while the getters return the stored
 * fields directly. The inflate overloads without a component forward DataBindingUtil's default
 * component. Every path ends in ViewDataBinding.inflateInternal or bind with the
 * cell_search_history layout id.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.ui.search.SearchEventListener;

public abstract class CellSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchHeaderText;

  @NonNull
  public final ImageView searchRemoveBtn;

  /**
   * A plain String that getData returns as stored; null until setData runs.
   */
  @Bindable
  protected String mData;

  /**
   * Null until setListener runs; getListener returns whatever was last stored.
   */
  @Bindable
  protected SearchEventListener mListener;

  /**
   * Receives views that are already resolved and stores them. _localFieldCount goes straight to
   * ViewDataBinding.
   */
  public CellSearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchHeaderText, ImageView searchRemoveBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchHeaderText = searchHeaderText;
    this.searchRemoveBtn = searchRemoveBtn;
  }

  public abstract void setData(@Nullable String data);

  @Nullable
  public String getData() {
    return mData;
  }

  public abstract void setListener(@Nullable SearchEventListener listener);

  @Nullable
  public SearchEventListener getListener() {
    return mListener;
  }

  @NonNull
  public static CellSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellSearchHistoryBinding>inflateInternal(inflater, R.layout.cell_search_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<CellSearchHistoryBinding>inflateInternal(inflater, R.layout.cell_search_history, null, false, component);
  }

  public static CellSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must carry the cell_search_history layout.
    return (CellSearchHistoryBinding)bind(component, view, R.layout.cell_search_history);
  }
}
