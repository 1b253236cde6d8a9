/*
 * Concrete binding for the vertical comic viewer layout, which declares no variables or
 * expressions. The static table maps seven view ids to slots 1 to 7. mapBindings walks root to
 * fill an eight-slot array, with slot 0 being the root RelativeLayout, and the private constructor
 * casts slots 1 to 7 for the parent. mDirtyFlags is read and written only inside
 * synchronized(this). invalidateAll sets flag 0 and requests a rebind, and executeBindings clears
 * it without updating any view.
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
 * fragment_detail binds no expressions; every view is found by id.
 */
public class FragmentDetailBindingImpl extends FragmentDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here is the bindings index that the private constructor casts, so the
        // two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_menu_fastscroll, 1);
        sViewsWithIds.put(R.id.detail_menu_fastscroll_current, 2);
        sViewsWithIds.put(R.id.detail_menu_fastscroll_position, 3);
        sViewsWithIds.put(R.id.image_reload_btn, 4);
        sViewsWithIds.put(R.id.menu_bottom_bar, 5);
        sViewsWithIds.put(R.id.menu_top_bar, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is slot 0 for the root plus the seven id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (io.drasavia.ui.chapter.contentviewer.item.ComicViewMenuBottomBar) bindings[5]
            , (io.drasavia.ui.chapter.contentviewer.item.ComicViewMenuTopBar) bindings[6]
            , (io.drasavia.ui.chapter.contentviewer.item.ComicViewerScrollView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root layout's tag; setRootTag then stores this binding on root.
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
