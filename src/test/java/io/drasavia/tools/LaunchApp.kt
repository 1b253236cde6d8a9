package io.drasavia.tools

import app.net.MiscUtils
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import io.drasavia.preferences.AppPreference
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.AccountEndpoints
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (`mvn -B test -Prun`): boots the app from the manifest's LAUNCHER activity with
 * the stub server, runs the user steps of -Dsteps, and after the launch and after each step prints
 * the visible views (of a dialog when one is shown) and saves a screenshot. Steps, separated by ';':
 * `tap:ID_OR_TEXT`, `type:ID=TEXT`, `key:ID=KEY` (a key pressed in that view, e.g. ENTER), `tapat:X,Y` (a touch at fractions of
 * the screen), `back`, `wait:MILLIS`, and in a Cordova activity
 * `exec:SERVICE.ACTION JSON_ARGS` (a plugin action called as the launch page's JavaScript calls it).
 * -Dactivity=CLASS starts that activity instead of the LAUNCHER one (the Cordova plugin host:
 * com.wisdomhouse.galrolin.MainActivity).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [com.cynovio.android.push.ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class LaunchApp {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val paused = mutableSetOf<ActivityController<out Activity>>()

    @Test
    fun launch() {
        io.drasavia.core.BasePreferences.init(app)
        // The catalogue's links use the app's own scheme.
        System.setProperty("stub.scheme", io.drasavia.core.StoreInfo.instance.prefixScheme)
        // The ad unit the rewarded ads load (no ad network answers here, so an ad is never ready)
        io.drasavia.core.BasePreferences.base["max_reward_key"] = "stub-reward-unit"
        val server = StubServer.start()
        // The content key the stub server encrypts image and EPUB addresses with
        io.drasavia.core.BasePreferences.base["aes_secret_key"] = server.backend.viewer.contentKey
        try {
            AppPreference.setServerDomain(server.url())
            com.cynovio.android.logger.api.LoggingUrls.setForcedUrl(server.url())
            com.cynovio.android.push.api.PushApiHosts.setForcedUrl(server.url())
            com.cynovio.android.iap.mobill.MobillConfig.setForcedUrl(server.url())
            MiscUtils.forcedUrl = server.url()
            io.drasavia.testing.StubSession.online(app)
            // -Dmember=EMAIL:PASSWORD: an email account made elsewhere, to sign in with
            System.getProperty("member").orEmpty().split(':').takeIf { it.size == 2 }
                ?.let { (email, password) -> AccountEndpoints.addMember(server.backend, email, password) }
            // -Dguest=true signs a guest in first, as agreeing in onboarding does (for a named activity, e.g. a viewer)
            if (System.getProperty("guest").toBoolean()) io.drasavia.testing.StubSession.signInGuest(server)
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val launcher = app.packageManager.queryIntentActivities(main, 0).firstOrNull()
                ?: error("the manifest has no LAUNCHER activity yet")
            val named = System.getProperty("activity").orEmpty()
            // -Dextras="key=value,..." goes with a named activity; whole numbers go as Int extras.
            val extras = System.getProperty("extras").orEmpty().split(',').filter { '=' in it }
                .fold(Intent()) { i, kv -> kv.substringAfter('=').let { v -> v.toIntOrNull()?.let { i.putExtra(kv.substringBefore('='), it) } ?: i.putExtra(kv.substringBefore('='), v) } }
            start(if (named.isNotBlank()) extras.setClassName(app, named) else main.setClassName(app, launcher.activityInfo.name))
            settle(500)
            show("launch")
            served(server)
            val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            steps.forEachIndexed { i, step ->
                perform(step)
                settle(500)
                show("step ${i + 1}: $step")
                served(server)
            }
        } finally {
            server.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // The activity it covers pauses, and resumes when the new one finishes (settle).
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.let { paused += it.pause() }
        stack.addLast(Robolectric.buildActivity(cls, intent).setup().visible())
    }

    private val top: Activity get() = stack.last().get()

    /** What the steps see: a dialog shown over the top activity (a bottom sheet, say), else the activity. */
    private val screen: View get() = dialog?.window?.decorView ?: top.window.decorView

    /** The last dialog shown by the top activity; one left up by a finished activity went with it, as on a device. */
    private val dialog: android.app.Dialog?
        get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && activityOf(it.context) === top }

    private fun activityOf(context: android.content.Context): Activity? =
        context as? Activity ?: (context as? android.content.ContextWrapper)?.baseContext?.let { activityOf(it) }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> (find(screen, arg) ?: error("no view '$arg' on screen")).performClick()
            "type" -> {
                val view = find(screen, arg.substringBefore('=')) as? EditText
                    ?: error("no text field '${arg.substringBefore('=')}'")
                view.setText(arg.substringAfter('='))
            }
            "key" -> (find(screen, arg.substringBefore('=')) ?: error("no view '${arg.substringBefore('=')}'"))
                .dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                    android.view.KeyEvent.keyCodeFromString("KEYCODE_" + arg.substringAfter('='))))
            "back" -> dialog?.onBackPressed()
                ?: (top as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top.onBackPressed()
            "wait" -> settle(arg.toLong())
            "tapat" -> {
                // tapat:X,Y touches the screen at fractions X,Y of its width and height (the paged viewer's edge taps)
                val screen = screen
                val (x, y) = arg.split(',').map { it.toFloat() }.let { (fx, fy) -> screen.width * fx to screen.height * fy }
                val time = android.os.SystemClock.uptimeMillis()
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
            }
            "exec" -> {
                val page = com.galrolin.plugins.CordovaPage(top)
                val call = arg.substringBefore(' ')
                page.exec(call.substringBefore('.'), call.substringAfter('.'), "${call.substringBefore('.')}${++calls}",
                    arg.substringAfter(' ', "[]"))
                settle(500)
                page.messages()
                page.results.forEach { println("plugin result: $it") }
            }
            else -> error("unknown step '$step'")
        }
    }

    /** Lets the main looper and the app's background work run for about [millis], following started and finished activities. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            shadowOf(app).nextStartedActivity?.let { if (it.component != null) start(it) }
            var revealed = false
            while (stack.size > 1 && top.isFinishing) {
                stack.removeLast().pause().stop().destroy()
                revealed = true
            }
            if (revealed && !top.isFinishing && paused.remove(stack.last())) stack.last().resume()
        } while (System.currentTimeMillis() < end)
    }

    private fun find(view: View, key: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == key) return view
        if (view is TextView && view.text?.toString() == key) return if (view.isClickable || view is EditText) view else clickableParent(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), key)?.let { return it }
        return null
    }

    private fun clickableParent(view: View): View {
        var v: View = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return if (v.isClickable) v else view
    }

    private var seen = 0

    /** Prints the requests the stub server answered since the last call (images too, which bypass the app's HTTP log). */
    private fun served(server: StubServer) {
        server.requests.drop(seen).forEach { println("server: $it") }
        seen = server.requests.size
    }

    private var shots = 0
    private var calls = 0

    private fun show(title: String) {
        val root = screen
        println("=== ${top.javaClass.name} after $title")
        print(root, "")
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val base = System.getProperty("screenshot").takeUnless { it.isNullOrBlank() } ?: "target/screenshot.png"
        val file = File(if (shots++ == 0) base else base.removeSuffix(".png") + "-$shots.png")
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" }
            ?: view.contentDescription?.let { " [$it]" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text [${view.left},${view.top} ${view.width}x${view.height}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
