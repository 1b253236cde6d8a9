/*
 * LiveData observer for the legacy member sign-in fragment that forwards each change to one of
 * three static handlers chosen by kind.
 */
package io.drasavia.ui.main.account.myaccount.sign.activity;

import androidx.lifecycle.Observer;

import io.drasavia.ui.component.DisplayIdpState;

import kotlin.Pair;

public final class LegacyMemberSignInObserver implements Observer {
    public final int kind;
    public final LegacyMemberSingInFragment fragment;

    public LegacyMemberSignInObserver(LegacyMemberSingInFragment legacyMemberSingInFragment, int kind) {
        this.kind = kind;
        this.fragment = legacyMemberSingInFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each kind implies a value type: 0 takes DisplayIdpState, 1 a kotlin Pair whose element
        // types are not checked here, and any other a String; a mismatch throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                LegacyMemberSingInFragment.onIdpCallback(this.fragment, (DisplayIdpState) obj);
                return;
            case 1:
                LegacyMemberSingInFragment.onIdpError(this.fragment, (Pair) obj);
                return;
            default:
                LegacyMemberSingInFragment.onFacebookSignInRequest(this.fragment, (String) obj);
                return;
        }
    }
}
