/*
 * Extension functions and top-level helpers used across the app, covering EditText behaviour, a
 * top-anchored notification bar, navigation, local caching and image loading. The EditText helpers
 * build on each other: a right-drawable tap is detected by onRightDrawableTouch, the clearable
 * field uses that tap to empty itself, and the password and check functions validate input against
 * patterns that depend on the store's service type. showNotification keeps at most one bar on
 * screen through the shared notificationBar variable. Many helpers find a Context through
 * Any?.getContext, which falls back to the application instance, so they can be called from
 * objects that are not contexts. Database writes, user resets and file deletion run on coroutines
 * and return before that work finishes.
 */
@file:JvmName("ExtensionDrasaviaKt")

package io.drasavia.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

import io.drasavia.R
import io.drasavia.core.BaseStoreInfo
import io.drasavia.core.DrasaviaApplication
import io.drasavia.core.Config
import io.drasavia.core.StoreInfo
import io.drasavia.epub.download.FileUtil.deleteDir
import io.drasavia.library.extensions.getLayoutFromResource
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.util
import io.drasavia.library.extensions.util.getSimpleName
import io.drasavia.library.extensions.util.getToPx
import io.drasavia.library.extensions.util.safeClick
import io.drasavia.library.extensions.util.showToast
import io.drasavia.model.item.ContentItem
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.preferences.userPreferenceReset
import io.drasavia.ui.activity.EmptyActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.BubblePopup
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper.loadingTimer
import io.drasavia.ui.main.account.myaccount.AccountActivity
import io.drasavia.ui.main.account.myaccount.member.view.CustomInputFilter
import io.drasavia.utils.database.entity.LibraryData
import io.drasavia.utils.database.entity.UpdateLibraryData
import io.drasavia.utils.security.MD5

import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@SuppressLint("ClickableViewAccessibility")
fun EditText.onRightDrawableClicked(onClicked: ((view: EditText) -> Unit)) {
    // setOnTouchListener keeps only one listener, so this replaces any touch listener set earlier
    // on the same field, and a later call replaces this one.
    this.setOnTouchListener(EditTextTouchListener(this, onClicked))
}

/**
 * The touch handling of onRightDrawableClicked (EditTextTouchListener calls it).
 */
fun onRightDrawableTouch(onClicked: ((view: EditText) -> Unit), editText: EditText, view: View, event: MotionEvent): Boolean {
        // Every event inside the right area (down, move and up) is consumed, so the EditText does
        // not also handle the tap by moving the cursor, but onClicked fires only on ACTION_UP, so
        // one tap calls it once. For example, with width 400 and totalPaddingRight 60, any x of
        // 340 or more counts.
        var hasConsumed = false
        // Events on a view that is not an EditText return false, so normal touch handling goes on.
        if (view is EditText) {
            // touch landed on the right compound drawable area
            if (event.x >= view.width - view.totalPaddingRight) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onClicked(editText)
                }
                hasConsumed = true
            }
        }
        return hasConsumed
}

/**
 * The left drawable (index 0) is kept and the top and bottom ones are dropped. clearDrawable shows
 * on the right only while there is text. setCompoundDrawables does not set bounds, so
 * clearDrawable needs its bounds set before it is passed in.
 */
