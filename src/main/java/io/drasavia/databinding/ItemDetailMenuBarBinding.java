/*
 * Declares eighteen view references and one bindable ChapterItem for the detail menu bar layout.
 * Static inflate overloads create the layout and return its binding, and bind wraps a view that is
 * already inflated. The views are final and are assigned once, from whatever the subclass's mapped
 * array supplies. setData is abstract, so a subclass decides how a new item reaches the views;
 * getData only returns the stored field.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.item.ChapterItem;

public abstract class ItemDetailMenuBarBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout detailMenuFastscroll;

  @NonNull
  public final ImageView detailMenuFastscrollCurrent;

  @NonNull
  public final TextView detailMenuFastscrollPosition;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout openComment;

  @NonNull
  public final ImageView viewerMenuBottomComment;

  @NonNull
  public final TextView viewerMenuBottomCommentCount;

  @NonNull
  public final RelativeLayout viewerMenuBottomLayout;

  @NonNull
  public final ImageView viewerMenuBottomNextImg;

  @NonNull
  public final TextView viewerMenuBottomNextText;

  @NonNull
  public final ImageView viewerMenuBottomPrevImg;

  @NonNull
  public final TextView viewerMenuBottomPrevText;

  @NonNull
  public final ImageView viewerMenuTopBack;

  @NonNull
  public final TextView viewerMenuTopChapterTitle;

  @NonNull
  public final RelativeLayout viewerMenuTopLayout;

  @NonNull
  public final ImageView viewerMenuTopSubscribed;

  @NonNull
  public final LinearLayout viewerNextLayout;

  @NonNull
  public final LinearLayout viewerPrevLayout;

  /**
   * Written by the subclass's setData; getData returns it unchanged.
   */
  @Bindable
  protected ChapterItem mData;

  /**
   * The parameters must arrive in this exact order, since each is assigned to the field of the
   * same name.
   */
  public ItemDetailMenuBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout detailMenuFastscroll, ImageView detailMenuFastscrollCurrent,
      TextView detailMenuFastscrollPosition, View divider, LinearLayout openComment,
      ImageView viewerMenuBottomComment, TextView viewerMenuBottomCommentCount,
      RelativeLayout viewerMenuBottomLayout, ImageView viewerMenuBottomNextImg,
      TextView viewerMenuBottomNextText, ImageView viewerMenuBottomPrevImg,
      TextView viewerMenuBottomPrevText, ImageView viewerMenuTopBack,
      TextView viewerMenuTopChapterTitle, RelativeLayout viewerMenuTopLayout,
      ImageView viewerMenuTopSubscribed, LinearLayout viewerNextLayout,
      LinearLayout viewerPrevLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailMenuFastscroll = detailMenuFastscroll;
    this.detailMenuFastscrollCurrent = detailMenuFastscrollCurrent;
    this.detailMenuFastscrollPosition = detailMenuFastscrollPosition;
    this.divider = divider;
    this.openComment = openComment;
    this.viewerMenuBottomComment = viewerMenuBottomComment;
    this.viewerMenuBottomCommentCount = viewerMenuBottomCommentCount;
    this.viewerMenuBottomLayout = viewerMenuBottomLayout;
    this.viewerMenuBottomNextImg = viewerMenuBottomNextImg;
    this.viewerMenuBottomNextText = viewerMenuBottomNextText;
    this.viewerMenuBottomPrevImg = viewerMenuBottomPrevImg;
    this.viewerMenuBottomPrevText = viewerMenuBottomPrevText;
    this.viewerMenuTopBack = viewerMenuTopBack;
    this.viewerMenuTopChapterTitle = viewerMenuTopChapterTitle;
    this.viewerMenuTopLayout = viewerMenuTopLayout;
    this.viewerMenuTopSubscribed = viewerMenuTopSubscribed;
    this.viewerNextLayout = viewerNextLayout;
    this.viewerPrevLayout = viewerPrevLayout;
  }

  /**
   * Implementations must store the item in mData, because getData returns that field.
   */
  public abstract void setData(@Nullable ChapterItem data);

  @Nullable
  public ChapterItem getData() {
    return mData;
  }

  @NonNull
  public static ItemDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout resource and returns its binding. The cast assumes the
    // layout maps to this type.
    return (ItemDetailMenuBarBinding)ViewDataBinding.inflateInternal(inflater, io.drasavia.R.layout.item_detail_menu_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view unattached, without layout params
    // from a parent.
    return (ItemDetailMenuBarBinding)ViewDataBinding.inflateInternal(inflater, io.drasavia.R.layout.item_detail_menu_bar, null, false, component);
  }

  public static ItemDetailMenuBarBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailMenuBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls the inherited static bind with this layout's id to get the binding for an
    // already-inflated view.
    return (ItemDetailMenuBarBinding)bind(component, view, io.drasavia.R.layout.item_detail_menu_bar);
  }
}
