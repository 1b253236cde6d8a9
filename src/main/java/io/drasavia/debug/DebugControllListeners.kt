package io.drasavia.debug

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import io.drasavia.R
import io.drasavia.core.StoreInfo
import io.drasavia.network.Api
import io.drasavia.network.base.BaseApi
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.component.BottomSheetMenuFragment
import java.util.UUID

/**
 * The server picked in the debug screen's sheet (R.menu.bottom_menu_server_item, one item per
 * BaseApi server domain) becomes the app's server-domain setting; the next request goes there.
 */
class ServerItemSelectListener(private val context: Context) : (Int, Int?) -> Unit {
    override fun invoke(position: Int, returnValue: Int?) {
        val server = when (returnValue) {
            R.id.server_local -> BaseApi.Companion.ServerDomain.LOCAL
            else -> BaseApi.Companion.ServerDomain.REAL
        }
        AppPreference.setServerDomain(server.domain)
        DebugNotificationHolder.update(context)
        Toast.makeText(context, context.getString(R.string.debug_server_selected, server.domain), Toast.LENGTH_SHORT).show()
    }
}

/** Opens the server sheet over the debug screen. */
class ServerSelectClickListener(
    private val bottomSheet: BottomSheetMenuFragment,
    private val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        bottomSheet.show(fragment)
    }
}

/** Clears all of the app's data, as the system's "clear storage" does (the app stops). */
class ClearDataClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).clearApplicationUserData()
    }
}

/** Breaks the stored access token, so the next request meets the server's answer to a bad token. */
object ClashTokenClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        UserPreference.accessToken = "clash-" + UUID.randomUUID()
        Toast.makeText(v.context, R.string.debug_clash_token, Toast.LENGTH_SHORT).show()
    }
}

/** Breaks the stored refresh token, so the next token recovery fails. */
object ClashRefreshTokenClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        UserPreference.refreshToken = "clash-" + UUID.randomUUID()
        Toast.makeText(v.context, R.string.debug_clash_refresh_token, Toast.LENGTH_SHORT).show()
    }
}

/** Gives this install a new device uid, as a new device would have. */
object RefreshDeviceUidClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        AppPreference.deviceUid = UUID.randomUUID().toString()
        Toast.makeText(v.context, AppPreference.deviceUid, Toast.LENGTH_SHORT).show()
    }
}

/** Opens the system's page of this app. */
class AppInfoClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.requireContext()
        fragment.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        )
    }
}

/** Opens the app's store page: the store app, else its web page. */
class GooglePlayClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StoreInfo.instance.storeScheme)))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(StoreInfo.instance.getMarketWeb())))
        }
    }
}

/** Asks the server's debug endpoint for a 401, which opens the account error screen. */
class AccountErrorClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        Api.service.get401Error().send()
    }
}

/** Switches the signed-in member to dormant at the server. */
object DormantMemberClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Api.service.postSwitchMemberToDormant().send({
            Toast.makeText(v.context, R.string.debug_dormant_member, Toast.LENGTH_SHORT).show()
        })
    }
}
