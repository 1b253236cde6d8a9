package io.drasavia.testing

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import io.drasavia.core.BasePreferences
import io.drasavia.core.StoreInfo
import io.drasavia.preferences.UserPreference
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.Backend
import server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** Test support: the stub server in-process, the app pointed at it, a guest signed in. */
class StubSession(app: Application) : AutoCloseable {
    init {
        // The catalogue's links use the app's own scheme.
        System.setProperty("stub.scheme", StoreInfo.instance.prefixScheme)
    }

    val server: StubServer = StubServer.start()
    val member: Backend.Member

    init {
        // A new process has had no guarded tap: the tap guard's last time (unduplicateState) is process-wide.
        Class.forName("io.drasavia.library.extensions.ExtensionAnyKt").getDeclaredField("lastUnduplicatedAt")
            .apply { isAccessible = true }.setLong(null, 0L)
        // Nor an AccountManager singleton, which would keep an earlier test's application (and its accounts).
        io.drasavia.ui.main.account.myaccount.manager.DrasaviaAccountManager::class.java.getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
        BasePreferences.init(app)
        online(app)
        BasePreferences.base["server_domain"] = server.url()
        BasePreferences.base["max_reward_key"] = "stub-reward-unit"
        member = signInGuest(server)
    }

    override fun close() = server.stop()

    companion object {
        /** Registers a guest at the server, as agreeing in onboarding does, and signs the app in as it. */
        fun signInGuest(server: StubServer): Backend.Member {
            val conn = URL(server.url() + "member/guest/register").openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.outputStream.use { it.write("termsOfUse=Y&guestTermsOfUse=Y".toByteArray()) }
            val body = conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            val token = Regex("\"accessToken\":\"([^\"]+)\"").findAll(body).map { it.groupValues[1] }.first { it.isNotEmpty() }
            val member = server.backend.members.values.first { it.accessToken == token }
            UserPreference.accessToken = token
            UserPreference.userId = member.userId
            UserPreference.neoIdUid = member.neoIdUid
            UserPreference.isGuest = true
            return member
        }

        /** The Play Store's billing service (its in-process stand-in, unpaid), as a device lists it. */
        fun listPlayStore(app: Application) = shadowOf(app.packageManager).addResolveInfoForIntent(
            android.content.Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            android.content.pm.ResolveInfo().apply {
                serviceInfo = android.content.pm.ServiceInfo().apply {
                    packageName = "com.android.vending"
                    name = "com.android.vending.billing.InAppBillingService"
                }
            })

        /** Robolectric's default network has no internet capability; a device that reaches the stub server has. */
        fun online(app: Application) {
            val cm = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        }

        /** Runs the main looper until cond holds (network answers arrive on it), or fails after timeoutMs. */
        fun waitFor(timeoutMs: Long = 5000, cond: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (cond()) return
                if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
                Thread.sleep(20)
            }
        }
    }
}
