/*
 * Declares the typed binding for the cell_home_genre_basic layout. Static inflate and bind methods
 * load or attach that layout, and subclasses implement setData to push an ElementItem into it. The
 * plain overloads pass DataBindingUtil's default component to the deprecated overloads, which do
 * the work through inflateInternal or bind with the layout resource id.
 */
package io.drasavia.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CellHomeGenreBasicBinding extends ViewDataBinding {
    @NonNull
    public static CellHomeGenreBasicBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellHomeGenreBasicBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CellHomeGenreBasicBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CellHomeGenreBasicBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // With a null root, attachToRoot has nothing to attach to; the two-argument overload below
        // passes null and false to get a detached view.
        return androidx.databinding.ViewDataBinding.<CellHomeGenreBasicBinding>inflateInternal(inflater, io.drasavia.R.layout.cell_home_genre_basic, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static CellHomeGenreBasicBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<CellHomeGenreBasicBinding>inflateInternal(inflater, io.drasavia.R.layout.cell_home_genre_basic, null, false, component);
    }
    @Deprecated
    public static CellHomeGenreBasicBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The layout resource id selects the matching binding, and the result is cast to this
        // type.
        return (CellHomeGenreBasicBinding)bind(component, view, io.drasavia.R.layout.cell_home_genre_basic);
    }
    public abstract void setData(@Nullable io.drasavia.model.item.ElementItem Data);
    @Nullable public io.drasavia.model.item.ElementItem getData() { return mData; }
    // variables.
    @Bindable
    protected io.drasavia.model.item.ElementItem mData;
    /**
     * _localFieldCount is the number of observable fields the subclass watches; the implementation
     * passes 0.
     */
    public CellHomeGenreBasicBinding(@Nullable java.lang.Object _bindingComponent, @NonNull android.view.View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
