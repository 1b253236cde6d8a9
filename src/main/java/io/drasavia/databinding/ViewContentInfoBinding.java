/*
 * Holds typed references to the views of a content information panel (age and update labels, an
 * author FlowLayout, a genre ChipGroup, a close icon) and a nested binding for an included
 * RecyclerView layout, along with the ContentItem shown in them. Static bind and inflate factories
 * hand the work to the data binding library, which builds the concrete subclass; the overloads
 * without a component use DataBindingUtil's default one. The subclass implements setData to store
 * the item and schedule a rebind, and getData returns what was stored.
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

import com.google.android.material.chip.ChipGroup;

import io.drasavia.model.item.ContentItem;
import io.drasavia.ui.component.FlowLayout;

public abstract class ViewContentInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView comicInfoAge;

  @NonNull
  public final FlowLayout comicInfoAuthorLayout;

  @NonNull
  public final ImageView comicInfoClose;

  @NonNull
  public final ChipGroup comicInfoGenreLayout;

  @NonNull
  public final TextView comicInfoUpdate;

  /**
   * A nested binding for an included layout rather than a view; the subclass builds it from that
   * layout's root, or leaves it null when the root is absent.
   */
  @NonNull
  public final LayoutRecyclerviewBinding includeLayoutRecyclerview;

  /**
   * Null until setData is called; when it is set, the subclass raises this property's change event
   * under id 10.
   */
  @Bindable
  protected ContentItem mData;

  /**
   * Views arrive in the order the subclass passes them, so any field change here must be matched
   * in the subclass constructor.
   */
  public ViewContentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView comicInfoAge, FlowLayout comicInfoAuthorLayout, ImageView comicInfoClose,
      ChipGroup comicInfoGenreLayout, TextView comicInfoUpdate,
      LayoutRecyclerviewBinding includeLayoutRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comicInfoAge = comicInfoAge;
    this.comicInfoAuthorLayout = comicInfoAuthorLayout;
    this.comicInfoClose = comicInfoClose;
    this.comicInfoGenreLayout = comicInfoGenreLayout;
    this.comicInfoUpdate = comicInfoUpdate;
    this.includeLayoutRecyclerview = includeLayoutRecyclerview;
  }

  public abstract void setData(@Nullable ContentItem data);

  @Nullable
  public ContentItem getData() {
    return mData;
  }

  public static ViewContentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewContentInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Resolves the binding through the library by layout id and casts it; the two inflateInternal
    // calls below repeat that id.
    return (ViewContentInfoBinding) ViewDataBinding.bind(bindingComponent, view, 2131558736);
  }

  @NonNull
  public static ViewContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, root must be non-null because the tree is added to it; with false it
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewContentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ViewContentInfoBinding) ViewDataBinding.inflateInternal(inflater, 2131558736, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ViewContentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent, so the tree is unattached and its root's layout_ attributes are not
    // resolved against a container.
    return (ViewContentInfoBinding) ViewDataBinding.inflateInternal(inflater, 2131558736, null, false, bindingComponent);
  }
}
