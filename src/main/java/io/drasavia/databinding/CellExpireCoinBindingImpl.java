/*
 * Fills two text views from a CoinExpireItem. setData records the item, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x2. executeBindings copies and clears the bits
 * under the lock and, if either bit is set, writes the item's coin amount and expire date into the
 * two TextViews. A null item writes null into both.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.CoinExpireItem;

public class CellExpireCoinBindingImpl extends CellExpireCoinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings fills the three slots only from views carrying layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    // 	isDirty flag value
    private long mDirtyFlags = -1L;

    public CellExpireCoinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CellExpireCoinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
        );
        this.expireCoin.setTag(null);
        // Slot 0 is the root layout and slot 2 a second TextView. They are held here because the
        // base type exposes only slot 1.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 makes the next pass write both texts even if setData was never called.
            mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            // A value of another type fails this cast with ClassCastException, and any other id
            // returns false.
            setData((CoinExpireItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable CoinExpireItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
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
            // Zeroing the bits under the lock lets a setData made during binding schedule a fresh
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataCoinAmount = null;
        io.drasavia.model.CoinExpireItem data = mData;
        java.lang.String dataExpireDate = null;

        // Mask 0x3 covers both setData and invalidateAll, so either one refreshes both texts.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.expireDate
                    dataExpireDate = data.getExpireDate();
                    // read data.coinAmount
                    dataCoinAmount = data.getCoinAmount();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expireCoin, dataCoinAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataExpireDate);
        }
    }
}
