/*
 * Concrete binding for the paged comic viewer layout, which declares no variables or expressions.
 * The static table maps four view ids to slots 1 to 4. mapBindings walks root to fill a five-slot
 * array, with slot 0 being the root RelativeLayout, and the private constructor casts slots 1 to 4
 * for the parent. mDirtyFlags is read and written only inside synchronized(this). invalidateAll
 * sets flag 0 and requests a rebind, and executeBindings clears it without updating any view.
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
 * fragment_comics_viewer_layout binds no expressions; every view is found by id.
 */
public class FragmentComicsViewerLayoutBindingImpl extends FragmentComicsViewerLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here is the bindings index that the private constructor casts, so the
        // two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.magazine_menu_view, 1);
        sViewsWithIds.put(R.id.pager_layout, 2);
        sViewsWithIds.put(R.id.progress_indicator, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentComicsViewerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is slot 0 for the root plus the four id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentComicsViewerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.drasavia.ui.chapter.contentviewer.item.magazine.MagazineViewMenuBar) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves flag 0 set, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The layout has no variables, so every id is rejected with false.
        variableSet = false;
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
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
