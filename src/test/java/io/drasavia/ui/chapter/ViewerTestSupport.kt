package io.drasavia.ui.chapter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import io.drasavia.core.BasePreferences
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.Backend
import server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The viewer tests' common ground: the stub server, the app pointed at it with the shared content
 * key, a guest signed in, and a wait that lets the main looper and the app's network threads run.
 */
class ViewerTestSupport {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server: StubServer = StubServer.start()
    val member: Backend.Member

    init {
        BasePreferences.init(app)
        BasePreferences.base["server_domain"] = server.url()
        BasePreferences.base["aes_secret_key"] = server.backend.viewer.contentKey
        val connection = URL(server.url() + "member/guest/register").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("guestTermsOfUse=Y".toByteArray()) }
        val auth = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
            .getAsJsonObject("data").getAsJsonObject("authentication")
        BasePreferences.base["accessToken"] = auth.get("accessToken").asString
        BasePreferences.base["userId"] = auth.get("userId").asString
        member = server.backend.members.getValue(auth.get("userId").asString)
    }

    fun <T : Activity> open(cls: Class<T>, contentType: String, contentId: Int, chapterId: Int): ActivityController<T> =
        Robolectric.buildActivity(cls, Intent(app, cls)
            .putExtra("contentType", contentType)
            .putExtra("contentId", contentId)
            .putExtra("chapterId", chapterId)
            .putExtra("chapterFileSalesType", "product")).setup()

    /** Runs the main looper (and lets background calls finish) until done() holds, or fails after timeoutMs. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun stop() = server.stop()
}
