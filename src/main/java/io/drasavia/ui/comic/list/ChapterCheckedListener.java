/*
 * Handles a checkbox toggle for one of two screens chosen by index: the chapter list sort switch,
 * or the box that sets every check of the terms agreement component.
 */
package io.drasavia.ui.comic.list;

import android.widget.CompoundButton;

import io.drasavia.databinding.ComponentTermsAgreeBinding;
import io.drasavia.ui.comic.ContentActivity;
import io.drasavia.ui.main.account.myaccount.member.MemberRegisterMobileFragment;

public final class ChapterCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final Object first;
    public final Object second;

    /**
     * The meaning of first and second depends on index: for 0 they are the header listener and the
     * ChapterListHeader; otherwise first is the ComponentTermsAgreeBinding and second is not read.
     */
    public ChapterCheckedListener(Object first, Object second, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (index) {
            case 0:
                ChapterListHeader.onSortChecked((ContentActivity.OnHeaderListener) first, (ChapterListHeader) second, button, isChecked);
                break;
            default:
                // "Agree to all" pushes its state to every term, as RequiredTermsComponentLayout does.
                ComponentTermsAgreeBinding terms = (ComponentTermsAgreeBinding) first;
                // Each setChecked notifies that box's own listener only when its state changes, so
                // boxes already matching stay quiet.
                terms.privacyCheck.setChecked(isChecked);
                terms.termsOfServiceCheck.setChecked(isChecked);
                terms.ageLimitCheck.setChecked(isChecked);
                terms.marketingAgreeCheck.setChecked(isChecked);
                terms.allowedAdvertisementAgreeCheck.setChecked(isChecked);
        }
    }
}
