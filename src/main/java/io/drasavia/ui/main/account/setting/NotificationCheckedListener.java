/*
 * Switch-change listener for the notification settings screen; each instance serves one switch,
 * with kind naming which static handler receives the settings object, the button and its new
 * checked state.
 */
package io.drasavia.ui.main.account.setting;

import android.widget.CompoundButton;

public final class NotificationCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final NotificationSettings target;

    public NotificationCheckedListener(NotificationSettings notificationSettings, int kind) {
        this.kind = kind;
        this.target = notificationSettings;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kinds 0 to 3 map to the marketing, rental, gift and library handlers; any other value,
        // such as 4, goes to the mail handler. isChecked is the state after the change, not before
        // it.
        switch (this.kind) {
            case 0:
                NotificationSettings.onMarketingSwitchChanged(this.target, compoundButton, isChecked);
                return;
            case 1:
                NotificationSettings.onRentalSwitchChanged(this.target, compoundButton, isChecked);
                return;
            case 2:
                NotificationSettings.onGiftSwitchChanged(this.target, compoundButton, isChecked);
                return;
            case 3:
                NotificationSettings.onLibrarySwitchChanged(this.target, compoundButton, isChecked);
                return;
            default:
                NotificationSettings.onMailSwitchChanged(this.target, compoundButton, isChecked);
                return;
        }
    }
}
