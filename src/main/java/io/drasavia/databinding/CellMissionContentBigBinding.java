/*
 * Declares the binding type for a large mission content cell: one public round image view, the
 * bindable element item, and static inflate and bind factories. The short overloads supply
 * DataBindingUtil's default component and delegate to deprecated overloads. Those call
 * inflateInternal or bind with a single layout constant and cast the result. Subclasses must
 * implement setData.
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

import io.drasavia.library.view.image.RoundImageView;
import io.drasavia.model.item.ElementItem;

public abstract class CellMissionContentBigBinding extends ViewDataBinding {

    @NonNull
    public final RoundImageView homeContentBigRoundimage;

    @Bindable
    protected ElementItem mData;

    /**
     * Keeps the round image view mapped by the subclass. Nothing else in the layout is exposed to
     * callers.
     */
    public CellMissionContentBigBinding(Object _bindingComponent, View _root, int _localFieldCount, RoundImageView homeContentBigRoundimage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeContentBigRoundimage = homeContentBigRoundimage;
    }
    /**
     * Implementations are expected to store the element and request a rebind. getData returns the
     * stored element, or null before any is set.
     */
    public abstract void setData(@Nullable ElementItem Data);
    @Nullable
    public ElementItem getData() {
        return mData;
    }

    @NonNull
    public static CellMissionContentBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CellMissionContentBigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static CellMissionContentBigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CellMissionContentBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every factory here uses the same constant, so inflation and bind agree on one layout and
        // the cast holds.
        return (CellMissionContentBigBinding)inflateInternal(inflater, 2131558479, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static CellMissionContentBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (CellMissionContentBigBinding)inflateInternal(inflater, 2131558479, null, false, bindingComponent);
    }
    @Deprecated
    public static CellMissionContentBigBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CellMissionContentBigBinding)bind(bindingComponent, view, 2131558479);
    }
}
