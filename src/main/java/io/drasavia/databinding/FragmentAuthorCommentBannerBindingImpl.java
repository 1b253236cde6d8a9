/*
 * Maps the layout's root FrameLayout and its AuthorCommentView into the base class fields, and
 * keeps only the dirty-flag bookkeeping that ViewDataBinding expects. setVariable accepts no id,
 * onFieldChange ignores every callback, and executeBindings only clears the flags, so binding
 * passes change no view.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

/**
 * fragment_author_comment_banner binds no expressions; the root is the touch target.
 */
public class FragmentAuthorCommentBannerBindingImpl extends FragmentAuthorCommentBannerBinding {

    /**
     * No included layouts are bound through mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the author comment view; slot 0 is the root frame.
        sViewsWithIds.put(R.id.author_comment_view, 1);
    }

    public FragmentAuthorCommentBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the single id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentAuthorCommentBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since no LiveData or observable is watched.
        super(bindingComponent, root, 0
            , (io.drasavia.ui.chapter.contentviewer.view.AuthorCommentView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to locate the root.
        this.authorCommentsViewRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here because no block in executeBindings tests any bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every id is rejected because this layout declares no variables.
        variableSet = false;
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no fields are registered, so no change can trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // The snapshot is taken but unused; the pass only needs the flags reset so
        // hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
