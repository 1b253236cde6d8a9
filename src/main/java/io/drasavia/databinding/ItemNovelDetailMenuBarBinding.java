/*
 * Abstract data-binding base for item_novel_detail_menu_bar. It holds final references to the
 * layout's views and three nullable variables: the content item, the chapter item and the
 * table-of-contents flag. ItemNovelDetailMenuBarBindingImpl supplies the setters; each stores the
 * value, marks it dirty and requests a rebind. The getters here only read back the stored field.
 * The static factories go through ViewDataBinding with the layout id, and the non-deprecated ones
 * supply the default DataBindingComponent.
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

import io.drasavia.R;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.model.item.ContentItem;
import io.drasavia.ui.chapter.contentviewer.controller.CustomSlider;

import java.lang.Boolean;

/**
 * Views of item_novel_detail_menu_bar, the novel viewer's top and bottom menus with the progress slider, settings and direction hint.
 */
public abstract class ItemNovelDetailMenuBarBinding extends ViewDataBinding {
  /**
   * Filled positionally from ItemNovelDetailMenuBarBindingImpl's slot array; for example,
   * openComment comes from slot 1 while directionImage comes from slot 5.
   */
  @NonNull
  public final ImageView directionImage;

  @NonNull
  public final TextView directionNotice;

  @NonNull
  public final RelativeLayout helpDirectionLayout;

  @NonNull
  public final LinearLayout novelSettingLayout;

  @NonNull
  public final TextView novelViewerBottomCurrentValue;

  @NonNull
  public final RelativeLayout novelViewerBottomLayoutSeekBar;

  /**
   * One of the four views the subclass writes in executeBindings; it is passed to Bindings.visible
   * with the content's comment flag.
   */
  @NonNull
  public final LinearLayout openComment;

  @NonNull
  public final ImageView tocList;

  /**
   * Text set from the chapter item's customTotalCommentCount, or null when there is no chapter
   * item.
   */
  @NonNull
  public final TextView viewerMenuBottomCommentCount;

  @NonNull
  public final RelativeLayout viewerMenuBottomLayout;

  @NonNull
  public final RelativeLayout viewerMenuBottomMainLayout;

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
   * Kept as CustomSlider; the subclass's executeBindings never writes it, so callers drive it
   * directly.
   */
  @NonNull
  public final CustomSlider viewerSlider;

  /**
   * Read for the comment flag; a null value leaves the flag false.
   */
  @Bindable
  protected ContentItem mData;

  /**
   * Source of the title and the comment count; null clears both texts.
   */
  @Bindable
  protected ChapterItem mChapterItem;

  /**
   * Boxed so it can be null; the subclass unboxes null to false.
   */
  @Bindable
  protected Boolean mIsTocData;

  public ItemNovelDetailMenuBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView directionImage, TextView directionNotice, RelativeLayout helpDirectionLayout, LinearLayout novelSettingLayout, TextView novelViewerBottomCurrentValue, RelativeLayout novelViewerBottomLayoutSeekBar, LinearLayout openComment, ImageView tocList, TextView viewerMenuBottomCommentCount, RelativeLayout viewerMenuBottomLayout, RelativeLayout viewerMenuBottomMainLayout, ImageView viewerMenuTopBack, TextView viewerMenuTopChapterTitle, RelativeLayout viewerMenuTopLayout, ImageView viewerMenuTopSubscribed, LinearLayout viewerNextLayout, LinearLayout viewerPrevLayout, CustomSlider viewerSlider) {
    // The subclass passes its slots in this parameter order, so reordering parameters would swap
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.directionImage = directionImage;
    this.directionNotice = directionNotice;
    this.helpDirectionLayout = helpDirectionLayout;
    this.novelSettingLayout = novelSettingLayout;
    this.novelViewerBottomCurrentValue = novelViewerBottomCurrentValue;
    this.novelViewerBottomLayoutSeekBar = novelViewerBottomLayoutSeekBar;
    this.openComment = openComment;
    this.tocList = tocList;
    this.viewerMenuBottomCommentCount = viewerMenuBottomCommentCount;
    this.viewerMenuBottomLayout = viewerMenuBottomLayout;
    this.viewerMenuBottomMainLayout = viewerMenuBottomMainLayout;
    this.viewerMenuTopBack = viewerMenuTopBack;
    this.viewerMenuTopChapterTitle = viewerMenuTopChapterTitle;
    this.viewerMenuTopLayout = viewerMenuTopLayout;
    this.viewerMenuTopSubscribed = viewerMenuTopSubscribed;
    this.viewerNextLayout = viewerNextLayout;
    this.viewerPrevLayout = viewerPrevLayout;
    this.viewerSlider = viewerSlider;
  }

  public abstract void setData(@Nullable ContentItem data);

  @Nullable
  public ContentItem getData() {
    return mData;
  }

  public abstract void setChapterItem(@Nullable ChapterItem chapterItem);

  @Nullable
  public ChapterItem getChapterItem() {
    return mChapterItem;
  }

  public abstract void setIsTocData(@Nullable Boolean isTocData);

  @Nullable
  public Boolean getIsTocData() {
    // Returns the stored Boolean, possibly null, not the unboxed value used for binding.
    return mIsTocData;
  }

  @NonNull
  public static ItemNovelDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNovelDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemNovelDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given component and attaches to root only when attachToRoot is true.
    return ViewDataBinding.<ItemNovelDetailMenuBarBinding>inflateInternal(inflater, R.layout.item_novel_detail_menu_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemNovelDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root's layout attributes become no layout params.
    return ViewDataBinding.<ItemNovelDetailMenuBarBinding>inflateInternal(inflater, R.layout.item_novel_detail_menu_bar, null, false, component);
  }

  public static ItemNovelDetailMenuBarBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNovelDetailMenuBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes bind yields this type for this layout id.
    return (ItemNovelDetailMenuBarBinding)bind(component, view, R.layout.item_novel_detail_menu_bar);
  }
}
