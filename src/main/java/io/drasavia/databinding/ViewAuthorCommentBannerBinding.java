/*
 * Declares the views and bindable variables for view_author_comment_banner: nine view handles and
 * five variables. The variables cover the comment, the author's role, the banner item and two
 * Boolean flags. Each setter is abstract, so the subclass the data-binding library creates for
 * this layout supplies it, while the getters here return the protected fields. The inflate and
 * bind factories pass this layout id to the library and use DataBindingUtil's default component
 * unless one is given.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.library.view.image.FlexibleImageView;
import io.drasavia.model.item.AuthorComment;
import io.drasavia.model.item.BannerItem;

import java.lang.Boolean;
import java.lang.String;

/**
 * Views of view_author_comment_banner: the author's comment in a speech bubble and the banner under it.
 */
public abstract class ViewAuthorCommentBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView authorCommentBodyScrollView;

  @NonNull
  public final TextView authorCommentBodyView;

  @NonNull
  public final ImageView authorCommentTailView;

  @NonNull
  public final TextView authorLabel;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final LinearLayout commentsBg;

  @NonNull
  public final ImageView commentsImage;

  @NonNull
  public final CardView commentsImageCard;

  @NonNull
  public final FlexibleImageView viewerBottomBanner;

  /**
   * A boxed Boolean rather than boolean, so an unset flag reads back as null instead of false.
   */
  @Bindable
  protected Boolean mIsComic;

  /**
   * Like the other bindable fields, it holds whatever the subclass's setter stored and is null
   * before the first call.
   */
  @Bindable
  protected String mAuthorRole;

  @Bindable
  protected BannerItem mBannerItem;

  /**
   * Boxed like mIsComic, so callers that unbox getIsLandscape must handle null.
   */
  @Bindable
  protected Boolean mIsLandscape;

  @Bindable
  protected AuthorComment mAuthorComment;

  /**
   * Receives the nine views from the concrete subclass and only stores the references; no value is
   * bound here.
   */
  public ViewAuthorCommentBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView authorCommentBodyScrollView, TextView authorCommentBodyView, ImageView authorCommentTailView, TextView authorLabel, TextView authorName, LinearLayout commentsBg, ImageView commentsImage, CardView commentsImageCard, FlexibleImageView viewerBottomBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorCommentBodyScrollView = authorCommentBodyScrollView;
    this.authorCommentBodyView = authorCommentBodyView;
    this.authorCommentTailView = authorCommentTailView;
    this.authorLabel = authorLabel;
    this.authorName = authorName;
    this.commentsBg = commentsBg;
    this.commentsImage = commentsImage;
    this.commentsImageCard = commentsImageCard;
    this.viewerBottomBanner = viewerBottomBanner;
  }

  /**
   * Implemented by the subclass the library creates for this layout, as are the other four
   * setters.
   */
  public abstract void setIsComic(@Nullable Boolean isComic);

  @Nullable
  public Boolean getIsComic() {
    // May return null, including before setIsComic is first called.
    return mIsComic;
  }

  public abstract void setAuthorRole(@Nullable String authorRole);

  @Nullable
  public String getAuthorRole() {
    return mAuthorRole;
  }

  public abstract void setBannerItem(@Nullable BannerItem bannerItem);

  @Nullable
  public BannerItem getBannerItem() {
    return mBannerItem;
  }

  public abstract void setIsLandscape(@Nullable Boolean isLandscape);

  @Nullable
  public Boolean getIsLandscape() {
    return mIsLandscape;
  }

  public abstract void setAuthorComment(@Nullable AuthorComment authorComment);

  @Nullable
  public AuthorComment getAuthorComment() {
    return mAuthorComment;
  }

  @NonNull
  public static ViewAuthorCommentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAuthorCommentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewAuthorCommentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. In either case root supplies
    // the layout params for the inflated view.
    return ViewDataBinding.<ViewAuthorCommentBannerBinding>inflateInternal(inflater, R.layout.view_author_comment_banner, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewAuthorCommentBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewAuthorCommentBannerBinding>inflateInternal(inflater, R.layout.view_author_comment_banner, null, false, component);
  }

  public static ViewAuthorCommentBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewAuthorCommentBannerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from view_author_comment_banner.
    return (ViewAuthorCommentBannerBinding)bind(component, view, R.layout.view_author_comment_banner);
  }
}
