/*
 * Builds the report form binding from the inflated tree and accepts a ContentItem through
 * setVariable or setData, but writes nothing to any view: executeBindings only clears the dirty
 * flags. The constructor maps nine slots, wraps the included app bar in its own binding, keeps the
 * root LinearLayout and calls invalidateAll, so one pass is marked as pending.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewCommentReportBindingImpl extends ViewCommentReportBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots 1 to 8 of the bindings array; slot 0 is the root, whose tag is
    // cleared below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362207, 1);
    sViewsWithIds.put(2131362930, 2);
    sViewsWithIds.put(2131362928, 3);
    sViewsWithIds.put(2131362918, 4);
    sViewsWithIds.put(2131362308, 5);
    sViewsWithIds.put(2131362925, 6);
    sViewsWithIds.put(2131362926, 7);
    sViewsWithIds.put(2131362560, 8);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewCommentReportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ViewCommentReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 holds the included app bar's root; ComponentAppbarBinding.bind wraps it when present,
    // and the field is null when the slot is empty.
    super(bindingComponent, root, 0
        , bindings[1] != null ? io.drasavia.databinding.ComponentAppbarBinding.bind((android.view.View) bindings[1]) : null
        , (android.view.View) bindings[5]
        , (android.widget.EditText) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x2 alone; hasPendingBindings then stays true until executeBindings clears it.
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
    // Only id 10 is taken as the data item; any other id returns false so the caller knows it was
    // ignored. A value that is not a ContentItem throws ClassCastException on the cast.
    if (10 == variableId) {
      setData((io.drasavia.model.item.ContentItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable io.drasavia.model.item.ContentItem Data) {
    // Stores the item without touching the dirty flags or requesting a rebind.
    this.mData = Data;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing under the same lock used by invalidateAll and hasPendingBindings keeps the three
      // consistent.
      mDirtyFlags = 0;
    }
  }
  /**
   * Every bit is set at field initialization; the constructor's invalidateAll replaces this with
   * 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
