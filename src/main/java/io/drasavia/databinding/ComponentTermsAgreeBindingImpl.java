/*
 * Binds the terms-agreement panel: a root ConstraintLayout holding six check boxes and two link
 * images, driven by a TermUseViewModel, a sign-up flag and a SwitchChanged handler. Setters and
 * LiveData change callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock and recomputes only the visibilities that depend
 * on them. Each check box except the advertisement one shows when its model value is true, or
 * otherwise when isSignUp is true, and a model value counts only if its TermsKindsVisibility kind
 * is visible. Check changes go to SwitchChanged, and the two link clicks open a web view through
 * the model.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.drasavia.core.TermsKindsVisibility;
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.TermUseViewModel;
import io.drasavia.utils.Bindings;

import app.binding.callback.CheckedChangeCallback;
import app.binding.callback.CheckedChangeForwarder;
import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class ComponentTermsAgreeBindingImpl extends ComponentTermsAgreeBinding implements CheckedChangeCallback, ClickCallback {

    /**
     * Both tables are null because the layout includes no other layouts and looks up no view by id
     * alone, so mapBindings finds every view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback59;
    /**
     * Each listener forwards to this binding with a source id. Check box listeners land in
     * _internalCallbackOnCheckedChanged and click listeners in _internalCallbackOnClick.
     */
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback55;
    @Nullable
    private final View.OnClickListener mCallback56;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback57;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback58;
    @Nullable
    private final View.OnClickListener mCallback54;
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback53;

    /**
     * Finds the nine tagged views of the root, where index 0 is the root layout and 1 to 8 are the
     * check boxes and images, and hands them to the private constructor.
     */
    public ComponentTermsAgreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ComponentTermsAgreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed to super is the number of observed LiveData slots, matching localFieldId 0
        // to 3 in onFieldChange and in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 4
            , (CheckBox) bindings[6]
            , (CheckBox) bindings[1]
            , (CheckBox) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (CheckBox) bindings[7]
            , (CheckBox) bindings[4]
            , (CheckBox) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view, now that the views are held in
        // fields.
        this.ageLimitCheck.setTag(null);
        this.allAgreeCheck.setTag(null);
        this.allowedAdvertisementAgreeCheck.setTag(null);
        this.goPrivacy.setTag(null);
        this.goTerms.setTag(null);
        this.marketingAgreeCheck.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacyCheck.setTag(null);
        this.termsOfServiceCheck.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback59 = new CheckedChangeForwarder(this, 7);
        // Source ids are 1 for terms of service, 3 for privacy, 5 for age limit, 6 for marketing
        // and 7 for advertisement check boxes, while 2 and 4 are the terms and privacy link
        // clicks. allAgreeCheck gets no listener.
        mCallback55 = new CheckedChangeForwarder(this, 3);
        mCallback56 = new ClickForwarder(this, 4);
        mCallback57 = new CheckedChangeForwarder(this, 5);
        mCallback58 = new CheckedChangeForwarder(this, 6);
        mCallback54 = new ClickForwarder(this, 2);
        mCallback53 = new CheckedChangeForwarder(this, 1);
        // Runs after the listeners exist, because the first pass sees bit 0x100 and attaches them
        // to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them. 0x100 alone forces a full pass
                // because every mask executeBindings tests on the raw flags includes it, so all
                // views are recomputed and all listeners reattached.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still pending, including bits from LiveData changes that
            // are not yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the four ids it handles: 35 for the model, 36 for visibility, 34
        // for the switch handler and 23 for the sign-up flag. Any other id changes nothing and
        // returns false.
        boolean variableSet = true;
        if (35 == variableId) {
            setTermUserModel((TermUseViewModel) variable);
        }
        else if (36 == variableId) {
            setTermsKindsVisibility((TermsKindsVisibility) variable);
        }
        else if (34 == variableId) {
            setSwitchChanged((MemberRegisterMobileFragment.SwitchChanged) variable);
        }
        else if (23 == variableId) {
            setIsSignUp((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTermUserModel(@Nullable TermUseViewModel TermUserModel) {
        this.mTermUserModel = TermUserModel;
        synchronized(this) {
            // Bit 0x10 is in every visibility mask except the advertisement one (0x180), because
            // that box never reads the model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setTermsKindsVisibility(@Nullable TermsKindsVisibility TermsKindsVisibility) {
        // Only stores the value, setting no dirty bit and requesting no rebind.
        this.mTermsKindsVisibility = TermsKindsVisibility;
    }
    @Override
    public void setSwitchChanged(@Nullable MemberRegisterMobileFragment.SwitchChanged SwitchChanged) {
        this.mSwitchChanged = SwitchChanged;
        synchronized(this) {
            // Bit 0x40 is in none of the masks in executeBindings, so a new handler changes no
            // view; it is read only when a check box fires.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setIsSignUp(@Nullable Boolean IsSignUp) {
        this.mIsSignUp = IsSignUp;
        synchronized(this) {
            // Bit 0x80 is in every visibility mask, because the sign-up flag can show any box.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are the LiveData registered in executeBindings. Each marks its own bit, 0x1
        // to 0x8, and only the mask of the box showing that value contains that bit.
        switch (localFieldId) {
            case 0 :
                return onChangeTermUserModelLegalAgeAccepted((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeTermUserModelCheckTerm((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTermUserModelCheckPrivacyPolicy((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeTermUserModelAllowedMarketingNotificationAccepted((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTermUserModelLegalAgeAccepted(MutableLiveData<Boolean> TermUserModelLegalAgeAccepted, int fieldId) {
        // Only fieldId 0 marks the bit. Any other id reports no change, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTermUserModelCheckTerm(MutableLiveData<Boolean> TermUserModelCheckTerm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTermUserModelCheckPrivacyPolicy(MutableLiveData<Boolean> TermUserModelCheckPrivacyPolicy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTermUserModelAllowedMarketingNotificationAccepted(MutableLiveData<Boolean> TermUserModelAllowedMarketingNotificationAccepted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields once so the whole pass works from a single snapshot.
        TermUseViewModel termUserModel = mTermUserModel;
        Boolean isSignUp = mIsSignUp;
        boolean termsUseVisible = false;
        boolean receiveMarketingVisible = false;
        boolean privacyPolicyVisible = false;
        boolean allowedAdvertisementVisible = false;
        boolean age14YearsVisible = false;
        LiveData<Boolean> termUserModelLegalAgeAccepted2 = null;
        LiveData<Boolean> termUserModelCheckTerm2 = null;
        LiveData<Boolean> termUserModelCheckPrivacyPolicy2 = null;
        LiveData<Boolean> termUserModelAllowedMarketingNotificationAccepted2 = null;
        boolean termUserModelLegalAgeAccepted = false;
        boolean termUserModelCheckTerm = false;
        boolean termUserModelCheckSelectAll = false;
        boolean termUserModelCheckPrivacyPolicy = false;
        boolean termUserModelAllowedMarketingNotificationAccepted = false;
        boolean isSignUpValue = false;
        boolean showAgeLimit = false;
        boolean showAllAgree = false;
        boolean showAllowedAdvertisement = false;
        boolean showPrivacy = false;
        boolean showTerms = false;
        boolean showMarketing = false;

        // Stage one reads a kind's visibility when any input of its box changed and records the
        // answer as a branch bit, for example 0x40000 for visible and 0x20000 for hidden terms of
        // use. Later steps test that bit instead of the boolean.
        if ((dirtyFlags & 0x192L) != 0) {
            // read TermsKindsVisibility.TermsUse.isVisibility()
            termsUseVisible = TermsKindsVisibility.TermsUse.isVisibility();
            if ((dirtyFlags & 0x192L) != 0) {
                if (termsUseVisible) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        if ((dirtyFlags & 0x198L) != 0) {
            // read TermsKindsVisibility.ReceiveMarketing.isVisibility()
            receiveMarketingVisible = TermsKindsVisibility.ReceiveMarketing.isVisibility();
            if ((dirtyFlags & 0x198L) != 0) {
                if (receiveMarketingVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x194L) != 0) {
            // read TermsKindsVisibility.PrivacyPolicy.isVisibility()
            privacyPolicyVisible = TermsKindsVisibility.PrivacyPolicy.isVisibility();
            if ((dirtyFlags & 0x194L) != 0) {
                if (privacyPolicyVisible) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // read TermsKindsVisibility.AllowedAdvertisement.isVisibility()
            allowedAdvertisementVisible = TermsKindsVisibility.AllowedAdvertisement.isVisibility();
            if ((dirtyFlags & 0x180L) != 0) {
                if (allowedAdvertisementVisible) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // Age14Years drives two boxes. Under 0x190 it picks the select-all branch (0x400 or
        // 0x200). Under 0x191, which adds the legal-age LiveData bit, it picks the legal-age
        // branch (0x10000 or 0x8000).
        if ((dirtyFlags & 0x191L) != 0) {
            // read TermsKindsVisibility.Age14Years.isVisibility()
            age14YearsVisible = TermsKindsVisibility.Age14Years.isVisibility();
            if ((dirtyFlags & 0x190L) != 0) {
                if (age14YearsVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x191L) != 0) {
                if (age14YearsVisible) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // the view model is only read for terms whose kind is visible
        if ((dirtyFlags & 0x154400L) != 0) {
            // The outer mask 0x154400 is the union of the five visible-branch bits 0x100000,
            // 0x40000, 0x10000, 0x4000 and 0x400.
            if ((dirtyFlags & 0x10000L) != 0) {
                if (termUserModel != null) {
                    // read TermUserModel.legalAgeAccepted
                    termUserModelLegalAgeAccepted2 = termUserModel.getLegalAgeAccepted();
                }
                // Points slot 0's observer at the current LiveData, so later value changes reach
                // onFieldChange with localFieldId 0. With a null model the slot is registered with
                // null and the value unboxes to false.
                updateLiveDataRegistration(0, termUserModelLegalAgeAccepted2);
                // safeUnbox turns a missing LiveData or a null value into false.
                termUserModelLegalAgeAccepted = ViewDataBinding.safeUnbox(termUserModelLegalAgeAccepted2 != null ? termUserModelLegalAgeAccepted2.getValue() : null);
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                if (termUserModel != null) {
                    // read TermUserModel.checkTerm
                    termUserModelCheckTerm2 = termUserModel.checkTerm();
                }
                updateLiveDataRegistration(1, termUserModelCheckTerm2);
                termUserModelCheckTerm = ViewDataBinding.safeUnbox(termUserModelCheckTerm2 != null ? termUserModelCheckTerm2.getValue() : null);
            }
            // checkSelectAll is a plain call, not LiveData. The select-all box is therefore
            // refreshed only when the model, the sign-up flag or a full invalidation marks a pass,
            // never when another box's value changes.
            if ((dirtyFlags & 0x400L) != 0 && termUserModel != null) {
                // read TermUserModel.checkSelectAll()
                termUserModelCheckSelectAll = termUserModel.checkSelectAll();
            }
            if ((dirtyFlags & 0x100000L) != 0) {
                if (termUserModel != null) {
                    // read TermUserModel.checkPrivacyPolicy
                    termUserModelCheckPrivacyPolicy2 = termUserModel.checkPrivacyPolicy();
                }
                updateLiveDataRegistration(2, termUserModelCheckPrivacyPolicy2);
                termUserModelCheckPrivacyPolicy = ViewDataBinding.safeUnbox(termUserModelCheckPrivacyPolicy2 != null ? termUserModelCheckPrivacyPolicy2.getValue() : null);
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (termUserModel != null) {
                    // read TermUserModel.allowedMarketingNotificationAccepted
                    termUserModelAllowedMarketingNotificationAccepted2 = termUserModel.getAllowedMarketingNotificationAccepted();
                }
                updateLiveDataRegistration(3, termUserModelAllowedMarketingNotificationAccepted2);
                termUserModelAllowedMarketingNotificationAccepted = ViewDataBinding.safeUnbox(termUserModelAllowedMarketingNotificationAccepted2 != null ? termUserModelAllowedMarketingNotificationAccepted2.getValue() : null);
            }
        }
        // When the advertisement kind is hidden (0x200000) its box depends on the sign-up flag, so
        // the flag is unboxed here, with null counting as false.
        if ((dirtyFlags & 0x200000L) != 0) {
            // read safeUnbox(isSignUp)
            isSignUpValue = ViewDataBinding.safeUnbox(isSignUp);
        }
        // Stage two forces a value to false when its kind is hidden, then records it as a true or
        // false branch bit. When that box's mask is clean, the value is simply left false.
        if ((dirtyFlags & 0x190L) != 0) {
            if (!age14YearsVisible) {
                termUserModelCheckSelectAll = false;
            }
            if (termUserModelCheckSelectAll) {
                    dirtyFlags |= 0x10000000L;
            }
            else {
                    dirtyFlags |= 0x8000000L;
            }
        }
        else {
            termUserModelCheckSelectAll = false;
        }
        if ((dirtyFlags & 0x198L) != 0) {
            if (!receiveMarketingVisible) {
                termUserModelAllowedMarketingNotificationAccepted = false;
            }
            if (termUserModelAllowedMarketingNotificationAccepted) {
                    dirtyFlags |= 0x40000000L;
            }
            else {
                    dirtyFlags |= 0x20000000L;
            }
        }
        else {
            termUserModelAllowedMarketingNotificationAccepted = false;
        }
        // Example: with Age14Years visible and legalAgeAccepted holding null, the value is false,
        // so bit 0x800 is set. That bit is in 0x2a800800 below, so isSignUp is unboxed and alone
        // decides whether the age limit box shows.
        if ((dirtyFlags & 0x191L) != 0) {
            if (!age14YearsVisible) {
                termUserModelLegalAgeAccepted = false;
            }
            if (termUserModelLegalAgeAccepted) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        else {
            termUserModelLegalAgeAccepted = false;
        }
        if ((dirtyFlags & 0x192L) != 0) {
            if (!termsUseVisible) {
                termUserModelCheckTerm = false;
            }
            if (termUserModelCheckTerm) {
                    dirtyFlags |= 0x4000000L;
            }
            else {
                    dirtyFlags |= 0x2000000L;
            }
        }
        else {
            termUserModelCheckTerm = false;
        }
        if ((dirtyFlags & 0x194L) != 0) {
            if (!privacyPolicyVisible) {
                termUserModelCheckPrivacyPolicy = false;
            }
            if (termUserModelCheckPrivacyPolicy) {
                    dirtyFlags |= 0x1000000L;
            }
            else {
                    dirtyFlags |= 0x800000L;
            }
        }
        else {
            termUserModelCheckPrivacyPolicy = false;
        }
        // The advertisement box uses its kind's visibility directly rather than a model value. A
        // visible kind shows it; otherwise the sign-up flag decides.
        if ((dirtyFlags & 0x180L) != 0) {
            // read TermsKindsVisibility.AllowedAdvertisement.isVisibility() ? true : safeUnbox(isSignUp)
            showAllowedAdvertisement = ((allowedAdvertisementVisible) ? (true) : (isSignUpValue));
        }
        // 0x2a800800 is the union of the five false-branch bits 0x20000000, 0x8000000, 0x2000000,
        // 0x800000 and 0x800. The sign-up flag is therefore read only when some box's own value is
        // false.
        if ((dirtyFlags & 0x2a800800L) != 0) {
            // read safeUnbox(isSignUp)
            isSignUpValue = ViewDataBinding.safeUnbox(isSignUp);
        }
        if ((dirtyFlags & 0x191L) != 0) {
            // A box shows when its value is true and otherwise follows the sign-up flag, so with
            // isSignUp true each recomputed box shows whatever its value is.
            showAgeLimit = ((termUserModelLegalAgeAccepted) ? (true) : (isSignUpValue));
        }
        if ((dirtyFlags & 0x194L) != 0) {
            showPrivacy = ((termUserModelCheckPrivacyPolicy) ? (true) : (isSignUpValue));
        }
        if ((dirtyFlags & 0x192L) != 0) {
            showTerms = ((termUserModelCheckTerm) ? (true) : (isSignUpValue));
        }
        if ((dirtyFlags & 0x190L) != 0) {
            showAllAgree = ((termUserModelCheckSelectAll) ? (true) : (isSignUpValue));
        }
        if ((dirtyFlags & 0x198L) != 0) {
            showMarketing = ((termUserModelAllowedMarketingNotificationAccepted) ? (true) : (isSignUpValue));
        }
        if ((dirtyFlags & 0x191L) != 0) {
            // Views are updated only when their own mask is dirty, so a LiveData change touches
            // just the box it feeds.
            Bindings.visible(this.ageLimitCheck, showAgeLimit);
        }
        // Listeners are attached only on a full invalidation (0x100), which the constructor
        // requests. Passing a null inverse listener means the checked state is not written back by
        // two-way binding.
        if ((dirtyFlags & 0x100L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.ageLimitCheck, mCallback57, (androidx.databinding.InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.allowedAdvertisementAgreeCheck, mCallback59, (androidx.databinding.InverseBindingListener)null);
            this.goPrivacy.setOnClickListener(mCallback56);
            this.goTerms.setOnClickListener(mCallback54);
            CompoundButtonBindingAdapter.setListeners(this.marketingAgreeCheck, mCallback58, (androidx.databinding.InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.privacyCheck, mCallback55, (androidx.databinding.InverseBindingListener)null);
            CompoundButtonBindingAdapter.setListeners(this.termsOfServiceCheck, mCallback53, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            Bindings.visible(this.allAgreeCheck, showAllAgree);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            Bindings.visible(this.allowedAdvertisementAgreeCheck, showAllowedAdvertisement);
        }
        if ((dirtyFlags & 0x194L) != 0) {
            // The privacy link image and its check box share one visibility, as do the terms pair
            // below.
            Bindings.visible(this.goPrivacy, showPrivacy);
            Bindings.visible(this.privacyCheck, showPrivacy);
        }
        if ((dirtyFlags & 0x192L) != 0) {
            Bindings.visible(this.goTerms, showTerms);
            Bindings.visible(this.termsOfServiceCheck, showTerms);
        }
        if ((dirtyFlags & 0x198L) != 0) {
            Bindings.visible(this.marketingAgreeCheck, showMarketing);
        }
    }

    // source ids match the check box listeners created in the constructor
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, CompoundButton button, boolean isChecked) {
        // Every check box routes to the same SwitchChanged handler with the button and its new
        // state. If no handler is set, the change is dropped.
        switch (sourceId) {
            case 1:
            case 3:
            case 5:
            case 6:
            case 7: {
                MemberRegisterMobileFragment.SwitchChanged switchChanged = mSwitchChanged;
                if (switchChanged != null) {
                    switchChanged.switchChanged(button, isChecked);
                }
                break;
            }
        }
    }

    // source ids match the click listeners created in the constructor
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Id 2, the terms link, opens web view 1 and id 4, the privacy link, opens web view 2.
        // Both pass the current sign-up flag, which may be null, and nothing happens without a
        // model.
        switch (sourceId) {
            case 2: {
                Boolean isSignUp = mIsSignUp;
                TermUseViewModel termUserModel = mTermUserModel;
                if (termUserModel != null) {
                    termUserModel.openWebview(1, isSignUp);
                }
                break;
            }
            case 4: {
                Boolean isSignUp = mIsSignUp;
                TermUseViewModel termUserModel = mTermUserModel;
                if (termUserModel != null) {
                    termUserModel.openWebview(2, isSignUp);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
