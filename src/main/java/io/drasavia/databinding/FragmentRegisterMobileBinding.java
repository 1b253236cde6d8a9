package io.drasavia.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_register_mobile; the layout has no bound views or variables.
 */
public abstract class FragmentRegisterMobileBinding extends ViewDataBinding {
    protected FragmentRegisterMobileBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
