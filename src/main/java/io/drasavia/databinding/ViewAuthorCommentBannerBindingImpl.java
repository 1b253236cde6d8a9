/*
 * Binds an author comment card and a bottom banner from five variables: a comic flag, an author
 * role, a banner item, a landscape flag and an author comment. Each setter stores its value, sets
 * one dirty bit and asks for a rebind. executeBindings later reads the accumulated bits to decide
 * which groups of views to restyle or refill. The comic flag chooses between two sets of colours
 * and drawables and decides which of two body text views is shown. The comment fills both body
 * views and the author name, the role fills the label, and the landscape flag hides the banner.
 * Banner clicks come back into this binding and are passed to whatever banner item is current.
 */
package io.drasavia.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import io.drasavia.library.view.image.FlexibleImageView;
import io.drasavia.model.item.AuthorComment;
import io.drasavia.model.item.AuthorItem;
import io.drasavia.model.item.BannerItem;
import io.drasavia.utils.Bindings;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class ViewAuthorCommentBannerBindingImpl extends ViewAuthorCommentBannerBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362204, 8);
        sViewsWithIds.put(2131362203, 9);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * A single listener instance, created in the constructor and attached to the banner only
     * during a full rebind.
     */
    @Nullable
    private final View.OnClickListener mCallback27;

    /**
     * Bit layout: 0x1 comic flag, 0x2 role, 0x4 banner item, 0x8 landscape flag, 0x10 comment,
     * 0x20 full rebind. Reads and writes are guarded by synchronized(this), and the initial -1 is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    public ViewAuthorCommentBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array indexed by binding slot; the private constructor
        // depends on that slot order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewAuthorCommentBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order. The 0 means no
        // observable fields are tracked, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[9]
            , (CardView) bindings[8]
            , (FlexibleImageView) bindings[7]
            );
        // Clears the tags on slots 0 to 7 once they are mapped; slots 8 and 9 were found by id and
        // are left alone.
        this.authorCommentBodyScrollView.setTag(null);
        this.authorCommentBodyView.setTag(null);
        this.authorCommentTailView.setTag(null);
        this.authorLabel.setTag(null);
        this.authorName.setTag(null);
        this.commentsBg.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewerBottomBanner.setTag(null);
        // Lets the root view be mapped back to this binding.
        setRootTag(root);
        // listeners
        mCallback27 = new ClickForwarder(this, 1);
        // Runs last, so the first binding pass sees every field, including mCallback27, already
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x20 alone is enough, because every mask tested in
                // executeBindings (0x21, 0x22, 0x28, 0x30, 0x20) contains it, so every view group
                // refreshes. It is also the only bit that attaches the banner click listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll call until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its setter; an unknown id changes nothing and returns false. A
        // null value passes the cast, but a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (16 == variableId) {
            setIsComic((Boolean) variable);
        }
        else if (6 == variableId) {
            setAuthorRole((String) variable);
        }
        else if (7 == variableId) {
            setBannerItem((BannerItem) variable);
        }
        else if (19 == variableId) {
            setIsLandscape((Boolean) variable);
        }
        else if (5 == variableId) {
            setAuthorComment((AuthorComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsComic(@Nullable Boolean IsComic) {
        // Every setter follows the same order: store the field, OR in its bit under the lock,
        // notify with the same id setVariable uses, then schedule a rebind. Several setter calls
        // before the next pass merge into one pass because the bits accumulate.
        this.mIsComic = IsComic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setAuthorRole(@Nullable String AuthorRole) {
        this.mAuthorRole = AuthorRole;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setBannerItem(@Nullable BannerItem BannerItem) {
        // Sets bit 0x4, which no mask in executeBindings tests, so no view changes. The new item
        // is used on the next banner click, which reads mBannerItem at that moment.
        this.mBannerItem = BannerItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsLandscape(@Nullable Boolean IsLandscape) {
        this.mIsLandscape = IsLandscape;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setAuthorComment(@Nullable AuthorComment AuthorComment) {
        this.mAuthorComment = AuthorComment;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observable fields to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setter that runs during this pass sets its
        // bit in the cleared field, so it gets a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isComic = mIsComic;
        String authorRole = mAuthorRole;
        Boolean isLandscape = mIsLandscape;
        AuthorComment authorComment = mAuthorComment;
        // Non-zero when the comic flag changed (0x1) or on a full rebind (0x20). Example: if only
        // setAuthorComment ran, the flags are 0x10, and 0x10 & 0x21 = 0, so colours and
        // backgrounds keep their current values.
        long comicDirty = dirtyFlags & 0x21L;
        int labelColor;
        boolean showScrollBody;
        int nameColor;
        Drawable tailBackground;
        int scrollBodyColor;
        Drawable scrollBodyBackground;
        int bodyColor;
        int backgroundColor;
        Drawable bodyBackground;
        boolean isComicValue;
        if (comicDirty != 0L) {
            // A null flag unboxes to false, so an unset comic flag gives the non-comic resources.
            isComicValue = ViewDataBinding.safeUnbox(isComic);
            if (comicDirty != 0L) {
                dirtyFlags |= isComicValue ? 2796160L : 1398080L;
            }
            TextView authorLabelView = this.authorLabel;
            // Label, scroll body and plain body share the same pair of colour resources; the flag
            // picks one of the pair for each.
            labelColor = isComicValue ? ViewDataBinding.getColorFromResource(authorLabelView, 2131099834)
                    : ViewDataBinding.getColorFromResource(authorLabelView, 2131099833);
            Context scrollBodyContext = this.authorCommentBodyScrollView.getContext();
            scrollBodyBackground = isComicValue ? AppCompatResources.getDrawable(scrollBodyContext, 2131230945)
                    : AppCompatResources.getDrawable(scrollBodyContext, 2131230944);
            TextView scrollBodyView = this.authorCommentBodyScrollView;
            scrollBodyColor = isComicValue ? ViewDataBinding.getColorFromResource(scrollBodyView, 2131099834)
                    : ViewDataBinding.getColorFromResource(scrollBodyView, 2131099833);
            backgroundColor = ViewDataBinding.getColorFromResource(mboundView0, isComicValue ? 2131099982 : 2131099715);
            TextView bodyView = this.authorCommentBodyView;
            bodyColor = isComicValue ? ViewDataBinding.getColorFromResource(bodyView, 2131099834)
                    : ViewDataBinding.getColorFromResource(bodyView, 2131099833);
            tailBackground = AppCompatResources.getDrawable(authorCommentTailView.getContext(),
                    isComicValue ? 2131230947 : 2131230946);
            boolean notComic = !isComicValue;
            nameColor = ViewDataBinding.getColorFromResource(authorName, isComicValue ? 2131099832 : 2131099831);
            if (isComicValue) {
                bodyBackground = AppCompatResources.getDrawable(this.authorCommentBodyView.getContext(), 2131230945);
            } else {
                bodyBackground = AppCompatResources.getDrawable(this.authorCommentBodyView.getContext(), 2131230944);
            }
            // This is the inverse of the flag, so exactly one body view is visible: the plain body
            // when comic, the scroll body otherwise.
            showScrollBody = ViewDataBinding.safeUnbox(Boolean.valueOf(notComic));
        } else {
            // These placeholders only satisfy definite assignment; with comicDirty at zero, the
            // block that would apply them is skipped.
            isComicValue = false;
            bodyBackground = null;
            backgroundColor = 0;
            bodyColor = 0;
            scrollBodyBackground = null;
            scrollBodyColor = 0;
            tailBackground = null;
            nameColor = 0;
            showScrollBody = false;
            labelColor = 0;
        }
        long roleDirty = dirtyFlags & 0x22L;
        // a null role still counts as present
        boolean showLabel = roleDirty != 0L ? !(authorRole != null ? authorRole.isEmpty() : false) : false;
        long landscapeDirty = dirtyFlags & 0x28L;
        boolean showBanner;
        if (landscapeDirty != 0L) {
            // The negated landscape flag. A null flag unboxes to false, so the banner is shown
            // until landscape is set true.
            showBanner = ViewDataBinding.safeUnbox(Boolean.valueOf(!ViewDataBinding.safeUnbox(isLandscape)));
        } else {
            showBanner = false;
        }
        long commentDirty = dirtyFlags & 0x30L;
        boolean hasComment;
        String comment;
        String authorNameText;
        if (commentDirty != 0L) {
            AuthorItem author;
            // A null comment object gives a null comment and author, and a null author gives a
            // null name.
            if (authorComment != null) {
                comment = authorComment.getComment();
                author = authorComment.getAuthor();
            } else {
                author = null;
                comment = null;
            }
            boolean commentMissing = comment == null;
            authorNameText = author != null ? author.getName() : null;
            // Only null counts as missing, so an empty comment string still shows commentsBg.
            hasComment = !commentMissing;
        } else {
            hasComment = false;
            authorNameText = null;
            comment = null;
        }
        // Applies the comic styling; this uses the same mask as comicDirty.
        if ((dirtyFlags & 0x21L) != 0) {
            ViewBindingAdapter.setBackground(this.authorCommentBodyScrollView, scrollBodyBackground);
            Bindings.visible(this.authorCommentBodyScrollView, showScrollBody);
            this.authorCommentBodyScrollView.setTextColor(scrollBodyColor);
            Bindings.visible(this.authorCommentBodyView, isComicValue);
            ViewBindingAdapter.setBackground(this.authorCommentBodyView, bodyBackground);
            this.authorCommentBodyView.setTextColor(bodyColor);
            ViewBindingAdapter.setBackground(this.authorCommentTailView, tailBackground);
            this.authorLabel.setTextColor(labelColor);
            this.authorName.setTextColor(nameColor);
            // The colour int is wrapped into a drawable before it becomes the root background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(backgroundColor));
        }
        if (commentDirty != 0L) {
            // The same text goes to both body views; visibility alone decides which one is seen.
            TextViewBindingAdapter.setText(this.authorCommentBodyScrollView, comment);
            TextViewBindingAdapter.setText(this.authorCommentBodyView, comment);
            TextViewBindingAdapter.setText(this.authorName, authorNameText);
            Bindings.visible(this.commentsBg, hasComment);
        }
        if (roleDirty != 0L) {
            // Text and visibility are updated together; showLabel is false only for an empty
            // string.
            TextViewBindingAdapter.setText(this.authorLabel, authorRole);
            Bindings.visible(this.authorLabel, showLabel);
        }
        // Attached only on a full rebind, which the constructor's invalidateAll guarantees for the
        // first pass.
        if ((dirtyFlags & 0x20L) != 0) {
            this.viewerBottomBanner.setOnClickListener(mCallback27);
        }
        if (landscapeDirty != 0L) {
            // Only the landscape bit or a full rebind reaches this point.
            Bindings.visible(this.viewerBottomBanner, showBanner);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // The item is read at click time, and a null item makes the click do nothing. The root
        // view's context is handed to the item.
        BannerItem bannerItem = mBannerItem;
        if (bannerItem != null) {
            bannerItem.onClick(getRoot().getContext());
        }
    }
}
