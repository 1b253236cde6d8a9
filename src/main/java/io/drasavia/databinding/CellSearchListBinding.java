/*
 * Declares the typed binding for a search-result cell that shows a ContentItem. It exposes the
 * root ConstraintLayout, a RoundImageView and an ImageView, holds the bound item in mData, and
 * leaves setData to a subclass. Each inflate overload without a component passes DataBindingUtil's
 * default component on and ends in ViewDataBinding.inflateInternal with the cell_search_list
 * layout id. bind does the same for a view that is already inflated.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ContentItem;

public abstract class CellSearchListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout comicLayout;

  @NonNull
  public final RoundImageView comicRoundimage;

  @NonNull
  public final ImageView libraryAge;

  /**
   * Null until setData runs; getData returns the last stored item.
   */
  @Bindable
  protected ContentItem mData;

  /**
   * Only stores the three views. The subclass resolves them from its binding slots, and the row's
   * other views stay private to that subclass.
   */
  public CellSearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout comicLayout, RoundImageView comicRoundimage, ImageView libraryAge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comicLayout = comicLayout;
    this.comicRoundimage = comicRoundimage;
    this.libraryAge = libraryAge;
  }

  public abstract void setData(@Nullable ContentItem data);

  @Nullable
  public ContentItem getData() {
    return mData;
  }

  @NonNull
  public static CellSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params even when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellSearchListBinding>inflateInternal(inflater, R.layout.cell_search_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container until it is added to
    // one.
    return ViewDataBinding.<CellSearchListBinding>inflateInternal(inflater, R.layout.cell_search_list, null, false, component);
  }

  public static CellSearchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellSearchListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view against the cell_search_list layout id and casts the result to
    // this type.
    return (CellSearchListBinding)bind(component, view, R.layout.cell_search_list);
  }
}
