package io.drasavia.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.ui.chapter.contentviewer.view.AuthorCommentView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_comic_viewer_tail: the end of a comic chapter with the next chapter, the author comment and the recommendation and ad slots.
 * (Kept by hand in place of the class the data-binding compiler generates; fields in name order,
 * as ItemComicViewerTailBindingImpl passes them.)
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
    // variables
    @Bindable
    protected ChapterItem mChapterItem;

    protected ItemComicViewerTailBinding(@Nullable java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @NonNull AuthorCommentView authorCommentView
        , @NonNull LinearLayout detaiTailRecommendLayout
        , @NonNull RelativeLayout detailTailAdNativeLayout
        , @NonNull LinearLayout mainContentLayout
        , @NonNull TextView nextComicActionButton
        , @NonNull TextView nextComicName
        , @NonNull RoundImageView nextComicThumb
        , @NonNull RoundImageView nextMagazineThumb
        , @NonNull TextView viewerComicReport) {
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

    public abstract void setChapterItem(@Nullable ChapterItem ChapterItem);

    @Nullable
    public ChapterItem getChapterItem() {
        return mChapterItem;
    }

    @NonNull
    public static ItemComicViewerTailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemComicViewerTailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ItemComicViewerTailBinding>inflateInternal(inflater, io.drasavia.R.layout.item_comic_viewer_tail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemComicViewerTailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemComicViewerTailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ItemComicViewerTailBinding>inflateInternal(inflater, io.drasavia.R.layout.item_comic_viewer_tail, null, false, component);
    }

    public static ItemComicViewerTailBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemComicViewerTailBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (ItemComicViewerTailBinding) bind(component, view, io.drasavia.R.layout.item_comic_viewer_tail);
    }
}
