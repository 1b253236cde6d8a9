package io.drasavia.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.drasavia.core.isDebugMode
import io.drasavia.debug.DebugNotificationHolder
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.main.account.myaccount.manager.DrasaviaAccountManager
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.OnboardingActivity

/**
 * The launcher. Starts loading the app config, then opens the onboarding on the first start and
 * MainActivity afterwards, handing on the action, data and extras (push, deep link, app link) it was
 * started with. A session kept in the AccountManager (MemberModel saves it) is read back when the
 * app's data was cleared. A debug build posts the debug notification (DebugNotificationHolder).
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isDebugMode) DebugNotificationHolder.show(this)
        if (UserPreference.accessToken.isEmpty()) DrasaviaAccountManager.getInstance(this).isUserInfo()
        // The app config (ConfigModel: the terms and privacy links the onboarding opens, among others)
        // starts loading before the hand-over; the onboarding first shows its pages, a tap later.
        Api.service.getConfig().send()
        val next = if (AppPreference.showOnboarding) OnboardingActivity::class.java else MainActivity::class.java
        startActivity(Intent(this, next).apply {
            action = intent.action
            data = intent.data
            intent.extras?.let { putExtras(it) }
        })
        finish()
    }
}
