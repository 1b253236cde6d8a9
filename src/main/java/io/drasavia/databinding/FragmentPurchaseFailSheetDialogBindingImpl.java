/*
 * Connects the fail-sheet views to their variables. Setters record a change bit in mDirtyFlags and
 * ask for a rebind. executeBindings later consumes those bits to push the error message into
 * stateError and, on a full refresh, attach the two click forwarders. Clicks come back through
 * _internalCallbackOnClick, which dispatches by source id to the listener held in mOnItemClick at
 * the moment of the click. mDirtyFlags is shared with the rebind pass, so every read and write of
 * it happens inside synchronized(this).
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.drasavia.BR;
import io.drasavia.ui.main.account.puchasecoin.item.OnItemTypeClickListener;
import io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel;

import app.binding.callback.ClickCallback;
import app.binding.callback.ClickForwarder;

public class FragmentPurchaseFailSheetDialogBindingImpl extends FragmentPurchaseFailSheetDialogBinding implements ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Pairs each id key with the bindings-array slot that mapBindings fills for views carrying no
   * expression; slots 4 and 5 become itemDetail and stateDescription.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {

    sViewsWithIds.put(2131362574, 4);

    sViewsWithIds.put(2131363049, 5);
  }

  /**
   * Bits: 0x1 errorCodeMessage changed, 0x2 onItemClick changed, 0x8 full refresh. The field
   * starts with every bit set, but the constructor's invalidateAll replaces that with 0x8.
   */
  private long mDirtyFlags = -1L;

  @Nullable
  private final android.view.View.OnClickListener mCallback25;

  @Nullable
  private final android.view.View.OnClickListener mCallback24;

  public FragmentPurchaseFailSheetDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root at 0, the three views with expressions at 1 to 3, and the two ids from
    // sViewsWithIds at 4 and 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentPurchaseFailSheetDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot order must line up with the parent constructor's parameters; for example, slot 2
    // becomes stateError and slot 3 becomes continueToUseBtn.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags that mapBindings used to locate the views with expressions.
    this.closeImage.setTag(null);
    this.continueToUseBtn.setTag(null);
    this.resultRoot.setTag(null);
    this.stateError.setTag(null);
    setRootTag(root);

    // Id 2 is later attached to continueToUseBtn and id 1 to closeImage; each forwarder calls
    // _internalCallbackOnClick with its own id.
    mCallback25 = new ClickForwarder(this, 2);

    mCallback24 = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so any pending single bits are dropped; 0x8 on its own still
        // passes both checks in executeBindings (0x8 and 0x9).
        mDirtyFlags = 8;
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
    // Returns false for any id this layout does not declare, so the caller can tell the variable
    // was not applied; a value of the wrong type throws ClassCastException.
    if (BR.errorCodeMessage == variableId) {
      setErrorCodeMessage((String) variable);
    }
    else if (BR.onItemClick == variableId) {
      setOnItemClick((OnItemTypeClickListener) variable);
    }
    else if (BR.viewmodel == variableId) {
      setViewmodel((ItemTypeSelectViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setErrorCodeMessage(@Nullable String ErrorCodeMessage) {
    this.mErrorCodeMessage = ErrorCodeMessage;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.errorCodeMessage);
    super.requestRebind();
  }
  @Override
  public void setOnItemClick(@Nullable OnItemTypeClickListener OnItemClick) {
    this.mOnItemClick = OnItemClick;
    synchronized(this) {
      // Requests a rebind even though executeBindings does no view work for bit 0x2; clicks read
      // mOnItemClick only when they happen.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.onItemClick);
    super.requestRebind();
  }

  @Override
  public void setViewmodel(@Nullable ItemTypeSelectViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and resets the flags under the lock, so a setter that runs during this pass queues a
    // new rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String errorCodeMessage = mErrorCodeMessage;

    if ((dirtyFlags & 0x8L) != 0) {

      this.closeImage.setOnClickListener(mCallback24);
      this.continueToUseBtn.setOnClickListener(mCallback25);
    }
    // 0x9 is errorCodeMessage's bit or the full-refresh bit. For example, flags of 0x2 (listener
    // only) skip setText, while 0x1 or 0x8 run it.
    if ((dirtyFlags & 0x9L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stateError, errorCodeMessage);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety

    // onItemClick != null
    boolean onItemClickJavaLangObjectNull = false;
    // onItemClick
    OnItemTypeClickListener onItemClick = mOnItemClick;



    // The local copy taken above is the value that gets both the null check and the call, so it
    // cannot change in between.
    switch(sourceId) {
      case 1: {
        // onItemClick != null
        onItemClickJavaLangObjectNull = (onItemClick) != (null);
        // With no listener set, the click is dropped.
        if (onItemClickJavaLangObjectNull) {




          onItemClick.onCloseClicked(callbackArg_0);
        }
        break;
      }
      case 2: {
        // onItemClick != null
        onItemClickJavaLangObjectNull = (onItemClick) != (null);
        if (onItemClickJavaLangObjectNull) {




          onItemClick.onCloseClicked(callbackArg_0);
        }
        break;
      }
    }
  }
}
