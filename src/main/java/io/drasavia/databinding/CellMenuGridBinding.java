/*
 * Declares the binding for the menu grid cell. A caption TextView and a RoundImageView are exposed
 * as fields, and one bindable ContentItem is held in mData behind an abstract setData for a
 * subclass. Instances come from the static inflate or bind overloads, which default the component
 * to DataBindingUtil.getDefaultComponent() and all target R.layout.cell_menu_grid.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ContentItem;

public abstract class CellMenuGridBinding extends ViewDataBinding {
  @NonNull
  public final TextView comicCaption;

  @NonNull
  public final RoundImageView comicRoundimage;

  @Bindable
  protected ContentItem mData;

  /**
   * Stores the two views, which arrive already located; the observed field count goes unchanged to
   * ViewDataBinding.
   */
  public CellMenuGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView comicCaption, RoundImageView comicRoundimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comicCaption = comicCaption;
    this.comicRoundimage = comicRoundimage;
  }

  public abstract void setData(@Nullable ContentItem data);

  @Nullable
  public ContentItem getData() {
    return mData;
  }

  @NonNull
  public static CellMenuGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the component overload, which inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellMenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellMenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout parameters and, when attachToRoot is true, becomes the parent the
    // cell is added to.
    return ViewDataBinding.<CellMenuGridBinding>inflateInternal(inflater, R.layout.cell_menu_grid, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellMenuGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellMenuGridBinding>inflateInternal(inflater, R.layout.cell_menu_grid, null, false, component);
  }

  public static CellMenuGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellMenuGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cell_menu_grid.
    return (CellMenuGridBinding)bind(component, view, R.layout.cell_menu_grid);
  }
}
