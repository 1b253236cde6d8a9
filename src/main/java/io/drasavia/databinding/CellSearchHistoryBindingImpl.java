/*
 * Keeps one history row's views in step with two variables. Setters store the value, set a dirty
 * bit and ask for a rebind. executeBindings later takes and clears the bits under the lock and
 * touches only the views those bits affect. The remove button's click goes through a
 * ClickForwarder back into this object, which passes the keyword current at that moment to the
 * listener.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

import io.drasavia.BR;

/**
 * Shows one history keyword and reports a tap on its remove button to the listener with that
 * keyword. Dirty bit 0x1 means data was set, 0x2 the listener, and 0x4 a full invalidate.
 */
public class CellSearchHistoryBindingImpl extends CellSearchHistoryBinding implements ClickCallback {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // callback impls
    @Nullable
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public CellSearchHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, the keyword text and the remove button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CellSearchHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared once the views are mapped. setRootTag then tags the root so the binding
        // can be found from it.
        this.mboundView0.setTag(null);
        this.searchHeaderText.setTag(null);
        this.searchRemoveBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickForwarder(this, 1);
        // Replaces the all-ones initial flags with 0x4 alone. The first executeBindings therefore
        // attaches the click listener and also sets the text, since 0x4 & 0x5 is nonzero.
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
        // Any other id returns false, telling the caller this binding has no such variable.
        if (BR.data == variableId) {
            setData((java.lang.String) variable);
        }
        else if (BR.listener == variableId) {
            setListener((io.drasavia.ui.search.SearchEventListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable java.lang.String Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable io.drasavia.ui.search.SearchEventListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String data = mData;
        // The click listener is attached once, on the full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.searchRemoveBtn.setOnClickListener(mCallback1);
        }
        // 0x5 covers data set (0x1) and the full invalidate (0x4). Example: setData("cat") alone
        // leaves 0x1, so only the text changes. setListener alone leaves 0x2, which matches
        // neither test, so nothing is redrawn and the new listener takes effect at the next tap.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchHeaderText, data);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both variables are read at click time. Without a listener the tap does nothing.
        java.lang.String data = mData;
        io.drasavia.ui.search.SearchEventListener listener = mListener;

        if (listener != null) {

            // The keyword passed is mData at tap time, not what the text view shows, so a value
            // set but not yet rebound is still the one reported.
            listener.onRemoveHistory(data);
        }
    }
}
