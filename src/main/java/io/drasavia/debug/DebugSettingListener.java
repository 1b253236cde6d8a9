package io.drasavia.debug;

import android.widget.CompoundButton;

import io.drasavia.preferences.AppPreference;

/**
 * The debug screen's switches: the int passed at construction picks the setting a toggle writes,
 * 0 the maintenance mode (answers from res/raw/maintenance), 1 the retry limit. The account and
 * settings screens handle their own switches.
 */
public final class DebugSettingListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public DebugSettingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                AppPreference.Companion.setDebugMaintenanceMode(isChecked);
                break;
            case 1:
                AppPreference.Companion.setDebugRetryLimit(isChecked);
                break;
            default:
                break;
        }
    }
}
