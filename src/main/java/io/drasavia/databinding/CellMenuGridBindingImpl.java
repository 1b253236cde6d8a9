/*
 * Binds one content item to a grid menu cell: a round cover image, a caption with an age marker,
 * two indicator icons, a view-count text, a status badge text and a click handler on the root
 * layout. setData stores the item and raises dirty bit 0x1, and invalidateAll sets bit 0x2. Both
 * then request a rebind. executeBindings later takes and clears those bits under the object lock
 * and pushes the item's values into the views. Bit 0x2 also attaches the click listener, which
 * reads the current item only when the cell is tapped.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

/**
 * Implementing ClickCallback lets the constructor hand this binding to the listener it builds, so
 * clicks come back to _internalCallbackOnClick on this object.
 */
public class CellMenuGridBindingImpl extends CellMenuGridBinding implements ClickCallback {

    /**
     * Both tables stay null, so no included layouts or id-only views are looked up, and every view
     * arrives through its index in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * mapBindings walks the root view and returns an array sized 7, so only indices 0 to 6 are
     * unpacked by the private constructor.
     */
    public CellMenuGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellMenuGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 4 becomes the caption text and index 1 the round cover image, the two views the
        // base class exposes publicly. The 0 says no local fields are observed, which is why
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            );
        this.comicCaption.setTag(null);
        this.comicRoundimage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // The root is tagged with this binding after the child tags are cleared, so the binding
        // can be found again from its view.
        setRootTag(root);
        // listeners
        mCallback9 = new ClickForwarder(this, 1);
        // The field initializer has already set mDirtyFlags to all ones. This call replaces that
        // with 0x2, which still passes every 0x3 test, so the first pass binds content and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, so a pending 0x1 is dropped. Bit
                // 0x2 alone covers everything 0x1 would trigger, so nothing is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one raised by setData that no pass has
            // consumed yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted, the same id setData reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing. A value of the
        // wrong type under id 10 fails at the cast.
        if (10 == variableId) {
            setData((io.drasavia.model.item.ContentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.item.ContentItem Data) {
        // The item is stored outside the lock. The flag set below and the rebind request make sure
        // a later executeBindings reads this value.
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
            // Copying and clearing the flags in one locked step means a setData that races with
            // this pass raises a fresh bit and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ContentItem data = mData;

        // These defaults are what a null item binds. Both texts and the badge inputs get null,
        // both icon visible calls get false, and the view count gets true because no badge is
        // present.
        boolean dataBadgeJavaLangObjectNull = false;
        boolean dataOriginalExclusiveJavaLangObjectNull = false;
        java.lang.String dataGaugeLabel = null;
        boolean dataExclusive = false;
        java.lang.String AgeDrawType = null;
        java.lang.String dataThumbnailCover = null;
        io.drasavia.model.item.BadgeItem dataBadge = null;
        java.lang.Integer dataRestrictedAge = null;
        java.lang.String dataGetViewCount = null;
        java.lang.String dataName = null;
        java.lang.String dataStatus = null;
        boolean dataOriginal = false;
        boolean dataBadgeEventType = false;
        boolean dataVisibleRankingValue = false;
        boolean dataRentalConfigGaugeUsableBooleanTrueDataOriginalExclusive = false;
        io.drasavia.model.item.RentalConfig dataRentalConfig = null;

        // Mask 0x3 matches both setData (0x1) and invalidateAll (0x2), so either one re-reads
        // every item property.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.original
                    dataOriginal = data.getOriginal();
                    // read data.exclusive
                    dataExclusive = data.getExclusive();
                    // read data.badge
                    dataBadge = data.getBadge();
                    // read data.rentalConfig
                    dataRentalConfig = data.getRentalConfig();
                    // read data.thumbnailCover
                    dataThumbnailCover = data.getThumbnailCover();
                    // read data.status
                    dataStatus = data.getStatus();
                    // read data.restrictedAge
                    dataRestrictedAge = data.getRestrictedAge();
                    // read data.getViewCount
                    dataGetViewCount = data.getGetViewCount();
                    // read data.name
                    dataName = data.getName();
                }


                // read data.original || data.exclusive
                dataOriginalExclusiveJavaLangObjectNull = (dataOriginal) || (dataExclusive);


                // read data.badge != null
                dataBadgeJavaLangObjectNull = (dataBadge) != (null);


                // Bits 0x4 and 0x8 live only in this local copy and are never written back to
                // mDirtyFlags. 0x8 marks a present badge, and 0x4 marks a missing one.
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataBadgeJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                if (dataBadge != null) {
                    // read data.badge.label
                    dataGaugeLabel = dataBadge.getLabel();
                    // read data.badge.type
                    AgeDrawType = dataBadge.getType();
                }


                // With no rental config, the first icon's visibility stays false.
                if (dataRentalConfig != null) {
                    // read data.rentalConfig.gaugeUsable
                    dataRentalConfigGaugeUsableBooleanTrueDataOriginalExclusive = dataRentalConfig.getGaugeUsable();
                }
        }


        // eventType is read only when bit 0x8 was set above, that is, only when a badge exists.
        if ((dirtyFlags & 0x8L) != 0) {

                if (dataBadge != null) {
                    // read data.badge.eventType
                    dataBadgeEventType = dataBadge.isEventType();
                }
        }
        // Example: a badge with eventType true gives bit 0x8, then dataBadgeEventType true, then
        // false for the view-count visibility. A null badge sets 0x4 instead and yields true.
        if ((dirtyFlags & 0x3L) != 0) {

                // read data.badge != null ? !data.badge.eventType : true
                if (dataBadgeJavaLangObjectNull) {
                    dataVisibleRankingValue = !dataBadgeEventType;
                } else {
                    dataVisibleRankingValue = true;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.BindingAdapter.setDrawAge(this.comicCaption, dataRestrictedAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comicCaption, dataName);
            io.drasavia.utils.Bindings.loadImage(this.comicRoundimage, dataThumbnailCover);
            io.drasavia.utils.Bindings.visible(this.mboundView2, dataRentalConfigGaugeUsableBooleanTrueDataOriginalExclusive);
            io.drasavia.utils.Bindings.visible(this.mboundView3, dataOriginalExclusiveJavaLangObjectNull);
            io.drasavia.utils.Bindings.visible(this.mboundView5, dataVisibleRankingValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataGetViewCount);
            // Status, badge type and badge label go to one adapter together. Type and label are
            // null when the item has no badge.
            io.drasavia.utils.Bindings.setContentBadge(this.mboundView6, dataStatus, AgeDrawType, dataGaugeLabel);
        }
        // The listener is attached only on bit 0x2, so setData alone never re-attaches it. The
        // listener reads mData at click time, so it still acts on the newest item.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is ignored because this binding has a single listener. The item is copied once,
        // so the null check and the call use the same reference even if setData runs concurrently.
        io.drasavia.model.item.ContentItem mData = this.mData;
        // mData != null
        boolean mDataJavaLangObjectNull = false;



        mDataJavaLangObjectNull = (mData) != (null);
        if (mDataJavaLangObjectNull) {


            // The click is forwarded with the root view's context and the clicked view. If no item
            // is bound, the tap does nothing.
            mData.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.badge != null ? !data.badge.eventType : true (badge missing)
        flag 3 (0x8L): data.badge != null ? !data.badge.eventType : true (badge present)
    flag mapping end*/
}