fun EditText.makeClearableEditText(
    onIsNotEmpty: (() -> Unit)?,
    onClear: (() -> Unit)?,
    clearDrawable: Drawable?
) {
    val updateRightDrawable: () -> Unit = {
        this.setCompoundDrawables(
            this.compoundDrawables[0],
            null,
            if (this.text.isNotEmpty()) clearDrawable else null,
            null
        )
    }

    // initial update of right drawable
    updateRightDrawable()

    // update it on every text change
    this.addTextChangedListener(object : TextWatcher {
        // This runs after every edit, including the text.clear() in the tap handler below.
        // onIsNotEmpty therefore fires on each change that leaves text behind, not only when the
        // field first stops being empty.
        override fun afterTextChanged(s: Editable?) {
            if (s!!.isNotEmpty()) {
                onIsNotEmpty?.invoke()
            }
            updateRightDrawable()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    // Order on tap: empty the text, drop the right drawable, notify onClear, then take focus so
    // the field stays the input target.
    this.onRightDrawableClicked {
        // clear text
        this.text.clear()
        // update compound drawable
        this.setCompoundDrawables(
            this.compoundDrawables[0],
            null,
            null,
            null
        )

        onClear?.invoke()

        this.requestFocus()
    }
}

fun EditText.makeClearableEditText(
    onIsNotEmpty: (() -> Unit)?,
    onCleared: (() -> Unit)?,
    isCompoundDrawables: Boolean
) {
    // The clear icon is the right drawable already set on the field (index 2). If there is none,
    // nothing is installed: no watcher and no touch listener.
    val drawable = compoundDrawables[2] ?: return
    // When isCompoundDrawables is false, null is passed. The right drawable is then removed at
    // once and never shown again, while the right-edge tap still clears the field.
    this.makeClearableEditText(onIsNotEmpty, onCleared, if (!isCompoundDrawables) null else drawable)
}

/**
 * This holds the bar currently on screen so the next showNotification can dismiss it first. Only
 * showNotification assigns it.
 */
var notificationBar: Snackbar? = null

@JvmName("currentNotificationBar")
fun getNotificationBar(): Snackbar? = notificationBar

fun Activity.showNotification(category: String?, title: String?, message: String?, urlScheme: String? = null) {
    // android.R.id.content is the Activity's content frame, used as the anchor from which Snackbar
    // finds its parent.
    val view = window.decorView.findViewById<View>(android.R.id.content)
    view.showNotification(category, title, message, urlScheme)
}

fun View.showNotification(category: String?, title: String?, message: String?, urlScheme: String?) {
    // A bar is shown only when category equals the name of a NotificationCategorySet constant. A
    // null or unknown category shows nothing and leaves any current bar in place.
    NotificationCategorySet.values().forEach {
        if(it.name == category){
            // Any pending loading timer and any bubble popup are cleared first, so they do not
            // overlap the bar. A failure here is only printed and does not stop the bar from
            // showing.
            try {
                loadingTimer?.let {
                    it.cancel()
                    loadingTimer = null
                }
                BubblePopup.popupWindow?.let {
                    if(it.isShowing == true){
                        BubblePopup.popupWindow?.dismiss()
                    }
                }
                BubblePopup.popupWindow = null
            }catch (e: Exception){
                e.printStackTrace()
            }
            notificationBar?.let {
                it.dismiss()
                notificationBar = null
            }
            // 5000 is passed as a duration in milliseconds. A null message becomes empty text.
            val snackbar = Snackbar.make(this, message ?: "", 5000)
            val customView = snackbar.context.getLayoutFromResource(R.layout.custom_title_txt_notification)
            // The whole custom view opens the scheme only when urlScheme is given. Otherwise only
            // the delete icon reacts to taps.
            urlScheme?.let { scheme ->
                customView.safeClick {
                    customView.context.openScheme(scheme)
                    snackbar.dismiss()
                }
            }
            customView.findViewById<TextView>(R.id.txt_title).text = title
            customView.findViewById<TextView>(R.id.txt_message).text = message
            customView.findViewById<ImageView>(R.id.img_delete).safeClick {
                snackbar.dismiss()
            }

            // set up snackbar
            snackbar.apply {
                animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                // The cast requires the Snackbar's parent to give FrameLayout.LayoutParams, and it
                // throws ClassCastException otherwise. The top gravity and the 10 dp top margin
                // move the bar from its default bottom position to the top.
                val lp = (view.layoutParams as FrameLayout.LayoutParams)
                lp.setMargins(0, 10.getToPx(), 0, 0) //상하좌우 여백.
                lp.gravity = Gravity.TOP //기본은 BOTTOM|CENTER_HORIZONTAL
                view.setPadding(0, 0, 0, 0)
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT
                lp.height = FrameLayout.LayoutParams.WRAP_CONTENT
                view.layoutParams = lp
                (view as? Snackbar.SnackbarLayout)?.apply {
                    removeAllViews()
                    addView(customView)
                }
            }
            snackbar.show()
            notificationBar = snackbar
            // This returns after the first matching constant, so at most one bar is shown per
            // call.
            return
        }
    }
}

fun View.showSnackbar(snackbarText: String, timeLength: Int) {
    Snackbar.make(this, snackbarText, timeLength).show()
}

fun EditText.setPasswordEditTextAttr(){
    // This is a password variation of plain text. The IME option string is passed to the keyboard
    // as given.
    this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    this.privateImeOptions = "defaultInputmode=english;"
    // The input filter applies only to kr_drasavia.
    if(StoreInfo.instance.getAppServiceType() == BaseStoreInfo.AppServiceType.kr_drasavia)
        // For other service types, any filters already on the field stay untouched.
        this.filters = arrayOf<InputFilter>(CustomInputFilter())
}

inline fun <reified T : Activity> Any?.newActivity(vararg pairs: Pair<String, Any?>) {
    // The receiver is used when it is a Context. Otherwise the application context is used, which
    // is why FLAG_ACTIVITY_NEW_TASK is added: an activity cannot be started from a non-Activity
    // context without it.
    val context = getContext()
    if (context != null) {
        val intent = Intent(context, T::class.java)
        // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold.
        intent.putExtras(bundleOf(*pairs))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

inline fun <reified T : BaseFragment> Any?.newFragment(bundle: Bundle? = null) {
    val args = bundle ?: Bundle()
    // EmptyActivity receives the fragment's class name under "FRAGMENT". A bundle passed in by the
    // caller is changed in place by this key.
    args.putString("FRAGMENT", T::class.java.canonicalName)

    getContext()?.startActivity(Intent(getContext(), EmptyActivity::class.java).apply {
        putExtras(args)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}

/**
 * Each item becomes a row tagged with the current user and the preference language code. When the
 * list is empty, nothing runs and old rows stay. Otherwise, rows for this user in the
 * configuration locale's language are deleted before the insert, and the call returns before
 * either write ends.
 */
fun insertLibraryData(contents: ObservableArrayList<ContentItem>){
    val tmpList = mutableListOf<LibraryData>()
    for (item in contents) {
        tmpList.add(
            LibraryData(
                userId = UserPreference.userId,
                comicId = item.id,
                language = AppPreference.getLocaleLanguageCode(),
                title = item.name,
                lastChapterPublishedAt = item.lastChapterPublishedAt
            )
        )
    }
    if (tmpList.size > 0) {
        CoroutineScope(Dispatchers.Default).launch {
            // withContext finishes the delete before insertAll starts, so the new rows are not
            // removed by it.
            withContext(Dispatchers.Default) {
                DrasaviaApplication.getAppDataBase().libraryUpdateDao().deleteAllByLanguage(UserPreference.userId, getLanguageType().language)
            }
            DrasaviaApplication.getAppDataBase().libraryUpdateDao().insertAll(tmpList)
        }
    }
}

fun insertUpdateLibraryData(contents: ObservableArrayList<ContentItem>){
    val tmpList = mutableListOf<UpdateLibraryData>()
    for (item in contents) {
        // An item that throws while its row is built is printed and skipped, so the remaining
        // items are still stored.
        try {
            tmpList.add(
                UpdateLibraryData(
                    userId = UserPreference.userId,
                    contentType = item.type,
                    contentId = item.id,
                    language = AppPreference.getLocaleLanguageCode(),
                    title = item.name,
                    lastChapterPublishedAt = item.lastChapterPublishedAt
                )
            )
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
    if (tmpList.size > 0) {
        CoroutineScope(Dispatchers.Default).launch {
            withContext(Dispatchers.Default) {
                DrasaviaApplication.getAppDataBase().updateLibraryUpdateDao().deleteAllByLanguage(UserPreference.userId, getLanguageType().language)
            }
            DrasaviaApplication.getAppDataBase().updateLibraryUpdateDao().insertAll(tmpList)
        }
    }
}

fun Context.checkWifiConnect(): Boolean{
    var isWIFIConnected = false
    val connectivityManager: ConnectivityManager =  getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The result is true if any network has Wi-Fi transport and the active network is not metered.
    // For example, Wi-Fi plus cellular with an unmetered active network gives true. The metered
    // check is on the active network, not on the Wi-Fi one.
    for (network in connectivityManager.allNetworks) {
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)

        if (networkCapabilities!!.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            if(!connectivityManager.isActiveNetworkMetered){
                isWIFIConnected = true
            }
        }
    }
    return isWIFIConnected
}

inline fun <reified E : Enum<E>> enumObjectValueOf(name: String): E {
    // enumValueOf throws IllegalArgumentException when no constant has this exact name.
    return enumValueOf<E>(name)
}

val String.fileName: String
    get() {
        // For example, "a/b/photo.jpg" gives "photo.jpg" here, then "photo" below. "x.tar.gz"
        // gives "x.tar". A name without a dot makes substring(0, -1) throw.
        val str = this.substring(this.lastIndexOf('/') + 1, this.length)
        return str.substring(0, str.lastIndexOf('.'))
    }

val String.checkPhoneNumber: Boolean
    get() = Pattern.matches("^01(?:0|1|[6-9])-(?:\\d{3}|\\d{4})-\\d{4}$", this)

val String.converterPhoneNumber: String
    get() = this.replace("-", "")

// The same three values in the call forms their callers use.
@JvmName("fileNameOf")
fun getFileName(path: String): String = path.fileName

@JvmName("checkPhoneNumberOf")
fun getCheckPhoneNumber(number: String): Boolean = number.checkPhoneNumber

@JvmName("isPhoneNumber")
fun String.getCheckPhoneNumber(): Boolean = checkPhoneNumber

@JvmName("converterPhoneNumberOf")
fun String.getConverterPhoneNumber(): String = converterPhoneNumber

@JvmName("bitmapOrNull")
fun getBitmapOrNull(uri: Uri, contentResolver: ContentResolver): Bitmap? = uri.getBitmapOrNull(contentResolver)

fun Uri.getBitmapOrNull(contentResolver: ContentResolver): Bitmap? {
    // runCatching turns any failure (a missing file, an unreadable format or a permission error)
    // into null. From API 29 ImageDecoder is used, and older versions use the MediaStore call.
    return runCatching {
        if (Build.VERSION.SDK_INT >= 29) {
            ImageDecoder.createSource(contentResolver, this).let { ImageDecoder.decodeBitmap(it) }
        } else {
            @Suppress("DEPRECATION") MediaStore.Images.Media.getBitmap(contentResolver, this)
        }
    }.getOrNull()
}

/**
 * Regex.matches requires the pattern to match the whole text, not just part of it.
 */
fun checkUnicode(source: CharSequence): Boolean = AppPreference.getStrUniCodePattern().matches(source.toString())

val modeName: String
    @JvmName("modeNameText")
    get() = getModeName()

fun getModeName(): String{
    // A stored mode of 1 gives light and 2 gives dark. Any other value, including an unset one,
    // gives the system label.
    return when(AppPreference.getAppMode()){
        1 -> R.string.mode_light.getToStringFromRes()
        2 -> R.string.mode_dark.getToStringFromRes()
        else -> R.string.mode_system.getToStringFromRes()
    }
}

fun updateCheck(context: Context, func: (() -> Unit)) {
    // func runs only for "optional" and for any other value. In the "forced" case the flow stops
    // at a dialog that cannot be dismissed, offering update or exit.
    Api.service.getConfig().send({
        when(it.data.version.updateRequired){
            "forced" -> {
                CGDialog(context, false)
                    .set(
                        R.string.update_required_title,
                        R.string.update_required_message,
                        R.string.update_required_update,
                        R.string.wifi_only_cancel,
                        {
                            try {
                                // The store link is tried first. If no installed app resolves it,
                                // the intent's data is swapped for the web market address before
                                // starting.
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ConstVariable.STORE_LINK)).apply {
                                    if (this.resolveActivity(context.packageManager) == null) {
                                        this.data =  StoreInfo.instance.getMarketWeb().toUri()
                                    }
                                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                })
                            } catch (anfe: ActivityNotFoundException) {
                                anfe.printStackTrace()
                            }
                        },
                        {
                            // Cancelling a forced update ends the app.
                            ExitProcess.endApp(context)
                        }
                    )
                    .setDisableCancel(false, false)
                    .setBlockDismiss(true)
                    .show()
            }
            "optional" -> {
                Config.setOptionalUpdate(true)
                func()
            }
            else -> func()
        }
    })
}

// Clipboard text copy (clipboard에 텍스트 copy)
fun TextView.copiedToClipboard() {

    val clipboard: ClipboardManager =
        this.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    clipboard.setPrimaryClip(ClipData.newPlainText("userno", this.text))
    // Haptic perform for copied to clipboard...  (copied to clipboard 가 될때  진동을 준다 )
    this.hapticFeedBack()
    // The toast text is fixed here, not read from resources.
    this.showToast("Copied to Clipboard.")
}

fun EditText.checkInvalidString(): Boolean {
    // For that service type the stricter Kr check applies. For the others, empty text passes.
    return if (StoreInfo.instance.getAppServiceType() == BaseStoreInfo.AppServiceType.kr_drasavia){
        checkInvalidStringKr()
    }else{
        // Each pattern needs the whole text to be printable ASCII without spaces and to hold a
        // letter. It must also hold a digit (p), a symbol (p1) or both (p2). For example, "abc123"
        // passes, "abcdef" fails, "abc 12" fails because of the space, and "" passes.
        val p = Pattern.compile("^$|^(?=.*[a-zA-Z])(?=.*[0-9])[!-~]*")
        val p1 = Pattern.compile("^$|^(?=.*[a-zA-Z])(?=.*[!-/:-@\\[-`{-~])[!-~]*")
        val p2 = Pattern.compile("^$|^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[!-/:-@\\[-`{-~])[!-~]*")
        util.trace("### checkRegex -> " + text + " > result1:" + p.matcher(text).matches())
        util.trace("### checkRegex -> " + text + " > result2:" + p1.matcher(text).matches())
        util.trace("### checkRegex ->" + text + " > result3:" + p2.matcher(text).matches())

        p.matcher(text).matches() || p1.matcher(text).matches() || p2.matcher(text).matches()
    }
}

fun EditText.checkInvalidStringKr(): Boolean{
    // The text needs a letter, a digit and a character that is not a letter, digit or underscore.
    // Spaces and non-ASCII characters count as the last kind. "abc12!" passes, and "abc123" and ""
    // fail.
    val p = Pattern.compile("^(?=.*?[a-zA-Z])(?=.*?[0-9])(?=.*?[\\W]).+$")
    util.trace("### checkRegex ->" + text + " > result3:" + p.matcher(text).matches())
    return p.matcher(text).matches()
}

fun EditText.checkPatten(): Boolean{
    // Kotlin's infix or and and have equal precedence and run left to right, so this is (symbol or
    // number) and alphabet. For example, symbol true, number false and alphabet false gives false.
    // Neither operator short-circuits, so all three matches are evaluated.
    val textCheck = text.toString().matches(AppPreference.getStrSymbolPattern()) or
            text.toString().matches(AppPreference.getStrNumberPattern()) and
            text.toString().matches(AppPreference.getStrAlphabetPattern())
    return textCheck
}

/**
 * For kr_drasavia, a non-word character, the number pattern and the alphabet pattern must all match.
 */
fun EditText.checkPattenForKr(): Boolean{
    if (StoreInfo.instance.getAppServiceType() != BaseStoreInfo.AppServiceType.kr_drasavia){
        return checkPatten()
    }else{
        val p = Pattern.compile("^(?=.*?[\\W]).+$")
        // Here and is not short-circuiting, so all three matches run even after one fails.
        val result = p.matcher(this.text.toString()).matches() and
                this.text.toString().matches(AppPreference.getStrNumberPattern()) and
                this.text.toString().matches(AppPreference.getStrAlphabetPattern())

        return result
    }
}

fun EditText.checkEmoji(): Boolean {
    // Only the first code point is checked, against six fixed ranges. Text starting with "a" gives
    // false. Empty text makes codePointAt throw, so the field must hold text.
    val codepoint = Character.codePointAt(this.text, 0)
    return when (codepoint) {
        in 0x1F300..0x1F5FF -> true
        in 0x1F900..0x1F9FF -> true
        in 0x1F600..0x1F64F -> true
        in 0x1F680..0x1F6FF -> true
        in 0x2600..0x26FF -> true
        in 0x2700..0x27BF -> true
        else -> false
    }
}

// falls back to the application context when the receiver is not a Context
fun Any?.getContext(): Context? {
    // A Fragment or View receiver is not a Context, so it gets the application context, not its
    // Activity.
    val context: Context? = this as? Context
    return context ?: DrasaviaApplication.getInstance()
}

/** getContext in the forms other callers use: with the object as argument, and the app's own. */
@JvmName("contextOf")
fun getContext(any: Any?): Context? = any.getContext()

val context: Context?
    @JvmName("appContext")
    get() = null.getContext()

inline fun <T : View> T.backKeyInvalid(isWork: Boolean = true) {
    // The listener is triggered only while the view has focus. Back-key releases return isWork,
    // where true consumes them. Back-key presses and other keys return false and pass through.
    this.setOnKeyListener { _, keyCode, event ->
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        isWork
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}

inline fun <T : View> T.backKeyEndApp(context: Context?) {
    this.setOnKeyListener { _, keyCode, event ->
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        // context must be non-null, or !! throws when back is released.
                        ExitProcess.endApp(context!!)
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}

inline fun <T : View> T.backKeyRestartApp(context: Context?) {
    this.setOnKeyListener { _, keyCode, event ->
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        // As in backKeyEndApp, a null context throws when back is released.
                        ExitProcess.restartApp(context!!)
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }
}

@SuppressLint("WrongConstant")
inline fun <reified T : BaseFragment> Fragment.stackFragment(bundle: Bundle? = null, backStack: String? = null) {
    val fragment = if (null == bundle) {
        // T must expose a static newInstance() or newInstance(Bundle), for example a @JvmStatic
        // companion function. Otherwise getMethod throws NoSuchMethodException.
        T::class.java.getMethod("newInstance").invoke(null) as T?
    } else {
        T::class.java.getMethod("newInstance", Bundle::class.java).invoke(null, bundle) as T?
    }
    activity?.let {
        val transaction = it.supportFragmentManager.beginTransaction()
        if (fragment != null) {
            transaction.addToBackStack(backStack)
            transaction.setCustomAnimations(2130772012, 2130772013, 2130772011, 2130772014)
            // id is this fragment's container view id, so the new fragment replaces it in the same
            // container. The Activity's manager is used, not a child manager, and the tag is the
            // simple class name.
            transaction.replace(id, fragment, fragment.getSimpleName).commit()
        }
    }
}

@SuppressLint("WrongConstant")
inline fun <reified T : BaseFragment> Fragment.stackFragmentFromSlide(bundle: Bundle? = null, addToBackStack: String? = null): T? {
    var fragment: T? = null
    if (null == bundle) {
        T::class.java.getMethod("newInstance")?.let {
            fragment = it.invoke(null) as T?
        }
    } else {
        T::class.java.getMethod("newInstance", Bundle::class.java)?.let {
            fragment = it.invoke(null, bundle) as T?
        }
    }
    activity?.let { activity ->
        val transaction = activity.supportFragmentManager.beginTransaction()
        fragment?.let {
            transaction.addToBackStack(addToBackStack)
            transaction.setCustomAnimations(2130772012, 2130772013, 2130772011, 2130772014)
            transaction.replace(id, it, it.getSimpleName).commit()
        }
    }
    // The new instance is returned even when there is no Activity and it was never added.
    return fragment
}

@JvmName("quantityTimeOf")
fun getQuantityTime(context: Context, time: Long): String = context.getQuantityTime(time)

fun Context.getQuantityTime(time: Long): String {

    // time is in seconds, and the largest whole unit of at least one is used, truncated. For
    // example, 90000 gives 1 day, 7200 gives 2 hours and 150 gives 2 minutes.
    if (TimeUnit.DAYS.convert(time, TimeUnit.SECONDS) > 0L) {
        return resources.getQuantityString(
            R.plurals.nday,
            TimeUnit.DAYS.convert(time, TimeUnit.SECONDS).toInt(),
            TimeUnit.DAYS.convert(time, TimeUnit.SECONDS).toInt()
        )
    }else if (TimeUnit.HOURS.convert(time, TimeUnit.SECONDS) > 0L) {
        return resources.getQuantityString(
            R.plurals.nhour,
            TimeUnit.HOURS.convert(time, TimeUnit.SECONDS).toInt(),
            TimeUnit.HOURS.convert(time, TimeUnit.SECONDS).toInt()
        )
    }else if (TimeUnit.MINUTES.convert(time, TimeUnit.SECONDS) > 0L) {
        return resources.getQuantityString(
            R.plurals.nminute,
            TimeUnit.MINUTES.convert(time, TimeUnit.SECONDS).toInt(),
            TimeUnit.MINUTES.convert(time, TimeUnit.SECONDS).toInt()
        )
    }
    // Under 60 seconds, or a negative time, the result is empty text.
    return ""
}

fun String.saveJsonLocalFile(subFolderPath: String = "cache-data", fileName: String = "mainte") {
    val cacheDir = subFolderPath.getExternalCacheDir()
    val file = File(cacheDir, fileName)
    // This overwrites any existing file and runs on the caller's thread.
    file.writeText(this)
}

fun deleteLocalFile(subFolderPath: String = "cache-data", fileName: String = "mainte"){
    val cacheDir = subFolderPath.getExternalCacheDir()
    if(File(cacheDir, fileName).exists()) {
        try {
            // The delete runs on an IO coroutine and the call returns before it ends, so a read
            // right after may still find the file.
            CoroutineScope(Dispatchers.IO).async {
                val file = File(cacheDir, fileName)
                if (file.exists()) {
                    file.delete()
                    file
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun readJsonFromFile(subFolderPath: String = "cache-data", fileName: String = "mainte") : String?{
    var inputString: String? = null
    try {
        // runBlocking holds the calling thread, even the main thread, until the IO read ends. A
        // missing file or a read error returns null.
        runBlocking {
            withContext(Dispatchers.IO){
                val cacheDir = subFolderPath.getExternalCacheDir()
                val file = File(cacheDir, fileName)

                if (file.exists()) {
                    inputString = file.bufferedReader().use { it.readText() }
                    file
                } else null
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return inputString
}

fun Boolean.converterBooleanToYn(): String{
    return if(this) "Y" else "N"
}

fun restartApplication(context: Context){
    ExitProcess.restartApp(context)
}

/**
 * The first locale of the application's configuration is used. Configuration.getLocales needs API
 * 24, and !! throws if there is no application instance.
 */
fun getLanguageType(): Locale = DrasaviaApplication.getInstance()?.resources!!.configuration.locales.get(0)!!

fun onLocaleChanged(context: Context) {
    val resources = context.resources!!
    resources.displayMetrics
    // This sets the locale on the Configuration object held by these resources, in place.
    resources.configuration.setLocale(Locale(AppPreference.getLocaleLanguageCode()))
}

fun View.hapticFeedBack(){
    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
}

/**
 * This is a mutable top-level value. The calling Activity's onActivityResult should compare
 * against it to spot this result.
 */
var ACCOUNT_ERROR_REQUEST_CODE = 401
fun Activity.accountErrorActivityForResult(){
    val myIntent = Intent(
        this@accountErrorActivityForResult,
        AccountActivity::class.java
    )
    // AccountActivity is told which screen to open through this fragment key.
    val bundle = bundleOf(AccountActivity.FRAGMENT_INTENT_KEY to "ACCOUNTERROR")
    myIntent.putExtras(bundle)
    startActivityForResult(myIntent, ACCOUNT_ERROR_REQUEST_CODE)
}

fun Context.getSystemPushFromChannelId(channelId: String): Boolean {
    var isGranted = false
    val channelImportanceNone = NotificationManager.IMPORTANCE_NONE
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = getSystemService(
            NotificationManager::class.java) as NotificationManager

        // From API 26 both the app-level switch and the channel must allow notifications. A
        // channel set to IMPORTANCE_NONE gives false. A channel that does not exist gives a null
        // importance, which counts as allowed.
        isGranted = NotificationManagerCompat.from(this).areNotificationsEnabled() && !(notificationManager.getNotificationChannel(channelId)?.importance == channelImportanceNone)
    }else{
        // Below API 26 there are no channels, so only the app-level switch counts.
        isGranted = NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    return isGranted
}

/**
 * The call returns its Job at once, and the reset runs on the Default dispatcher.
 */
fun userReset() = GlobalScope.launch{
    withContext(Dispatchers.Default){
        UserPreference.userPreferenceReset()
    }
}

fun userResetEndApplication(context: Context) = GlobalScope.launch {
    withContext(Dispatchers.Default){
        UserPreference.userPreferenceReset()
    }
    // This runs after the reset, on a GlobalScope background thread. The app ends only when
    // neoIdUid is blank after the reset.
    if(UserPreference.neoIdUid.isNullOrBlank()){
        ExitProcess.endApp(context)
    }
}

fun userResetLogOutEndRegisterGuest(func: (() -> Unit)) = GlobalScope.launch {
    withContext(Dispatchers.Default){
        UserPreference.userPreferenceReset()
    }
    // func is called on a background thread, so a callback that updates views must switch to the
    // main thread itself.
    func()
}

fun userResetRestartApplication(context: Context) = GlobalScope.launch {
    withContext(Dispatchers.Default){
        UserPreference.userPreferenceReset()
    }
    // As in userResetEndApplication, the restart happens only when neoIdUid is blank after the
    // reset.
    if(UserPreference.neoIdUid.isNullOrBlank()){
        ExitProcess.restartApp(context)
    }
}

fun String.getExternalCacheDir(): File{
    // The receiver is the subfolder name. A null externalCacheDir makes File treat this as a
    // relative path. mkdir creates only one level, so "a/b" is not made if "a" is missing.
    val cacheDir =
        File(getContext()?.externalCacheDir, this)
    if (!cacheDir.exists()) {
        cacheDir.mkdir()
    }
    return cacheDir
}

val String.MD5CacheKey: String
    get() = MD5.getHash(Uri.parse(this).path!! + Config.diskCacheKey)

@JvmName("md5CacheKeyOf")
fun getMD5CacheKey(url: String): String = url.MD5CacheKey

@JvmName("md5CacheKey")
fun String.getMD5CacheKey(): String = MD5CacheKey

fun Context.removeDiskCache(urlKey: String?) {
    try {
        // This deletes one file named by urlKey inside Glide's default internal disk-cache folder.
        // A null key gives a name ending in "null", and errors are only printed.
        val imgCacheFilePath = cacheDir.absolutePath + "/image_manager_disk_cache/" + urlKey
        if (File(imgCacheFilePath).exists()) {
            File(imgCacheFilePath).delete()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun deleteEpubFileAll(context: Context) {
    try {
        // This removes the data folder under the app cache through deleteDir. Failures are printed
        // and the call returns normally.
        deleteDir("${context.cacheDir.absolutePath}/data")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun ImageView.load(imageUrl: String, placeholder: Int? = null, useRoundImage: Boolean = false) {
    // This returns without loading when util.isAvailable reports the context unusable.
    if(!util.isAvailable(context)) return

    // The same resource serves as placeholder and error image, transparent by default. The memory
    // cache is skipped and the disk cache keeps all versions.
    val options = (placeholder ?: android.R.color.transparent).let {
        RequestOptions()
            .placeholder(it)
            .error(it)
            .dontAnimate()
            .dontTransform()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .also {
                if (useRoundImage) {
                    // Circle crop is added after dontTransform, so that call does not clear it.
                    // The RequestOptions methods change this same object, so the result is not
                    // reassigned.
                    it.optionalCircleCrop()
                }
            }
    }

    Glide.with(this)
        .load(imageUrl)
        .apply(options)
        .thumbnail(0.1f)
        .into(this)
}
