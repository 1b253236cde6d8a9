/*
 * Keeps a sort label in step with a view model's sortText LiveData, and forwards taps on that
 * label to a listener's onSort with the root view's context. Setters OR in a dirty bit and
 * schedule a rebind. executeBindings re-reads the view model, registers its LiveData in observable
 * slot 0, and writes the text. Later LiveData changes come back through onFieldChange, which marks
 * bit 0x1 so the next pass re-reads the value. A single ClickForwarder is built in the
 * constructor, attached only on the invalidate-all pass, and calls _internalCallbackOnClick, which
 * reads the listener afresh on each tap.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;
import io.drasavia.R;

public class ItemCommentListAppbarBindingImpl extends ItemCommentListAppbarBinding implements ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title and count are mapped by id; slots 0 and 1, the root and sortChange, are
        // the views whose tags the constructor clears.
        sViewsWithIds.put(R.id.comment_custom_title, 2);
        sViewsWithIds.put(R.id.comment_custom_count, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and reused for every pass, so setting a new listener does not
     * replace it.
     */
    @Nullable
    private final View.OnClickListener mCallback10;

    public ItemCommentListAppbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the highest mapped slot (3) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCommentListAppbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which holds the sortText LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sortChange.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new ClickForwarder(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; assigning it discards other pending bits, which
                // 0x8 already covers in both masks.
                mDirtyFlags = 0x8L;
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
        // 27 is the listener id and 39 the view model id; any other id returns false.
        if (27 == variableId) {
            setListener((io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener) variable);
        }
        else if (39 == variableId) {
            setViewModel((io.drasavia.model.CommentSortViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is in neither mask checked by executeBindings (0xd and 0x8), so a new
            // listener redraws nothing; the click path reads mListener directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable io.drasavia.model.CommentSortViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is inside 0xd, so a new view model makes the next pass re-read and re-register
            // its sortText.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the sortText LiveData registered in executeBindings; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSortText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSortText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSortText, int fieldId) {
        // Returning true tells the base class the binding is now dirty. Bit 0x1 alone passes the
        // 0xd test, so only the text is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSortText = null;
        java.lang.String sortChangeAndroidStringValueViewModelSortText = null;
        io.drasavia.model.CommentSortViewModel viewModel = mViewModel;

        // 0xd = 0x1 | 0x4 | 0x8, meaning the text changed, the view model changed, or everything
        // was invalidated. If only the listener was set, 0x2 & 0xd = 0 and the text is left alone.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.sortText
                    viewModelSortText = viewModel.getSortText();
                }
                // Runs even when viewModelSortText is null, so replacing or clearing the view
                // model drops the old registration.
                updateLiveDataRegistration(0, viewModelSortText);


                if (viewModelSortText != null) {
                    // read viewModel.sortText.value
                    sortChangeAndroidStringValueViewModelSortText = viewModelSortText.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sortChange, sortChangeAndroidStringValueViewModelSortText);
        }
        // The listener object never changes, so it is attached only on the invalidate-all pass.
        if ((dirtyFlags & 0x8L) != 0) {

            this.sortChange.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener.onSort()
        io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener listener = mListener;
        // listener.onSort() != null
        boolean listenerJavaLangObjectNull = false;



        // With no listener set, a tap does nothing. sourceId is ignored since this layout has one
        // callback.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onSort(getRoot().getContext() );
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.sortText
        flag 1 (0x2L): listener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
