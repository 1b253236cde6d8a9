/*
 * Holds the view references and two bindable variables (a chapter and an inventory) for the
 * chapter-unlock layout. It also offers static factories that inflate or bind that layout and
 * return it cast to this type. A subclass supplies the setters and the binding pass; this class
 * only stores the references and returns the variables through its getters.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.model.item.InventoryItem;

public abstract class ViewChapterUnlockedBinding extends ViewDataBinding {

    /**
     * Each view field is assigned exactly once, by the constructor, from the slot array that the
     * subclass maps out of the layout.
     */
    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final TextView unlockOfferwallLayout;

    @NonNull
    public final ConstraintLayout unlockedBg;

    @NonNull
    public final TextView unlockedBtnAll;

    @NonNull
    public final TextView unlockedBtnPurchase;

    @NonNull
    public final TextView unlockedBtnRentalCoin;

    @NonNull
    public final RelativeLayout unlockedBtnRentalFree;

    @NonNull
    public final TextView unlockedBtnRentalFreeText;

    @NonNull
    public final TextView unlockedBtnRentalTicket;

    @NonNull
    public final TextView unlockedBtnTrial;

    @NonNull
    public final RoundImageView unlockedCellImageview;

    @NonNull
    public final TextView unlockedCoin;

    @NonNull
    public final LinearLayout unlockedDialog;

    @NonNull
    public final RelativeLayout unlockedMainLayout;

    @NonNull
    public final TextView unlockedSelectAmout;

    @NonNull
    public final LinearLayout unlockedSingleLayout;

    @NonNull
    public final TextView unlockedTicket;

    @NonNull
    public final View unlockedTopBorder;

    @NonNull
    public final RelativeLayout unlockedTopLayout;

    /**
     * Written by the subclass setters; read by the getters below and by the subclass's binding
     * pass.
     */
    @Bindable
    protected ChapterItem mData;

    @Bindable
    protected InventoryItem mInventory;

    /**
     * The parameter order is a contract with the subclass, which passes casts of its binding array
     * in exactly this order. A mismatch would store the wrong view or fail at the cast.
     * _localFieldCount tells the base how many observable fields to track.
     */
    public ViewChapterUnlockedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerview
        , TextView unlockOfferwallLayout
        , ConstraintLayout unlockedBg
        , TextView unlockedBtnAll
        , TextView unlockedBtnPurchase
        , TextView unlockedBtnRentalCoin
        , RelativeLayout unlockedBtnRentalFree
        , TextView unlockedBtnRentalFreeText
        , TextView unlockedBtnRentalTicket
        , TextView unlockedBtnTrial
        , RoundImageView unlockedCellImageview
        , TextView unlockedCoin
        , LinearLayout unlockedDialog
        , RelativeLayout unlockedMainLayout
        , TextView unlockedSelectAmout
        , LinearLayout unlockedSingleLayout
        , TextView unlockedTicket
        , View unlockedTopBorder
        , RelativeLayout unlockedTopLayout
    ) {
        // The superclass must be initialised before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerview = recyclerview;
        this.unlockOfferwallLayout = unlockOfferwallLayout;
        this.unlockedBg = unlockedBg;
        this.unlockedBtnAll = unlockedBtnAll;
        this.unlockedBtnPurchase = unlockedBtnPurchase;
        this.unlockedBtnRentalCoin = unlockedBtnRentalCoin;
        this.unlockedBtnRentalFree = unlockedBtnRentalFree;
        this.unlockedBtnRentalFreeText = unlockedBtnRentalFreeText;
        this.unlockedBtnRentalTicket = unlockedBtnRentalTicket;
        this.unlockedBtnTrial = unlockedBtnTrial;
        this.unlockedCellImageview = unlockedCellImageview;
        this.unlockedCoin = unlockedCoin;
        this.unlockedDialog = unlockedDialog;
        this.unlockedMainLayout = unlockedMainLayout;
        this.unlockedSelectAmout = unlockedSelectAmout;
        this.unlockedSingleLayout = unlockedSingleLayout;
        this.unlockedTicket = unlockedTicket;
        this.unlockedTopBorder = unlockedTopBorder;
        this.unlockedTopLayout = unlockedTopLayout;
    }

    /**
     * Implemented by the subclass; getData returns whatever value it last stored.
     */
    public abstract void setData(@Nullable ChapterItem data);

    public abstract void setInventory(@Nullable InventoryItem inventory);

    @Nullable
    public ChapterItem getData() {
        return mData;
    }

    @Nullable
    public InventoryItem getInventory() {
        return mInventory;
    }

    @NonNull
    public static ViewChapterUnlockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewChapterUnlockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates view_chapter_unlocked and casts the resulting binding, which assumes that
        // layout yields this type.
        return (ViewChapterUnlockedBinding) ViewDataBinding.inflateInternal(inflater, io.drasavia.R.layout.view_chapter_unlocked, root, attachToRoot, component);
    }

    @NonNull
    public static ViewChapterUnlockedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewChapterUnlockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false, matching the parentless overload above.
        return (ViewChapterUnlockedBinding) ViewDataBinding.inflateInternal(inflater, io.drasavia.R.layout.view_chapter_unlocked, null, false, component);
    }

    public static ViewChapterUnlockedBinding bind(@NonNull View view) {
        // The view must be the root of an already inflated view_chapter_unlocked layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewChapterUnlockedBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds a binding over existing views instead of inflating new ones.
        return (ViewChapterUnlockedBinding) ViewDataBinding.bind(component, view, io.drasavia.R.layout.view_chapter_unlocked);
    }
}
