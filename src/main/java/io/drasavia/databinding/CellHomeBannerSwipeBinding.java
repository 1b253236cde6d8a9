/*
 * Declares the abstract binding for a layout that, like the list banner binding, exposes no views
 * and holds one bindable ElementItem. Every inflate and bind overload ends in ViewDataBinding with
 * one fixed layout id. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). setData is left to a subclass, which keeps the item in
 * mData for getData to return.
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

public abstract class CellHomeBannerSwipeBinding extends ViewDataBinding {

    @Bindable
    protected ElementItem mData;

    public CellHomeBannerSwipeBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // No view fields are passed up, so callers reach the layout only through getRoot().
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setData(@Nullable ElementItem Data);

    @Nullable
    public ElementItem getData() {
        return mData;
    }

    @NonNull
    public static CellHomeBannerSwipeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHomeBannerSwipeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellHomeBannerSwipeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CellHomeBannerSwipeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout params and becomes the parent only when attachToRoot is true.
        return (CellHomeBannerSwipeBinding) ViewDataBinding.inflateInternal(inflater, 2131558466, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CellHomeBannerSwipeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached and without a parent, leaving the caller to place the root view.
        return (CellHomeBannerSwipeBinding) ViewDataBinding.inflateInternal(inflater, 2131558466, null, false, bindingComponent);
    }

    @Deprecated
    public static CellHomeBannerSwipeBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout, and no new views are created.
        return (CellHomeBannerSwipeBinding)bind(bindingComponent, view, 2131558466);
    }
}
