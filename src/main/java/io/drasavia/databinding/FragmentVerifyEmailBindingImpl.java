/*
 * Data-binding implementation for the email verification layout. It maps the root and six
 * id-tagged views, including an OtpView, and accepts one EditTextViewModel through setViewModel.
 * Setting the model stores it, flags the change and requests a rebind, and onFieldChange reacts to
 * slot 0 with a dirty bit. executeBindings only takes and clears the flags, though, so no view
 * model value reaches the views in this code.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import io.drasavia.R;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel;

/**
 * Binds the layout to one EditTextViewModel (variable id 39). Dirty bits: 0x1 the watched
 * LiveData changed, 0x2 a new view model, 0x4 full rebind.
 */
public class FragmentVerifyEmailBindingImpl extends FragmentVerifyEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are slots in the mapBindings array. Slot 0 is the root, so these run from 1
        // to 6.
        sViewsWithIds.put(R.id.component_appbar, 1);
        sViewsWithIds.put(R.id.find_password_error_message, 2);
        sViewsWithIds.put(R.id.otp_view, 3);
        sViewsWithIds.put(R.id.register_email_caption, 4);
        sViewsWithIds.put(R.id.register_email_description, 5);
        sViewsWithIds.put(R.id.verify_description, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private EditTextViewModel watcherOwner;
    /**
     * Replaced by 0x4 when invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentVerifyEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, which onFieldChange checks as index 0; the app bar is wrapped in
        // its own binding, and a missing view leaves that field null.
        super(bindingComponent, root, 1
            , (bindings[1] != null) ? ComponentAppbarBinding.bind((View) bindings[1]) : null
            , (android.widget.TextView) bindings[2]
            , (io.drasavia.utils.otpview.OtpView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind; the constructor calls this so that the first pass is
                // scheduled.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false, so the caller knows the variable is not in this layout.
        if (39 == variableId) {
            setViewModel((EditTextViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EditTextViewModel ViewModel) {
        // Stored before the flag is set, so the pass it triggers reads this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners of this binding that variable 39 changed.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with field id 0 is handled; anything else leaves the flags untouched and
        // returns false.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a change that arrives mid-pass set bits for another
            // pass.
            mDirtyFlags = 0;
        }
        EditTextViewModel viewModel = mViewModel;
        // The layout shows no view-model value; the variable is kept for the fragment.
    }
}
