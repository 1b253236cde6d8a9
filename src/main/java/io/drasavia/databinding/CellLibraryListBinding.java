/*
 * Declares the binding for the library list cell layout. It exposes seven views of that layout as
 * public final fields and holds two bindable variables, a listener and a content item, whose
 * setters are left abstract for a subclass to implement. Callers get an instance through the
 * static inflate or bind methods. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(), and every path ends in R.layout.cell_library_list, so the
 * returned object always belongs to that layout.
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
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ContentItem;
import io.drasavia.ui.main.library.LibraryListFragment;

public abstract class CellLibraryListBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView comicRoundimage;

  @NonNull
  public final ImageView libraryAge;

  @NonNull
  public final TextView libraryAuthor;

  @NonNull
  public final ImageView libraryDelete;

  @NonNull
  public final TextView libraryDescription;

  @NonNull
  public final TextView libraryName;

  @NonNull
  public final TextView libraryStatus;

  /**
   * Read back through getListener; the subclass setter writes it and marks it dirty at the same
   * time.
   */
  @Bindable
  protected LibraryListFragment.OnLibraryListener mListener;

  @Bindable
  protected ContentItem mData;

  /**
   * The views arrive already located by the caller; _localFieldCount goes straight to
   * ViewDataBinding as the number of observed fields.
   */
  public CellLibraryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView comicRoundimage, ImageView libraryAge, TextView libraryAuthor,
      ImageView libraryDelete, TextView libraryDescription, TextView libraryName,
      TextView libraryStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comicRoundimage = comicRoundimage;
    this.libraryAge = libraryAge;
    this.libraryAuthor = libraryAuthor;
    this.libraryDelete = libraryDelete;
    this.libraryDescription = libraryDescription;
    this.libraryName = libraryName;
    this.libraryStatus = libraryStatus;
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
  public static CellLibraryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload below, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CellLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CellLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.cell_library_list and returns the binding for that layout,
    // typed as this class.
    return ViewDataBinding.<CellLibraryListBinding>inflateInternal(inflater, R.layout.cell_library_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CellLibraryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CellLibraryListBinding>inflateInternal(inflater, R.layout.cell_library_list, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one.
   */
  public static CellLibraryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CellLibraryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from cell_library_list.
    return (CellLibraryListBinding)bind(component, view, R.layout.cell_library_list);
  }
}
