/*
 * Declares the list-cell binding type: the three views callers can reach directly, the bindable
 * item, and static inflate and bind factories. The short overloads fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those pass one layout constant to
 * inflateInternal or bind and cast the result to this type. A subclass must supply setData to
 * store the item and schedule a rebind.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ContentItem;

public abstract class CellMenuListBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout comicLayout;

    @NonNull
    public final RoundImageView comicRoundimage;

    @NonNull
    public final ImageView libraryAge;

    @Bindable
    protected ContentItem mData;

    /**
     * The subclass passes in the views it has already mapped from the layout. The base class only
     * keeps them as public final fields.
     */
    public CellMenuListBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout comicLayout, RoundImageView comicRoundimage, ImageView libraryAge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.comicLayout = comicLayout;
        this.comicRoundimage = comicRoundimage;
        this.libraryAge = libraryAge;
    }
    /**
     * An implementation is expected to store the item in mData and request a rebind. getData just
     * returns whatever was stored last, possibly null.
     */
    public abstract void setData(@Nullable ContentItem Data);
    @Nullable
    public ContentItem getData() {
        return mData;
    }

    @NonNull
    public static CellMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which suits callers that set up no custom
        // binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellMenuListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CellMenuListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CellMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The same constant appears in all three factory paths. A view inflated from any other
        // layout would not cast to this type.
        return (CellMenuListBinding)inflateInternal(inflater, 2131558478, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static CellMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (CellMenuListBinding)inflateInternal(inflater, 2131558478, null, false, bindingComponent);
    }
    @Deprecated
    public static CellMenuListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CellMenuListBinding)bind(bindingComponent, view, 2131558478);
    }
}
