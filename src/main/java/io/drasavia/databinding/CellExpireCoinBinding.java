/*
 * Declares the abstract data-binding type for a layout that exposes one TextView and holds one
 * bindable CoinExpireItem. Every static inflate and bind method ends in ViewDataBinding with one
 * fixed layout id, and the result is cast to this type. The overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent(). A subclass supplies setData and keeps the item in
 * mData, which getData returns.
 */
package io.drasavia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.drasavia.model.CoinExpireItem;

public abstract class CellExpireCoinBinding extends ViewDataBinding {

    @NonNull
    public final TextView expireCoin;

    @Bindable
    protected CoinExpireItem mData;

    public CellExpireCoinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView expireCoin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expireCoin = expireCoin;
    }
    public abstract void setData(@Nullable CoinExpireItem Data);

    @Nullable
    public CoinExpireItem getData() {
        return mData;
    }

    @NonNull
    public static CellExpireCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellExpireCoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CellExpireCoinBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CellExpireCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root supplies layout params for the inflated tree and becomes its parent only when
        // attachToRoot is true.
        return (CellExpireCoinBinding) ViewDataBinding.inflateInternal(inflater, 2131558464, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static CellExpireCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must add the root view
        // itself.
        return (CellExpireCoinBinding) ViewDataBinding.inflateInternal(inflater, 2131558464, null, false, bindingComponent);
    }

    @Deprecated
    public static CellExpireCoinBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an already inflated view of this layout instead of creating new views.
        return (CellExpireCoinBinding)bind(bindingComponent, view, 2131558464);
    }
}
