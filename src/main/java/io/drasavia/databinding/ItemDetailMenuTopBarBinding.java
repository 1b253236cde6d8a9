/*
 * Abstract data binding for item_detail_menu_top_bar that exposes the back and subscribe icons,
 * the chapter title and the bar layout, plus one bindable ChapterItem called data. setData is
 * abstract, and getData returns mData directly, so an implementation has to assign mData for the
 * getter to reflect it. The static inflate and bind overloads reach ViewDataBinding with this
 * layout id, using DataBindingUtil's default component when none is given.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Views of item_detail_menu_top_bar: back, chapter title and subscribe bell of the comic viewer.
 */
public abstract class ItemDetailMenuTopBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView viewerMenuTopBack;

  @NonNull
  public final TextView viewerMenuTopChapterTitle;

  @NonNull
  public final RelativeLayout viewerMenuTopLayout;

  @NonNull
  public final ImageView viewerMenuTopSubscribed;

  /**
   * Announced under BR.data when it changes; null until setData assigns it.
   */
  @Bindable
  protected ChapterItem mData;

  /**
   * Arguments follow the field names in order. viewerMenuTopBack and viewerMenuTopSubscribed are
   * both ImageViews, so swapping them compiles and wires the back and subscribe icons the wrong
   * way round.
   */
  public ItemDetailMenuTopBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView viewerMenuTopBack, TextView viewerMenuTopChapterTitle, RelativeLayout viewerMenuTopLayout, ImageView viewerMenuTopSubscribed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewerMenuTopBack = viewerMenuTopBack;
    this.viewerMenuTopChapterTitle = viewerMenuTopChapterTitle;
    this.viewerMenuTopLayout = viewerMenuTopLayout;
    this.viewerMenuTopSubscribed = viewerMenuTopSubscribed;
  }

  public abstract void setData(@Nullable ChapterItem data);

  @Nullable
  public ChapterItem getData() {
    // Returns the last value passed to setData, which may be null.
    return mData;
  }

  @NonNull
  public static ItemDetailMenuTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDetailMenuTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailMenuTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot attaches the layout to root; component may be null and is passed on
    // unchanged.
    return ViewDataBinding.<ItemDetailMenuTopBarBinding>inflateInternal(inflater, R.layout.item_detail_menu_top_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemDetailMenuTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching.
    return ViewDataBinding.<ItemDetailMenuTopBarBinding>inflateInternal(inflater, R.layout.item_detail_menu_top_bar, null, false, component);
  }

  public static ItemDetailMenuTopBarBinding bind(@NonNull View view) {
    // Binds an already inflated item_detail_menu_top_bar view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailMenuTopBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (ItemDetailMenuTopBarBinding)bind(component, view, R.layout.item_detail_menu_top_bar);
  }
}
