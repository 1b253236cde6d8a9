/*
 * Concrete binding for the account edit layout. A static table gives each of the sixteen id'd
 * views a slot, mapBindings fills a 17-slot array from the root, and the private constructor casts
 * those slots into the base fields. With no variables or observables, setVariable and
 * onFieldChange always return false, and executeBindings only clears the dirty flags.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

/**
 * The layout has no binding expressions; the class only maps views to fields.
 */
public class FragmentMyAccountEditBindingImpl extends FragmentMyAccountEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the included app bar's root view, which the constructor wraps with
        // ComponentAppbarBinding.bind instead of keeping it as a View.
        sViewsWithIds.put(R.id.component_appbar, 1);
        sViewsWithIds.put(R.id.divider_bot, 2);
        sViewsWithIds.put(R.id.divider_mid, 3);
        sViewsWithIds.put(R.id.divider_top, 4);
        sViewsWithIds.put(R.id.edit_bot_caption, 5);
        sViewsWithIds.put(R.id.edit_bot_edit, 6);
        sViewsWithIds.put(R.id.edit_group, 7);
        sViewsWithIds.put(R.id.edit_group_bottom, 8);
        sViewsWithIds.put(R.id.edit_group_mid, 9);
        sViewsWithIds.put(R.id.edit_mid_caption, 10);
        sViewsWithIds.put(R.id.edit_mid_edit, 11);
        sViewsWithIds.put(R.id.edit_top_caption, 12);
        sViewsWithIds.put(R.id.edit_top_edit, 13);
        sViewsWithIds.put(R.id.edit_top_text, 14);
        sViewsWithIds.put(R.id.find_password_button, 15);
        sViewsWithIds.put(R.id.input_warring_text, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * -1 sets every bit; invalidateAll in the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public FragmentMyAccountEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the root LinearLayout at 0 plus the sixteen id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentMyAccountEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing in this layout is observed; if slot 1 holds no view, a
        // null app bar binding is passed.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? ComponentAppbarBinding.bind((View) bindings[1]) : null
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, which mapBindings read while locating views.
        this.mboundView0.setTag(null);
        // Links this binding to root, so a lookup by the root view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only resets the flags.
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
        // Always false: this layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
