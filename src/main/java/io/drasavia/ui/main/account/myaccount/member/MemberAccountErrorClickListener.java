/*
 * Routes clicks from the member account error screen to one of four static fragment handlers,
 * chosen by the kind fixed at construction and given the clicked view.
 */
package io.drasavia.ui.main.account.myaccount.member;

import android.view.View;

public final class MemberAccountErrorClickListener implements View.OnClickListener {
    public final int kind;
    public final MemberAccountErrorFragment fragment;

    public MemberAccountErrorClickListener(MemberAccountErrorFragment memberAccountErrorFragment, int kind) {
        this.kind = kind;
        this.fragment = memberAccountErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 2 are explicit; any other value, such as 3 or -1, opens the restart dialog.
        switch (this.kind) {
            case 0:
                MemberAccountErrorFragment.onSigninClick(this.fragment, view);
                return;
            case 1:
                MemberAccountErrorFragment.openInquiry(this.fragment, view);
                return;
            case 2:
                MemberAccountErrorFragment.onResetClick(this.fragment, view);
                return;
            default:
                MemberAccountErrorFragment.showRestartDialog(this.fragment, view);
                return;
        }
    }
}
