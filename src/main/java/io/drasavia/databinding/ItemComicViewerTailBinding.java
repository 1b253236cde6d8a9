/*
 * Abstract data binding for item_comic_viewer_tail that holds nine child views and one bindable
 * ChapterItem. setChapterItem is abstract, but getChapterItem reads the protected field
 * mChapterItem directly, so an override of the setter must assign that field for the getter to see
 * the value. The static inflate and bind overloads all reach ViewDataBinding with this layout id.
 * They fill in DataBindingUtil's default component when none is passed.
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
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.ui.chapter.contentviewer.view.AuthorCommentView;

/**
 * Views of item_comic_viewer_tail, the block under a comic chapter: author comment, next chapter, report, recommendations and the ad slot.
 */
public abstract class ItemComicViewerTailBinding extends ViewDataBinding {
  @NonNull
  public final AuthorCommentView authorCommentView;

  @NonNull
  public final LinearLayout detaiTailRecommendLayout;

  @NonNull
  public final RelativeLayout detailTailAdNativeLayout;

  @NonNull
  public final LinearLayout mainContentLayout;

  @NonNull
  public final TextView nextComicActionButton;

  @NonNull
  public final TextView nextComicName;

  @NonNull
  public final RoundImageView nextComicThumb;

  @NonNull
  public final RoundImageView nextMagazineThumb;

  @NonNull
  public final TextView viewerComicReport;

  @Bindable
  protected ChapterItem mChapterItem;

  /**
   * Views arrive in the order of the field names, and callers must keep that order. Several share
   * a type (three TextViews, two RoundImageViews and two LinearLayouts), so swapping two arguments
   * of the same type would still compile and silently bind the wrong views.
   */
  public ItemComicViewerTailBinding(Object _bindingComponent, View _root, int _localFieldCount, AuthorCommentView authorCommentView, LinearLayout detaiTailRecommendLayout, RelativeLayout detailTailAdNativeLayout, LinearLayout mainContentLayout, TextView nextComicActionButton, TextView nextComicName, RoundImageView nextComicThumb, RoundImageView nextMagazineThumb, TextView viewerComicReport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorCommentView = authorCommentView;
    this.detaiTailRecommendLayout = detaiTailRecommendLayout;
    this.detailTailAdNativeLayout = detailTailAdNativeLayout;
    this.mainContentLayout = mainContentLayout;
    this.nextComicActionButton = nextComicActionButton;
    this.nextComicName = nextComicName;
    this.nextComicThumb = nextComicThumb;
    this.nextMagazineThumb = nextMagazineThumb;
    this.viewerComicReport = viewerComicReport;
  }

  /**
   * A concrete subclass decides how the new item reaches the views; it is not given here.
   */
  public abstract void setChapterItem(@Nullable ChapterItem chapterItem);

  @Nullable
  public ChapterItem getChapterItem() {
    // Returns the last item stored in mChapterItem, or null before any assignment.
    return mChapterItem;
  }

  @NonNull
  public static ItemComicViewerTailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemComicViewerTailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the two-argument form and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemComicViewerTailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot attaches the inflated layout to root; component may be null and is
    // passed on unchanged.
    return ViewDataBinding.<ItemComicViewerTailBinding>inflateInternal(inflater, R.layout.item_comic_viewer_tail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemComicViewerTailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the returned binding's root is the layout's own
    // root.
    return ViewDataBinding.<ItemComicViewerTailBinding>inflateInternal(inflater, R.layout.item_comic_viewer_tail, null, false, component);
  }

  public static ItemComicViewerTailBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_comic_viewer_tail, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemComicViewerTailBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind for this layout id is cast to this type.
    return (ItemComicViewerTailBinding)bind(component, view, R.layout.item_comic_viewer_tail);
  }
}
