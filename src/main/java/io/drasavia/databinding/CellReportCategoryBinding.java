/*
 * Declares the typed binding for the report-category cell: a RadioButton, its ConstraintLayout
 * container, and the bound CategoryItem. The inflate overloads without a component argument
 * forward DataBindingUtil's default component to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal with this layout id. bind wraps a view that is already inflated
 * in the same way. setData is left to the subclass, which stores into mData for getData to return.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.model.CategoryItem;

public abstract class CellReportCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton categoryCellButton;

  @NonNull
  public final ConstraintLayout unlockedCellLayout;

  /**
   * Null until setData runs; getData returns whatever was last stored.
   */
  @Bindable
  protected CategoryItem mData;

  /**
   * Only stores the views, which the subclass supplies from its binding slots in this parameter
   * order.
   */
  public CellReportCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton categoryCellButton, ConstraintLayout unlockedCellLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryCellButton = categoryCellButton;
    this.unlockedCellLayout = unlockedCellLayout;
  }

  public abstract void setData(@Nullable CategoryItem data);

  @Nullable
  public CategoryItem getData() {
    return mData;
  }

  @NonNull
  public static CellReportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellReportCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellReportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellReportCategoryBinding>inflateInternal(inflater, R.layout.cell_report_category, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellReportCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<CellReportCategoryBinding>inflateInternal(inflater, R.layout.cell_report_category, null, false, component);
  }

  public static CellReportCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellReportCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses the cell_report_category layout id, and the result is cast to this type.
    return (CellReportCategoryBinding)bind(component, view, R.layout.cell_report_category);
  }
}
