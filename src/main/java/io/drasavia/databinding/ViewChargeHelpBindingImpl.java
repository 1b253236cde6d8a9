/*
 * Builds the help dialog binding from the inflated view tree and sets three text views to fixed,
 * indented strings from resources. The constructor asks mapBindings for a ten-slot array, casts
 * the slots into the parent's fields and its own private text views, then calls invalidateAll so
 * the first executeBindings pass writes the texts. A single dirty bit, read and written only while
 * synchronized on the binding, tracks whether that pass is still due.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewChargeHelpBindingImpl extends ViewChargeHelpBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots 4 to 9 of the bindings array, the views reached only by id; slots 0
    // to 3 are the views whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362134, 4);
    sViewsWithIds.put(2131362508, 5);
    sViewsWithIds.put(2131362510, 6);
    sViewsWithIds.put(2131362509, 7);
    sViewsWithIds.put(2131362511, 8);
    sViewsWithIds.put(2131362133, 9);
  }
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView3;

  public ViewChargeHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ViewChargeHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order is not field order: the close icon is slot 9, the dialog slot 4, and the gauge
    // and ad layouts slots 6 and 7.
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        );
    // Clears the tag used to locate this view once it has been found.
    this.chargeHelpBg.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Sets the only dirty bit and schedules a rebind, so the three texts are written on the first
    // pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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

  /**
   * Returns true for any id without storing the value; the abstract class declares no variable for
   * it to hold.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means an invalidation that arrives during
      // this pass sets the bit again and causes another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      // Each text is its resource string with eight spaces in front, e.g. a string "abc" is shown
      // as "        abc".
      TextViewBindingAdapter.setText(this.mboundView1, "        " + this.mboundView1.getResources().getString(2131886574));
      TextViewBindingAdapter.setText(this.mboundView2, "        " + this.mboundView2.getResources().getString(2131886572));
      TextViewBindingAdapter.setText(this.mboundView3, "        " + this.mboundView3.getResources().getString(2131886576));
    }
  }
  /**
   * Starts with every bit set, so hasPendingBindings reports true from field initialization until
   * the constructor's invalidateAll narrows it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
