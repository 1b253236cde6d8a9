/*
 * Binds a purchase-type selection sheet to an ItemTypeSelectViewModel and forwards its clicks to
 * an OnItemTypeClickListener. Each setter, and the observed radioType LiveData, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views they cover. Eight ClickForwarder instances, each carrying a numeric
 * source id, route clicks back into _internalCallbackOnClick, which turns the id into a
 * PurchaseItemType or a close call.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

@SuppressWarnings("unchecked")
public class FragmentPurchaseSelectSheetDialogBindingImpl extends FragmentPurchaseSelectSheetDialogBinding implements ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13 to 17 of the bindings array that mapBindings fills, so those views
     * are placed by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362994, 13);
        sViewsWithIds.put(2131362301, 14);
        sViewsWithIds.put(2131363153, 15);
        sViewsWithIds.put(2131362218, 16);
        sViewsWithIds.put(2131362432, 17);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Slots 1 and 7 are not passed to the superclass constructor, so this class keeps them itself.
     * mboundView1 gets the close listener and mboundView7 follows the view model's googleStore
     * flag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    /**
     * The number given to each forwarder in the constructor, not the field name, picks the branch
     * in _internalCallbackOnClick; mCallback36 carries 1 and mCallback43 carries 8.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills an 18-slot array (indexes 0 to 17), which the private
     * constructor then unpacks by index.
     */
    public FragmentPurchaseSelectSheetDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPurchaseSelectSheetDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 matches the single observed field, the radioType LiveData
        // registered in slot 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.view.View) bindings[14]
            , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the tags that mapBindings used to locate each view this binding writes to.
        this.itemDetail.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.parent.setTag(null);
        this.priceDetail.setTag(null);
        this.purchaseConfirm.setTag(null);
        this.radioGroup.setTag(null);
        this.typeCredit.setTag(null);
        this.typeGiftVoucherPayment.setTag(null);
        this.typeIap.setTag(null);
        this.typeMobilePayment.setTag(null);
        this.typePayco.setTag(null);
        this.typePaycoLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new ClickForwarder(this, 4);
        // The ids 1 to 8 handed to the forwarders are exactly the cases handled in
        // _internalCallbackOnClick.
        mCallback37 = new ClickForwarder(this, 2);
        mCallback43 = new ClickForwarder(this, 8);
        mCallback42 = new ClickForwarder(this, 7);
        mCallback40 = new ClickForwarder(this, 5);
        mCallback38 = new ClickForwarder(this, 3);
        mCallback36 = new ClickForwarder(this, 1);
        mCallback41 = new ClickForwarder(this, 6);
        // The first executeBindings pass runs with the full-invalidate bit, so it sets the texts,
        // the radio selection and all eight listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x10 rather than ORing it, because that bit satisfies every mask in executeBindings
     * and makes the other bits redundant.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Dispatches by the same ids the setters pass to notifyPropertyChanged. An unknown id changes
     * nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setOnItemClick((io.drasavia.ui.main.account.puchasecoin.item.OnItemTypeClickListener) variable);
        }
        else if (38 == variableId) {
            setType((io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType) variable);
        }
        else if (40 == variableId) {
            setViewmodel((io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The click callbacks read mOnItemClick when a click arrives, so a new listener applies to the
     * next click even before a rebind runs.
     */
    @Override
    public void setOnItemClick(@Nullable io.drasavia.ui.main.account.puchasecoin.item.OnItemTypeClickListener OnItemClick) {
        this.mOnItemClick = OnItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    /**
     * Bit 0x8 makes the next pass re-read every view-model value and re-register radioType,
     * replacing the previous view model's LiveData.
     */
    @Override
    public void setViewmodel(@Nullable io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelRadioType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 so the next pass refreshes the radio group; returning true tells the base class
     * to request that rebind.
     */
    private boolean onChangeViewmodelRadioType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewmodelRadioType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bits are 0x1 radioType value, 0x2 listener, 0x4 type, 0x8 view model and 0x10 full
     * invalidate. Flags are copied and zeroed under the lock first, so a change arriving mid-pass
     * sets fresh bits for another pass. Example: after setViewmodel alone the flags are 0x8. That
     * matches the 0x19 and 0x18 masks but not 0x10, so texts and selection refresh while the
     * listeners stay as attached.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewmodelRadioTypeGetValue = null;
        int safeUnboxViewmodelRadioTypeGetValue = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewmodelRadioType = null;
        java.lang.String viewmodelCoinText = null;
        java.lang.String viewmodelCoinPriceText = null;
        io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel viewmodel = mViewmodel;
        boolean viewmodelGoogleStore = false;
        java.lang.String viewmodelCoinPurchaseButtonText = null;

        if ((dirtyFlags & 0x19L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.radioType
                    viewmodelRadioType = viewmodel.getRadioType();
                }
                // Registers slot 0 even with a null LiveData, so a cleared view model's LiveData
                // is no longer the one observed.
                updateLiveDataRegistration(0, viewmodelRadioType);


                // If there is no view model or no value, safeUnbox turns the null Integer into 0,
                // and 0 is what the radio group receives.
                if (viewmodelRadioType != null) {
                    // read viewmodel.radioType.getValue()
                    viewmodelRadioTypeGetValue = viewmodelRadioType.getValue();
                }


                // read safeUnbox(viewmodel.radioType.getValue())
                safeUnboxViewmodelRadioTypeGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelRadioTypeGetValue);
        }
        // These values are re-read only when the view model changes or everything is invalidated.
        // With no view model the texts stay null and googleStore stays false.
        if ((dirtyFlags & 0x18L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.coinText
                    viewmodelCoinText = viewmodel.getCoinText();
                    // read viewmodel.coinPriceText
                    viewmodelCoinPriceText = viewmodel.getCoinPriceText();
                    // read viewmodel.googleStore
                    viewmodelGoogleStore = viewmodel.isGoogleStore();
                    // read viewmodel.coinPurchaseButtonText
                    viewmodelCoinPurchaseButtonText = viewmodel.getCoinPurchaseButtonText();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDetail, viewmodelCoinText);
            io.drasavia.utils.Bindings.visible(this.mboundView7, viewmodelGoogleStore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceDetail, viewmodelCoinPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseConfirm, viewmodelCoinPurchaseButtonText);
        }
        // Listeners are attached only on the full-invalidate pass, since the forwarders never
        // change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback36);
            this.purchaseConfirm.setOnClickListener(mCallback43);
            this.typeCredit.setOnClickListener(mCallback40);
            this.typeGiftVoucherPayment.setOnClickListener(mCallback42);
            this.typeIap.setOnClickListener(mCallback39);
            this.typeMobilePayment.setOnClickListener(mCallback41);
            this.typePayco.setOnClickListener(mCallback38);
            this.typePaycoLayout.setOnClickListener(mCallback37);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The Integer is used as the id of the button to check, and the adapter calls check
            // only when it differs from the current selection.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.radioGroup, safeUnboxViewmodelRadioTypeGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        io.drasavia.ui.main.account.puchasecoin.item.OnItemTypeClickListener onItemClick = mOnItemClick;

        // Ids map as follows: 1 closes; 2 and 3 (the payco layout and its radio button) both send
        // payco; 4 sends iap, 5 credit, 6 mobile, 7 gift and 8 purchase. The listener was copied
        // to a local, so a concurrent setter cannot null it between the check and the call. With
        // no listener the click is dropped.
        switch(sourceId) {
            case 6:
            {
                if (onItemClick != null) {
                    onItemClick.onItemClicked(callbackArg_0, io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType.mobile);
                }
                break;
            }
            case 3:
            {
                if (onItemClick != null) {
                    onItemClick.onItemClicked(callbackArg_0, io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType.payco);
                }
                break;
            }
            case 2:
            {
                if (onItemClick != null) {
                    onItemClick.onItemClicked(callbackArg_0, io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType.payco);
                }
                break;
            }
            case 8:
            {
                if (onItemClick != null) {
                    onItemClick.onItemClicked(callbackArg_0, io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType.purchase);
                }
                break;
            }
            case 4:
            {
                if (onItemClick != null) {
                    onItemClick.onItemClicked(callbackArg_0, io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType.iap);
                }
                break;
            }
            case 7:
            {
                if (onItemClick != null) {
                    onItemClick.onItemClicked(callbackArg_0, io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType.gift);
                }
                break;
            }
            case 5:
            {
                if (onItemClick != null) {
                    onItemClick.onItemClicked(callbackArg_0, io.drasavia.ui.main.account.puchasecoin.item.PurchaseItemType.credit);
                }
                break;
            }
            case 1:
            {
                if (onItemClick != null) {
                    onItemClick.onCloseClicked(callbackArg_0);
                }
                break;
            }
        }
    }
}
