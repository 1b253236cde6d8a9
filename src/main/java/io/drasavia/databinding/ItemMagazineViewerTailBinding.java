/*
 * Declares the typed view fields and nullable bound variables for the viewer tail layout, plus
 * static helpers that inflate or bind that layout and return this binding type. Setters are
 * abstract, so a subclass decides how a change reaches the views; getters just return the stored
 * fields, which start as null. The inflate and bind overloads without a component argument pass
 * DataBindingUtil's default component and delegate to the deprecated overloads, which do the
 * actual work.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ChapterItem;

/**
 * View references are final and set once in the constructor, from views located in the inflated
 * layout.
 */
public abstract class ItemMagazineViewerTailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lastMainContentLayout;

  @NonNull
  public final TextView lastMainMessage;

  @NonNull
  public final LinearLayout mainContentLayout;

  @NonNull
  public final RoundImageView nextComicThumb;

  @NonNull
  public final TextView nextMagazineActionButton;

  @NonNull
  public final TextView nextMagazineName;

  @NonNull
  public final RoundImageView nextMagazineThumb;

  @NonNull
  public final TextView viewerMagazineIssueText;

  @NonNull
  public final TextView viewerMagazineReport;

  @NonNull
  public final LinearLayout viewerRecommendLayout;

  @Bindable
  protected Boolean mIsUpperOS;

  @Bindable
  protected ChapterItem mChapterItem;

  @Bindable
  protected Boolean mIsTrial;

  @Bindable
  protected Boolean mIsMagazineContent;

  @Bindable
  protected Boolean mIsLandscape;

  /**
   * Views are assigned in the order given, so a caller that swaps two arguments of the same type
   * silently binds the wrong view. _localFieldCount is the number of observable fields the
   * subclass tracks.
   */
  public ItemMagazineViewerTailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lastMainContentLayout, TextView lastMainMessage, LinearLayout mainContentLayout,
      RoundImageView nextComicThumb, TextView nextMagazineActionButton, TextView nextMagazineName,
      RoundImageView nextMagazineThumb, TextView viewerMagazineIssueText, TextView viewerMagazineReport,
      LinearLayout viewerRecommendLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lastMainContentLayout = lastMainContentLayout;
    this.lastMainMessage = lastMainMessage;
    this.mainContentLayout = mainContentLayout;
    this.nextComicThumb = nextComicThumb;
    this.nextMagazineActionButton = nextMagazineActionButton;
    this.nextMagazineName = nextMagazineName;
    this.nextMagazineThumb = nextMagazineThumb;
    this.viewerMagazineIssueText = viewerMagazineIssueText;
    this.viewerMagazineReport = viewerMagazineReport;
    this.viewerRecommendLayout = viewerRecommendLayout;
  }

  /**
   * Each abstract setter accepts null; the getters below return whatever the last setter stored.
   */
  public abstract void setIsUpperOS(@Nullable Boolean isUpperOS);

  @Nullable
  public Boolean getIsUpperOS() {
    return mIsUpperOS;
  }

  public abstract void setChapterItem(@Nullable ChapterItem chapterItem);

  @Nullable
  public ChapterItem getChapterItem() {
    return mChapterItem;
  }

  public abstract void setIsTrial(@Nullable Boolean isTrial);

  @Nullable
  public Boolean getIsTrial() {
    return mIsTrial;
  }

  public abstract void setIsMagazineContent(@Nullable Boolean isMagazineContent);

  @Nullable
  public Boolean getIsMagazineContent() {
    return mIsMagazineContent;
  }

  public abstract void setIsLandscape(@Nullable Boolean isLandscape);

  @Nullable
  public Boolean getIsLandscape() {
    return mIsLandscape;
  }

  @NonNull
  public static ItemMagazineViewerTailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMagazineViewerTailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from this layout; unlike inflate, the result is not marked
   * NonNull.
   */
  public static ItemMagazineViewerTailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMagazineViewerTailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_magazine_viewer_tail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemMagazineViewerTailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMagazineViewerTailBinding>inflateInternal(inflater, R.layout.item_magazine_viewer_tail, null, false, component);
  }

  @Deprecated
  public static ItemMagazineViewerTailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (ItemMagazineViewerTailBinding)bind(component, view, R.layout.item_magazine_viewer_tail);
  }
}
