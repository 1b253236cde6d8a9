/*
 * Binds a sign-in layout's views to a fragment and a view model, and wires one click listener. The
 * constructor maps the view tree into a 16-slot array, passes the slots to the parent constructor,
 * clears binding tags and marks the binding invalid. Setters store variables and set dirty bits.
 * executeBindings drains those bits under the object lock and, only on full invalidation, attaches
 * the click listener. Clicks reach _internalCallbackOnClick, which reads the fragment at click
 * time, so a fragment set later still receives clicks without the listener being attached again.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentMemberSigninBindingImpl extends FragmentMemberSigninBinding implements app.binding.callback.ClickCallback {

    /**
     * No included layouts are registered, so mapBindings works from the id table alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slot indices in the bindings array; slots 0 and 1 are absent from this
        // table, so those two views are not located by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362206, 2);
        sViewsWithIds.put(2131362215, 3);
        sViewsWithIds.put(2131362644, 4);
        sViewsWithIds.put(2131362302, 5);
        sViewsWithIds.put(2131362646, 6);
        sViewsWithIds.put(2131362303, 7);
        sViewsWithIds.put(2131362433, 8);
        sViewsWithIds.put(2131362365, 9);
        sViewsWithIds.put(2131363258, 10);
        sViewsWithIds.put(2131363259, 11);
        sViewsWithIds.put(2131363256, 12);
        sViewsWithIds.put(2131363260, 13);
        sViewsWithIds.put(2131362523, 14);
        sViewsWithIds.put(2131363257, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback45;

    /**
     * Maps the views under root into 16 slots, indices 0 to 15, and hands that array to the
     * private constructor.
     */
    public FragmentMemberSigninBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // view tag isn't necessary when there are no includes, use root instead of tag
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentMemberSigninBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order in this argument list must match the parent constructor's parameters. If slot
        // 2 is null, null is passed and ComponentAppbarBinding.bind is not called.
        super(bindingComponent, root, 0
            , (bindings[2] != null) ? io.drasavia.databinding.ComponentAppbarBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (io.drasavia.ui.main.account.myaccount.sign.IdpIconComponentLayout) bindings[14]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags on the views that are not found by id, after their slots have
        // been read.
        this.loginEmailButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new app.binding.callback.ClickForwarder(this, 1);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces it with
        // bit 0x4, so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending fragment bit 0x1 is dropped;
                // executeBindings tests only 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
            synchronized(this) {
                    // Any bit still set, including one from setFragment that executeBindings will
                    // ignore, counts as pending.
                    return mDirtyFlags != 0;
            }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 12 goes to setFragment and 39 to setViewModel. Any other id returns false and changes
        // nothing. A value of the wrong type throws ClassCastException at the cast.
        if (12 == variableId) {
            setFragment((io.drasavia.ui.main.account.myaccount.sign.SignInFragment) variable);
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
    public void setFragment(@Nullable io.drasavia.ui.main.account.myaccount.sign.SignInFragment Fragment) {
        // Stores the value before setting bit 0x1 under the lock. executeBindings does not act on
        // that bit, so this only schedules a rebind that updates no views.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable io.drasavia.ui.main.account.myaccount.sign.idp.IdpViewModel ViewModel) {
        // Only stores the value: no dirty bit, notification or rebind follows, and no binding in
        // this class reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags together under the lock, so a setter that runs during
            // binding sets a fresh bit for the next pass instead of losing it. Example: after
            // setFragment alone dirtyFlags is 0x1, 0x1 & 0x4 is 0, and nothing is rebound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.loginEmailButton.setOnClickListener(mCallback45);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragment
        io.drasavia.ui.main.account.myaccount.sign.SignInFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        // The check uses the local copy, so the test and the call see the same reference even if
        // setFragment runs in between; with no fragment the click is ignored.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            fragment.onClickEmailSignIn();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
