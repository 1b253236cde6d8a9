/*
 * Implements ViewNovelSettingBinding: the constructor gathers the layout's views into an array,
 * passes them to the inherited fields, and schedules a first binding. Pending work lives in the
 * bit mask mDirtyFlags, guarded by synchronizing on this. setIsPhone sets bit 0x1, invalidateAll
 * sets 0x2, and executeBindings takes and clears the mask before applying changes. The only bound
 * expression is topSideShadow's visibility, passed to io.drasavia.utils.Bindings.visible with
 * isPhone as a boolean. Updates apply after requestRebind, when the library runs executeBindings,
 * or at once through executePendingBindings.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

public class ViewNovelSettingBindingImpl extends ViewNovelSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.novel_setting_layout, 2);
        sViewsWithIds.put(R.id.novel_setting_dialog, 3);
        sViewsWithIds.put(R.id.font_layout, 4);
        sViewsWithIds.put(R.id.font1, 5);
        sViewsWithIds.put(R.id.font2, 6);
        sViewsWithIds.put(R.id.font3, 7);
        sViewsWithIds.put(R.id.font_size_layout, 8);
        sViewsWithIds.put(R.id.size_t1, 9);
        sViewsWithIds.put(R.id.size_t2, 10);
        sViewsWithIds.put(R.id.size_t3, 11);
        sViewsWithIds.put(R.id.size_t4, 12);
        sViewsWithIds.put(R.id.size_t5, 13);
        sViewsWithIds.put(R.id.reading_layout, 14);
        sViewsWithIds.put(R.id.reading1, 15);
        sViewsWithIds.put(R.id.reading2, 16);
        sViewsWithIds.put(R.id.reading3, 17);
        sViewsWithIds.put(R.id.reading4, 18);
        sViewsWithIds.put(R.id.background_color_layout, 19);
        sViewsWithIds.put(R.id.background_color1, 20);
        sViewsWithIds.put(R.id.background_inner_color1, 21);
        sViewsWithIds.put(R.id.background_color2, 22);
        sViewsWithIds.put(R.id.background_inner_color2, 23);
        sViewsWithIds.put(R.id.background_color3, 24);
        sViewsWithIds.put(R.id.background_inner_color3, 25);
        sViewsWithIds.put(R.id.background_color4, 26);
        sViewsWithIds.put(R.id.background_inner_color4, 27);
        sViewsWithIds.put(R.id.background_color5, 28);
        sViewsWithIds.put(R.id.background_inner_color5, 29);
    }

    public ViewNovelSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 30-slot array: slots 2 to 29 come from sViewsWithIds, and slots 0
        // and 1 from tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are unpacked in parameter order, not slot order. For example, bindings[20]
     * (background_color1) becomes backgroundColor1, and bindings[0], the root, becomes
     * novelSettingBg. The local field count of 0 means no observable fields are tracked, which
     * matches onFieldChange always returning false.
     */
    private ViewNovelSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            , (android.view.View) bindings[29]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[1]
            );
        // The tags were needed only to locate these two views during mapping. setRootTag then
        // links this binding to the root so DataBindingUtil.getBinding(root) can return it.
        this.novelSettingBg.setTag(null);
        this.topSideShadow.setTag(null);
        setRootTag(root);
        // The field initializer set every bit; invalidateAll narrows that to 0x2. The first
        // executeBindings therefore still sets topSideShadow's visibility even if setIsPhone is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending 0x1 bit, which loses nothing because 0x2
                // alone triggers the same work in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the same ID setIsPhone reports through notifyPropertyChanged. Any other ID changes
        // nothing and returns false, and a non-Boolean value for 22 throws ClassCastException at
        // the cast.
        if (22 == variableId) {
            setIsPhone((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsPhone(@Nullable java.lang.Boolean IsPhone) {
        // The field is written outside the lock and only the flag bit is set under it.
        // executeBindings reads mIsPhone after clearing the flags.
        this.mIsPhone = IsPhone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear ID 22 first, then a rebind is requested, so views change later
        // rather than inside this call.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are taken and cleared under the lock. A setIsPhone that arrives during binding
        // then sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPhone = mIsPhone;
        boolean androidXDatabindingViewDataBindingSafeUnboxisPhone = false;

        // 0x3 covers both an isPhone change and a full invalidation. safeUnbox maps a null Boolean
        // to false: setIsPhone(null) gives flags 0x1, this test passes, and visible(topSideShadow,
        // false) runs.
        if ((dirtyFlags & 0x3L) != 0) {
                    // read androidx.databinding.ViewDataBinding.safeUnbox(isPhone)
                    androidXDatabindingViewDataBindingSafeUnboxisPhone = androidx.databinding.ViewDataBinding.safeUnbox(isPhone);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            io.drasavia.utils.Bindings.visible(this.topSideShadow, androidXDatabindingViewDataBindingSafeUnboxisPhone);
        }
    }
    /**
     * Starts as all ones so that hasPendingBindings reports work before the constructor's
     * invalidateAll runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPhone
        flag 1 (0x2L): null
    flag mapping end*/
}
