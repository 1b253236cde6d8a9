/*
 * LiveData observer for the legacy member sign-in error fragment, dispatching each change to one
 * of three static handlers by kind.
 */
package io.drasavia.ui.main.account.myaccount.sign.activity;

import androidx.lifecycle.Observer;

import io.drasavia.ui.component.DisplayIdpState;

public final class LegacyMemberSignInErrorObserver implements Observer {
    public final int kind;
    public final LegacyMemberSingInErrorFragment fragment;

    public LegacyMemberSignInErrorObserver(LegacyMemberSingInErrorFragment legacyMemberSingInErrorFragment, int kind) {
        this.kind = kind;
        this.fragment = legacyMemberSingInErrorFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kinds 0 and 2 both receive DisplayIdpState but reach different handlers, while kind 1
        // and any value other than 0, 1 and 2 share the Facebook handler with a String value; for
        // example kind 3 behaves exactly like kind 1.
        switch (this.kind) {
            case 0:
                LegacyMemberSingInErrorFragment.onConvertIdpCallback(this.fragment, (DisplayIdpState) obj);
                return;
            case 1:
                LegacyMemberSingInErrorFragment.onFacebookCallback(this.fragment, (String) obj);
                return;
            case 2:
                LegacyMemberSingInErrorFragment.onIdpCallback(this.fragment, (DisplayIdpState) obj);
                return;
            default:
                LegacyMemberSingInErrorFragment.onFacebookCallback(this.fragment, (String) obj);
                return;
        }
    }
}
