/*
 * Concrete binding for the notification settings layout, with no variables and no observed fields.
 * The constructor uses mapBindings to gather the root and the seven id-tagged views into an array
 * and hands them to the base fields. It then marks everything dirty. executeBindings has nothing
 * to apply, so a rebind only clears the dirty flag.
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
public class FragmentNotificationSettingsLayoutBindingImpl extends FragmentNotificationSettingsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are slots in the array that mapBindings fills. Slot 0 is the root, so the ids
        // start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.component_appbar, 1);
        sViewsWithIds.put(R.id.gift_notification_switch, 2);
        sViewsWithIds.put(R.id.library_notification_switch, 3);
        sViewsWithIds.put(R.id.mail_notification_switch, 4);
        sViewsWithIds.put(R.id.mail_notification_switch_layout, 5);
        sViewsWithIds.put(R.id.notification_switch, 6);
        sViewsWithIds.put(R.id.rental_notification_switch, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * invalidateAll in the constructor overwrites this with 0x1 before any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    public FragmentNotificationSettingsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationSettingsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The app bar is found as a plain view and wrapped in its own binding; if its slot is
        // empty, the field stays null.
        super(bindingComponent, root, 0
            , (bindings[1] != null) ? ComponentAppbarBinding.bind((View) bindings[1]) : null
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that mapBindings read to identify this layout's root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pending pass runs and clears the flag.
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
            // Returns true from construction until executeBindings runs, because only
            // invalidateAll sets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock matches the locked write in invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
