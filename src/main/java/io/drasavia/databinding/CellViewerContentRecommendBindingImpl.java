/*
 * Binds an ElementItem to the recommendation cell and forwards clicks on the cell's root to the
 * item. setData stores the item and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings snapshots and clears those bits under the object lock, derives the badge, image,
 * view-count, gauge, original/exclusive and ranking values, and writes them to the views. The
 * root's click listener is a ClickForwarder holding this binding as its ClickCallback, with source
 * id 1, and it is attached only on a full invalidate. _internalCallbackOnClick reads mData at
 * click time, so later setData calls need no new listener.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellViewerContentRecommendBindingImpl extends CellViewerContentRecommendBinding implements ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because the layout has no id-only views; every slot of the bindings array is a
        // bound view.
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
    private final android.widget.TextView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Starts with every bit set, so hasPendingBindings is true until invalidateAll narrows the
     * flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CellViewerContentRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6, one for each bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CellViewerContentRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The badge, cover and view-count views come from slots 6, 1 and 5; the root and the
        // remaining views are kept privately below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.homeContentBadge.setTag(null);
        this.homeContentBigRoundimage.setTag(null);
        this.homeContentViewCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new ClickForwarder(this, 1);
        // The listener is created before invalidateAll, so the first pass, which sees 0x2, can
        // attach it to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false, and a non-ElementItem value
        // for id 10 throws ClassCastException.
        if (10 == variableId) {
            setData((io.drasavia.model.item.ElementItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.item.ElementItem Data) {
        this.mData = Data;
        synchronized(this) {
            // The bit is set under the lock so it cannot be lost while executeBindings clears the
            // flags.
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
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ElementItem data = mData;
        java.lang.String dataImageUrl = null;
        java.lang.Boolean dataOriginal = null;
        java.lang.String dataRanking = null;
        java.lang.Boolean dataExclusive = null;
        java.lang.Boolean dataGaugeUsable = null;
        io.drasavia.model.item.BadgeItem dataElementBadge = null;
        java.lang.String dataStatus = null;
        java.lang.String dataGetViewCount = null;
        java.lang.String drElementBadgeLabel = null;
        java.lang.String drElementBadgeType = null;
        boolean dataBadgeNotNull = false;
        boolean dataGaugeUsableBoolean = false;
        boolean dataOriginalOrExclusive = false;
        boolean dataBadgeNotEventType = false;
        boolean dataViewCountVisible = false;

        // Recomputed on either a new item or a full invalidate; with a null item all reads are
        // skipped, and the Boolean and String locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.imageUrl
                    dataImageUrl = data.getImageUrl();
                    // read data.original
                    dataOriginal = data.getOriginal();
                    // read data.exclusive
                    dataExclusive = data.getExclusive();
                    // read data.badge
                    dataElementBadge = data.getBadge();
                    // read data.gaugeUsable
                    dataGaugeUsable = data.getGaugeUsable();
                    // read data.ranking
                    dataRanking = data.getRanking();
                    // read data.status
                    dataStatus = data.getStatus();
                    // read data.getViewCount
                    dataGetViewCount = data.getGetViewCount();
                }


                // read data.badge != null
                dataBadgeNotNull = dataElementBadge != null;
                // read safeUnbox(data.gaugeUsable)
                dataGaugeUsableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(dataGaugeUsable);
            // Bit 0x8 records that a badge exists and gates the isEventType read below; 0x4
            // records the no-badge case.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataBadgeNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Without a badge, the label and type stay null and are passed that way to
                // setContentBadge along with the status.
                if (dataElementBadge != null) {
                    // read data.badge.label
                    drElementBadgeLabel = dataElementBadge.getLabel();
                    // read data.badge.type
                    drElementBadgeType = dataElementBadge.getType();
                }
                // read safeUnbox(data.original) | safeUnbox(data.exclusive)
                dataOriginalOrExclusive = androidx.databinding.ViewDataBinding.safeUnbox(dataOriginal) | androidx.databinding.ViewDataBinding.safeUnbox(dataExclusive);
        }
        // Evaluated only when a badge exists; the null check inside repeats that guard.
        if ((dirtyFlags & 0x8L) != 0) {
                // read !data.badge.isEventType()
                dataBadgeNotEventType = !(dataElementBadge != null ? dataElementBadge.isEventType() : false);
        }
        // Worked case: no badge gives true; a badge whose isEventType() is false gives true; a
        // badge whose isEventType() is true gives false.
        if ((dirtyFlags & 0x3L) != 0) {
                // the view count is hidden only for event badges
                dataViewCountVisible = dataBadgeNotNull ? dataBadgeNotEventType : true;
        }

        // All views, except the root's listener, are written together whenever 0x1 or 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.Bindings.setContentBadge(this.homeContentBadge, dataStatus, drElementBadgeType, drElementBadgeLabel);
            io.drasavia.utils.Bindings.loadImage(this.homeContentBigRoundimage, dataImageUrl);
            io.drasavia.utils.Bindings.visible(this.homeContentViewCount, dataViewCountVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeContentViewCount, dataGetViewCount);
            // The value came from safeUnbox, so a null gaugeUsable or a null item passes false.
            io.drasavia.utils.Bindings.visible(this.mboundView2, dataGaugeUsableBoolean);
            // This is the non-short-circuit OR of two unboxed flags, where null unboxes to false;
            // for example, original null and exclusive true gives false | true = true.
            io.drasavia.utils.Bindings.visible(this.mboundView3, dataOriginalOrExclusive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataRanking);
        }
        // Only a full invalidate sets 0x2, so the listener is set after construction or after
        // invalidateAll, and not on every setData.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback21);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mData is read at click time, so the click acts on the item bound now, even if a rebind
        // for it is still pending.
        io.drasavia.model.item.ElementItem data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;

        dataJavaLangObjectNull = (data) != (null);
        // With no item bound, the click does nothing.
        if (dataJavaLangObjectNull) {
            // The root view's context is passed, together with the clicked view; sourceId is not
            // consulted because this binding creates only one callback.
            data.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
}
