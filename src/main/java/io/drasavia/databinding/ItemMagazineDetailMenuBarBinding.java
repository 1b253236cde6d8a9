/*
 * Abstract data-binding base for item_magazine_detail_menu_bar. It holds final references to the
 * layout's views and four nullable variables, and leaves each setter to a subclass. Instances come
 * from the static inflate and bind methods, which route through ViewDataBinding with the layout
 * id. The overloads without a component fill in the default DataBindingComponent and delegate to
 * the deprecated overloads that take one explicitly. The getters only return what the setters
 * stored, so they read null until a subclass setter has run.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.drasavia.R;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.model.item.ContentItem;
import io.drasavia.ui.chapter.contentviewer.controller.CustomSlider;

import java.lang.Boolean;

/**
 * Views of item_magazine_detail_menu_bar, the paged viewer's top and bottom menus with the page slider and direction hint.
 */
public abstract class ItemMagazineDetailMenuBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView directionImage;

  @NonNull
  public final TextView directionNotice;

  /**
   * A Material progress indicator; this base only keeps the reference and sets no progress.
   */
  @NonNull
  public final LinearProgressIndicator epubProgressindicator;

  @NonNull
  public final LinearLayout epubRotation;

  @NonNull
  public final RelativeLayout helpDirectionLayout;

  @NonNull
  public final LinearLayout openComment;

  @NonNull
  public final ImageView storeDetailBottomCrosswise;

  @NonNull
  public final LinearLayout storeDetailBottomLayoutCrosswise;

  @NonNull
  public final RelativeLayout storeDetailBottomLayoutSeekBar;

  @NonNull
  public final TextView storeDetailBottomTvMaxPage;

  @NonNull
  public final TextView storeDetailBottomTvPage;

  @NonNull
  public final TextView storeDetailBottomTvSlash;

  @NonNull
  public final ImageView testLotation;

  @NonNull
  public final ImageView tocList;

  @NonNull
  public final ImageView viewerMenuBottomComment;

  @NonNull
  public final TextView viewerMenuBottomCommentCount;

  @NonNull
  public final RelativeLayout viewerMenuBottomLayout;

  @NonNull
  public final RelativeLayout viewerMenuBottomMainLayout;

  @NonNull
  public final ImageView viewerMenuBottomNextImg;

  @NonNull
  public final TextView viewerMenuBottomNextText;

  @NonNull
  public final ImageView viewerMenuBottomPrevImg;

  @NonNull
  public final TextView viewerMenuBottomPrevText;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewerMenuBottomShadow;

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
   * Kept as CustomSlider rather than a framework type, so callers reach its own methods without
   * casting.
   */
  @NonNull
  public final CustomSlider viewerSlider;

  /**
   * A boxed Boolean, so it can be null as well as true or false; a subclass has to handle null
   * when unboxing it.
   */
  @Bindable
  protected Boolean mIsTocData;

  /**
   * Content item for this menu; nullable.
   */
  @Bindable
  protected ContentItem mData;

  /**
   * Chapter item; nullable.
   */
  @Bindable
  protected ChapterItem mChapterItem;

  /**
   * Same three-state Boolean as mIsTocData.
   */
  @Bindable
  protected Boolean mIsTrial;

  public ItemMagazineDetailMenuBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView directionImage, TextView directionNotice, LinearProgressIndicator epubProgressindicator, LinearLayout epubRotation, RelativeLayout helpDirectionLayout, LinearLayout openComment, ImageView storeDetailBottomCrosswise, LinearLayout storeDetailBottomLayoutCrosswise, RelativeLayout storeDetailBottomLayoutSeekBar, TextView storeDetailBottomTvMaxPage, TextView storeDetailBottomTvPage, TextView storeDetailBottomTvSlash, ImageView testLotation, ImageView tocList, ImageView viewerMenuBottomComment, TextView viewerMenuBottomCommentCount, RelativeLayout viewerMenuBottomLayout, RelativeLayout viewerMenuBottomMainLayout, ImageView viewerMenuBottomNextImg, TextView viewerMenuBottomNextText, ImageView viewerMenuBottomPrevImg, TextView viewerMenuBottomPrevText, View viewerMenuBottomShadow, ImageView viewerMenuTopBack, TextView viewerMenuTopChapterTitle, RelativeLayout viewerMenuTopLayout, ImageView viewerMenuTopSubscribed, LinearLayout viewerNextLayout, LinearLayout viewerPrevLayout, CustomSlider viewerSlider) {
    // _localFieldCount goes to ViewDataBinding unchanged. A subclass passes the views
    // positionally, so the parameter order here must match its super call.
    super(_bindingComponent, _root, _localFieldCount);
    this.directionImage = directionImage;
    this.directionNotice = directionNotice;
    this.epubProgressindicator = epubProgressindicator;
    this.epubRotation = epubRotation;
    this.helpDirectionLayout = helpDirectionLayout;
    this.openComment = openComment;
    this.storeDetailBottomCrosswise = storeDetailBottomCrosswise;
    this.storeDetailBottomLayoutCrosswise = storeDetailBottomLayoutCrosswise;
    this.storeDetailBottomLayoutSeekBar = storeDetailBottomLayoutSeekBar;
    this.storeDetailBottomTvMaxPage = storeDetailBottomTvMaxPage;
    this.storeDetailBottomTvPage = storeDetailBottomTvPage;
    this.storeDetailBottomTvSlash = storeDetailBottomTvSlash;
    this.testLotation = testLotation;
    this.tocList = tocList;
    this.viewerMenuBottomComment = viewerMenuBottomComment;
    this.viewerMenuBottomCommentCount = viewerMenuBottomCommentCount;
    this.viewerMenuBottomLayout = viewerMenuBottomLayout;
    this.viewerMenuBottomMainLayout = viewerMenuBottomMainLayout;
    this.viewerMenuBottomNextImg = viewerMenuBottomNextImg;
    this.viewerMenuBottomNextText = viewerMenuBottomNextText;
    this.viewerMenuBottomPrevImg = viewerMenuBottomPrevImg;
    this.viewerMenuBottomPrevText = viewerMenuBottomPrevText;
    this.viewerMenuBottomShadow = viewerMenuBottomShadow;
    this.viewerMenuTopBack = viewerMenuTopBack;
    this.viewerMenuTopChapterTitle = viewerMenuTopChapterTitle;
    this.viewerMenuTopLayout = viewerMenuTopLayout;
    this.viewerMenuTopSubscribed = viewerMenuTopSubscribed;
    this.viewerNextLayout = viewerNextLayout;
    this.viewerPrevLayout = viewerPrevLayout;
    this.viewerSlider = viewerSlider;
  }

  public abstract void setIsTocData(@Nullable Boolean isTocData);

  @Nullable
  public Boolean getIsTocData() {
    // Returns the field as stored: null until setIsTocData runs, and also after that setter is
    // called with null.
    return mIsTocData;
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

  public abstract void setIsTrial(@Nullable Boolean isTrial);

  @Nullable
  public Boolean getIsTrial() {
    // Returns the stored Boolean, which may be null.
    return mIsTrial;
  }

  @NonNull
  public static ItemMagazineDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMagazineDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and delegates to the two-argument overload, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMagazineDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_magazine_detail_menu_bar with the given component and attaches it to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ItemMagazineDetailMenuBarBinding>inflateInternal(inflater, R.layout.item_magazine_detail_menu_bar, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMagazineDetailMenuBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment, so the root view gets no layout params from a parent.
    return ViewDataBinding.<ItemMagazineDetailMenuBarBinding>inflateInternal(inflater, R.layout.item_magazine_detail_menu_bar, null, false, component);
  }

  public static ItemMagazineDetailMenuBarBinding bind(@NonNull View view) {
    // Uses the default component; the view must already hold this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMagazineDetailMenuBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning this binding type for this layout id.
    return (ItemMagazineDetailMenuBarBinding)bind(component, view, R.layout.item_magazine_detail_menu_bar);
  }
}
