/*
 * LiveData observer for the member account fragment that forwards each emitted value, together
 * with the stored fragment and IDP process listener, to one of two static handlers.
 */
package io.drasavia.ui.main.account.myaccount.member;

import androidx.lifecycle.Observer;

import io.drasavia.ui.component.DisplayIdpState;
import io.drasavia.ui.main.account.myaccount.IdpProcessListener;

public final class MemberMyAccountObserver implements Observer {
    public final int kind;
    public final MemberMyAccountFragment fragment;
    public final IdpProcessListener idpListener;

    public MemberMyAccountObserver(MemberMyAccountFragment memberMyAccountFragment, IdpProcessListener idpListener, int kind) {
        this.kind = kind;
        this.fragment = memberMyAccountFragment;
        this.idpListener = idpListener;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 expects DisplayIdpState emissions and every other kind expects String, so
        // attaching the observer to LiveData of the other value type throws ClassCastException on
        // the first change.
        switch (this.kind) {
            case 0:
                MemberMyAccountFragment.onIdpConnected(this.fragment, this.idpListener, (DisplayIdpState) obj);
                return;
            default:
                MemberMyAccountFragment.onIdpDataChanged(this.fragment, this.idpListener, (String) obj);
                return;
        }
    }
}
