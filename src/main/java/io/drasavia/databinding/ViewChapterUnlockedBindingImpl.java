/*
 * Concrete binding for the chapter-unlock layout. It maps twenty views into slots, keeps two
 * variables with one dirty bit each plus a full-rebind bit, and in executeBindings writes three
 * things: the chapter's name and thumbnail, and the inventory's total coin count. All other views
 * are only exposed for outside code to use.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ChapterItem;
import io.drasavia.model.item.CoinItem;
import io.drasavia.model.item.InventoryItem;
import io.drasavia.model.item.Thumbnail;
import io.drasavia.utils.Bindings;

public class ViewChapterUnlockedBindingImpl extends ViewChapterUnlockedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(io.drasavia.R.id.unlock_offerwall_layout, 4);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_dialog, 5);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_top_layout, 6);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_ticket, 7);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_select_amout, 8);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_btn_all, 9);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_top_border, 10);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_main_layout, 11);
        sViewsWithIds.put(io.drasavia.R.id.recyclerview, 12);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_single_layout, 13);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_btn_trial, 14);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_btn_rental_free, 15);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_btn_rental_free_text, 16);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_btn_rental_ticket, 17);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_btn_rental_coin, 18);
        sViewsWithIds.put(io.drasavia.R.id.unlocked_btn_purchase, 19);
    }
    // views
    @NonNull
    private final TextView mboundView3;

    /**
     * Bits: 0x1 inventory, 0x2 chapter data, 0x4 full rebind, guarded by synchronized(this).
     */
    private long mDirtyFlags = -1L;
    public ViewChapterUnlockedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ViewChapterUnlockedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order; slot 0, the root, becomes
        // unlockedBg.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[12]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[9]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (RelativeLayout) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[14]
            , (RoundImageView) bindings[2]
            , (TextView) bindings[1]
            , (LinearLayout) bindings[5]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[7]
            , (View) bindings[10]
            , (RelativeLayout) bindings[6]
            );
        this.mboundView3 = (TextView) bindings[3];
        // Clears the tags of the four tag-mapped views once they are in their slots.
        this.mboundView3.setTag(null);
        this.unlockedBg.setTag(null);
        this.unlockedCellImageview.setTag(null);
        this.unlockedCoin.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 appears in both masks (0x5 and 0x6), so a full rebind refreshes both the
                // coin text and the chapter views.
                mDirtyFlags = 0x4L;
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
        // Ids 15 and 10 match the ids each setter notifies; any other id returns false.
        if (15 == variableId) {
            setInventory((InventoryItem) variable);
        }
        else if (10 == variableId) {
            setData((ChapterItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInventory(@Nullable InventoryItem Inventory) {
        // Store, mark the bit under the lock, notify, then schedule a rebind. The view only
        // changes when executeBindings runs.
        this.mInventory = Inventory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable ChapterItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (the field count passed up is
        // 0).
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set during the pass trigger another pass.
            mDirtyFlags = 0;
        }
        InventoryItem inventory = mInventory;
        ChapterItem data = mData;
        // Non-zero when the inventory changed or on a full rebind.
        long inventoryDirty = dirtyFlags & 0x5L;
        // Starts as null and stays null when the data is null or the data bit is clear.
        String dataGetName = null;
        String inventoryCoinText;
        if (inventoryDirty != 0L) {
            CoinItem inventoryGetCoin;
            if (inventory != null) {
                inventoryGetCoin = inventory.getCoin();
            } else {
                inventoryGetCoin = null;
            }
            // A null inventory or a null coin item both give "0". Example: getTotalCoins()
            // returning 1200 produces the text "1200".
            inventoryCoinText = Integer.toString(inventoryGetCoin != null ? inventoryGetCoin.getTotalCoins() : 0);
        } else {
            inventoryCoinText = null;
        }
        long dataDirty = dirtyFlags & 0x6L;
        String dataThumbnailGetUrl = null;
        // The URL stays null if either the data or its thumbnail is null.
        if (dataDirty != 0L) {
            Thumbnail dataThumbnail;
            if (data != null) {
                dataThumbnail = data.getThumbnail();
                dataGetName = data.getName();
            } else {
                dataThumbnail = null;
            }
            if (dataThumbnail != null) {
                dataThumbnailGetUrl = dataThumbnail.getUrl();
            }
        }
        if (dataDirty != 0L) {
            // Name and image are always refreshed together, from the same data snapshot.
            TextViewBindingAdapter.setText(this.mboundView3, dataGetName);
            Bindings.loadImage(this.unlockedCellImageview, dataThumbnailGetUrl);
        }
        if (inventoryDirty != 0L) {
            // Runs only for the inventory bit or a full rebind, so setting the data alone leaves
            // the coin text untouched.
            TextViewBindingAdapter.setText(this.unlockedCoin, inventoryCoinText);
        }
    }
}
