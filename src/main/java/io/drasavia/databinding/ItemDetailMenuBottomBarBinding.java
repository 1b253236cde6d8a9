/*
 * Abstract data binding for item_detail_menu_bottom_bar that exposes five child views and one
 * bindable ChapterItem called data. setData is abstract, and getData returns the protected field
 * mData directly, so an implementation must store the value in mData.
 * ItemDetailMenuBottomBarBindingImpl does this before it raises its dirty flag. The static
 * overloads all reach ViewDataBinding with this layout id, and DataBindingUtil's default component
 * is used when none is given.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.model.item.ChapterItem;

/**
 * Views of item_detail_menu_bottom_bar: previous, comments and next of the comic viewer.
 */
public abstract class ItemDetailMenuBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout openComment;

  @NonNull
  public final TextView viewerMenuBottomCommentCount;

  @NonNull
  public final RelativeLayout viewerMenuBottomLayout;

  @NonNull
  public final LinearLayout viewerNextLayout;

  @NonNull
  public final LinearLayout viewerPrevLayout;

  /**
   * Announced through notifyPropertyChanged under BR.data when it changes; null until setData
   * assigns it.
   */
  @Bindable
  protected ChapterItem mData;

  /**
   * Arguments follow the field names in order. Three of them are LinearLayouts (openComment,
   * viewerNextLayout, viewerPrevLayout), so a swap among them compiles and binds the wrong views.
   */
  public ItemDetailMenuBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout openComment, TextView viewerMenuBottomCommentCount, RelativeLayout viewerMenuBottomLayout, LinearLayout viewerNextLayout, LinearLayout viewerPrevLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.openComment = openComment;
    this.viewerMenuBottomCommentCount = viewerMenuBottomCommentCount;
    this.viewerMenuBottomLayout = viewerMenuBottomLayout;
    this.viewerNextLayout = viewerNextLayout;
    this.viewerPrevLayout = viewerPrevLayout;
  }

  public abstract void setData(@Nullable ChapterItem data);

  @Nullable
  public ChapterItem getData() {
    // Returns the last value passed to setData, which may be null.
    return mData;
  }

  @NonNull
  public static ItemDetailMenuBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDetailMenuBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailMenuBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot attaches the layout to root; component may be null and is passed on
    // unchanged.
    return ViewDataBinding.<ItemDetailMenuBottomBarBinding>inflateInternal(inflater, R.layout.item_detail_menu_bottom_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemDetailMenuBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<ItemDetailMenuBottomBarBinding>inflateInternal(inflater, R.layout.item_detail_menu_bottom_bar, null, false, component);
  }

  public static ItemDetailMenuBottomBarBinding bind(@NonNull View view) {
    // Binds an already inflated item_detail_menu_bottom_bar view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailMenuBottomBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (ItemDetailMenuBottomBarBinding)bind(component, view, R.layout.item_detail_menu_bottom_bar);
  }
}
