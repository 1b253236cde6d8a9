/*
 * Declares the binding for the cell_library_grid layout. It exposes one public view, a
 * RoundImageView, and two bindable variables: a LibraryListFragment.OnLibraryListener and a
 * ContentItem. The static inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.cell_library_grid, and bind delegates to ViewDataBinding.bind. The concrete subclass
 * supplies both setters and the code that draws the item.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ContentItem;
import io.drasavia.ui.main.library.LibraryListFragment;

public abstract class CellLibraryGridBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView comicRoundimage;

  /**
   * Returned by getListener; the subclass's setter only assigns it, without requesting a rebind.
   */
  @Bindable
  protected LibraryListFragment.OnLibraryListener mListener;

  /**
   * Drives the cover image, its background color, two icon visibilities and the click action in
   * the subclass.
   */
  @Bindable
  protected ContentItem mData;

  /**
   * Only comicRoundimage is passed up here; the subclass keeps the root and its two other image
   * views in private fields.
   */
  public CellLibraryGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView comicRoundimage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comicRoundimage = comicRoundimage;
  }

  public abstract void setListener(@Nullable LibraryListFragment.OnLibraryListener listener);

  @Nullable
  public LibraryListFragment.OnLibraryListener getListener() {
    return mListener;
  }

  public abstract void setData(@Nullable ContentItem data);

  @Nullable
  public ContentItem getData() {
    return mData;
  }

  @NonNull
  public static CellLibraryGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellLibraryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CellLibraryGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CellLibraryGridBinding>inflateInternal(inflater, R.layout.cell_library_grid, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CellLibraryGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes null as the parent and false for attachToRoot, so the result is a detached view tree.
    return ViewDataBinding.<CellLibraryGridBinding>inflateInternal(inflater, R.layout.cell_library_grid, null, false, component);
  }

  public static CellLibraryGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellLibraryGridBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already built from cell_library_grid instead of inflating a new one.
    return (CellLibraryGridBinding)bind(component, view, R.layout.cell_library_grid);
  }
}
