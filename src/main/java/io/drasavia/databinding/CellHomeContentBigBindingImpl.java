/*
 * Fills a large content cell from one ElementItem: the image, ranking or view count, additional
 * text, status badge, a gauge icon, an icon for original or exclusive items, and a click handler
 * on the root. executeBindings first reads every needed property from the item and its optional
 * BadgeItem and turns nullable Booleans into plain flags. It then pushes all values to the views
 * through the Bindings helpers and TextViewBindingAdapter. setData raises bit 0x1 and
 * invalidateAll raises bit 0x2; the value block runs for either bit, but the listener is attached
 * only for 0x2.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellHomeContentBigBindingImpl extends CellHomeContentBigBinding implements ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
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
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public CellHomeContentBigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine tagged views fill indices 0 to 8. No view is looked up by id alone, so the id table
        // is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CellHomeContentBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 8 and 1 become the superclass's public additional layout, badge and round
        // image; the other views stay private here.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            );
        this.homeContentAdditional.setTag(null);
        this.homeContentBadge.setTag(null);
        this.homeContentBigRoundimage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new ClickForwarder(this, 1);
        // Construction ends with flags 0x2, so the first pass both binds the values and attaches
        // the click listener.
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
        // 10 is the id of the data variable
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
        // The item is stored before bit 0x1 is raised, so the pass that requestRebind leads to
        // reads it.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there are no observable fields to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock lets a setData that arrives mid-pass raise a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataRanking = null;
        java.lang.String dataStatus = null;
        java.lang.String dataImageUrl = null;
        boolean dataVisibleAdditionalLayout = false;
        java.lang.String dataBadgeLabel = null;
        boolean dataIsRanking = false;
        boolean dataIsRankingNot = false;
        java.lang.String dataGetViewCount = null;
        io.drasavia.model.item.BadgeItem dataBadge = null;
        java.lang.String dataBadgeType = null;
        java.lang.Boolean dataOriginal = null;
        java.lang.Boolean dataExclusive = null;
        boolean dataOriginalValue = false;
        boolean dataExclusiveValue = false;
        boolean dataOriginalOrExclusive = false;
        java.lang.String dataAdditionalText = null;
        io.drasavia.model.item.ElementItem data = mData;
        java.lang.Boolean dataGaugeUsable = null;
        boolean dataGaugeUsableValue = false;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null item every value keeps its default: strings and Booleans stay null, and
            // plain booleans stay false. safeUnbox below turns each null Boolean into false, so a
            // missing original, exclusive or gaugeUsable counts as false.
            if (data != null) {
                // read data.imageUrl
                dataImageUrl = data.getImageUrl();
                // read data.visibleAdditionalLayout
                dataVisibleAdditionalLayout = data.getVisibleAdditionalLayout();
                // read data.original
                dataOriginal = data.getOriginal();
                // read data.isRanking
                dataIsRanking = data.isRanking();
                // read data.exclusive
                dataExclusive = data.getExclusive();
                // read data.additionalText
                dataAdditionalText = data.getAdditionalText();
                // read data.badge
                dataBadge = data.getBadge();
                // read data.gaugeUsable
                dataGaugeUsable = data.getGaugeUsable();
                // read data.ranking
                dataRanking = data.getRanking();
                // read data.status
                dataStatus = data.getStatus();
                // read data.getViewCount
                dataGetViewCount = data.getGetViewCount();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(data.original)
            dataOriginalValue = androidx.databinding.ViewDataBinding.safeUnbox(dataOriginal);
            // read !data.isRanking
            dataIsRankingNot = !dataIsRanking;
            // read androidx.databinding.ViewDataBinding.safeUnbox(data.exclusive)
            dataExclusiveValue = androidx.databinding.ViewDataBinding.safeUnbox(dataExclusive);
            // read androidx.databinding.ViewDataBinding.safeUnbox(data.gaugeUsable)
            dataGaugeUsableValue = androidx.databinding.ViewDataBinding.safeUnbox(dataGaugeUsable);
            // An item without a badge leaves label and type null. setContentBadge still receives
            // the status alongside them.
            if (dataBadge != null) {
                // read data.badge.label
                dataBadgeLabel = dataBadge.getLabel();
                // read data.badge.type
                dataBadgeType = dataBadge.getType();
            }
            // read data.original || data.exclusive
            dataOriginalOrExclusive = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(dataOriginalValue | dataExclusiveValue));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.Bindings.visible(this.homeContentAdditional, dataVisibleAdditionalLayout);
            io.drasavia.utils.Bindings.setContentBadge(this.homeContentBadge, dataStatus, dataBadgeType, dataBadgeLabel);
            io.drasavia.utils.Bindings.loadImage(this.homeContentBigRoundimage, dataImageUrl);
            io.drasavia.utils.Bindings.visible(this.mboundView2, dataGaugeUsableValue);
            // Example: original null and exclusive true unbox to false and true, so their OR is
            // true and mboundView3 receives true. With both null it receives false.
            io.drasavia.utils.Bindings.visible(this.mboundView3, dataOriginalOrExclusive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataRanking);
            // One of the two ranking views is chosen. When isRanking is true, mboundView7
            // (additional text) receives true and mboundView6 (view count) receives false;
            // otherwise the reverse. A null item therefore gives true to mboundView6, whose text
            // is null.
            io.drasavia.utils.Bindings.visible(this.mboundView6, dataIsRankingNot);
            // Visibility is applied before the text, and both views get their text on every pass,
            // whichever one is meant to show.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataGetViewCount);
            io.drasavia.utils.Bindings.visible(this.mboundView7, dataIsRanking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, dataAdditionalText);
        }
        // The listener is attached after the values are bound; a pass with only bit 0x1 skips this
        // block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        io.drasavia.model.item.ElementItem data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;



        dataJavaLangObjectNull = (data) != (null);
        // A null item makes the click a no-op. Otherwise onClick receives the root's context and
        // the clicked view; sourceId goes unread because only listener id 1 exists.
        if (dataJavaLangObjectNull) {


            data.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
