package io.drasavia.ui.comic.list;

import android.widget.CompoundButton;

import io.drasavia.databinding.ComponentTermsAgreeBinding;
import io.drasavia.ui.comic.ContentActivity;
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment;
import io.drasavia.ui.main.account.myaccount.sign.RequiredTermsComponentLayout;

/**
 * The two stored objects have no fixed type; what they must be depends on index.
 */
public final class ChapterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final Object first;
    public final Object second;

    public ChapterCheckedListener(Object first, Object second, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Index 0 expects a header listener and then ChapterListHeader; any other index expects a
        // terms binding and then a SwitchChanged callback, in that order.
        switch (index) {
            case 0:
                ChapterListHeader.getView$lambda$0((ContentActivity.OnHeaderListener) first, (ChapterListHeader) second, button, isChecked);
                break;
            default:
                RequiredTermsComponentLayout.checkAllTerms((ComponentTermsAgreeBinding) first, (MemberRegisterMobileFragment.SwitchChanged) second, button, isChecked);
        }
    }
}
