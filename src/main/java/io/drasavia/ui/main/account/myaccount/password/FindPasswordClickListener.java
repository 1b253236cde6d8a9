/*
 * Click listener for the find-password screen: kind 0 goes to the send-button handler and any
 * other kind to the help-button handler, each receiving the fragment and the clicked view.
 */
package io.drasavia.ui.main.account.myaccount.password;

import android.view.View;

public final class FindPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final FindPasswordFragment fragment;

    public FindPasswordClickListener(FindPasswordFragment findPasswordFragment, int kind) {
        this.kind = kind;
        this.fragment = findPasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FindPasswordFragment.onSendButtonClick(this.fragment, view);
                return;
            default:
                FindPasswordFragment.onHelpButtonClick(this.fragment, view);
                return;
        }
    }
}
