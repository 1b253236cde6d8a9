/*
 * Fills one inbox message cell from a MessageItem. setData stores the item, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x2. executeBindings treats either bit (mask 0x3) as a
 * reason to reread every property and rewrite all five bound views, including the layout's click
 * listener and its clickable state. On a tap, _internalCallbackOnClick forwards to the item's own
 * onClick with the root context, provided an item is set.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellInboxMessageBindingImpl extends CellInboxMessageBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed because all six mapped views carry binding expressions and are
        // located by tag.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public CellInboxMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root LinearLayout at 0 and the five bound views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CellInboxMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (io.drasavia.library.view.image.RoundImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.inboxDate.setTag(null);
        this.inboxGiftDescription.setTag(null);
        this.inboxImageview.setTag(null);
        this.inboxMessageLayout.setTag(null);
        this.inboxTitle.setTag(null);
        // The root is kept in a private field, because the base class exposes only the inner
        // views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new ClickForwarder(this, 1);
        // Queues the first pass, so the views are populated even before any data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough, since every binding in executeBindings is tested against
                // mask 0x3.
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
        // Only id 10 is recognised here. Any other id returns false, including 27, which the gift
        // cell accepts for its listener.
        if (10 == variableId) {
            setData((io.drasavia.model.MessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable io.drasavia.model.MessageItem Data) {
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
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing in one locked step means a setData that runs during this pass
            // sets its bit again for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data.description
        java.lang.String dataDescription = null;
        // data
        io.drasavia.model.MessageItem data = mData;
        // data.imageUrl
        java.lang.String dataImageUrl = null;
        // data.title
        java.lang.String dataTitle = null;
        // data.distributedAtTime()
        java.lang.String dataDistributedAtTimeCellInboxGiftDescriptionAndroidStringCellInboxMessageSentDataDescription = null;
        // data.clickable(context)
        boolean dataClickableClickCellInboxGiftDescriptionBooleanTrue = false;

        // For example, setData leaves 0x1, and 0x1 & 0x3 is nonzero, so all five views are
        // rewritten. With a null item the strings stay null and clickable stays false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.description
                    dataDescription = data.getDescription();
                    // read data.imageUrl
                    dataImageUrl = data.getImageUrl();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.distributedAtTime()
                    dataDistributedAtTimeCellInboxGiftDescriptionAndroidStringCellInboxMessageSentDataDescription = data.distributedAtTime();
                    // read data.clickable(context)
                    dataClickableClickCellInboxGiftDescriptionBooleanTrue = data.clickable(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            io.drasavia.utils.Bindings.setHtmlText(this.inboxDate, dataDistributedAtTimeCellInboxGiftDescriptionAndroidStringCellInboxMessageSentDataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inboxGiftDescription, dataDescription);
            io.drasavia.utils.Bindings.loadImage(this.inboxImageview, dataImageUrl);
            // setOnClick applies the listener together with the clickable flag, so an item whose
            // clickable(context) is false leaves the layout non-clickable. Because it sits in the
            // 0x3 block, the listener is reapplied on every data change.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.inboxMessageLayout, mCallback15, dataClickableClickCellInboxGiftDescriptionBooleanTrue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inboxTitle, dataTitle);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data
        io.drasavia.model.MessageItem data = mData;
        // data != null
        boolean dataJavaLangObjectNull = false;



        // mData is read once into a local, so a concurrent setData cannot null it between the
        // check and the call. When no item is set, the tap does nothing.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {




            data.onClick(getRoot().getContext());
        }
    }
}
