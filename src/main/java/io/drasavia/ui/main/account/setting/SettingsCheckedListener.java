/*
 * Switch-change listener for the settings fragment, forwarding the button and its new checked
 * state to one of two static handlers.
 */
package io.drasavia.ui.main.account.setting;

import android.widget.CompoundButton;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsCheckedListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kind 0 handles the marketing information agreement; any other kind, for example 1,
        // handles the night notification switch.
        switch (this.kind) {
            case 0:
                SettingsFragment.onMarketInfoAgreeChanged(this.fragment, compoundButton, isChecked);
                return;
            default:
                SettingsFragment.onNightNotifyChanged(this.fragment, compoundButton, isChecked);
                return;
        }
    }
}
