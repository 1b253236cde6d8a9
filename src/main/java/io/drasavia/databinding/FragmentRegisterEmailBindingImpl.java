/*
 * Data-binding implementation that ties the email registration layout to an EditTextViewModel.
 * setViewModel stores the model, sets a dirty bit and requests a rebind. executeBindings then
 * reads isInputText and errorText and registers them as observed slots 0 and 1, so later LiveData
 * updates come back through onFieldChange as more dirty bits. It pushes their values into the send
 * button and the error text. Text typed into the email field flows back through the inverse
 * listener into inputText, and the view model's own TextWatcher is moved whenever the view model
 * instance changes.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import io.drasavia.R;
import io.drasavia.ui.main.account.myaccount.member.viewmodel.EditTextViewModel;

/**
 * Binds the layout to one EditTextViewModel (variable id 39): the email text both ways with
 * inputText, errorText into the error line. Dirty bits: 0x1 isInputText changed, 0x2 a new view
 * model, 0x4 full rebind, 0x8 errorText changed.
 */
public class FragmentRegisterEmailBindingImpl extends FragmentRegisterEmailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.component_appbar, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.email_description, 4);
        sViewsWithIds.put(R.id.find_password_error_message, 5);
        sViewsWithIds.put(R.id.mail_send_button, 6);
        sViewsWithIds.put(R.id.register_email_caption, 7);
        sViewsWithIds.put(R.id.register_email_description, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The view model whose EditTextWatcher is attached to the email field, kept so it can be
     * removed when a different model arrives. Without it, a replaced model's watcher would keep
     * receiving edits.
     */
    @Nullable
    private EditTextViewModel watcherOwner;
    /**
     * Replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // Two-way path: copies the email field's text into inputText, which the send button reads.
    private final androidx.databinding.InverseBindingListener emailandroidTextAttrChanged = () -> {
        EditTextViewModel viewModel = mViewModel;
        // Edits made while no view model is set are not stored anywhere.
        if (viewModel != null) viewModel.getInputText().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(email));
    };

    public FragmentRegisterEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for isInputText and 1 for errorText, matching the indexes
        // passed to updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (bindings[1] != null) ? ComponentAppbarBinding.bind((View) bindings[1]) : null
            , (android.view.View) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in every mask that executeBindings tests (0x7, 0xe, 0x4, 0x6), so a full
                // rebind runs each block.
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (39 == variableId) {
            setViewModel((EditTextViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EditTextViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the new-model bit is added; flags already pending stay set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (field id 0) count. Example: errorText posts a value, the call
        // arrives as (1, liveData, 0), and bit 0x8 is set. The next pass then runs only the error
        // text block, since 0x8 & 0x7 is 0.
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for another pass instead of being lost.
            mDirtyFlags = 0;
        }
        EditTextViewModel viewModel = mViewModel;
        LiveData<Boolean> isInputText = viewModel != null ? viewModel.isInputText() : null;
        if ((dirtyFlags & 0x7L) != 0) {
            // Moves slot 0's observation to the current LiveData, or drops it when null. safeUnbox
            // then turns a null value into false, so the button stays disabled until a value
            // exists.
            updateLiveDataRegistration(0, isInputText);
            // The send button is enabled once the email field holds text.
            this.mailSendButton.setEnabled(safeUnbox(isInputText != null ? isInputText.getValue() : null));
        }
        LiveData<String> errorText = viewModel != null ? viewModel.getErrorText() : null;
        // 0xe covers a new model, a full rebind or an errorText change; a null errorText or a null
        // value clears the error line.
        if ((dirtyFlags & 0xeL) != 0) {
            updateLiveDataRegistration(1, errorText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.findPasswordErrorMessage, errorText != null ? errorText.getValue() : null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed once on the full rebind and then kept, since the listener reads mViewModel
            // at each edit.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, null, null, null, emailandroidTextAttrChanged);
        }
        // The identity check keeps the same watcher from being added twice. Example: setViewModel
        // with the current instance sets 0x2, but viewModel == watcherOwner, so this block is
        // skipped. A new instance removes the old watcher first and then adds its own.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != watcherOwner) {
            if (watcherOwner != null) this.email.removeTextChangedListener(watcherOwner.getEditTextWatcher());
            if (viewModel != null) this.email.addTextChangedListener(viewModel.getEditTextWatcher());
            // Recorded so the next change of model knows which watcher to remove.
            watcherOwner = viewModel;
        }
    }
}
