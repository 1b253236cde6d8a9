/*
 * Long-click listener that holds no target and forwards the view to a static handler picked by
 * kind.
 */
package io.drasavia.ui.main.account.myaccount.member;

import android.view.View;

import org.readium.r2.navigator.pager.R2EpubPageFragment;

public final class MemberLongClickListener implements View.OnLongClickListener {
    public final int kind;

    public MemberLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // The handler's boolean is returned as is, telling Android whether the long press was
        // consumed; any kind other than 0 goes to R2EpubPageFragment.
        switch (this.kind) {
            case 0:
                return GuestMyAccountFragment.onCopyLongClick(view);
            default:
                return R2EpubPageFragment.a(view);
        }
    }
}
