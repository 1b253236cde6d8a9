/*
 * Sets the visibility of the viewer tail's panels, thumbnails, action button and report views, and
 * the next chapter's name. It works from five nullable inputs: an OS flag, a chapter item, a trial
 * flag, a magazine-content flag and a landscape flag. Setters record one bit each and request a
 * rebind. executeBindings takes and clears the bits, adds derived bits (0x40 and above) to its
 * local copy for each branch taken, and uses both to pick which values to compute and which views
 * to write. The constructor calls invalidateAll, so the first pass sets every bound view.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.drasavia.BR;
import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.model.item.SubChapterItem;
import io.drasavia.utils.Bindings;

public class ItemMagazineViewerTailBindingImpl extends ItemMagazineViewerTailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // mapBindings places the views matching these two keys in slots 9 and 10; they are passed
        // to the base class but never written here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362603, 9);
        sViewsWithIds.put(2131363242, 10);
    }

    /**
     * Root ConstraintLayout from slot 0; only its tag is cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills an 11-slot array, indices 0 to 10.
     */
    public ItemMagazineViewerTailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view stored in that slot, and the argument order must match the
     * base constructor's parameters.
     */
    private ItemMagazineViewerTailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[3]
                , (RoundImageView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (RoundImageView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[10]
        );
        // Clears the tags of the root and the eight views written in executeBindings; slots 9 and
        // 10 keep theirs.
        this.lastMainContentLayout.setTag(null);
        this.mainContentLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextComicThumb.setTag(null);
        this.nextMagazineActionButton.setTag(null);
        this.nextMagazineName.setTag(null);
        this.nextMagazineThumb.setTag(null);
        this.viewerMagazineIssueText.setTag(null);
        this.viewerMagazineReport.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the full-rebind bit and belongs to every input mask (0x22, 0x24, 0x26, 0x29,
            // 0x34), so the next pass recomputes all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.isUpperOS == variableId) {
            setIsUpperOS((java.lang.Boolean) variable);
        } else if (BR.chapterItem == variableId) {
            setChapterItem((io.drasavia.model.item.ChapterItem) variable);
        } else if (BR.isTrial == variableId) {
            setIsTrial((java.lang.Boolean) variable);
        } else if (BR.isMagazineContent == variableId) {
            setIsMagazineContent((java.lang.Boolean) variable);
        } else if (BR.isLandscape == variableId) {
            setIsLandscape((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsUpperOS(@Nullable java.lang.Boolean IsUpperOS) {
        this.mIsUpperOS = IsUpperOS;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isUpperOS);
        super.requestRebind();
    }

    @Override
    public void setChapterItem(@Nullable io.drasavia.model.item.ChapterItem ChapterItem) {
        this.mChapterItem = ChapterItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chapterItem);
        super.requestRebind();
    }

    @Override
    public void setIsTrial(@Nullable java.lang.Boolean IsTrial) {
        this.mIsTrial = IsTrial;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isTrial);
        super.requestRebind();
    }

    @Override
    public void setIsMagazineContent(@Nullable java.lang.Boolean IsMagazineContent) {
        this.mIsMagazineContent = IsMagazineContent;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isMagazineContent);
        super.requestRebind();
    }

    @Override
    public void setIsLandscape(@Nullable java.lang.Boolean IsLandscape) {
        this.mIsLandscape = IsLandscape;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isLandscape);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isUpperOS = mIsUpperOS;
        ChapterItem chapterItem = mChapterItem;
        java.lang.Boolean isTrial = mIsTrial;
        java.lang.Boolean isMagazineContent = mIsMagazineContent;
        java.lang.Boolean isLandscape = mIsLandscape;
        boolean isUpperOSBoolean = false;
        boolean chapterItemEnableNextChapter = false;
        boolean noNextChapter = false;
        String nextChapterName = null;
        boolean isTrialBoolean = false;
        boolean notTrial = false;
        boolean actionButtonVisible = false;
        boolean isMagazineContentBoolean = false;
        boolean notMagazineContent = false;
        boolean mainContentVisible = false;
        boolean lastMainContentVisible = false;
        boolean notLandscape = false;
        boolean issueTextVisible = false;

        // 0x29 covers isUpperOS, isMagazineContent and full. When isUpperOS is true it sets 0x280,
        // which later allows isMagazineContent to be read; when false it sets 0x140.
        if ((dirtyFlags & 0x29L) != 0) {
            isUpperOSBoolean = ViewDataBinding.safeUnbox(isUpperOS);
            if (isUpperOSBoolean) {
                dirtyFlags |= 0x280L;
            } else {
                dirtyFlags |= 0x140L;
            }
        }
        // 0x26 covers chapterItem, isTrial and full, since both chapter panels also depend on the
        // trial flag. A null chapterItem counts as no next chapter.
        if ((dirtyFlags & 0x26L) != 0) {
            if (chapterItem != null) {
                chapterItemEnableNextChapter = chapterItem.enableNextChapter();
            }
            if (chapterItemEnableNextChapter) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
            noNextChapter = !chapterItemEnableNextChapter;
            if (noNextChapter) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
            // The name is reloaded only for chapterItem or full (0x22); a null item or a null next
            // chapter leaves it null.
            if ((dirtyFlags & 0x22L) != 0) {
                SubChapterItem nextChapter = null;
                if (chapterItem != null) {
                    nextChapter = chapterItem.getNextChapter();
                }
                if (nextChapter != null) {
                    nextChapterName = nextChapter.getName();
                }
            }
        }
        // 0x34 covers isTrial, isLandscape and full, the inputs of the issue text and report
        // views; a null isTrial counts as not in trial.
        if ((dirtyFlags & 0x34L) != 0) {
            isTrialBoolean = ViewDataBinding.safeUnbox(isTrial);
            notTrial = !isTrialBoolean;
            if (notTrial) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }
            if ((dirtyFlags & 0x24L) != 0) {
                actionButtonVisible = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(notTrial));
            }
        }
        // the trial state is also needed when only the chapter changed
        if ((dirtyFlags & 0x4800L) != 0) {
            // Example: only chapterItem changed (dirty 0x2) and a next chapter is enabled. Bits
            // 0x800 and 0x4000 are set, isTrial is read here and notTrial derived.
            // mainContentLayout then gets true exactly outside trial, and lastMainContentLayout
            // gets true exactly in trial.
            isTrialBoolean = ViewDataBinding.safeUnbox(isTrial);
            if ((dirtyFlags & 0x800L) != 0) {
                notTrial = !isTrialBoolean;
                if ((dirtyFlags & 0x34L) != 0) {
                    if (notTrial) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x280L) != 0) {
            // isMagazineContent is read only when isUpperOS is true, signalled by bits 0x80 or
            // 0x200.
            isMagazineContentBoolean = ViewDataBinding.safeUnbox(isMagazineContent);
            if ((dirtyFlags & 0x200L) != 0) {
                notMagazineContent = !isMagazineContentBoolean;
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // With isUpperOS false, both thumbnail flags are forced false. The else branch covers
            // passes where the thumbnails are not rewritten at all.
            if (!isUpperOSBoolean) {
                isMagazineContentBoolean = false;
                notMagazineContent = false;
            }
        } else {
            isMagazineContentBoolean = false;
            notMagazineContent = false;
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // Example: with no next chapter, main gets false and last gets true regardless of
            // trial. With a next chapter, main follows not-in-trial and last follows in-trial.
            mainContentVisible = chapterItemEnableNextChapter ? notTrial : false;
            lastMainContentVisible = noNextChapter ? true : isTrialBoolean;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            // The landscape flag is read only when not in trial, signalled by bit 0x2000.
            notLandscape = !ViewDataBinding.safeUnbox(isLandscape);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Example: isTrial false and isLandscape true give notTrial true and notLandscape
            // false, so both views get false. They get true only outside trial when isLandscape is
            // false or null.
            issueTextVisible = notTrial ? notLandscape : false;
        }

        if ((dirtyFlags & 0x26L) != 0) {
            Bindings.visible(this.lastMainContentLayout, lastMainContentVisible);
            Bindings.visible(this.mainContentLayout, mainContentVisible);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // When isUpperOS is true, isMagazineContent decides which of the two thumbnails gets
            // true; when it is false or null, both get false.
            Bindings.visible(this.nextComicThumb, notMagazineContent);
            Bindings.visible(this.nextMagazineThumb, isMagazineContentBoolean);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // The action button's flag is true outside trial and is rewritten only for isTrial or
            // full.
            Bindings.visible(this.nextMagazineActionButton, actionButtonVisible);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Written for chapterItem or full only; null clears the text.
            TextViewBindingAdapter.setText(this.nextMagazineName, nextChapterName);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The issue text and report always share one visibility flag.
            Bindings.visible(this.viewerMagazineIssueText, issueTextVisible);
            Bindings.visible(this.viewerMagazineReport, issueTextVisible);
        }
    }
}
