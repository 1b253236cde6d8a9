/*
 * Keeps the camera card's visibility in step with the isEditable variable. Setting the variable,
 * or calling invalidateAll, sets bits in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits, and if either is set it passes the unboxed
 * flag to Bindings.visible for cameraCardview. The constructor resolves all nine views into an
 * indexed array before any binding runs.
 */
package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.drasavia.BR;
import io.drasavia.R;

public class ViewProfileBindingImpl extends ViewProfileBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Maps view IDs to slots in the bindings array. Slots 0 and 1 (profileLayout and
    // cameraCardview) are absent here and are not located through this map.
    sViewsWithIds.put(R.id.profileSubLayout, 2);
    sViewsWithIds.put(R.id.cardView, 3);
    sViewsWithIds.put(R.id.profileImage, 4);
    sViewsWithIds.put(R.id.cardViewSmall, 5);
    sViewsWithIds.put(R.id.profileImageSmall, 6);
    sViewsWithIds.put(R.id.cameraImage, 7);
    sViewsWithIds.put(R.id.profile_nickname, 8);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ViewProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ViewProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        this.cameraCardview.setTag(null);
        this.profileLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs, because 0x2 alone still passes the 0x3 mask in
            // executeBindings, so the full binding runs.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.isEditable is accepted. Any other ID returns false, and a value that is not a
    // Boolean throws ClassCastException.
    if (BR.isEditable == variableId) {
      setIsEditable((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsEditable(@Nullable java.lang.Boolean IsEditable) {
    this.mIsEditable = IsEditable;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isEditable);
    super.requestRebind();
  }

    /**
     * With a local field count of 0, no observable fields are registered, so there is never a
     * change to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock, so a set that arrives during binding marks
      // the flags again for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isEditable = mIsEditable;
    boolean androidxDatabindingViewDataBindingSafeUnboxIsEditable = false;

    // Example: after construction dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so a null
    // isEditable is unboxed to false and passed on.
    if ((dirtyFlags & 0x3L) != 0) {



                    // read androidx.databinding.ViewDataBinding.safeUnbox(isEditable)
                    androidxDatabindingViewDataBindingSafeUnboxIsEditable = androidx.databinding.ViewDataBinding.safeUnbox(isEditable);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        io.drasavia.utils.Bindings.visible(this.cameraCardview, androidxDatabindingViewDataBindingSafeUnboxIsEditable);
    }
  }
  /* flag mapping
        flag 0 (0x1L): isEditable
        flag 1 (0x2L): null
    flag mapping end*/
}
