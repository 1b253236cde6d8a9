/*
 * Keeps the signupEmail view and three layouts in step with an EditTextViewModel. setViewModel or
 * setVariable store the model and set a dirty bit, and the base class later runs executeBindings.
 * That pass reads the model's isActiveButton LiveData and uses it to style and enable signupEmail.
 * It also sets three visibilities from ProfileCustomItemList, but only on a full invalidation.
 * Dirty state is one long bitmask guarded by the instance lock: 0x1 marks a LiveData change, 0x2 a
 * new view model and 0x4 everything.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.drasavia.core.ProfileCustomItemList;

public class FragmentMemberSignupBindingImpl extends FragmentMemberSignupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 25 of the 26-slot array that mapBindings fills. Slots 0 to 4 are
     * not listed here; they hold the root and the four views whose tags the private constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362206, 5);
        sViewsWithIds.put(2131362215, 6);
        sViewsWithIds.put(2131362305, 7);
        sViewsWithIds.put(2131362761, 8);
        sViewsWithIds.put(2131362762, 9);
        sViewsWithIds.put(2131362304, 10);
        sViewsWithIds.put(2131362938, 11);
        sViewsWithIds.put(2131362939, 12);
        sViewsWithIds.put(2131362303, 13);
        sViewsWithIds.put(2131362831, 14);
        sViewsWithIds.put(2131362832, 15);
        sViewsWithIds.put(2131362310, 16);
        sViewsWithIds.put(2131362692, 17);
        sViewsWithIds.put(2131362693, 18);
        sViewsWithIds.put(2131362302, 19);
        sViewsWithIds.put(2131362341, 20);
        sViewsWithIds.put(2131362342, 21);
        sViewsWithIds.put(2131363006, 22);
        sViewsWithIds.put(2131363091, 23);
        sViewsWithIds.put(2131362306, 24);
        sViewsWithIds.put(2131362868, 25);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // State
    private long mDirtyFlags = -1;

    /**
     * Walks root once to fill all 26 slots, then hands the array to the private constructor, which
     * casts each slot to its view type.
     */
    public FragmentMemberSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    /**
     * Stores the model and sets bit 0x2 so the next pass re-reads isActiveButton. It then
     * announces the change under id 39, the id that setVariable routes here, and schedules a
     * rebind. A null model is accepted and leaves signupEmail styled as inactive.
     */
    @Override
    public void setViewModel(@Nullable io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    /**
     * Slot 0 is the isActiveButton LiveData registered in executeBindings; a change reported for
     * any other slot is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsActiveButton((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * Sets bit 0x1 only when fieldId is BR._all. Returning true tells the base class a rebind is
     * needed; false leaves the binding alone.
     */
    private boolean onChangeViewModelIsActiveButton(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsActiveButton, int fieldId) {
        if (fieldId == io.drasavia.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the mask with 0x4 rather than OR-ing into it; every block tests 0x4 or 0x7, so the
     * next pass re-reads every expression.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 39; any other id returns false so the caller knows the value was
     * not taken. A value of the wrong type fails in the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setViewModel((io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the mask in one locked step, so a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isActiveButton = false;
        boolean termsUsePolicyVisibility = false;
        boolean requiredTermsVisibility = false;
        boolean mobileVisibility = false;
        io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsActiveButton = null;
        android.graphics.drawable.Drawable signupEmailBackground = null;
        java.lang.Boolean viewModelIsActiveButtonValue = null;
        int signupEmailTextColor = 0;

        // These visibilities depend only on ProfileCustomItemList, so they are read only on a full
        // invalidation; a view-model or LiveData change leaves them as they are.
        if ((dirtyFlags & 0x4L) != 0) {
            termsUsePolicyVisibility = ProfileCustomItemList.TermsUsePolicy.isVisibility();
            requiredTermsVisibility = ProfileCustomItemList.RequiredTerms.isVisibility();
            mobileVisibility = ProfileCustomItemList.Mobile.isVisibility();
        }
        // Any of the three bits can change isActiveButton: a new model, a new LiveData value or a
        // full refresh.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read ViewModel.isActiveButton()
                viewModelIsActiveButton = viewModel.isActiveButton();
            }
            // Points observer slot 0 at the current LiveData, so an old model's LiveData stops
            // reaching onFieldChange; with a null model the slot is cleared.
            updateLiveDataRegistration(0, viewModelIsActiveButton);

            // safeUnbox below turns a null into false. A null model, a null LiveData or an unset
            // LiveData value all give isActiveButton false.
            if (viewModelIsActiveButton != null) {
                // read ViewModel.isActiveButton().getValue()
                viewModelIsActiveButtonValue = viewModelIsActiveButton.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.isActiveButton().getValue())
            isActiveButton = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsActiveButtonValue);
            if((dirtyFlags & 0x7L) != 0) {
                if(isActiveButton) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8L;
                }
            }
            // The text color and the background both pick their resource by the same flag. With
            // isActiveButton false, for example, each takes the second resource of its pair.
            signupEmailTextColor = getColorFromResource(signupEmail, isActiveButton ? 2131099982 : 2131099836);
            signupEmailBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(signupEmail.getContext(), isActiveButton ? 2131231408 : 2131231386);
        }
        if ((dirtyFlags & 0x4L) != 0) {

    io.drasavia.utils.Bindings.
    visible(

    this.termsOfUsePolicyLayout,

    termsUsePolicyVisibility);

    io.drasavia.utils.Bindings.
    visible(

    this.requiredTerms,

    requiredTermsVisibility);

    io.drasavia.utils.Bindings.
    visible(

    this.mobileLayout,

    mobileVisibility);
        }

    // Background, clickability and text color change together from one isActiveButton value, so
    // the view never looks active while ignoring taps, or the reverse.
    if ((dirtyFlags & 0x7L) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.signupEmail, signupEmailBackground);
        this.signupEmail.setClickable(isActiveButton);
        this.signupEmail.setTextColor(signupEmailTextColor);
    }
    }

    /**
     * Passes 1 as the local field count, matching the single observed LiveData in slot 0. Slot 5
     * is bound as a ComponentAppbarBinding only when that view is present; otherwise null is
     * passed.
     */
    private FragmentMemberSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , bindings[5] != null ? io.drasavia.databinding.ComponentAppbarBinding.bind((android.view.View) bindings[5]) : null
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[10]
                , (android.view.View) bindings[7]
                , (android.view.View) bindings[24]
                , (android.view.View) bindings[16]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.EditText) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.EditText) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.EditText) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[25]
                , (io.drasavia.ui.main.account.myaccount.sign.RequiredTermsComponentLayout) bindings[2]
                , (android.widget.EditText) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.RelativeLayout) bindings[4]
                );
        // After the five tagged views have their tags cleared, setRootTag links this binding to
        // root and invalidateAll schedules the first full pass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mobileLayout.setTag(null);
        this.requiredTerms.setTag(null);
        this.signupEmail.setTag(null);
        this.termsOfUsePolicyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
