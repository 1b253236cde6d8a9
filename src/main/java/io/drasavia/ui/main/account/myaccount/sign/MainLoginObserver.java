/*
 * LiveData observer for the main login fragment; the kind chosen at construction fixes both the
 * handler and the value type it casts to.
 */
package io.drasavia.ui.main.account.myaccount.sign;

import androidx.lifecycle.Observer;

import io.drasavia.ui.component.DisplayIdpState;

public final class MainLoginObserver implements Observer {
    public final int kind;
    public final MainLoginFragment fragment;

    public MainLoginObserver(MainLoginFragment mainLoginFragment, int kind) {
        this.kind = kind;
        this.fragment = mainLoginFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 takes DisplayIdpState values; any other kind treats the value as a String for the
        // Facebook sign-in handler.
        switch (this.kind) {
            case 0:
                MainLoginFragment.finishOnStateClick(this.fragment, (DisplayIdpState) obj);
                return;
            default:
                MainLoginFragment.triggerFacebookSignIn(this.fragment, (String) obj);
                return;
        }
    }
}
