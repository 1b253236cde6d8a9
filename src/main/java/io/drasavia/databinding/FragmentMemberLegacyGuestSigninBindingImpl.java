/*
 * Concrete binding that wires two click targets to a reaction listener through ClickForwarder
 * objects. Each forwarder is tagged with a source id and calls back into _internalCallbackOnClick.
 * The constructor maps six views, creates both forwarders and calls invalidateAll, so the first
 * executeBindings sets the click listeners. Later variable changes only raise bits that
 * executeBindings does not act on.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;
import io.drasavia.R;
import io.drasavia.ui.main.account.myaccount.sign.activity.LegacyMemberSingInActivity.OnLegacyUserReactionListener;
import io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel;

/**
 * Binds the legacy-member sign-up screen: the email sign-up button (ClickForwarder id 1) and the
 * guest link (id 2) call onEmailSignUp and onSkipSignUp of onLegacyUserReactionListener (variable
 * id 31); viewModel (39) is kept for the fragment. Dirty bits: 0x1 listener, 0x2 view model,
 * 0x4 full rebind.
 */
public class FragmentMemberLegacyGuestSigninBindingImpl extends FragmentMemberLegacyGuestSigninBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are found by view id. Slots 0 to 2 are the root and the two views that
        // carry click bindings, matched by their binding tags.
        sViewsWithIds.put(R.id.idp_icon_include, 3);
        sViewsWithIds.put(R.id.privacy_policy, 4);
        sViewsWithIds.put(R.id.terms_of_use, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Forwards to _internalCallbackOnClick with source id 1 and is set on mboundView1; mCallback2
     * uses id 2 and is set on guestLoginLink.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentMemberLegacyGuestSigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one entry per slot 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMemberLegacyGuestSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (io.drasavia.ui.main.account.myaccount.sign.IdpIconComponentLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Tags on the mapped views are cleared once mapBindings has used them.
        this.guestLoginLink.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Created once, so every executeBindings reuses the same listener objects.
        mCallback1 = new ClickForwarder(this, 1);
        mCallback2 = new ClickForwarder(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Example: setVariable(31, listener) stores it and returns true, while setVariable(7, x)
        // changes nothing and returns false. A value of the wrong type for 31 or 39 throws
        // ClassCastException at the cast.
        if (31 == variableId) {
            setOnLegacyUserReactionListener((OnLegacyUserReactionListener) variable);
        }
        else if (39 == variableId) {
            setViewModel((IdpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnLegacyUserReactionListener(@Nullable OnLegacyUserReactionListener OnLegacyUserReactionListener) {
        // Read at click time, so a new listener needs no rebind.
        this.mOnLegacyUserReactionListener = OnLegacyUserReactionListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
    }

    @Override
    public void setViewModel(@Nullable IdpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit triggers wiring, so the listeners are set after invalidateAll
        // and not on changes to either variable.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.guestLoginLink.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read into a local once, so both branches use the same listener; with no listener, the
        // click does nothing.
        OnLegacyUserReactionListener listener = mOnLegacyUserReactionListener;
        if (listener == null) return;
        // Source ids match the forwarders made in the constructor: 1 for mboundView1 and 2 for
        // guestLoginLink. Any other id is ignored.
        if (sourceId == 1) {
            listener.onEmailSignUp();
        } else if (sourceId == 2) {
            listener.onSkipSignUp();
        }
    }
}
