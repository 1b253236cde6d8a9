/*
 * Binds a sign-in layout to a fragment, an IdP listener and a view model, and wires two click
 * listeners. The constructor maps the view tree into 13 slots, passes them in the parent's
 * parameter order, clears binding tags and marks the binding invalid. Setters store variables and
 * set dirty bits. executeBindings drains the bits and, only on full invalidation, attaches both
 * listeners. Clicks are routed by source id through _internalCallbackOnClick to the fragment or
 * the listener, read at click time, so variables set later take effect without rebinding.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMemberSigninKrBindingImpl extends FragmentMemberSigninKrBinding implements app.binding.callback.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 12 are located by view id; slots 0, 1 and 2 are not listed here.
        sViewsWithIds.put(2131362207, 3);
        sViewsWithIds.put(2131362215, 4);
        sViewsWithIds.put(2131363135, 5);
        sViewsWithIds.put(2131362190, 6);
        sViewsWithIds.put(2131362838, 7);
        sViewsWithIds.put(2131362840, 8);
        sViewsWithIds.put(2131362810, 9);
        sViewsWithIds.put(2131362523, 10);
        sViewsWithIds.put(2131362433, 11);
        sViewsWithIds.put(2131363004, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Created with source id 1, which _internalCallbackOnClick sends to the IdP listener. It is
     * attached to solteLorLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Maps the views under root into 13 slots, indices 0 to 12, for the private constructor.
     */
    public FragmentMemberSigninKrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // view tag isn't necessary when there are no includes, use root instead of tag
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMemberSigninKrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the parent constructor. For example, bindings[2] becomes
        // emailLoginLayout and bindings[1] becomes solteLorLayout. If slot 3 is null,
        // componentAppbarInclude receives null.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (bindings[3] != null) ? io.drasavia.databinding.ComponentAppbarBinding.bind((android.view.View) bindings[3]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (io.drasavia.ui.main.account.myaccount.sign.IdpIconComponentLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        // Clears binding tags on the three views that are not in the id table: slots 2, 0 and 1.
        this.emailLoginLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.solteLorLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new app.binding.callback.ClickForwarder(this, 2);
        mCallback22 = new app.binding.callback.ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the only bit executeBindings tests; assigning it discards pending 0x1
                // and 0x2 bits, which have no effect anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
                    return mDirtyFlags != 0;
            }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 12 goes to setFragment, 14 to setIdpListener and 39 to setViewModel. Any other id
        // returns false and leaves state unchanged.
        boolean variableSet = true;
        if (12 == variableId) {
            setFragment((io.drasavia.ui.main.account.myaccount.sign.MainLoginFragment) variable);
        }
        else if (14 == variableId) {
            setIdpListener((io.drasavia.ui.main.account.myaccount.IdpProcessListener) variable);
        }
        else if (39 == variableId) {
            setViewModel((io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable io.drasavia.ui.main.account.myaccount.sign.MainLoginFragment Fragment) {
        this.mFragment = Fragment;
        // Bit 0x1 marks the fragment. It schedules a rebind, but executeBindings does not act on
        // it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setIdpListener(@Nullable io.drasavia.ui.main.account.myaccount.IdpProcessListener IdpListener) {
        this.mIdpListener = IdpListener;
        // Bit 0x2 marks the IdP listener and, like the fragment bit, triggers a rebind that
        // changes no views.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel ViewModel) {
        // Only stores the value: no dirty bit is set and nothing in this class reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock. Example: setIdpListener alone
            // leaves 0x2, and 0x2 & 0x8 is 0, so nothing is re-attached; after invalidateAll the
            // value is 0x8 and both listeners are set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.emailLoginLayout.setOnClickListener(mCallback23);
            this.solteLorLayout.setOnClickListener(mCallback22);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A sourceId other than 1 or 2 matches no case, and the click does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // fragment
                io.drasavia.ui.main.account.myaccount.sign.MainLoginFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                // If no fragment has been set, a tap on emailLoginLayout does nothing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.goToSignInFragment();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // idpListener
                io.drasavia.ui.main.account.myaccount.IdpProcessListener idpListener = mIdpListener;
                // idpListener != null
                boolean idpListenerJavaLangObjectNull = false;



                // Uses the local copy, so a listener cleared by another thread cannot turn null
                // between the check and the call.
                idpListenerJavaLangObjectNull = (idpListener) != (null);
                if (idpListenerJavaLangObjectNull) {


                    // The service argument is fixed to IdpService.PAYCO for every click with
                    // source id 1.
                    idpListener.onClickIdpService(io.drasavia.core.IdpService.PAYCO);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
