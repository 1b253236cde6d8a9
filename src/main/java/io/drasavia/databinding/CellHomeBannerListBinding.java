/*
 * Declares the abstract binding for a layout that exposes no views to callers and holds one
 * bindable ElementItem. All inflate and bind overloads resolve to the same layout id. The
 * overloads without a component argument use DataBindingUtil.getDefaultComponent(). A subclass
 * implements setData and keeps the item in mData, which getData returns.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.item.ElementItem;

public abstract class CellHomeBannerListBinding extends ViewDataBinding {

    @Bindable
    protected ElementItem mData;

    /**
     * No view fields are passed up, so callers reach the layout only through getRoot().
     */
    public CellHomeBannerListBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setData(@Nullable ElementItem Data);

    @Nullable
    public ElementItem getData() {
        return mData;
    }

    @NonNull
    public static CellHomeBannerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHomeBannerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHomeBannerListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CellHomeBannerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout params and becomes the parent only when attachToRoot is true.
        return (CellHomeBannerListBinding) ViewDataBinding.inflateInternal(inflater, 2131558465, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CellHomeBannerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached and without a parent, leaving the caller to place the root view.
        return (CellHomeBannerListBinding) ViewDataBinding.inflateInternal(inflater, 2131558465, null, false, bindingComponent);
    }

    @Deprecated
    public static CellHomeBannerListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout instead of creating new views.
        return (CellHomeBannerListBinding)bind(bindingComponent, view, 2131558465);
    }
}
