/*
 * Turns the menu layout's three variables into view state. Each setter stores its value, sets one
 * dirty bit and requests a rebind; executeBindings then updates only the views whose inputs are in
 * the mask. The bits are 0x1 for nickname, 0x2 for data, 0x4 for isGuest and 0x8 for a full
 * invalidation, and each block tests its own bit together with 0x8. Nothing inside the variables
 * is observed, so a change inside an InventoryItem shows only after setData is called again or
 * everything is invalidated.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.drasavia.model.item.InventoryItem;

public class FragmentMenuLayoutBindingImpl extends FragmentMenuLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13 to 23. Slots 0 to 12 are the root and the twelve views with bound
     * expressions, whose tags the private constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(io.drasavia.R.id.myAccountLayout, 13);
        sViewsWithIds.put(io.drasavia.R.id.profileCardView, 14);
        sViewsWithIds.put(io.drasavia.R.id.profileImage, 15);
        sViewsWithIds.put(io.drasavia.R.id.switchMature, 16);
        sViewsWithIds.put(io.drasavia.R.id.coinInfoLayout, 17);
        sViewsWithIds.put(io.drasavia.R.id.privateCoinInfoLayout, 18);
        sViewsWithIds.put(io.drasavia.R.id.coinInfoImg, 19);
        sViewsWithIds.put(io.drasavia.R.id.goToPurchaseList, 20);
        sViewsWithIds.put(io.drasavia.R.id.ticketInfoImg, 21);
        sViewsWithIds.put(io.drasavia.R.id.btnNewsFrame, 22);
        sViewsWithIds.put(io.drasavia.R.id.moreSignUp, 23);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // State
    private long mDirtyFlags = -1;

    /**
     * Walks root once to fill 24 slots, numbered 0 to 23, and hands the array to the private
     * constructor.
     */
    public FragmentMenuLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Sets bit 0x1, so the next pass rewrites only nicknameValue; a null nickname is stored as it
     * is.
     */
    @Override
    public void setNickname(@Nullable String Nickname) {
        this.mNickname = Nickname;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(io.drasavia.BR.nickname);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2, which selects the coin and ticket block; the whole InventoryItem is read again
     * even if only one part changed.
     */
    @Override
    public void setData(@Nullable InventoryItem Data) {
        this.mData = Data;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(io.drasavia.BR.data);
        super.requestRebind();
    }

    /**
     * Sets bit 0x4. For example, setIsGuest(true) alone leaves a mask of 0x4, which matches the
     * 0xc test but not 0xa, 0x9 or 0x8, so only guestSignLayout is updated.
     */
    @Override
    public void setIsGuest(@Nullable Boolean IsGuest) {
        this.mIsGuest = IsGuest;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(io.drasavia.BR.isGuest);
        super.requestRebind();
    }

    /**
     * Always false; the base is built with zero local fields, so no observed field exists here to
     * report a change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets the mask to exactly 0x8. Every block's test includes 0x8, so the next pass updates all
     * bound views, including the button tints that only this bit triggers.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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

    /**
     * Routes each known BR id to its setter and returns false for any other id. A value of the
     * wrong type throws a ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (io.drasavia.BR.nickname == variableId) {
            setNickname((java.lang.String) variable);
        }
        else if (io.drasavia.BR.data == variableId) {
            setData((io.drasavia.model.item.InventoryItem) variable);
        }
        else if (io.drasavia.BR.isGuest == variableId) {
            setIsGuest((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the mask under the lock in one step, so a setter running during the
        // pass sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String nickname = mNickname;
        io.drasavia.model.item.InventoryItem data = mData;
        io.drasavia.model.item.TicketItem dataTicket = null;
        io.drasavia.model.item.CoinItem dataCoin = null;
        java.lang.Boolean isGuest = mIsGuest;
        int dataTicketAmount = 0;
        int dataCoinTotalCoins = 0;
        boolean dataCoinExpireCoinsExplanation = false;
        java.lang.String expireCoinsExplanationText = null;
        android.text.SpannableString freeCoinAmount = null;
        android.text.SpannableString purchaseCoinAmount = null;
        java.lang.String holdingTicketsText = null;
        java.lang.String holdingCoinsText = null;
        boolean isGuestUnboxed = false;

        // If data, its ticket or its coin is null, the matching amounts stay 0 and the strings
        // stay null. For example, a ticket of amount 3 with no coin gives holdingTickets "3",
        // holdingCoins "0", and a null explanation and captions.
        if ((dirtyFlags & 0xaL) != 0) {
            if (data != null) {
                dataTicket = data.getTicket();
                dataCoin = data.getCoin();
            }
            if (dataTicket != null) {
                dataTicketAmount = dataTicket.getAmount();
            }
            if (dataCoin != null) {
                dataCoinExpireCoinsExplanation = dataCoin.isExpireCoinsExplanation();
                dataCoinTotalCoins = dataCoin.getTotalCoins();
                freeCoinAmount = dataCoin.freeCoinAmount();
                purchaseCoinAmount = dataCoin.purchaseCoinAmount();
                // The explanation text is built with the root view's context.
                expireCoinsExplanationText = dataCoin.getExpireCoinsExplanation(getRoot().getContext());
            }
            holdingTicketsText = java.lang.Integer.toString(dataTicketAmount);
            holdingCoinsText = java.lang.Integer.toString(dataCoinTotalCoins);
        }
        // safeUnbox maps a null isGuest to false, so guestSignLayout is handled as for a non-guest
        // until a value is set.
        if ((dirtyFlags & 0xcL) != 0) {
            isGuestUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isGuest);
        }

        // All five coin and ticket views are written together from the values computed above, so
        // they always reflect the same InventoryItem.
        if ((dirtyFlags & 0xaL) != 0) {

        io.drasavia.utils.Bindings.
        visible(

        this.coinExpireExplanation,

        dataCoinExpireCoinsExplanation);

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expireNotice, expireCoinsExplanationText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.freeCaption, freeCoinAmount);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holdingCoins, holdingCoinsText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchasedCaption, purchaseCoinAmount);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holdingTickets, holdingTicketsText);
    }
    if ((dirtyFlags & 0xcL) != 0) {

    io.drasavia.utils.Bindings.
    visible(

    this.guestSignLayout,

    isGuestUnboxed);
    }
    // The four menu buttons get one tint color from the same resource. Since it depends on no
    // variable, it is applied only on a full invalidation.
    if ((dirtyFlags & 0x8L) != 0) {

    io.drasavia.utils.Bindings.
    setDrawableTintCompat(

    this.btnCommentHistory,

    getColorFromResource(this.btnCommentHistory, 2131099831));

    io.drasavia.utils.Bindings.
    setDrawableTintCompat(

    this.btnHelp,

    getColorFromResource(this.btnHelp, 2131099831));

    io.drasavia.utils.Bindings.
    setDrawableTintCompat(

    this.btnNews,

    getColorFromResource(this.btnNews, 2131099831));

    io.drasavia.utils.Bindings.
    setDrawableTintCompat(

    this.btnSettings,

    getColorFromResource(this.btnSettings, 2131099831));
    }
    // 0x9 covers a nickname change or a full refresh.
    if ((dirtyFlags & 0x9L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameValue, nickname);
    }
    }

    /**
     * Passes 0 local fields. Each slot index pairs with a parent constructor parameter in order;
     * for example, bindings[1] becomes nicknameValue and bindings[2] holdingCoins.
     */
    private FragmentMenuLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.FrameLayout) bindings[22]
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[20]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[18]
                , (androidx.cardview.widget.CardView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.SwitchCompat) bindings[16]
                , (android.widget.ImageView) bindings[21]
                );
        // Clears the tags that mapBindings used to find slots 0 to 12. After that, setRootTag
        // links this binding to root and invalidateAll queues the first full pass.
        this.btnCommentHistory.setTag(null);
        this.btnHelp.setTag(null);
        this.btnNews.setTag(null);
        this.btnSettings.setTag(null);
        this.coinExpireExplanation.setTag(null);
        this.expireNotice.setTag(null);
        this.freeCaption.setTag(null);
        this.guestSignLayout.setTag(null);
        this.holdingCoins.setTag(null);
        this.holdingTickets.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nicknameValue.setTag(null);
        this.purchasedCaption.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
