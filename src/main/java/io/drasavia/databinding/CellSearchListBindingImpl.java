/*
 * Binds a ContentItem to a search-result cell and routes clicks on the cell back to that item.
 * setData stores the item, sets dirty bit 0x1 and asks for a rebind. executeBindings then reads
 * the item's fields, plus those of its badge and rental config, and pushes them through helper
 * adapters into eleven view slots. The click listener is created once in the constructor and
 * attached only when the full-refresh bit 0x2 is set, which here only invalidateAll does. A click
 * reads mData at that moment and calls its onClick with the root view's Context and the clicked
 * view.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

import io.drasavia.BR;

/**
 * Implements ClickCallback, so a ClickForwarder can be built with this object and hand clicks to
 * _internalCallbackOnClick.
 */
public class CellSearchListBindingImpl extends CellSearchListBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in the row carries a binding expression, so none is looked up by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView9;
    // callback impls
    @Nullable
    private final View.OnClickListener mCallback48;
    // dirty flag
    private  long mDirtyFlags = -1L;


    public CellSearchListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills eleven slots, indices 0 to 10. Slots 0, 1 and 8 go to the superclass
        // fields and the rest go to the private mboundView fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CellSearchListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            );
        this.comicLayout.setTag(null);
        this.comicRoundimage.setTag(null);
        this.libraryAge.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback48 = new ClickForwarder(this , 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0x2 is what gets the click listener attached on the next
                // executeBindings.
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
        // Other ids return false. A value that is not a ContentItem throws ClassCastException at
        // the cast.
        if (BR.data == variableId) {
            setData((io.drasavia.model.item.ContentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable io.drasavia.model.item.ContentItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // The views update on the next executeBindings, not before setData returns.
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
            // Flags are taken and cleared in one locked step, so a setData during the bind marks
            // them again and causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer dataRestrictedAge = null;
        java.lang.String dataBadgeLabel = null;
        java.lang.String dataBadgeType = null;
        java.lang.String dataStatus = null;
        io.drasavia.model.item.RentalConfig dataRentalConfig = null;
        java.lang.String dataGetGetViewCount = null;
        java.lang.String dataRankingValue = null;
        boolean dataCertificatedMature = false;
        java.lang.String dataGetAuthorToCell = null;
        java.lang.String dataTitle = null;
        java.lang.String dataThumbnailCover = null;
        io.drasavia.model.item.BadgeItem dataBadge = null;
        io.drasavia.model.item.ContentItem data = mData;
        boolean dataGetGaugeUsable = false;
        boolean dataExclusive = false;
        boolean dataRanking = false;
        boolean dataOriginal = false;
        boolean dataOriginalOrExclusive = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every field keeps its default: null for the texts, the badge
                // and the rental config, and false for each flag.
                if (data != null) {
                    // read data.badge
                    dataBadge = data.getBadge();
                    // read data.restrictedAge
                    dataRestrictedAge = data.getRestrictedAge();
                    // read data.requiredCertificatedMature
                    dataCertificatedMature = data.getRequiredCertificatedMature();
                    // read data.status
                    dataStatus = data.getStatus();
                    // read data.rentalConfig
                    dataRentalConfig = data.getRentalConfig();
                    // read data.getViewCount
                    dataGetGetViewCount = data.getGetViewCount();
                    // read data.rankingValue
                    dataRankingValue = data.getRankingValue();
                    // read data.name
                    dataTitle = data.getName();
                    // read data.thumbnailCover
                    dataThumbnailCover = data.getThumbnailCover();
                    // read data.getAuthorToCell
                    dataGetAuthorToCell = data.getGetAuthorToCell();
                    // read data.exclusive
                    dataExclusive = data.getExclusive();
                    // read data.ranking
                    dataRanking = data.isRanking();
                    // read data.original
                    dataOriginal = data.getOriginal();
                }
                // Without a badge, both label and type stay null, and setContentBadge receives
                // those nulls along with the status.
                if(dataBadge != null) {
                    // read data.badge.label
                    dataBadgeLabel = dataBadge.getLabel();
                    // read data.badge.type
                    dataBadgeType = dataBadge.getType();
                }
                // Without a rental config, false is passed for mboundView2's visibility.
                if(dataRentalConfig != null) {
                    // read data.rentalConfig.gaugeUsable
                    dataGetGaugeUsable = dataRentalConfig.getGaugeUsable();
                }


                // read data.original || data.exclusive
                dataOriginalOrExclusive = dataOriginal | dataExclusive;
        }
        // Only a full refresh attaches the listener. A plain setData gives flags 0x1, and 0x1 &
        // 0x2 = 0 skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.comicLayout.setOnClickListener(mCallback48);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the cover string together with the mature-certification flag. The same flag
            // also drives mboundView4's visibility below.
            io.drasavia.utils.Bindings.loadImage(this.comicRoundimage, dataThumbnailCover, dataCertificatedMature);
            io.drasavia.utils.BindingAdapter.setDrawAge(this.libraryAge, dataRestrictedAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, dataGetGetViewCount);
            io.drasavia.utils.Bindings.visible(this.mboundView2, dataGetGaugeUsable);
            io.drasavia.utils.Bindings.visible(this.mboundView3, dataOriginalOrExclusive);
            io.drasavia.utils.Bindings.visible(this.mboundView4, dataCertificatedMature);
            io.drasavia.utils.Bindings.visible(this.mboundView5, dataRanking);
            // Visibility comes from isRanking first, then the ranking text is set, whatever value
            // isRanking gave.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataRankingValue);
            io.drasavia.utils.Bindings.setContentBadge(this.mboundView6, dataStatus, dataBadgeType, dataBadgeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, dataTitle);
            // Runs after the plain setText on the same view, so any text that setTitleWithAge sets
            // replaces the plain title.
            io.drasavia.utils.BindingAdapter.setTitleWithAge(this.mboundView7, dataTitle, dataRestrictedAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, dataGetAuthorToCell);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mData at click time, so the click goes to the item bound most recently, even
        // before the views rebind. A null item makes the click do nothing.
        io.drasavia.model.item.ContentItem data = mData;

        if (data != null) {

            data.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
}
