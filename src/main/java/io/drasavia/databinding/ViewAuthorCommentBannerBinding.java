package io.drasavia.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import io.drasavia.library.view.image.FlexibleImageView;
import io.drasavia.model.item.AuthorComment;
import io.drasavia.model.item.BannerItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for view_author_comment_banner: the author's comment with name, role and avatar, and the banner below it.
 * (Kept by hand in place of the class the data-binding compiler generates; fields in name order,
 * as ViewAuthorCommentBannerBindingImpl passes them.)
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
    public final CardView commentsImageBg;
    @NonNull
    public final FlexibleImageView viewerBottomBanner;
    // variables
    @Bindable
    protected AuthorComment mAuthorComment;
    @Bindable
    protected String mAuthorRole;
    @Bindable
    protected BannerItem mBannerItem;
    @Bindable
    protected Boolean mIsComic;
    @Bindable
    protected Boolean mIsLandscape;

    protected ViewAuthorCommentBannerBinding(@Nullable java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @NonNull TextView authorCommentBodyScrollView
        , @NonNull TextView authorCommentBodyView
        , @NonNull ImageView authorCommentTailView
        , @NonNull TextView authorLabel
        , @NonNull TextView authorName
        , @NonNull LinearLayout commentsBg
        , @NonNull ImageView commentsImage
        , @NonNull CardView commentsImageBg
        , @NonNull FlexibleImageView viewerBottomBanner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authorCommentBodyScrollView = authorCommentBodyScrollView;
        this.authorCommentBodyView = authorCommentBodyView;
        this.authorCommentTailView = authorCommentTailView;
        this.authorLabel = authorLabel;
        this.authorName = authorName;
        this.commentsBg = commentsBg;
        this.commentsImage = commentsImage;
        this.commentsImageBg = commentsImageBg;
        this.viewerBottomBanner = viewerBottomBanner;
    }

    public abstract void setAuthorComment(@Nullable AuthorComment AuthorComment);

    @Nullable
    public AuthorComment getAuthorComment() {
        return mAuthorComment;
    }

    public abstract void setAuthorRole(@Nullable String AuthorRole);

    @Nullable
    public String getAuthorRole() {
        return mAuthorRole;
    }

    public abstract void setBannerItem(@Nullable BannerItem BannerItem);

    @Nullable
    public BannerItem getBannerItem() {
        return mBannerItem;
    }

    public abstract void setIsComic(@Nullable Boolean IsComic);

    @Nullable
    public Boolean getIsComic() {
        return mIsComic;
    }

    public abstract void setIsLandscape(@Nullable Boolean IsLandscape);

    @Nullable
    public Boolean getIsLandscape() {
        return mIsLandscape;
    }

    @NonNull
    public static ViewAuthorCommentBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewAuthorCommentBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ViewAuthorCommentBannerBinding>inflateInternal(inflater, io.drasavia.R.layout.view_author_comment_banner, root, attachToRoot, component);
    }

    @NonNull
    public static ViewAuthorCommentBannerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewAuthorCommentBannerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ViewAuthorCommentBannerBinding>inflateInternal(inflater, io.drasavia.R.layout.view_author_comment_banner, null, false, component);
    }

    public static ViewAuthorCommentBannerBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewAuthorCommentBannerBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (ViewAuthorCommentBannerBinding) bind(component, view, io.drasavia.R.layout.view_author_comment_banner);
    }
}
