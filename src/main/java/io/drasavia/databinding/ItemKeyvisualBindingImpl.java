/*
 * Keeps a dirty bitmask that setData, setContent and invalidateAll set under a lock.
 * executeBindings, which runs after requestRebind, writes the views. Each setter ORs in its own
 * bit, notifies observers with the variable id and requests a rebind, so several setter calls
 * before a pass merge into one. executeBindings clears the mask first. It then writes only the
 * groups whose bits are set: the view count for data, the name and genre for content, and both on
 * a full rebind.
 */
package io.drasavia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.drasavia.R;
import io.drasavia.model.ContentModel;
import io.drasavia.model.item.ContentItem;

/**
 * Binds the content's name and first genre and the model's view count (episodes plus volumes).
 */
public class ItemKeyvisualBindingImpl extends ItemKeyvisualBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view is found by id; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 follow the order in which the superclass constructor takes its views.
        sViewsWithIds.put(R.id.chapterKeyvisual_bg, 1);
        sViewsWithIds.put(R.id.chapterKeyvisual_genre, 2);
        sViewsWithIds.put(R.id.chapterKeyvisual_image, 3);
        sViewsWithIds.put(R.id.chapterKeyvisual_info, 4);
        sViewsWithIds.put(R.id.chapterKeyvisual_layout, 5);
        sViewsWithIds.put(R.id.chapterKeyvisual_name, 6);
        sViewsWithIds.put(R.id.chapterKeyvisual_viewcount, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemKeyvisualBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root in slot 0 plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemKeyvisualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (io.drasavia.library.view.image.FlexibleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass writes every view.
        invalidateAll();
    }

    /**
     * Bit 0x1 is data, 0x2 is content and 0x4 a full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable ids are the same values these setters pass to notifyPropertyChanged. Any
        // other id returns false and changes nothing.
        if (10 == variableId) {
            setData((ContentModel) variable);
        }
        else if (9 == variableId) {
            setContent((ContentItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable ContentModel Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps bits already set by other setters that have not yet been bound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setContent(@Nullable ContentItem Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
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
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so both groups see the same values during this
        // pass.
        ContentModel data = mData;
        ContentItem content = mContent;
        // 0x5 means data or a full rebind. For example, after setData alone the mask is 0x1: 0x1 &
        // 0x5 is nonzero, so the count is written, while 0x1 & 0x6 is zero, so the name and genre
        // are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.chapterKeyvisualViewcount.setText(data != null ? data.getGetViewCount() : null);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            String genre = null;
            // A null content, a null genre list or an empty list all leave the genre text null.
            if (content != null && content.getGenres() != null && !content.getGenres().isEmpty()) {
                genre = content.getGenres().get(0).getName();
            }
            this.chapterKeyvisualName.setText(content != null ? content.getName() : null);
            this.chapterKeyvisualGenre.setText(genre);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
