package io.drasavia.tools

import app.net.MiscUtils
import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.mediahome.books.BooksContract
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.drasavia.preferences.AppPreference
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RobolectricTestRunner.RobolectricFrameworkMethod
import org.robolectric.pluginapi.config.ConfigurationStrategy
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.AccountEndpoints
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start command (`mvn -B test -Prun`): boots the app from the manifest's LAUNCHER activity with
 * the stub server, runs the user steps of -Dsteps, and after the launch and after each step prints
 * the visible views (of a dialog when one is shown) and saves a screenshot. Steps, separated by ';':
 * `tap:ID_OR_TEXT`, `type:ID_OR_HINT=TEXT`, `key:ID=KEY` (a key pressed in that view, e.g. ENTER), `tapat:X,Y` (a touch at fractions of
 * the screen), `swipe:up` / `swipe:down`, `back` (the back key), `wait:MILLIS`, and in a Cordova activity
 * `exec:SERVICE.ACTION JSON_ARGS` (a plugin action called as the launch page's JavaScript calls it),
 * `push:JSON` (a push message's data fields handed to the app's FCM receiver), `notification:TEXT` (a tap on
 * the posted notification whose title or text holds TEXT), `button:LABEL` / `button:LABEL=TEXT` (a tap on a posted
 * notification's button, or on a view with that text or id in its custom layout; TEXT sent from a reply button's field), `jobs` (the job scheduler runs the app's scheduled
 * work, its period come), `alarms` (the alarms set go off), `browse` (the Entertainment Space app browsing the
 * app's shelves). Posted notifications, and removed ones, are printed too; a pop-up list (a spinner's drop-down)
 * is shown and reached as a dialog. -Dqualifiers=... runs on another device (a tablet: w800dp-h1280dp-xhdpi).
 * -Dactivity=CLASS starts that activity instead of the LAUNCHER one (the Cordova plugin host:
 * com.wisdomhouse.galrolin.MainActivity, which runs with the Cordova app's own application class);
 * -Ddata=URI opens a link as from outside (see launchIntent).
 */
@RunWith(LaunchApp.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [com.cynovio.android.push.ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
class LaunchApp {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val paused = mutableSetOf<ActivityController<out Activity>>()

    /** Runs the start that fits -Dactivity: the Cordova plugin host's (launchCordova) or the app's. */
    class Runner(test: Class<*>) : RobolectricTestRunner(test) {
        override fun getChildren(): List<FrameworkMethod> = super.getChildren()
            .filter { (it.method.name == "launchCordova") == (System.getProperty("activity") == "com.wisdomhouse.galrolin.MainActivity") }
            .map { m -> System.getProperty("qualifiers").takeUnless { it.isNullOrBlank() }?.let { OnDevice(m as RobolectricFrameworkMethod, it) } ?: m }
    }

    /** -Dqualifiers=...: the start runs on that device (Robolectric's qualifiers, e.g. a tablet: w800dp-h1280dp-xhdpi), not the phone above. */
    class OnDevice(method: RobolectricFrameworkMethod, qualifiers: String) : RobolectricFrameworkMethod(method) {
        private val config = method.configuration.map() +
            (Config::class.java to Config.Builder(method.configuration.get(Config::class.java)).setQualifiers(qualifiers).build())

        override fun getConfiguration() = object : ConfigurationStrategy.Configuration {
            @Suppress("UNCHECKED_CAST")
            override fun <T> get(key: Class<T>): T = config[key] as T
            override fun keySet() = config.keys
            override fun map() = config
        }
    }

    companion object {
        private lateinit var server: StubServer

        /** The stub server, and the log server setting pointed at it, are there before the application (and the SDK loggers it starts) is made, as the setting is on a device. */
        @BeforeClass @JvmStatic
        fun serve() {
            // The catalogue's links use the app's own scheme.
            System.setProperty("stub.scheme", io.drasavia.core.StoreInfo.instance.prefixScheme)
            server = StubServer.start()
            com.cynovio.android.logger.api.LoggingUrls.setForcedUrl(server.url())
        }
    }

    /** The Cordova plugin host runs with the Cordova app's own application class, as that app's manifest names it. */
    @Test
    @Config(application = com.galrolin.plugins.toastpushfcm.ToastPushFcmApplication::class)
    fun launchCordova() = launch()

    @Test
    fun launch() {
        io.drasavia.core.BasePreferences.init(app)
        // The ad unit the rewarded ads load (no ad network answers here, so an ad is never ready)
        io.drasavia.core.BasePreferences.base["max_reward_key"] = "stub-reward-unit"
        io.drasavia.testing.StubSession.listPlayStore(app)
        // what the manifest asks for is granted at install
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET)
        if (app is com.galrolin.plugins.toastpushfcm.ToastPushFcmApplication) installCordovaPushReceiver()
        // The content key the stub server encrypts image and EPUB addresses with
        io.drasavia.core.BasePreferences.base["aes_secret_key"] = server.backend.viewer.contentKey
        try {
            AppPreference.setServerDomain(server.url())
            com.cynovio.android.push.api.PushApiHosts.setForcedUrl(server.url())
            com.cynovio.android.iap.mobill.MobillConfig.setForcedUrl(server.url())
            MiscUtils.forcedUrl = server.url()
            io.drasavia.testing.StubSession.online(app)
            // -Dmember=EMAIL:PASSWORD: an email account made elsewhere, to sign in with
            System.getProperty("member").orEmpty().split(':').takeIf { it.size == 2 }
                ?.let { (email, password) -> AccountEndpoints.addMember(server.backend, email, password) }
            // -Dguest=true signs a guest in first, as agreeing in onboarding does (for a named activity, e.g. a viewer)
            if (System.getProperty("guest").toBoolean()) io.drasavia.testing.StubSession.signInGuest(server)
            start(launchIntent())
            settle(500)
            show("launch")
            served(server)
            val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            steps.forEachIndexed { i, step ->
                perform(step)
                settle(500)
                show("step ${i + 1}: $step")
                served(server)
                posted()
            }
        } finally {
            server.stop()
        }
    }

    /** What the Cordova app's manifest names beside its application: its push receiver (MESSAGE_EVENT, the push SDK's receive permission). */
    private fun installCordovaPushReceiver() {
        val event = Intent("com.pridalio.android.push.MESSAGE_EVENT").setPackage(app.packageName)
        val receiver = com.galrolin.plugins.toastpushfcm.ToastPushFcmReceiver()
        shadowOf(app.packageManager).addResolveInfoForIntent(event, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = app.packageName; name = receiver.javaClass.name }
        })
        shadowOf(app).grantPermissions(app.packageName + ".toast.push.permission.RECEIVE")
        app.registerReceiver(receiver, android.content.IntentFilter(event.action), android.content.Context.RECEIVER_NOT_EXPORTED)
    }

    /** Hands a push message with these data fields to the app's FCM receiver (its MESSAGING_EVENT service), as FCM does. */
    @Suppress("UNCHECKED_CAST")
    private fun push(json: String) {
        val data = org.json.JSONObject(json).let { o -> o.keys().asSequence().associateWith { o.get(it).toString() } }
        val receiver = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .firstOrNull() ?: error("no FCM receiver in the manifest")
        Robolectric.setupService(Class.forName(receiver.serviceInfo.name) as Class<com.google.firebase.messaging.FirebaseMessagingService>)
            .onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
    }

    private val notifications get() = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
    private val printed = mutableSetOf<android.app.Notification>()

    /** Its title and text; those of its own layout (a custom content view) when it has none. */
    private fun android.app.Notification.text() = contentView?.takeIf { extras.getCharSequence(android.app.Notification.EXTRA_TITLE) == null }
        ?.let { textsOf(it.inflated()).joinToString(" / ") }
        ?: "${extras.getCharSequence(android.app.Notification.EXTRA_TITLE)} / ${extras.getCharSequence(android.app.Notification.EXTRA_TEXT)}"

    /** A notification's own layout, inflated as the shade inflates it. */
    private fun android.widget.RemoteViews.inflated() = apply(app, android.widget.FrameLayout(app))

    /**
     * `browse`: the Entertainment Space app's part: it connects to the app's media browser service as that host (its
     * package, its own uid) with the recommendation root hint, loads the root and each cluster and prints their items.
     */
    private fun browse() {
        val host = "com.google.android.apps.mediahome.launcher"
        val hostUid = 10999
        val info = app.packageManager.queryIntentServices(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setPackage(app.packageName), 0)
            .first().serviceInfo
        // the device starts the service and binds it for the host, whose calls come from its uid
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(info.name) as Class<android.app.Service>)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(info.packageName, info.name),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        shadowOf(app.packageManager).setPackagesForUid(hostUid, host)
        ShadowBinder.setCallingUid(hostUid)
        val hostContext = object : android.content.ContextWrapper(app) { override fun getPackageName() = host }
        lateinit var browser: MediaBrowserCompat
        // each item is printed under its cluster's title: "media: Popular / Harbor Lights"
        fun load(id: String, path: String): Unit = browser.subscribe(id, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) = children.forEach {
                val title = path + it.description.title
                println("media: $title")
                if (it.isBrowsable) load(it.mediaId!!, "$title / ")
            }
        })
        browser = MediaBrowserCompat(hostContext, ComponentName(info.packageName, info.name), object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() = println("media: connected as $host, root ${browser.root}").also { load(browser.root, "") }
            override fun onConnectionFailed() = println("media: connection refused")
        }, Bundle().apply { putBoolean(BooksContract.EXTRA_RECOMMENDATION_ROOT, true) })
        try {
            browser.connect()
            settle(3000)
        } finally {
            browser.disconnect()
            ShadowBinder.reset()
        }
    }

    /** Prints the notifications posted since the last call, and the printed ones taken away since (a button's result). */
    private fun posted() {
        val shown = notifications
        shown.filter { printed.add(it) }.forEach { println("notification: ${it.text()}") }
        printed.filter { it !in shown }.forEach { printed.remove(it); println("notification removed: ${it.text()}") }
    }

    /** Opens a posted notification (its content intent) whose title or text holds [text], as a tap does. */
    private fun openNotification(text: String) = (notifications.lastOrNull { text in it.text() }
        ?: error("no notification '$text'")).contentIntent.send()

    /**
     * Taps the button labelled LABEL of a posted notification (`LABEL=TEXT` sends TEXT from a reply button's field), as the shade does;
     * else the view with that text or id in a notification's own layout (its custom content view), whose click sends the
     * PendingIntent set on it.
     */
    private fun tapButton(arg: String) {
        val label = arg.substringBefore('=')
        val action = notifications.flatMap { it.actions.orEmpty().asList() }.lastOrNull { it.title.toString() == label }
        if (action == null) {
            return tap(notifications.mapNotNull { it.contentView }.asReversed().firstNotNullOfOrNull { find(it.inflated(), label) }
                ?: error("no notification button '$label'"))
        }
        val reply = Intent().also { fill -> action.remoteInputs?.let { inputs ->
            android.app.RemoteInput.addResultsToIntent(inputs, fill, android.os.Bundle().apply { inputs.forEach { putCharSequence(it.resultKey, arg.substringAfter('=', "")) } }) } }
        action.actionIntent.send(app, 0, reply)
    }

    /** The device's job scheduler runs the app's pending jobs (WorkManager's SystemJobService) as when their period has come. */
    private fun runJobs() {
        val work = androidx.work.impl.WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        app.getSystemService(android.app.job.JobScheduler::class.java).allPendingJobs.forEach { job ->
            // the period has come: the last run was one period ago (WorkManager's database is read off the main thread)
            kotlin.concurrent.thread { work.getWorkSpec(job.extras.getString("EXTRA_WORK_SPEC_ID")!!)?.takeIf { it.isPeriodic }
                ?.let { work.setLastEnqueuedTime(it.id, it.lastEnqueueTime - it.intervalDuration) } }.join()
            Robolectric.setupService(androidx.work.impl.background.systemjob.SystemJobService::class.java)
                .onStartJob(android.app.job.JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
        }
    }

    /** The alarms that are set go off (their PendingIntents are sent), as when the device's clock reaches them. */
    private fun fireAlarms() = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).let { alarms ->
        alarms.scheduledAlarms.forEach { alarms.fireAlarm(it) }
    }

    /**
     * What the start opens: the LAUNCHER activity, or -Dactivity=CLASS; -Ddata=URI opens a link as one opened from
     * outside does (ACTION_VIEW with that data, to the activity whose intent filter takes it unless one is named);
     * -Dextras="key=value,..." go with it (whole numbers as Int, true / false as Boolean, others as String).
     */
    private fun launchIntent(): Intent {
        val named = System.getProperty("activity").orEmpty()
        val data = System.getProperty("data").orEmpty()
        val intent = when {
            data.isNotBlank() -> Intent(Intent.ACTION_VIEW, android.net.Uri.parse(data))
            named.isNotBlank() -> Intent()
            else -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }.forEach { kv ->
            val (key, v) = kv.substringBefore('=') to kv.substringAfter('=')
            v.toIntOrNull()?.let { intent.putExtra(key, it) } ?: v.toBooleanStrictOrNull()?.let { intent.putExtra(key, it) } ?: intent.putExtra(key, v)
        }
        val target = named.ifBlank {
            app.packageManager.queryIntentActivities(Intent(intent).setPackage(app.packageName), 0)
                .firstOrNull()?.activityInfo?.name ?: error("no activity in the manifest takes $intent")
        }
        return intent.setClassName(app, target)
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent, requestCode: Int = -1) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val caller = stack.lastOrNull()
        val forResult = caller != null && requestCode >= 0
        // The activity it covers pauses, and resumes when the new one finishes (settle).
        caller?.takeIf { !it.get().isFinishing }?.let { paused += it.pause() }
        // one started for a result knows its caller (getCallingActivity), as on a device
        stack.addLast(Robolectric.buildActivity(cls, intent).apply {
            if (forResult) shadowOf(get()).setCallingActivity(caller.get().componentName)
        }.setup().visible())
        if (forResult) callers[stack.last()] = caller!! to intent
    }

    /** The app's activity an intent starts: the one it names, or the one whose intent filter takes it (a link in the app's scheme), as a device resolves it. */
    private fun inApp(intent: Intent): Intent? = if (intent.component != null) intent else
        app.packageManager.resolveActivity(Intent(intent).setPackage(app.packageName), 0)?.activityInfo?.let { Intent(intent).setClassName(app, it.name) }

    /** An intent that another app takes (a chooser with what it shares, a browser's link), as the device is handed it. */
    private fun outside(intent: Intent): String = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.let { "chooser \"${intent.getCharSequenceExtra(Intent.EXTRA_TITLE)}\": ${outside(it)}" }
        ?: listOfNotNull(intent.action, intent.dataString, intent.type, intent.getCharSequenceExtra(Intent.EXTRA_TEXT)?.let { "\"$it\"" }).joinToString(" ")

    /** Activities started for a result: who asked, with the intent it started them with. */
    private val callers = mutableMapOf<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Intent>>()

    /** A finished activity's result reaches the activity that started it for one (onActivityResult), as on a device. */
    private fun returnResult(done: ActivityController<out Activity>) {
        val (caller, intent) = callers.remove(done) ?: return
        if (!caller.get().isDestroyed) shadowOf(caller.get()).receiveResult(intent, shadowOf(done.get()).resultCode, shadowOf(done.get()).resultIntent)
    }

    private val top: Activity get() = stack.last().get()

    /** What the steps see: a pop-up list (a spinner's drop-down) or a dialog shown over the top activity (a bottom sheet, say), else the activity. */
    private val screen: View get() = popup ?: dialog?.window?.decorView ?: top.window.decorView

    /** The window of the last pop-up window shown, while it shows over the top activity. */
    private val popup: View?
        get() = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing && activityOf(it.contentView.context) === top }?.contentView?.rootView

    /** A tap: a row of a list that has no click of its own is picked by its list (a drop-down's item), as a touch on it is;
     *  a view that is disabled or takes no clicks (nor is a list's row) does nothing, as on a device. */
    private fun tap(view: View) {
        val list = view.parent as? android.widget.AdapterView<*>
        if (!view.isEnabled || (!view.isClickable && list == null)) return println("tap: the view takes no taps")
        if (view.isClickable || list == null) view.performClick()
        else list.getPositionForView(view).let { list.performItemClick(view, it, list.getItemIdAtPosition(it)) }
    }

    /** The last dialog shown by the top activity; one left up by a finished activity went with it, as on a device. */
    private val dialog: android.app.Dialog?
        get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && activityOf(it.context) === top }

    private fun activityOf(context: android.content.Context): Activity? =
        context as? Activity ?: (context as? android.content.ContextWrapper)?.baseContext?.let { activityOf(it) }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> tap(find(screen, arg) ?: error("no view '$arg' on screen"))
            "type" -> {
                val view = find(screen, arg.substringBefore('=')) as? EditText ?: findInput(screen, arg.substringBefore('='))
                    ?: error("no text field '${arg.substringBefore('=')}'")
                view.setText(arg.substringAfter('='))
            }
            "key" -> (find(screen, arg.substringBefore('=')) ?: error("no view '${arg.substringBefore('=')}'"))
                .dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                    android.view.KeyEvent.keyCodeFromString("KEYCODE_" + arg.substringAfter('='))))
            // the back key, pressed and let go on the screen's window, goes where a device's back key goes
            "back" -> screen.let { s -> listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { s.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
            "wait" -> settle(arg.toLong())
            "swipe" -> swipe(arg)
            "tapat" -> {
                // tapat:X,Y touches the screen at fractions X,Y of its width and height (the paged viewer's edge taps)
                val screen = screen
                val (x, y) = arg.split(',').map { it.toFloat() }.let { (fx, fy) -> screen.width * fx to screen.height * fy }
                val time = android.os.SystemClock.uptimeMillis()
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
                screen.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
            }
            "push" -> push(arg)
            "notification" -> openNotification(arg)
            "browse" -> browse()
            "button" -> tapButton(arg)
            "jobs" -> runJobs()
            "alarms" -> fireAlarms()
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

    /**
     * `swipe:up` / `swipe:down`: a finger dragged up (to what lies below) or down over 40% of the screen's height,
     * held still before it lifts, so the screen scrolls by that much and doesn't fling.
     */
    private fun swipe(direction: String) {
        val screen = screen
        val (from, to) = mapOf("up" to (0.7f to 0.3f), "down" to (0.3f to 0.7f))[direction] ?: error("swipe:up or swipe:down")
        val time = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, at: Long, f: Float) = screen.dispatchTouchEvent(
            android.view.MotionEvent.obtain(time, time + at, action, screen.width / 2f, screen.height * f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 0, from)
        for (i in 1..10) touch(android.view.MotionEvent.ACTION_MOVE, i * 16L, from + (to - from) * i / 10)
        touch(android.view.MotionEvent.ACTION_MOVE, 300, to)
        touch(android.view.MotionEvent.ACTION_UP, 400, to)
    }

    /** Lets the main looper and the app's background work run for about [millis], following started and finished activities. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            // (one found by its intent filter, a link, is opened as links are: for no result)
            shadowOf(top).nextStartedActivityForResult?.let { started -> inApp(started.intent)?.let { start(it, if (it === started.intent) started.requestCode else -1) } ?: println("outside the app: ${outside(started.intent)}") }
            var revealed = false
            // (when every activity has finished the app is closed, and the last one stays to be shown)
            while (stack.size > 1 && top.isFinishing && stack.any { !it.get().isFinishing }) {
                returnResult(stack.removeLast().pause().stop().destroy())
                revealed = true
            }
            if (revealed && !top.isFinishing && paused.remove(stack.last())) stack.last().resume()
            turn()
        } while (System.currentTimeMillis() < end)
    }

    /** The screen turns to the orientation the top activity asks for (setRequestedOrientation), as a device's does. */
    private fun turn() {
        val land = when (top.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE -> true
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT -> false
            else -> return
        }
        if (top.isFinishing || (top.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) == land) return
        RuntimeEnvironment.setQualifiers(if (land) "+land" else "+port")
        stack.last().configurationChange()
    }

    private fun find(view: View, key: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (view.id != View.NO_ID && runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() == key) return view
        if (view is TextView && view.text?.toString() == key) return if (view.isClickable || view is EditText) view else clickableParent(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), key)?.let { return it }
        return null
    }

    /** The text field whose hint is [hint] (the comment box has no id name). */
    private fun findInput(view: View, hint: String): EditText? = when {
        view.visibility != View.VISIBLE -> null
        view is EditText && view.hint?.toString() == hint -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findInput(view.getChildAt(it), hint) }
        else -> null
    }

    /** The clickable view a text is on, or the row of a list it is in (see tap). */
    private fun clickableParent(view: View): View {
        var v: View = view
        while (!v.isClickable && v.parent is View && v.parent !is android.widget.AdapterView<*>) v = v.parent as View
        return if (v.isClickable || v.parent is android.widget.AdapterView<*>) v else view
    }

    private var seen = 0

    private val pages = java.util.WeakHashMap<android.webkit.WebView, String>()

    /** A web view's page at the stub server is fetched, as a device's web view loads it (Robolectric's loads nothing). */
    private fun loadPages(view: View) {
        if (view is android.webkit.WebView) shadowOf(view).lastLoadedUrl?.takeIf { it.startsWith(server.url()) && pages.put(view, it) != it }
            ?.let { (java.net.URL(it).openConnection() as java.net.HttpURLConnection).run { responseCode; disconnect() } }
        if (view is ViewGroup) for (i in 0 until view.childCount) loadPages(view.getChildAt(i))
    }

    /** Prints the requests the stub server answered since the last call (images too, which bypass the app's HTTP log). */
    private fun served(server: StubServer) {
        loadPages(screen)
        server.requests.drop(seen).forEach { println("server: $it") }
        seen = server.requests.size
    }

    private var shots = 0
    private var toast: android.widget.Toast? = null
    private var calls = 0

    private fun show(title: String) {
        val root = screen
        println("=== ${top.javaClass.name}${if (top.isFinishing) " (finished: the app is closed)" else ""} after $title")
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("toast: \"${ShadowToast.getTextOfLatestToast() ?: textsOf(it.view).joinToString(" ")}\"") }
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

    private fun textsOf(view: View?): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" }
            ?: (view as? EditText)?.hint?.let { " (hint \"$it\")" } ?: view.contentDescription?.let { " [$it]" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text [${view.left},${view.top} ${view.width}x${view.height}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
