/*
 * Fills a coin history row from a CoinHistoryItem. The title, description, coin value and history
 * date go to four text views, and the expiry date is both written and used to decide the
 * visibility of its own view. There is only one input, so the dirty mask is two bits wide: 0x1 for
 * a new item and 0x2 for a full rebind, tested together as 0x3. setData sets 0x1 and requests a
 * rebind. executeBindings takes and clears the flags under the lock, reads the item once and
 * writes five of the six views; usedLayout is only mapped and stored.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.CoinHistoryItem;

public class CellCoinHistoryItemBindingImpl extends CellCoinHistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No id table is supplied, so all six slots, 0 to 5, are resolved by mapBindings from the
        // root alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CellCoinHistoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 matches slots 0 through 5, one for each view passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellCoinHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.expiredDate.setTag(null);
        this.usedCoins.setTag(null);
        this.usedDate.setTag(null);
        this.usedDescription.setTag(null);
        this.usedLayout.setTag(null);
        this.usedTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit here; since executeBindings checks 0x3, 0x2 & 0x3 =
                // 0x2 forces the first pass.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 10 is accepted; any other id returns false and stores nothing.
        if (10 == variableId) {
            setData((CoinHistoryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable CoinHistoryItem Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x1 marks a new item; OR-ing keeps a pending 0x2.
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
        // Reading and zeroing the flags in one locked block means a setData that runs during the
        // pass sets its bit again for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataTitle = null;
        io.drasavia.model.CoinHistoryItem Data = mData;
        java.lang.String dataHistoryDate = null;
        java.lang.String dataDescription = null;
        java.lang.String dataCoinValue = null;

        // True only when expiredDate() returned a non-null string; a null item or a null date both
        // give false.
        boolean dataExpiredDateJavaLangObjectNull = false;
        java.lang.String dataExpiredDate = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves every string null, so the expiry flag is false and all five
                // text views receive null.
                if (Data != null) {
                    // read data.title
                    dataTitle = Data.getTitle();
                    // read data.historyDate()
                    dataHistoryDate = Data.historyDate();
                    // read data.description
                    dataDescription = Data.getDescription();
                    // read data.expiredDate()
                    dataExpiredDate = Data.expiredDate();
                    // read data.coinValue()
                    dataCoinValue = Data.coinValue();
                }
                // read data.expiredDate() != null
                dataExpiredDateJavaLangObjectNull = (dataExpiredDate) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The visibility flag and the text both come from the same dataExpiredDate value, so
            // they always agree within one pass.
            io.drasavia.utils.Bindings.visible(this.expiredDate, dataExpiredDateJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expiredDate, dataExpiredDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedCoins, dataCoinValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedDate, dataHistoryDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedDescription, dataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usedTitle, dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
