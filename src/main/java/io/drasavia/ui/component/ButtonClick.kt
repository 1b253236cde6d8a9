package io.drasavia.ui.component

import android.content.Intent
import android.view.View
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.main.account.myaccount.AccountActivity

/**
 * Click handlers of the app bar's icon buttons (see CGAppBarLayout.setButton). Screens hosted by
 * EmptyActivity are named by class, so the bar does not depend on them.
 */
private fun CGAppBarLayout.openInEmptyActivity(fragment: String) {
    context.startActivity(Intent(context, EmptyActivity::class.java).putExtra(EmptyActivity.FRAGMENT, fragment))
}

/** The setting button opens the settings screen. */
internal class ButtonClick1(private val appBar: CGAppBarLayout) : (View) -> Unit {
    override fun invoke(view: View) = appBar.openInEmptyActivity("io.drasavia.ui.main.account.setting.SettingsFragment")
}

/** The next arrow in the setting slot goes on to the account screen. */
internal class ButtonClick2(private val appBar: CGAppBarLayout) : (View) -> Unit {
    override fun invoke(view: View) {
        appBar.context.startActivity(Intent(appBar.context, AccountActivity::class.java))
    }
}

/** The point button opens the coin shop. */
internal class ButtonClick4(private val appBar: CGAppBarLayout) : (View) -> Unit {
    override fun invoke(view: View) = appBar.openInEmptyActivity("io.drasavia.ui.main.account.puchasecoin.PurchaseCoinListFragment")
}

/** The prev button goes back. */
internal class ButtonClick5(private val appBar: CGAppBarLayout) : (View) -> Unit {
    override fun invoke(view: View) {
        appBar.activity?.onBackPressed()
    }
}
