/*
 * Binds an ElementItem to a home content cell layout. setData stores the item, sets dirty bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2 alone. executeBindings later takes and
 * clears the pending bits under the lock; when either bit is set, it reads the item's fields and
 * pushes the image URL, texts, badge details and boolean flags into the bound views. Bit 0x2,
 * which the constructor sets, also installs the single click listener on the root layout. That
 * listener routes through ClickForwarder back into _internalCallbackOnClick, which hands the
 * current item, the root view's context and the clicked view to the item's onClick.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CellHomeContentBindingImpl extends CellHomeContentBinding implements app.binding.callback.ClickCallback {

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
    private final android.view.View.OnClickListener mCallback26;

    public CellHomeContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array that mapBindings fills; the private constructor
        // below reads slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CellHomeContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observable fields are watched, which matches
        // onFieldChange returning false; slots 5, 8 and 1 become the base class's public views in
        // that order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            );
        // Each view's tag is cleared once it has been mapped, and setRootTag then attaches this
        // binding to the root view.
        this.homeContentAdditional.setTag(null);
        this.homeContentBadge.setTag(null);
        this.homeContentRoundimage.setTag(null);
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
        mCallback26 = new app.binding.callback.ClickForwarder(this, 1);
        // Starts the binding with bit 0x2, so the first executeBindings both fills every view and
        // installs the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x2 alone already passes the 0x3 mask
                // that refreshes all views, so a pending 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, whether from setData or invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted and routed to setData; any other id returns false. A
        // value of the wrong type for id 10 throws ClassCastException at the cast.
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
            // Bit 0x1 is enough to refresh every view through the 0x3 mask, but it does not
            // reattach the click listener, which only bit 0x2 does.
            mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks registered on this binding hear about property 10 before the
        // rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and zeroed under the lock, so a setData arriving while the rest of
        // this method runs sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field variables.
        io.drasavia.model.item.ElementItem userCase = mData;
        // Read user case field names.
        java.lang.String userCaseImageUrl = null;
        java.lang.Boolean userCaseOriginal = null;
        boolean userCaseRanking = false;
        boolean userCaseOriginalOrUserCaseExclusive = false;
        java.lang.Boolean userCaseExclusive = null;
        boolean userCaseOriginalOrUserCaseExclusiveBooleanTrueViewVISIBLEViewGONE = false;
        java.lang.String userCaseRankingText = null;
        java.lang.String badgeItemLabel = null;
        java.lang.String userCaseAdditionalText = null;
        io.drasavia.model.item.BadgeItem userCaseBadge = null;
        boolean userCaseRankingBooleanFalseBadgeItemEventTypeBooleanFalseViewVISIBLEViewGONE = false;
        boolean userCaseRankingBooleanFalse = false;
        boolean userCaseRankingBooleanFalseBadgeItemEventType = false;
        int userCaseBadgeViewVISIBLEViewGONE = 0;
        boolean userCaseRankingBooleanFalseBadgeItemEventTypeBooleanFalse = false;
        java.lang.Boolean userCaseGaugeUsable = null;
        boolean userCaseGaugeUsableViewVISIBLEViewGONE = false;
        java.lang.String userCaseGetViewCount = null;
        java.lang.String userCaseStatus = null;
        java.lang.String userCaseBadgeItemType = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item all reads are skipped and the defaults stand: texts and URL null,
            // booleans false, badge null. The derived values below then give view 6 a true flag
            // and the additional view a true flag.
            if (userCase != null) {
                // read userCase.imageUrl
                userCaseImageUrl = userCase.getImageUrl();
                // read userCase.original
                userCaseOriginal = userCase.getOriginal();
                // read userCase.ranking
                userCaseRanking = userCase.isRanking();
                // read userCase.exclusive
                userCaseExclusive = userCase.getExclusive();
                // read userCase.badge
                userCaseBadge = userCase.getBadge();
                // read userCase.additionalText
                userCaseAdditionalText = userCase.getAdditionalText();
                // read userCase.gaugeUsable
                userCaseGaugeUsable = userCase.getGaugeUsable();
                // read userCase.ranking
                userCaseRankingText = userCase.getRanking();
                // read userCase.status
                userCaseStatus = userCase.getStatus();
                // read userCase.getViewCount
                userCaseGetViewCount = userCase.getGetViewCount();
            }


            // read !userCase.ranking
            userCaseRankingBooleanFalse = !userCaseRanking;
            // read userCase.original || userCase.exclusive
            userCaseOriginalOrUserCaseExclusive = androidx.databinding.ViewDataBinding.safeUnbox(userCaseOriginal) | androidx.databinding.ViewDataBinding.safeUnbox(userCaseExclusive);
            // read userCase.original || userCase.exclusive
            userCaseOriginalOrUserCaseExclusiveBooleanTrueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(userCaseOriginalOrUserCaseExclusive) ? true : false;
            // read userCase.badge != null
            userCaseBadgeViewVISIBLEViewGONE = userCaseBadge != null ? 1 : 0;
            // read userCase.gaugeUsable
            userCaseGaugeUsableViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(userCaseGaugeUsable);
            // Bits 0x8 and 0x4 live only in the local copy. They record which branch of "badge
            // present ? !eventType : true" is taken, so the event type is read only when a badge
            // exists.
            if ((dirtyFlags & 0x3L) != 0) {
                // the badge's event type is only read when a badge is present
                if (userCaseBadgeViewVISIBLEViewGONE != 0) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // Without a badge, label and type stay null and are passed to setContentBadge as null
            // together with the status.
            if (userCaseBadge != null) {
                // read userCase.badge.label
                badgeItemLabel = userCaseBadge.getLabel();
                // read userCase.badge.type
                userCaseBadgeItemType = userCaseBadge.getType();
            }
        }
        // Reached only with a badge present: an event type of true gives false, and false gives
        // true.
        if ((dirtyFlags & 0x8L) != 0) {



                if (userCaseBadge != null) {
                    // read userCase.badge.eventType
                    userCaseRankingBooleanFalseBadgeItemEventType = userCaseBadge.isEventType();
                }
            // read !userCase.badge.eventType
            userCaseRankingBooleanFalseBadgeItemEventTypeBooleanFalse = !userCaseRankingBooleanFalseBadgeItemEventType;
        }
        // Worked cases: with no badge the 0x4 path yields true; a badge whose event type is true
        // yields false; a badge whose event type is false yields true.
        if ((dirtyFlags & 0x3L) != 0) {
            // read userCase.badge != null ? !userCase.badge.eventType : true
            userCaseRankingBooleanFalseBadgeItemEventTypeBooleanFalseViewVISIBLEViewGONE = userCaseBadgeViewVISIBLEViewGONE != 0 ? userCaseRankingBooleanFalseBadgeItemEventTypeBooleanFalse : true;
        }

        // All view updates share the 0x3 mask, so either a data change or a full invalidation
        // rewrites every view together.
        if ((dirtyFlags & 0x3L) != 0) {

                io.drasavia.utils.Bindings.visible(this.homeContentAdditional, userCaseRankingBooleanFalseBadgeItemEventTypeBooleanFalseViewVISIBLEViewGONE);
                io.drasavia.utils.Bindings.setContentBadge(this.homeContentBadge, userCaseStatus, userCaseBadgeItemType, badgeItemLabel);
                io.drasavia.utils.Bindings.loadImage(this.homeContentRoundimage, userCaseImageUrl);
                // A null gaugeUsable unboxes to false.
                io.drasavia.utils.Bindings.visible(this.mboundView2, userCaseGaugeUsableViewVISIBLEViewGONE);
                // Example: original null and exclusive true gives safeUnbox(null) = false, and
                // false | true is true. The non-short-circuit | is harmless because both values
                // were already read.
                io.drasavia.utils.Bindings.visible(this.mboundView3, userCaseOriginalOrUserCaseExclusiveBooleanTrueViewVISIBLEViewGONE);
                // The ranking text comes from getRanking, while the ranking flags used below come
                // from isRanking.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userCaseRankingText);
                // View 6 gets !isRanking and view 7 gets isRanking, so one of the pair always
                // receives true and the other false. View 6 carries the view count text and view 7
                // the additional text.
                io.drasavia.utils.Bindings.visible(this.mboundView6, userCaseRankingBooleanFalse);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userCaseGetViewCount);
                io.drasavia.utils.Bindings.visible(this.mboundView7, userCaseRanking);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, userCaseAdditionalText);
        }
        // The listener object never changes, so only a full invalidation attaches it and data
        // updates skip this step.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback26);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // userCase
        io.drasavia.model.item.ElementItem userCase = mData;
        // userCase != null
        boolean userCaseJavaLangObjectNull = false;



        // mData is read once into a local, so a concurrent setData cannot swap the item between
        // the null check and the call.
        userCaseJavaLangObjectNull = (userCase) != (null);
        if (userCaseJavaLangObjectNull) {




            // Nothing happens on a click while no item is set; otherwise the item receives the
            // root view's context and the view that ClickForwarder handed in.
            userCase.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
