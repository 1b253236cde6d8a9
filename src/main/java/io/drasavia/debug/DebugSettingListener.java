package io.drasavia.debug;

import android.widget.CompoundButton;

import io.drasavia.preferences.AppPreference;
import io.drasavia.ui.main.account.AccountFragment;
import io.drasavia.ui.main.account.setting.SettingsFragment;

/**
 * One listener class serves several switches; the int passed at construction picks which handler
 * receives every toggle.
 */
public final class DebugSettingListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public DebugSettingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Values 0 and 1 write debug preferences directly; any value outside 0 to 5 falls to the
        // last settings handler instead of failing.
        switch (kind) {
            case 0:
                AppPreference.Companion.setDebugMaintenanceMode(isChecked);
                break;
            case 1:
                AppPreference.Companion.setDebugRetryLimit(isChecked);
                break;
            case 2:
                AccountFragment.onCheckedChanged$lambda$2(button, isChecked);
                break;
            case 3:
                SettingsFragment.onCheckedChanged$lambda$0(button, isChecked);
                break;
            case 4:
                SettingsFragment.onCheckedChanged$lambda$1(button, isChecked);
                break;
            case 5:
                SettingsFragment.onCheckedChanged$lambda$2(button, isChecked);
                break;
            default:
                SettingsFragment.onCheckedChanged$lambda$3(button, isChecked);
                break;
        }
    }
}
