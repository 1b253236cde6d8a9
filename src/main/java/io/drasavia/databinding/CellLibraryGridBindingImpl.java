/*
 * Draws one library grid cell from a ContentItem. setData stores the item, sets bit 0x2 and
 * requests a rebind, while invalidateAll sets 0x4. executeBindings rewrites the cover, its
 * background color and two icon visibilities when either bit is set (mask 0x6), but attaches the
 * root click listener only on 0x4. setListener only assigns its field and sets no bit. On a tap,
 * _internalCallbackOnClick passes the root context and the tapped view to the item's own onClick.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class CellLibraryGridBindingImpl extends CellLibraryGridBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed, because all four mapped views carry binding expressions and are
        // found by tag.
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback49;

    public CellLibraryGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root ConstraintLayout at 0, the cover at 1, and the two ImageViews at 2
        // and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellLibraryGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (io.drasavia.library.view.image.RoundImageView) bindings[1]
            );
        this.comicRoundimage.setTag(null);
        // The root and both icons stay private, since the base class exposes only the cover view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new ClickForwarder(this, 1);
        // Queues the first pass, which both applies the data bindings and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone selects every branch, because the data bindings test mask 0x6 and the
                // click listener tests 0x4.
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
        // 27 routes to setListener and 10 to setData; other ids return false, and a value of the
        // wrong type throws ClassCastException in the cast.
        if (27 == variableId) {
            setListener((io.drasavia.ui.main.library.LibraryListFragment.OnLibraryListener) variable);
        }
        else if (10 == variableId) {
            setData((io.drasavia.model.item.ContentItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable io.drasavia.ui.main.library.LibraryListFragment.OnLibraryListener Listener) {
        // Only assigns the field: no dirty bit is set and no rebind is requested, so
        // hasPendingBindings is unaffected by a listener change.
        this.mListener = Listener;
    }
    public void setData(@Nullable io.drasavia.model.item.ContentItem Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x6 but not 0x4, so a new item redraws the cover and icons
            // while the existing click listener stays attached.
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
            // Copying and zeroing under the lock keeps a setData that runs during this pass for
            // the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // data.rentalConfig.gaugeUsable
        boolean dataRentalConfigGaugeUsable = false;
        // data.thumbnailCover
        java.lang.String dataThumbnailCover = null;
        // data
        io.drasavia.model.item.ContentItem data = mData;
        // data.original
        boolean dataOriginal = false;
        // data.themeColor
        java.lang.String dataThemeColor = null;
        // data.exclusive
        boolean dataExclusive = false;
        // data.rentalConfig
        io.drasavia.model.item.RentalConfig dataRentalConfig = null;
        // data.original || data.exclusive
        boolean dataOriginalDataExclusive = false;

        // For example, setData leaves 0x2, and 0x2 & 0x6 is nonzero, so the data bindings run; 0x2
        // & 0x4 is zero, so the click listener is not reattached.
        if ((dirtyFlags & 0x6L) != 0) {



                // With null data every boolean stays false and both strings stay null, so both
                // icons get visible(false) and the cover gets a null color and a null URL.
                if (data != null) {
                    // read data.thumbnailCover
                    dataThumbnailCover = data.getThumbnailCover();
                    // read data.exclusive
                    dataExclusive = data.getExclusive();
                    // read data.themeColor
                    dataThemeColor = data.getThemeColor();
                    // read data.rentalConfig
                    dataRentalConfig = data.getRentalConfig();
                    // read data.original
                    dataOriginal = data.getOriginal();
                }


                // read data.original || data.exclusive
                dataOriginalDataExclusive = dataOriginal || dataExclusive;


                // The rental config can be null even when the item is set, and gaugeUsable then
                // stays false. The original-or-exclusive result is computed outside the data null
                // check, since both inputs already default to false.
                if (dataRentalConfig != null) {
                    // read data.rentalConfig.gaugeUsable
                    dataRentalConfigGaugeUsable = dataRentalConfig.getGaugeUsable();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            io.drasavia.utils.Bindings.setBackgroundColor(this.comicRoundimage, dataThemeColor);
            io.drasavia.utils.Bindings.loadImage(this.comicRoundimage, dataThumbnailCover);
            // mboundView2 follows gaugeUsable, and mboundView3 is shown when the item is original
            // or exclusive; for example, original false and exclusive true gives visible(true).
            io.drasavia.utils.Bindings.visible(this.mboundView2, dataRentalConfigGaugeUsable);
            io.drasavia.utils.Bindings.visible(this.mboundView3, dataOriginalDataExclusive);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full refresh, because the forwarder never changes.
            this.mboundView0.setOnClickListener(mCallback49);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data != null
        boolean dataJavaLangObjectNull = false;
        // data
        io.drasavia.model.item.ContentItem data = mData;



        // Unlike the inbox cells, this callback passes the tapped view along with the context.
        // When no item is set, the tap does nothing.
        dataJavaLangObjectNull = (data) != (null);
        if (dataJavaLangObjectNull) {




            data.onClick(getRoot().getContext(), callbackArg_0);
        }
    }
}
