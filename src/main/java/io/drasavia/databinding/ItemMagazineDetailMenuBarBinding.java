package io.drasavia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.model.item.ContentItem;
import io.drasavia.ui.chapter.contentviewer.controller.CustomSlider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_magazine_detail_menu_bar: the magazine viewer's top and bottom menus, page slider and direction help.
 * (Kept by hand in place of the class the data-binding compiler generates; fields in name order,
 * as ItemMagazineDetailMenuBarBindingImpl passes them.)
 */
public abstract class ItemMagazineDetailMenuBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView directionImage;
    @NonNull
    public final TextView directionNotice;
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
    public final TextView storeDetailBottomTvDivider;
    @NonNull
    public final TextView storeDetailBottomTvMaxPage;
    @NonNull
    public final TextView storeDetailBottomTvPage;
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
    public final ImageView viewerMenuBottomNextImage;
    @NonNull
    public final TextView viewerMenuBottomNextText;
    @NonNull
    public final ImageView viewerMenuBottomPrevImage;
    @NonNull
    public final TextView viewerMenuBottomPrevText;
    @NonNull
    public final View viewerMenuDivider;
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
    @NonNull
    public final CustomSlider viewerSlider;
    // variables
    @Bindable
    protected ChapterItem mChapterItem;
    @Bindable
    protected ContentItem mData;
    @Bindable
    protected Boolean mIsTocData;
    @Bindable
    protected Boolean mIsTrial;

    protected ItemMagazineDetailMenuBarBinding(@Nullable java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        , @NonNull ImageView directionImage
        , @NonNull TextView directionNotice
        , @NonNull LinearProgressIndicator epubProgressindicator
        , @NonNull LinearLayout epubRotation
        , @NonNull RelativeLayout helpDirectionLayout
        , @NonNull LinearLayout openComment
        , @NonNull ImageView storeDetailBottomCrosswise
        , @NonNull LinearLayout storeDetailBottomLayoutCrosswise
        , @NonNull RelativeLayout storeDetailBottomLayoutSeekBar
        , @NonNull TextView storeDetailBottomTvDivider
        , @NonNull TextView storeDetailBottomTvMaxPage
        , @NonNull TextView storeDetailBottomTvPage
        , @NonNull ImageView testLotation
        , @NonNull ImageView tocList
        , @NonNull ImageView viewerMenuBottomComment
        , @NonNull TextView viewerMenuBottomCommentCount
        , @NonNull RelativeLayout viewerMenuBottomLayout
        , @NonNull RelativeLayout viewerMenuBottomMainLayout
        , @NonNull ImageView viewerMenuBottomNextImage
        , @NonNull TextView viewerMenuBottomNextText
        , @NonNull ImageView viewerMenuBottomPrevImage
        , @NonNull TextView viewerMenuBottomPrevText
        , @NonNull View viewerMenuDivider
        , @NonNull ImageView viewerMenuTopBack
        , @NonNull TextView viewerMenuTopChapterTitle
        , @NonNull RelativeLayout viewerMenuTopLayout
        , @NonNull ImageView viewerMenuTopSubscribed
        , @NonNull LinearLayout viewerNextLayout
        , @NonNull LinearLayout viewerPrevLayout
        , @NonNull CustomSlider viewerSlider) {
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
        this.storeDetailBottomTvDivider = storeDetailBottomTvDivider;
        this.storeDetailBottomTvMaxPage = storeDetailBottomTvMaxPage;
        this.storeDetailBottomTvPage = storeDetailBottomTvPage;
        this.testLotation = testLotation;
        this.tocList = tocList;
        this.viewerMenuBottomComment = viewerMenuBottomComment;
        this.viewerMenuBottomCommentCount = viewerMenuBottomCommentCount;
        this.viewerMenuBottomLayout = viewerMenuBottomLayout;
        this.viewerMenuBottomMainLayout = viewerMenuBottomMainLayout;
        this.viewerMenuBottomNextImage = viewerMenuBottomNextImage;
        this.viewerMenuBottomNextText = viewerMenuBottomNextText;
        this.viewerMenuBottomPrevImage = viewerMenuBottomPrevImage;
        this.viewerMenuBottomPrevText = viewerMenuBottomPrevText;
        this.viewerMenuDivider = viewerMenuDivider;
        this.viewerMenuTopBack = viewerMenuTopBack;
        this.viewerMenuTopChapterTitle = viewerMenuTopChapterTitle;
        this.viewerMenuTopLayout = viewerMenuTopLayout;
        this.viewerMenuTopSubscribed = viewerMenuTopSubscribed;
        this.viewerNextLayout = viewerNextLayout;
        this.viewerPrevLayout = viewerPrevLayout;
        this.viewerSlider = viewerSlider;
    }

    public abstract void setChapterItem(@Nullable ChapterItem ChapterItem);

    @Nullable
    public ChapterItem getChapterItem() {
        return mChapterItem;
    }

    public abstract void setData(@Nullable ContentItem Data);

    @Nullable
    public ContentItem getData() {
        return mData;
    }

    public abstract void setIsTocData(@Nullable Boolean IsTocData);

    @Nullable
    public Boolean getIsTocData() {
        return mIsTocData;
    }

    public abstract void setIsTrial(@Nullable Boolean IsTrial);

    @Nullable
    public Boolean getIsTrial() {
        return mIsTrial;
    }

    @NonNull
    public static ItemMagazineDetailMenuBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMagazineDetailMenuBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ItemMagazineDetailMenuBarBinding>inflateInternal(inflater, io.drasavia.R.layout.item_magazine_detail_menu_bar, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMagazineDetailMenuBarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMagazineDetailMenuBarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return ViewDataBinding.<ItemMagazineDetailMenuBarBinding>inflateInternal(inflater, io.drasavia.R.layout.item_magazine_detail_menu_bar, null, false, component);
    }

    public static ItemMagazineDetailMenuBarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMagazineDetailMenuBarBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        return (ItemMagazineDetailMenuBarBinding) bind(component, view, io.drasavia.R.layout.item_magazine_detail_menu_bar);
    }
}
