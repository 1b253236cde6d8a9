/*
 * Fills one inbox gift cell. setData and setListener store their value, set a bit in mDirtyFlags
 * and request a rebind, and executeBindings then clears the flags under the lock and rewrites only
 * the views whose bits were set. Bit 0x1 marks the listener, 0x2 the data and 0x4 the full refresh
 * that invalidateAll sets. The expiry and description texts update on 0x2 or 0x4, while the click
 * listener on cellInboxGiftActive is installed only on 0x4. On a tap, _internalCallbackOnClick
 * reads mListener and mData at that moment and calls onActive with the root's context.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellInboxGiftBindingImpl extends CellInboxGiftBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 9 are views found by their android:id; slots 0 to 3 are the root and the
        // views that carry binding expressions, which are found by their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cell_inbox_gift_bg, 4);
        sViewsWithIds.put(R.id.cell_inbox_gift_image_bg, 5);
        sViewsWithIds.put(R.id.cell_inbox_gift_image, 6);
        sViewsWithIds.put(R.id.cell_inbox_gift_thumbnail, 7);
        sViewsWithIds.put(R.id.cell_inbox_gift_title, 8);
        sViewsWithIds.put(R.id.cell_inbox_gift_bottom_text, 9);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public CellInboxGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 10-slot array, whose entries the private
        // constructor casts into the base-class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CellInboxGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (io.drasavia.library.view.image.RoundImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the lookup tags mapBindings relied on, now that each bound view is held in a
        // field.
        this.cellInboxGiftActive.setTag(null);
        this.cellInboxGiftDate.setTag(null);
        this.cellInboxGiftDescription.setTag(null);
        this.cellInboxGiftLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new ClickForwarder(this, 1);
        // Schedules the first pass with 0x4, which covers both the text bindings (mask 0x6) and
        // the one-time click listener (mask 0x4).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since 0x4 alone already selects every binding in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until the next pass clears it, including a
            // listener-only 0x1 that executeBindings does not test.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids are matched by value: 27 goes to setListener and 10 to setData. Any other id returns
        // false, and a variable of the wrong type fails the cast with ClassCastException.
        if (27 == variableId) {
            setListener((io.drasavia.ui.main.inbox.GiftFragment.OnActiveListener) variable);
        }
        else if (10 == variableId) {
            setData((io.drasavia.model.GiftItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable io.drasavia.ui.main.inbox.GiftFragment.OnActiveListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No branch of executeBindings tests 0x1, so a listener change only notifies observers
            // and requests a pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setData(@Nullable io.drasavia.model.GiftItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // Flags are copied and zeroed in one locked step, so a setter that runs during this
            // pass sets its bit again for the next pass and the change is not lost.
            mDirtyFlags = 0;
        }
        io.drasavia.model.GiftItem data = mData;
        java.lang.String dataExpireTimePassedTimeCellInboxGiftDescriptionAndroidStringCellInboxGiftExpireMsgDataDescription = null;
        java.lang.String dataDescription = null;

        // Mask 0x6 means data (0x2) or full refresh (0x4). For example, setData on a bound cell
        // leaves 0x2: 0x2 & 0x6 is nonzero, so both texts update, while 0x2 & 0x4 is zero, so the
        // click listener is left alone.
        if ((dirtyFlags & 0x6L) != 0) {



                // With null data both locals stay null, and both text views receive null.
                if (data != null) {
                    // read data.expireTime(context)
                    dataExpireTimePassedTimeCellInboxGiftDescriptionAndroidStringCellInboxGiftExpireMsgDataDescription = data.expireTime(getRoot().getContext());
                    // read data.description
                    dataDescription = data.getDescription();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The forwarder object never changes, so attaching it once per full refresh is enough
            // and data changes need not reattach it.
            this.cellInboxGiftActive.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            io.drasavia.utils.Bindings.setHtmlText(this.cellInboxGiftDate, dataExpireTimePassedTimeCellInboxGiftDescriptionAndroidStringCellInboxGiftExpireMsgDataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cellInboxGiftDescription, dataDescription);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data
        io.drasavia.model.GiftItem data = mData;
        // listener
        io.drasavia.ui.main.inbox.GiftFragment.OnActiveListener listener = mListener;



        // Both fields were copied into locals, so a concurrent setter cannot swap them between the
        // check and the call. A null listener makes the tap do nothing, but null data is still
        // passed to onActive.
        boolean listenerNonNull = false;

        listenerNonNull = (listener) != (null);
        if (listenerNonNull) {

            listener.onActive(getRoot().getContext(), data);
        }
    }
}
