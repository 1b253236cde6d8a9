/*
 * LiveData observer for the sign-in fragment that forwards each change to a static handler chosen
 * by kind.
 */
package io.drasavia.ui.main.account.myaccount.sign;

import androidx.lifecycle.Observer;

import io.drasavia.ui.component.DisplayIdpState;

public final class SignInObserver implements Observer {
    public final int kind;
    public final SignInFragment fragment;

    public SignInObserver(SignInFragment signInFragment, int kind) {
        this.kind = kind;
        this.fragment = signInFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 casts the value to DisplayIdpState; every other kind casts it to String, so the
        // observed LiveData must emit the matching type.
        switch (this.kind) {
            case 0:
                SignInFragment.onLoginStateChanged(this.fragment, (DisplayIdpState) obj);
                return;
            default:
                SignInFragment.onSignInRequested(this.fragment, (String) obj);
                return;
        }
    }
}
