/*
 * Concrete binding for the member account screen. Setters and LiveData callbacks only set bits in
 * mDirtyFlags under the instance lock, and the setters also request a rebind. executeBindings
 * later reads and clears those bits to choose which views to refresh. The three LiveData slots are
 * registered inside executeBindings, so observation follows whichever view model was current at
 * the last rebind. Text comes from the view model's getters, while the linked-account list reaches
 * the idp component only when a listener is set.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import io.drasavia.R;
import io.drasavia.ui.main.account.myaccount.IdpProcessListener;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.AccountViewModel;
import io.drasavia.utils.Bindings;

/**
 * Binds the member's account screen to an AccountViewModel: the user number and nickname (an unnamed
 * text, binding_19), and the email, mobile
 * number and adult-verification date it posts (LiveData slots 0, 1 and 2), and the linked SNS
 * accounts (viewModel.externalIdps with idpListener, through Bindings.setIdpData). Dirty bits: 0x1 email,
 * 0x2 mobile number, 0x4 verification date, 0x8 view model, 0x10 idp listener, 0x20 full rebind.
 */
public class FragmentMemberMyAccountBindingImpl extends FragmentMemberMyAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 through 18 are the id'd views in field order. Slot 0 is the root, and slot 19 is
        // the TextView that receives the nickname.
        sViewsWithIds.put(R.id.adult_caption, 1);
        sViewsWithIds.put(R.id.adult_more_arrow, 2);
        sViewsWithIds.put(R.id.adult_value, 3);
        sViewsWithIds.put(R.id.component_appbar, 4);
        sViewsWithIds.put(R.id.email_caption, 5);
        sViewsWithIds.put(R.id.email_value, 6);
        sViewsWithIds.put(R.id.include_idp_component, 7);
        sViewsWithIds.put(R.id.mobile_caption, 8);
        sViewsWithIds.put(R.id.mobile_value, 9);
        sViewsWithIds.put(R.id.sign_out, 10);
        sViewsWithIds.put(R.id.user_adult_layout, 11);
        sViewsWithIds.put(R.id.user_email_layout, 12);
        sViewsWithIds.put(R.id.user_mobile_layout, 13);
        sViewsWithIds.put(R.id.user_nickname_layout, 14);
        sViewsWithIds.put(R.id.user_no_value, 15);
        sViewsWithIds.put(R.id.user_number_layout, 16);
        sViewsWithIds.put(R.id.user_password_layout, 17);
        sViewsWithIds.put(R.id.view_profile_include, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * All bits are set at first, so a rebind is pending until invalidateAll replaces them with
     * 0x20.
     */
    private long mDirtyFlags = -1L;

    public FragmentMemberMyAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root, 18 id'd views and the nickname text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMemberMyAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 reserves observable slots 0 to 2, used for email, mobile number and verification date.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (bindings[4] != null) ? ComponentAppbarBinding.bind((View) bindings[4]) : null
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (io.drasavia.ui.component.IdpComponent) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (io.drasavia.ui.main.account.myaccount.member.ProfileLayout) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        setRootTag(root);
        // Marks a full rebind so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // 39 is the id this class also raises in setViewModel, and 14 the one raised in
        // setIdpListener. Any other id returns false, telling the caller the variable is not part
        // of this layout.
        if (39 == variableId) {
            setViewModel((AccountViewModel) variable);
        }
        else if (14 == variableId) {
            setIdpListener((IdpProcessListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AccountViewModel ViewModel) {
        // The field is written before the flag is set. executeBindings reads mViewModel after
        // taking the flags, so it sees the new value.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Observers of this binding's own property are told before the rebind is scheduled.
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setIdpListener(@Nullable IdpProcessListener IdpListener) {
        this.mIdpListener = IdpListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) from slots 0 to 2 count. Anything else returns
        // false and marks nothing dirty.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            // Slot n maps to bit 1<<n; for example, a change in the mobile-number LiveData (slot
            // 1) sets 0x2.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A change that arrives during the
            // run sets fresh bits and is picked up by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AccountViewModel viewModel = mViewModel;
        LiveData<String> email = null, mobileNumber = null, certificatedDate = null;
        String userNo = null, nickName = null;
        // 0x2f covers every bit except the listener's 0x10. Example: if only the email changed,
        // the flags are 0x1. All three LiveData are then re-read and their texts reset, while
        // userNo and nickname stay as they are because 0x1 & 0x28 is 0.
        if ((dirtyFlags & 0x2fL) != 0) {
            if (viewModel != null) {
                email = viewModel.getEmail();
                mobileNumber = viewModel.getMobileNumber();
                certificatedDate = viewModel.getCertificatedDate();
                userNo = viewModel.getUserNo();
                nickName = viewModel.getNickName();
            }
            // Each slot is re-registered even when null, so an old view model's LiveData is dropped.
            updateLiveDataRegistration(0, email);
            updateLiveDataRegistration(1, mobileNumber);
            updateLiveDataRegistration(2, certificatedDate);
            // getValue is null until the LiveData holds a value, and that null clears the text.
            TextViewBindingAdapter.setText(this.emailValue, email != null ? email.getValue() : null);
            TextViewBindingAdapter.setText(this.mobileValue, mobileNumber != null ? mobileNumber.getValue() : null);
            TextViewBindingAdapter.setText(this.adultValue, certificatedDate != null ? certificatedDate.getValue() : null);
            // userNo and nickName are plain strings, not observed. They refresh only on a new view
            // model (0x8) or a full rebind (0x20).
            if ((dirtyFlags & 0x28L) != 0) {
                TextViewBindingAdapter.setText(this.userNoValue, userNo);
                TextViewBindingAdapter.setText(this.mboundView19, nickName);
            }
        }
        // app:idpListener="@{idpListener}" app:externalIdpsItemList="@{viewModel.externalIdps}"
        if ((dirtyFlags & 0x38L) != 0 && mIdpListener != null) {
            // 0x38 covers a new view model, a new listener or a full rebind. With a null view
            // model the list argument is null, and with no listener the component is not updated
            // at all.
            Bindings.setIdpData(this.includeIdpComponent, mIdpListener, viewModel != null ? viewModel.getExternalIdps() : null);
        }
    }
}
