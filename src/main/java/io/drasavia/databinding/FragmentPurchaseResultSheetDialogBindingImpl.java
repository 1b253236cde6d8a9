/*
 * Binds the purchase-result sheet. The view model's coin text and coin price text go into
 * itemNameDesc and priceNameDesc, and the close image and continue button get click forwarders
 * that call the current listener. Setters set a bit in mDirtyFlags and request a rebind;
 * executeBindings reads and clears those bits under the same lock and updates only the views whose
 * inputs changed. The view model's getters are read only during a rebind, so later changes inside
 * the view model appear only after setViewmodel or invalidateAll runs again.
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

public class FragmentPurchaseResultSheetDialogBindingImpl extends FragmentPurchaseResultSheetDialogBinding implements ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps six id keys to slots 5 through 10 of the bindings array, for views that carry no
   * expression.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {

    sViewsWithIds.put(2131362574, 5);

    sViewsWithIds.put(2131363049, 6);

    sViewsWithIds.put(2131362301, 7);

    sViewsWithIds.put(2131362934, 8);

    sViewsWithIds.put(2131362583, 9);

    sViewsWithIds.put(2131362865, 10);
  }

  /**
   * Bits: 0x1 onItemClick, 0x2 viewmodel, 0x4 full refresh. The constructor's invalidateAll
   * replaces the initial all-ones value with 0x4.
   */
  private long mDirtyFlags = -1L;

  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  @Nullable
  private final android.view.View.OnClickListener mCallback6;

  public FragmentPurchaseResultSheetDialogBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root at 0, the four views with expressions at 1 to 4, and slots 5 to 10
    // from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentPurchaseResultSheetDialogBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot order must match the parent constructor's parameter order; for example, slot 2 becomes
    // itemNameDesc and slot 10 becomes priceName.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[7]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the tags that mapBindings used to locate the five views with expressions.
    this.closeImage.setTag(null);
    this.continueToUseBtn.setTag(null);
    this.itemNameDesc.setTag(null);
    this.priceNameDesc.setTag(null);
    this.resultRoot.setTag(null);
    setRootTag(root);

    // Id 1 is attached to closeImage and id 2 to continueToUseBtn in executeBindings; each
    // forwarder calls _internalCallbackOnClick with its id.
    mCallback7 = new ClickForwarder(this, 2);

    mCallback6 = new ClickForwarder(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending bits with 0x4 alone, and that bit passes both the listener check
        // (0x4) and the text check (0x6).
        mDirtyFlags = 4;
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
    // Returns false for any id this layout does not declare; a value of the wrong type throws
    // ClassCastException.
    if (BR.onItemClick == variableId) {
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
  public void setOnItemClick(@Nullable OnItemTypeClickListener OnItemClick) {
    this.mOnItemClick = OnItemClick;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onItemClick);
    super.requestRebind();
  }
  @Override
  public void setViewmodel(@Nullable ItemTypeSelectViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // Because 0x6 includes this bit, the next pass reads both texts from the new view model
      // again.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewmodel);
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
      // Takes and resets the flags together, so a setter that runs during this pass queues a new
      // rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Both texts stay null when viewmodel is null, so the two TextViews are emptied rather than
    // keeping earlier values.
    java.lang.String viewmodelCoinText = null;
    io.drasavia.ui.main.account.puchasecoin.viewmodel.ItemTypeSelectViewModel viewmodel = mViewmodel;
    java.lang.String viewmodelCoinPriceText = null;

    // 0x6 is the viewmodel bit or the full-refresh bit. Flags of 0x1 (listener only) skip the
    // reads, while 0x2 or 0x4 perform them.
    if ((dirtyFlags & 0x6L) != 0) {


      if (viewmodel != null) {
        // read viewmodel.coinText
        viewmodelCoinText = viewmodel.getCoinText();
        // read viewmodel.coinPriceText
        viewmodelCoinPriceText = viewmodel.getCoinPriceText();
      }
    }

    // Listeners are attached only on a full refresh, because the forwarders never change and look
    // up mOnItemClick at click time.
    if ((dirtyFlags & 0x4L) != 0) {

      this.closeImage.setOnClickListener(mCallback6);
      this.continueToUseBtn.setOnClickListener(mCallback7);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameDesc, viewmodelCoinText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceNameDesc, viewmodelCoinPriceText);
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



    // Both ids call onCloseClicked with the tapped view; the value read into the local copy gets
    // both the null check and the call, and a null listener turns the tap into a no-op.
    switch(sourceId) {
      case 1: {
        // onItemClick != null
        onItemClickJavaLangObjectNull = (onItemClick) != (null);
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
