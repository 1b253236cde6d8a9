/*
 * Keeps the comment screen's views in step with a CommentTextViewModel and turns clicks into calls
 * on a comment listener. Six LiveData values of the view model are registered as local fields 0 to
 * 5. When one changes, its onChange handler sets a matching bit in mDirtyFlags, and
 * executeBindings later takes the flags, reads only the values whose bits are set and pushes them
 * into visibility, text, colour and margin setters. Text typed into commentEditText flows the
 * other way, into the view model's inputText. Two ClickForwarder instances route clicks on the
 * edit text and the post button into _internalCallbackOnClick by source id.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import io.drasavia.R;
import io.drasavia.model.CommentTextViewModel;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class FragmentCommentRecyclerviewBindingImpl extends FragmentCommentRecyclerviewBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the array that mapBindings fills; slots 0 to 6 are filled from
        // the views' binding tags instead, which the constructor clears afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.component_comment_appbar, 7);
        sViewsWithIds.put(R.id.recyclerview, 8);
        sViewsWithIds.put(R.id.emptyview, 9);
        sViewsWithIds.put(R.id.vertical_bar, 10);
        sViewsWithIds.put(R.id.add_test, 11);
        sViewsWithIds.put(R.id.add_comment, 12);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Watcher last attached to commentEditText, kept so the next rebind can remove it before
     * adding the current view model's watcher.
     */
    @Nullable
    private io.drasavia.utils.SimpleTextWatcher mOldCommentWatcher;
    // listeners
    private InverseBindingListener commentEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Copies commentEditText's text into viewModel.getInputText() on each change; when either
        // the view model or its inputText is null, the text is dropped. The write marks bit 0x8
        // through onChangeViewModelInputText, so the next pass calls setText on the edit text with
        // that same string.
        @Override
        public void onChange() {
            // Inverse of viewModel.getInputText().getValue()
            String textString = TextViewBindingAdapter.getTextString(commentEditText);
            // viewModel
            CommentTextViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // viewModel.getInputText()
                MutableLiveData<String> viewModelInputText = viewModel.getInputText();
                if (viewModelInputText != null) {
                    viewModelInputText.setValue(textString);
                }
            }
        }
    };

    /**
     * One bit per input: 0x1 to 0x20 for the six LiveData values in local field order, 0x40 for
     * the listener, 0x80 for the view model and 0x100 for full invalidation. It starts at -1, all
     * bits set, so hasPendingBindings is true before the constructor's invalidateAll replaces it
     * with 0x100.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    /**
     * mapBindings walks root and fills a 13-slot array, one slot per view this binding references;
     * the private constructor then casts the slots into fields.
     */
    public FragmentCommentRecyclerviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 7 holds the included layout's root; when that slot is empty the nested binding is left
     * null instead of binding a missing view.
     */
    private FragmentCommentRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.EditText) bindings[3]
            , (bindings[7] != null) ? CommentAppbarBinding.bind((View) bindings[7]) : null
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (io.drasavia.ui.component.EmptyView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.view.View) bindings[10]
            );
        // The tags mapBindings used to find these views are cleared once the views are held in
        // fields.
        this.addCommentGroup.setTag(null);
        this.commentEditText.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.editLayout.setTag(null);
        this.limitCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.postButton.setTag(null);
        // Stores this binding on the root so that a later lookup from the root view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback13 = new ClickForwarder(this, 1);
        mCallback14 = new ClickForwarder(this, 2);
        // Schedules the first pass; until it runs, the views carry no view model values, click
        // listeners or inverse text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the earlier bits loses nothing, because every update block's mask
                // includes 0x100, and 0x100 alone also triggers installing the click listeners and
                // the inverse watcher.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x40 from setListener, even though a listener change
            // alone updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 routes to setListener and 39 to setViewModel; any other id returns false to report
        // that it was not handled.
        if (27 == variableId) {
            setListener((io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener) variable);
        }
        else if (39 == variableId) {
            setViewModel((io.drasavia.model.CommentTextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener Listener) {
        // Sets bit 0x40, which no block in executeBindings tests; the new listener takes effect on
        // the next click because _internalCallbackOnClick reads mListener at that point.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable io.drasavia.model.CommentTextViewModel ViewModel) {
        // Bit 0x80 is in every value mask, so the next pass re-reads all six LiveData values from
        // the new view model and moves each observer registration to it. With a null view model
        // each registration is cleared and the views get false flags, null texts, the
        // foreground_desabled colours and the 17 and 28 margins.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id, which is the slot given to updateLiveDataRegistration
        // in executeBindings; a true return makes the library schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLimitTextView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMarginBottom((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsCanPost((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelInputText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelOverLimitStringLength((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelLimitText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLimitTextView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsLimitTextView, int fieldId) {
        // Only fieldId 0 is treated as a change of the LiveData's value; any other id is ignored
        // and no bit is set.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelMarginBottom(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMarginBottom, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeViewModelIsCanPost(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCanPost, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    /**
     * Bit 0x8 also comes from the user's own typing, since the inverse listener writes into
     * inputText.
     */
    private boolean onChangeViewModelInputText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInputText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelOverLimitStringLength(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelOverLimitStringLength, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeViewModelLimitText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLimitText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelOverLimitStringLengthGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLimitTextViewGet = null;
        java.lang.Boolean viewModelIsCanPostGetValue = null;
        java.lang.Boolean viewModelIsLimitTextViewGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLimitTextViewGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanPostGetValue = false;
        boolean ViewModelInList = false;
        io.drasavia.utils.SimpleTextWatcher viewModelCommentWatcher = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelMarginBottomGet = null;
        int ViewModelMarginBottomInt17DimenV5100 = 0;
        java.lang.String viewModelLimitTextGet = null;
        int postButtonAndroidColorRadiblueDimenV5100ViewModelIsCanPostGetBooleanTruePostButtonAndroidColorForegroundDesabled = 0;
        java.lang.Boolean viewModelMarginBottomGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMarginBottomGetValue = false;
        java.lang.String viewModelInputTextGetValue = null;
        int ViewModelMarginBottomInt8DimenV5100 = 0;
        java.lang.Boolean viewModelOverLimitStringLengthGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOverLimitStringLengthGetValue = false;
        int limitCountAndroidColorRadiblueDimenV5100ViewModelOverLimitStringLengthGetBooleanTrueLimitCountAndroidColorForegroundDesabled = 0;
        // Read once so that every block works on the same view model even if setViewModel runs
        // meanwhile.
        io.drasavia.model.CommentTextViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInputText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsCanPost = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLimitText = null;

        // 0x1bf covers every bit except 0x40, so a listener-only change skips all view model
        // reads.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // Example: a change to limitText alone sets 0x20, so only the 0x1a0 blocks run and
            // only limitCount's text is rewritten; a new view model sets 0x80 and every block
            // below runs.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLimitTextView()
                        viewModelIsLimitTextViewGet = viewModel.isLimitTextView();
                    }
                    // Registering even a null LiveData matters, because it drops the observer on
                    // the previous view model's value so that value stops marking this binding
                    // dirty.
                    updateLiveDataRegistration(0, viewModelIsLimitTextViewGet);


                    if (viewModelIsLimitTextViewGet != null) {
                        // read viewModel.isLimitTextView().getValue()
                        viewModelIsLimitTextViewGetValue = viewModelIsLimitTextViewGet.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLimitTextView().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLimitTextViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLimitTextViewGetValue);
            }
            // A true marginBottom gives the edit layout 8 and the post button 45; false, or a null
            // value, which safeUnbox turns into false, gives 17 and 28.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMarginBottom()
                        viewModelMarginBottomGet = viewModel.getMarginBottom();
                    }
                    updateLiveDataRegistration(1, viewModelMarginBottomGet);


                    if (viewModelMarginBottomGet != null) {
                        // read viewModel.getMarginBottom().getValue()
                        viewModelMarginBottomGetValue = viewModelMarginBottomGet.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getMarginBottom().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelMarginBottomGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMarginBottomGetValue);

                if((dirtyFlags & 0x182L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelMarginBottomGetValue) {
                            dirtyFlags |= 0x4400L;
                    }
                    else {
                            dirtyFlags |= 0x2200L;
                    }
                }
                    // bottom margin of the edit layout
                    ViewModelMarginBottomInt17DimenV5100 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMarginBottomGetValue) ? (8) : (17));
                    // bottom margin of the post button
                    ViewModelMarginBottomInt8DimenV5100 = ((androidxDatabindingViewDataBindingSafeUnboxViewModelMarginBottomGetValue) ? (45) : (28));
            }
            // isCanPost picks the post button's text colour: true gives rad_i_blue; false or null
            // gives foreground_desabled, both resolved from the button's resources.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isCanPost()
                        viewModelIsCanPost = viewModel.isCanPost();
                    }
                    updateLiveDataRegistration(2, viewModelIsCanPost);


                    if (viewModelIsCanPost != null) {
                        // read viewModel.isCanPost().getValue()
                        viewModelIsCanPostGetValue = viewModelIsCanPost.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCanPost().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanPostGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsCanPostGetValue);

                if((dirtyFlags & 0x184L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanPostGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read viewModel.isCanPost().getValue() ? @color/rad_i_blue : @color/foreground_desabled
                    postButtonAndroidColorRadiblueDimenV5100ViewModelIsCanPostGetBooleanTruePostButtonAndroidColorForegroundDesabled = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsCanPostGetValue) ? (getColorFromResource(postButton, R.color.rad_i_blue)) : (getColorFromResource(postButton, R.color.foreground_desabled)));
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getInputText()
                        viewModelInputText = viewModel.getInputText();
                    }
                    updateLiveDataRegistration(3, viewModelInputText);


                    // The input text is not unboxed, so a null value passes straight to setText.
                    if (viewModelInputText != null) {
                        // read viewModel.getInputText().getValue()
                        viewModelInputTextGetValue = viewModelInputText.getValue();
                    }
            }
            // overLimitStringLength colours the limit counter with the same two colours,
            // rad_i_blue when true.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getOverLimitStringLength()
                        viewModelOverLimitStringLengthGet = viewModel.getOverLimitStringLength();
                    }
                    updateLiveDataRegistration(4, viewModelOverLimitStringLengthGet);


                    if (viewModelOverLimitStringLengthGet != null) {
                        // read viewModel.getOverLimitStringLength().getValue()
                        viewModelOverLimitStringLengthGetValue = viewModelOverLimitStringLengthGet.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getOverLimitStringLength().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelOverLimitStringLengthGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOverLimitStringLengthGetValue);

                if((dirtyFlags & 0x190L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelOverLimitStringLengthGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read viewModel.getOverLimitStringLength().getValue() ? @color/rad_i_blue : @color/foreground_desabled
                    limitCountAndroidColorRadiblueDimenV5100ViewModelOverLimitStringLengthGetBooleanTrueLimitCountAndroidColorForegroundDesabled = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOverLimitStringLengthGetValue) ? (getColorFromResource(limitCount, R.color.rad_i_blue)) : (getColorFromResource(limitCount, R.color.foreground_desabled)));
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLimitText()
                        viewModelLimitText = viewModel.getLimitText();
                    }
                    updateLiveDataRegistration(5, viewModelLimitText);


                    if (viewModelLimitText != null) {
                        // read viewModel.getLimitText().getValue()
                        viewModelLimitTextGet = viewModelLimitText.getValue();
                    }
            }
            // isList and getCommentWatcher are read only when the view model is replaced or all
            // bindings are invalidated, and are never registered, so changing them later inside
            // the same view model does not reach the views.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isList()
                        ViewModelInList = viewModel.isList();
                        // read viewModel.getCommentWatcher()
                        viewModelCommentWatcher = viewModel.getCommentWatcher();
                    }
            }
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // addCommentGroup visibility follows isList, which stays false when there is no view
            // model.
            io.drasavia.utils.Bindings.visible(this.addCommentGroup, ViewModelInList);
            // Removing the previous watcher before adding the new one keeps watchers from piling
            // up on the edit text as view models are swapped.
            this.commentEditText.removeTextChangedListener(mOldCommentWatcher);
            this.commentEditText.addTextChangedListener(viewModelCommentWatcher);
            mOldCommentWatcher = viewModelCommentWatcher;
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Only a full invalidation installs the two click listeners and the inverse watcher;
            // they stay in place across later partial rebinds.
            this.commentEditText.setOnClickListener(mCallback13);
            // The inverse listener is the only callback passed, and it is what carries typed text
            // back into inputText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commentEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, commentEditTextandroidTextAttrChanged);
            this.postButton.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // Runs when inputText or the view model changes; after the user types, this writes
            // back the string the inverse listener just stored.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentEditText, viewModelInputTextGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            io.drasavia.utils.Bindings.setLayoutMarginBottom(this.editLayout, ViewModelMarginBottomInt17DimenV5100);
            io.drasavia.utils.Bindings.setLayoutMarginBottom(this.postButton, ViewModelMarginBottomInt8DimenV5100);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // limitCount receives false when isLimitTextView's value or the view model is null.
            io.drasavia.utils.Bindings.visible(this.limitCount, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLimitTextViewGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.limitCount, viewModelLimitTextGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.limitCount.setTextColor(limitCountAndroidColorRadiblueDimenV5100ViewModelOverLimitStringLengthGetBooleanTrueLimitCountAndroidColorForegroundDesabled);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.postButton.setTextColor(postButtonAndroidColorRadiblueDimenV5100ViewModelIsCanPostGetBooleanTruePostButtonAndroidColorForegroundDesabled);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        io.drasavia.ui.comment.fragment.CommentListFragment.OnCommentListener listener = mListener;
        // viewModel
        io.drasavia.model.CommentTextViewModel viewModel = mViewModel;
        // viewModel.getInputText()
        androidx.lifecycle.LiveData<java.lang.String> viewModelGetInputText = null;
        // viewModel.getInputText().getValue()
        java.lang.String viewModelGetInputTextValue = null;



        switch(sourceId) {
            // An edit-text click calls onChangeListener with the root view's context and whatever
            // view model is set, which may be null.
            case 1: {
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    // listener.onChangeListener(getRoot().getContext(), viewModel)
                    listener.onChangeListener(getRoot().getContext(), viewModel);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // listener != null
                boolean listenerJavaLangObjectNull = (listener) != (null);


                // Posting needs both a listener and a view model, plus a non-null inputText. The
                // posted string starts empty in the view model, never null.
                if ((listenerJavaLangObjectNull) && (viewModelJavaLangObjectNull)) {


                    // viewModel.getInputText()
                    viewModelGetInputText = viewModel.getInputText();
                    if (viewModelGetInputText != null) {

                        // viewModel.getInputText().getValue()
                        viewModelGetInputTextValue = viewModelGetInputText.getValue();
                        // listener.onPost(getRoot().getContext(), viewModel, viewModel.getInputText().getValue())
                        listener.onPost(getRoot().getContext(), viewModel, viewModelGetInputTextValue);
                    }
                }
                break;
            }
        }
    }
}
