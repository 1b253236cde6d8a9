/*
 * Binds a PurchaseItem to the purchase-list cell. setData records the item and sets a dirty bit,
 * and executeBindings later copies the item's bonus amount, recommended flag, price text and coin
 * count into the row's views. Two bits in mDirtyFlags drive this: 0x1 marks a new item and 0x2
 * marks a full invalidation, which the constructor triggers once. executeBindings takes and clears
 * the bits under the object's lock and does its work only when either bit is set. onFieldChange
 * returns false because no observable fields are tracked.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.BR;
import io.drasavia.R;

public class CellPuchaseListBindingImpl extends CellPuchaseListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // purchase_coins_layout has an id but no binding expression, so this map gives it slot 5
        // for mapBindings to fill.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.purchase_coins_layout, 5);
    }
    // views
    @NonNull
    private final TextView mboundView2;
    // dirty flag
    private  long mDirtyFlags = -1L;


    public CellPuchaseListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six view slots, indices 0 to 5, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellPuchaseListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag on each view that carries a binding expression. purchaseCoinsLayout is
        // found by id and is left alone.
        this.bonusCoins.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.purchaseCoins.setTag(null);
        this.purchasePrice.setTag(null);
        this.purchasedCoinsItemLayout.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views get default values even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the value drops any pending 0x1 bit. This does no harm, because
                // executeBindings treats 0x1 and 0x2 alike through the 0x3 mask.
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
        // Only the data variable is recognised, and any other id returns false. A value of the
        // wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((io.drasavia.model.PurchaseItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.PurchaseItem Data) {
        // The field is written before the lock is taken; only the flag update is synchronized.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // This only requests a rebind. The views change when executeBindings runs, not when
        // setData returns.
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
            // Taking and clearing the flags in one locked step means a setData that arrives during
            // a bind sets a fresh bit and schedules another pass.
            mDirtyFlags = 0;
        }
        io.drasavia.model.PurchaseItem data = mData;
        java.lang.Boolean dataRecommended = null;
        java.lang.String dataPriceValue = null;
        int dataPurchaseCoins = 0;
        boolean dataBonusAmountInt0 = false;
        int dataBonusAmount = 0;
        boolean safeUnboxDataRecommended = false;
        java.lang.String intToString = null;
        boolean dataBonusAmountInt0Visible = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every read is skipped. bonusCoins and the recommended view then
                // get false, purchaseCoins shows "0" and purchasePrice gets null.
                if (data != null) {
                    // read data.bonusAmount
                    dataBonusAmount = data.getBonusAmount();
                    // read data.recommended
                    dataRecommended = data.getRecommended();
                    // read data.priceValue
                    dataPriceValue = data.getPriceValue();
                    // read data.getPurchaseCoins(getRoot().Context)
                    dataPurchaseCoins = data.getPurchaseCoins(getRoot().getContext());
                }


                // read data.bonusAmount > 0
                dataBonusAmountInt0 = (dataBonusAmount) > (0);
                // read data.recommended
                safeUnboxDataRecommended = androidx.databinding.ViewDataBinding.safeUnbox(dataRecommended);
                // read Integer.toString(data.getPurchaseCoins(getRoot().Context))
                intToString = java.lang.Integer.toString(dataPurchaseCoins);


                dataBonusAmountInt0Visible = ((dataBonusAmountInt0) ? (true) : (false));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.Bindings.visible(this.bonusCoins, dataBonusAmountInt0Visible);
            io.drasavia.utils.Bindings.visible(this.mboundView2, safeUnboxDataRecommended);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseCoins, intToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchasePrice, dataPriceValue);
        }
    }
}
