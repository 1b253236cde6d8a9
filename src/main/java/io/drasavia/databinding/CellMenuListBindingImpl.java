/*
 * Binds one content item to a list menu cell: cover image, age icon, title, genre, author, ranking
 * value, view count, status badge and two indicator icons, plus a click handler on the root
 * layout. setData raises dirty bit 0x1 and invalidateAll sets bit 0x2. Each requests a rebind, and
 * executeBindings takes and clears the bits under lock before writing the views. The ranking flag
 * switches between two display modes: the ranking value and author appear together, while the view
 * count shows otherwise.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellMenuListBindingImpl extends CellMenuListBinding implements ClickCallback {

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
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback51;

    /**
     * The bindings array is sized 11, so the private constructor unpacks indices 0 to 10 by
     * position.
     */
    public CellMenuListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CellMenuListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root ConstraintLayout, exposed as comicLayout, index 1 is the round cover
        // and index 7 the age icon. The remaining indices are kept privately below. No local
        // fields are observed.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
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
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Tags are cleared on each mapped view first, then the root is tagged with this binding so
        // it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback51 = new ClickForwarder(this, 1);
        // Replaces the all-ones initial value with 0x2, so the first executeBindings both fills
        // every view and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment instead of OR clears a pending 0x1. That is harmless, because 0x2
                // passes the same 0x3 test that controls all content updates.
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
        // Id 10 is the only one accepted, matching the id setData notifies with. Other ids return
        // false with no side effect.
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
        // Storing the item, raising bit 0x1 and requesting a rebind must all happen for the views
        // to change. The field alone is only read by the next executeBindings.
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
        // The flags are taken and zeroed together under the lock, so a setData arriving mid-pass
        // raises a new bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.drasavia.model.item.ContentItem data = mData;
        // These defaults are what a null item produces. Ranking false hides the rank and author
        // views and shows the view count. Both icons get false, and every text gets null.
        boolean dataRanking = false;
        boolean dataRankingJavaLangObjectNull = false;
        boolean dataExclusive = false;
        boolean dataOriginal = false;
        java.lang.String dataRankingValue = null;
        java.lang.String dataGaugeLabel = null;
        io.drasavia.model.item.BadgeItem dataBadge = null;
        java.lang.String dataAuthorAll = null;
        java.lang.String dataThumbnailCover = null;
        boolean dataRentalConfigGaugeUsableBooleanTrueDataOriginalExclusive = false;
        java.lang.String dataGenreAll = null;
        io.drasavia.model.item.RentalConfig dataRentalConfig = null;
        java.lang.Integer dataRestrictedAge = null;
        java.lang.String dataStatus = null;
        java.lang.String AgeDrawType = null;
        boolean dataOriginalExclusiveJavaLangObjectNull = false;
        java.lang.String dataGetViewCount = null;
        java.lang.String dataName = null;

        // Either bit 0x1 or 0x2 re-reads every item property. Unlike the grid cell, there are no
        // extra local bits, because no value is read conditionally.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.ranking
                    dataRanking = data.isRanking();
                    // read data.original
                    dataOriginal = data.getOriginal();
                    // read data.rankingValue
                    dataRankingValue = data.getRankingValue();
                    // read data.exclusive
                    dataExclusive = data.getExclusive();
                    // read data.badge
                    dataBadge = data.getBadge();
                    // read data.authorAll
                    dataAuthorAll = data.getAuthorAll();
                    // read data.rentalConfig
                    dataRentalConfig = data.getRentalConfig();
                    // read data.thumbnailCover
                    dataThumbnailCover = data.getThumbnailCover();
                    // read data.status
                    dataStatus = data.getStatus();
                    // read data.restrictedAge
                    dataRestrictedAge = data.getRestrictedAge();
                    // read data.genreAll
                    dataGenreAll = data.getGenreAll();
                    // read data.getViewCount
                    dataGetViewCount = data.getGetViewCount();
                    // read data.name
                    dataName = data.getName();
                }


                // read !data.ranking
                dataRankingJavaLangObjectNull = !dataRanking;


                // read data.original || data.exclusive
                dataOriginalExclusiveJavaLangObjectNull = (dataOriginal) || (dataExclusive);


                // Badge label and type stay null when the item has no badge, and the badge adapter
                // receives them as null.
                if (dataBadge != null) {
                    // read data.badge.label
                    dataGaugeLabel = dataBadge.getLabel();
                    // read data.badge.type
                    AgeDrawType = dataBadge.getType();
                }


                // Without a rental config, gaugeUsable is taken as false for the first icon.
                if (dataRentalConfig != null) {
                    // read data.rentalConfig.gaugeUsable
                    dataRentalConfigGaugeUsableBooleanTrueDataOriginalExclusive = dataRentalConfig.getGaugeUsable();
                }
        }
        // Only full invalidation attaches the listener. setData does not, but the listener reads
        // mData when clicked, so it always acts on the latest item.
        if ((dirtyFlags & 0x2L) != 0) {

            this.comicLayout.setOnClickListener(mCallback51);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.Bindings.loadImage(this.comicRoundimage, dataThumbnailCover);
            io.drasavia.utils.BindingAdapter.setDrawAge(this.libraryAge, dataRestrictedAge);
            // Example: ranking true passes false here and true to mboundView4 and mboundView9, so
            // the rank value and author show and the view count does not. Ranking false reverses
            // all three.
            io.drasavia.utils.Bindings.visible(this.mboundView10, dataRankingJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, dataGetViewCount);
            io.drasavia.utils.Bindings.visible(this.mboundView2, dataRentalConfigGaugeUsableBooleanTrueDataOriginalExclusive);
            io.drasavia.utils.Bindings.visible(this.mboundView3, dataOriginalExclusiveJavaLangObjectNull);
            io.drasavia.utils.Bindings.visible(this.mboundView4, dataRanking);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataRankingValue);
            io.drasavia.utils.Bindings.setContentBadge(this.mboundView5, dataStatus, AgeDrawType, dataGaugeLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataName);
            // This runs after the plain setText on the same view, so anything it writes with the
            // name and age replaces the name set just before.
            io.drasavia.utils.BindingAdapter.setTitleWithAge(this.mboundView6, dataName, dataRestrictedAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, dataGenreAll);
            io.drasavia.utils.Bindings.visible(this.mboundView9, dataRanking);
            // The author text is bound every pass but shares the ranking flag's visibility, so it
            // appears only for ranked items.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, dataAuthorAll);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id goes unused because only one listener exists. A single read of mData keeps
        // the null check and the call on the same item.
        io.drasavia.model.item.ContentItem mData = this.mData;
        // mData != null
        boolean mDataJavaLangObjectNull = false;



        mDataJavaLangObjectNull = (mData) != (null);
        if (mDataJavaLangObjectNull) {


            // The tap is forwarded to the item with the root view's context and the clicked view.
            // With no item bound, the click is ignored.
            mData.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
