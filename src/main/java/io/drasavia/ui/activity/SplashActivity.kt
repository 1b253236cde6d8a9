package io.drasavia.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.main.account.myaccount.manager.DrasaviaAccountManager
import io.drasavia.ui.main.MainActivity
import io.drasavia.ui.main.OnboardingActivity

/**
 * The launcher. Opens the onboarding on the first start and MainActivity afterwards, handing on
 * the action, data and extras (push, deep link, app link) it was started with. A session kept in
 * the AccountManager (MemberModel saves it) is read back when the app's data was cleared.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserPreference.accessToken.isEmpty()) DrasaviaAccountManager.getInstance(this).isUserInfo()
        val next = if (AppPreference.showOnboarding) OnboardingActivity::class.java else MainActivity::class.java
        startActivity(Intent(this, next).apply {
            action = intent.action
            data = intent.data
            intent.extras?.let { putExtras(it) }
        })
        finish()
    }
}
