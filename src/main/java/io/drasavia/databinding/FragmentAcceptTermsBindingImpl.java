/*
 * Binds the accept-terms screen in a dirty-flag cycle. Setters and LiveData callbacks OR bits into
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears the flags under the lock
 * and runs only the blocks whose masks overlap them. The two LiveData fields are registered in
 * slots 0 and 1 during those blocks, and onFieldChange maps their callbacks back to bits 0x8 and
 * 0x20. The text watcher set up on a full rebind carries typed text back into the current view
 * model.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import io.drasavia.R;
import io.drasavia.preferences.AppPreference;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.TermUseViewModel;

/**
 * Binds the consent / mobile-number screen. isMobile (id 21) shows the mobile field and hides the
 * terms; otherwise the terms and their update notice show, with the mobile field too for a member
 * (isGuest, 18, false) whom the server asked for a number (AppPreference.cellPhone, which the consent
 * check requires). termUserModel (35) and viewModel (39) are kept for the fragment; the mobile text
 * goes into viewModel.inputText, viewModel.errorText into the error line and viewModel.isActiveButton
 * into the Confirm button's clickability. Dirty bits: 0x1 isMobile, 0x2 full rebind, 0x4 view model,
 * 0x8 errorText changed, 0x10 isGuest, 0x20 isActiveButton changed.
 */
public class FragmentAcceptTermsBindingImpl extends FragmentAcceptTermsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts registered here, mapBindings binds none; the app bar is wrapped
        // by hand in the constructor.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 holds
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.component_appbar_include, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.mobile, 3);
        sViewsWithIds.put(R.id.mobile_error_message, 4);
        sViewsWithIds.put(R.id.required_terms, 5);
        sViewsWithIds.put(R.id.send_signup, 6);
        sViewsWithIds.put(R.id.terms_update_description, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    // Two-way path: copies the mobile field's text into the view model's inputText, which the
    // fragment observes (the register button) and reads (the number sent).
    private final androidx.databinding.InverseBindingListener mobileandroidTextAttrChanged = () -> {
        EditTextViewModel viewModel = mViewModel;
        if (viewModel != null) viewModel.getInputText().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mobile));
    };

    public FragmentAcceptTermsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentAcceptTermsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches errorText and slot 1 watches isActiveButton.
        super(bindingComponent, root, 2
            , (bindings[1] != null) ? ComponentAppbarBinding.bind((View) bindings[1]) : null
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (io.drasavia.ui.main.account.myaccount.sign.RequiredTermsComponentLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of ORing it in; since 0x2 is part of every mask in
                // executeBindings, the next pass redraws every block.
                mDirtyFlags = 0x2L;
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
        if (18 == variableId) {
            setIsGuest((Boolean) variable);
        }
        else if (21 == variableId) {
            setIsMobile((Boolean) variable);
        }
        else if (35 == variableId) {
            setTermUserModel((TermUseViewModel) variable);
        }
        else if (39 == variableId) {
            setViewModel((EditTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsGuest(@Nullable Boolean IsGuest) {
        this.mIsGuest = IsGuest;
        synchronized(this) {
            // 0x10 falls inside the 0x13 mask, so only the visibility block reruns.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setIsMobile(@Nullable Boolean IsMobile) {
        this.mIsMobile = IsMobile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTermUserModel(@Nullable TermUseViewModel TermUserModel) {
        // No dirty bit and no notifyPropertyChanged, so the layout never redraws from this model
        // and the fragment reads it back through the getter.
        this.mTermUserModel = TermUserModel;
    }

    @Override
    public void setViewModel(@Nullable EditTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls inside both 0xe and 0x26, so both LiveData registrations move to the new
            // model's fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the whole-object change that LiveData observers report; returning true
        // makes the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (localFieldId == 1 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a change that arrives during the pass
            // sets fresh bits for the next pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x13 covers isMobile (0x1), full rebind (0x2) and isGuest (0x10).
        if ((dirtyFlags & 0x13L) != 0) {
            boolean isMobile = safeUnbox(mIsMobile);
            // Example: isMobile false, isGuest null (unboxed to false) and getCellPhone() true
            // give withMobile true, so the mobile field, divider and terms all show. With isMobile
            // true the mobile field shows and the terms hide whatever the guest flag is. The
            // preference is read only when this block runs.
            boolean withMobile = isMobile || (!safeUnbox(mIsGuest) && AppPreference.Companion.getCellPhone());
            this.mobile.setVisibility(withMobile ? View.VISIBLE : View.GONE);
            this.divider.setVisibility(withMobile ? View.VISIBLE : View.GONE);
            this.requiredTerms.setVisibility(isMobile ? View.GONE : View.VISIBLE);
            this.termsUpdateDescription.setVisibility(isMobile ? View.GONE : View.VISIBLE);
        }
        // 0xe covers full rebind, new view model and an errorText change.
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<String> errorText = mViewModel != null ? mViewModel.getErrorText() : null;
            // Moves the slot-0 observer from the previous LiveData to this one, or drops it when
            // errorText is null.
            updateLiveDataRegistration(0, errorText);
            // A null view model or an unset value clears the error line.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileErrorMessage, errorText != null ? errorText.getValue() : null);
        }
        // 0x26 covers full rebind, new view model and an isActiveButton change; null unboxes to
        // false, leaving the button inactive.
        if ((dirtyFlags & 0x26L) != 0) {
            LiveData<Boolean> isActiveButton = mViewModel != null ? mViewModel.isActiveButton() : null;
            updateLiveDataRegistration(1, isActiveButton);
            // The Confirm button takes taps, and looks active, only while the required terms are ticked.
            boolean active = safeUnbox(isActiveButton != null ? isActiveButton.getValue() : null);
            this.sendSignup.setClickable(active);
            this.sendSignup.setEnabled(active);
        }
        // Attached only on a full rebind; the listener reads mViewModel each time it fires, so
        // swapping the view model needs no new watcher.
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mobile, null, null, null, mobileandroidTextAttrChanged);
        }
    }
}
