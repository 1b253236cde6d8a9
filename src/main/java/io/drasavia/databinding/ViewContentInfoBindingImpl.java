/*
 * Fills the content information panel from a ContentItem: name, description, age label, publish
 * day and cover image. setVariable or setData store the item, set a dirty bit and request a
 * rebind; executeBindings then reads the item's fields, derives the age label's visibility and the
 * update label's color, and writes them to the views. Two dirty bits are used, 0x1 for a new item
 * and 0x2 for invalidateAll, and any pass where either is set rewrites every bound view. The flags
 * are read and written only while synchronized on the binding.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewContentInfoBindingImpl extends ViewContentInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots 7 to 10, the views with no expression; slots 0 to 6 are the views
    // whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131362554, 7);
    sViewsWithIds.put(2131362186, 8);
    sViewsWithIds.put(2131362184, 9);
    sViewsWithIds.put(2131362185, 10);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final io.drasavia.library.view.image.RoundImageView mboundView2;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;

  public ViewContentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ViewContentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order is not field order: age is slot 4, update slot 3, the close icon slot 10, and the
    // included RecyclerView layout slot 7, wrapped in its own binding or null when absent.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (io.drasavia.ui.component.FlowLayout) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (com.google.android.material.chip.ChipGroup) bindings[8]
        , (android.widget.TextView) bindings[3]
        , bindings[7] != null ? io.drasavia.databinding.LayoutRecyclerviewBinding.bind((android.view.View) bindings[7]) : null
        );
    this.comicInfoAge.setTag(null);
    this.comicInfoUpdate.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (io.drasavia.library.view.image.RoundImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // Bit 0x2 makes the first pass write the views even if setData is never called; with no item
    // the text views get null and the cover helper is passed null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Only id 10 is the item; it is cast to ContentItem, so a value of another type throws
    // ClassCastException.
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
    this.mData = Data;
    synchronized(this) {
      // OR-ing keeps a pending 0x2 from invalidateAll, so both causes are handled in one pass.
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id 10 that setVariable accepts, so listeners on this bindable property learn
    // of the change.
    notifyPropertyChanged(10);
    // Schedules a pass of executeBindings rather than writing the views here.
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
      // Snapshot and clear happen together under the lock, so a setData arriving mid-pass sets its
      // bit again and triggers a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String DataRestrictedAgeText = null;
    java.lang.String DataPublishDay = null;
    java.lang.String DataThumbnailCover = null;
    java.lang.String DataStatus = null;
    io.drasavia.model.item.ContentItem Data = mData;
    java.lang.String DataDescription = null;
    boolean dataRestrictedAgeTextVisible = false;
    java.lang.String DataName = null;
    int comicInfoUpdateTextColor = 0;
    boolean dataStatusCompleted = false;

    // The mask 0x3 covers both bits, e.g. after setData the flags are 0x1 and 0x1 & 0x3 = 0x1;
    // after invalidateAll, 0x2 & 0x3 = 0x2; either way this branch runs.
    if ((dirtyFlags & 0x3L) != 0) {
                // read io.drasavia.model.item.StatusType.completed.getId()
                java.lang.String completedId = io.drasavia.model.item.StatusType.completed.getId();

                // With no item every string stays null, and the status then counts as not
                // completed.
                if (Data != null) {
                    // read Data.restrictedAgeText
                    DataRestrictedAgeText = Data.getRestrictedAgeText();
                    // read Data.publishDay
                    DataPublishDay = Data.getPublishDay();
                    // read Data.thumbnailCover
                    DataThumbnailCover = Data.getThumbnailCover();
                    // read Data.status
                    DataStatus = Data.getStatus();
                    // read Data.description
                    DataDescription = Data.getDescription();
                    // read Data.name
                    DataName = Data.getName();
                }

                // Comparing from the constant's side, behind a null check, means a null status
                // gives false instead of throwing; a status equal to the completed id gives true,
                // any other value false.
                dataStatusCompleted = completedId != null && completedId.equals(DataStatus);
        if((dirtyFlags & 0x3L) != 0) {
            if(dataStatusCompleted) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

                // the age label is hidden only when its text is empty
                dataRestrictedAgeTextVisible = !(DataRestrictedAgeText != null && DataRestrictedAgeText.isEmpty());
                // Picks the first color resource when the status is completed and the second
                // otherwise, resolving it through the update label.
                comicInfoUpdateTextColor = androidx.databinding.ViewDataBinding.getColorFromResource(comicInfoUpdate, dataStatusCompleted ? 2131099713 : 2131099714);
    }
    // Uses the same mask, so all seven writes below happen together whenever either dirty bit was
    // set.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comicInfoAge, DataRestrictedAgeText);
      // With no item the age text is null, which still counts as visible, so the label shows with
      // no text.
      io.drasavia.utils.Bindings.visible(this.comicInfoAge, dataRestrictedAgeTextVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comicInfoUpdate, DataPublishDay);
      this.comicInfoUpdate.setTextColor(comicInfoUpdateTextColor);
      // The cover value goes to the app's Bindings.loadImage helper, null included when there is
      // no item.
      io.drasavia.utils.Bindings.loadImage(this.mboundView2, DataThumbnailCover);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, DataName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, DataDescription);
    }
  }
  /**
   * Every bit is set at field initialization; the constructor's invalidateAll replaces this with
   * 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
