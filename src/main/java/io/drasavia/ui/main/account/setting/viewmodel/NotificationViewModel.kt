/*
 * Backs a notification settings screen through data binding: each bindable toggle reads a model
 * field or AppPreference, and its setter either opens a dialog that leads to the system
 * notification settings or sends the change to the server. The model fields are loaded from
 * AppPreference only when notifications are enabled for the app and for
 * "main_notification_channel"; otherwise they stay false. Server updates go through
 * notificationApi, which calls the caller's success or fail lambda. Success lambdas write
 * AppPreference (and the model field where there is one); fail lambdas call notifyPropertyChanged
 * so the bound view re-reads the unchanged value.
 */
package io.drasavia.ui.main.account.setting.viewmodel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import io.drasavia.BR
import io.drasavia.R
import io.drasavia.library.extensions.getGlobalContext
import io.drasavia.library.extensions.showToast
import io.drasavia.library.extensions.trace
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.component.CGDialog
import io.drasavia.utils.converterBooleanToYn

/**
 * Needs BaseActivity.topActivity to be non-null when constructed, because init registers the
 * launcher on it and asserts the result with !!.
 */
class NotificationViewModel(var isVisibleEmailNotify: Boolean): BaseObservable() {

    /**
     * Starts true and becomes false only through the negative button of
     * checkNotificationAndPopup's dialog; the toggle setters compare it with their model field to
     * decide whether to show that popup.
     */
    var isInitScreen: Boolean = true
    /**
     * The model fields default to false and are what the bindable getters return, so they can
     * differ from AppPreference when notifications were off at construction.
     */
    var modelAllowMarketingPush = false
    var modelAllowSubscriptionPush = false
    var modelFreeRecoveryUpdatePush = false
    var modelAllowGiftPush = false
    /**
     * Assigned in init and launched from the dialogs' positive callbacks to open the system
     * settings screen.
     */
    var launcher : ActivityResultLauncher<Intent>

    init {
        // Example: if the user turned the channel off, all four fields stay false and the switches
        // show off even when AppPreference holds true.
        if (areNotificationsEnabled(getGlobalContext()!!, "main_notification_channel")) {
            modelAllowMarketingPush = AppPreference.isAllowMarketingPush
            modelAllowSubscriptionPush = AppPreference.isAllowSubscriptionPush
            modelFreeRecoveryUpdatePush = AppPreference.isFreeRecoveryUpdatePush
            modelAllowGiftPush = AppPreference.isAllowGiftPush
        }
        // AndroidX requires registerForActivityResult to run before the activity reaches STARTED,
        // so this view model has to be created early in the top activity's lifecycle.
        launcher = BaseActivity.topActivity?.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Passes this instance to the static handler, which runs whenever the settings screen
            // returns.
            onLauncherResult(this, it)
        }!!
    }

    companion object {
        /** Result of the system notification settings (MainDelegateListener's default kind). */
        @JvmStatic
        fun onLauncherResult(viewModel: NotificationViewModel, result: ActivityResult) {
            // Shows the same toast for any result; no model field, preference or binding is
            // refreshed here.
            showToast("### push set failProcess")
        }
    }

    // Checks the app-wide notification setting and, from Android O on, the given channel's importance
    private fun areNotificationsEnabled(context: Context, channelID: String?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, a null or empty channel id counts as disabled.
            if (channelID.isNullOrEmpty()) return false
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel: NotificationChannel = notificationManager.getNotificationChannel(channelID)
            // A channel set to IMPORTANCE_NONE counts as disabled even when the app-level switch
            // is on; otherwise the app-level switch decides.
            return if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                false
            } else {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            }
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    /**
     * Does nothing when notifications are enabled. The positive button opens the system settings
     * through the launcher. The negative button clears isInitScreen and notifies all four toggles,
     * so the bound switches fall back to their model values.
     */
    fun checkNotificationAndPopup() {
        val context = getGlobalContext()!!
        if (!areNotificationsEnabled(context, "main_notification_channel")) {
            CGDialog(getGlobalContext()!!, false).set(
                msgTitle = R.string.setting_notification_title,
                msgContent = R.string.setting_setting_msg,
                msgPositive = R.string.setting_setting_link,
                msgNegative = R.string.cancel,
                positiveCallback = {
                    val intent = Intent()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getGlobalContext()?.packageName)
                    } else {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", getGlobalContext()?.packageName)
                        intent.putExtra("app_uid", getGlobalContext()?.applicationInfo?.uid)
                    }
                    launcher.launch(intent)
                },
                negativeCallback = {
                    isInitScreen = false

                    this.notifyPropertyChanged(BR.allowMarketingPush)
                    this.notifyPropertyChanged(BR.allowSubscriptionPush)
                    this.notifyPropertyChanged(BR.freeRecoveryUpdatePush)
                    this.notifyPropertyChanged(BR.allowGiftPush)
                }).show()
        }
    }


    @get:Bindable
    var allowEmailNotify: Boolean
        get() = AppPreference.isAllowEmailNotify
        set(value) {
            // Skips the request when binding re-sets the stored value.
            if (AppPreference.isAllowEmailNotify == value) {
                return
            }

            // checkIgnore is false, so the email change is sent even with notifications off and
            // never opens the popup.
            notificationApi({
                    trace("### push set successProcess")
                    AppPreference.isAllowEmailNotify = value
                }, {
                    trace("### push set failProcess")
                    // The getter reads AppPreference, which is only written on success, so this
                    // notify reverts the switch to the old value.
                    this.notifyPropertyChanged(BR.allowEmailNotify)
                }, false, isAllowEmailNotify = value)
        }

    /**
     * Has no setter, so the view cannot change it; notificationApi still sends its stored
     * AppPreference value.
     */
    @get:Bindable
    val allowMarketingPush: Boolean
        get() = modelAllowMarketingPush

    @get:Bindable
    var allowSubscriptionPush: Boolean
        get() = modelAllowSubscriptionPush
        set(value) {
            // In this state a toggle opens the notification settings popup instead
            if (modelAllowSubscriptionPush == !isInitScreen && !areNotificationsEnabled(getGlobalContext()!!, "main_notification_channel")) {
                checkNotificationAndPopup()
                return
            }
            // Compares against AppPreference, not the model field. If notifications were off at
            // init, the model can be false while the preference is true; turning the switch on
            // then returns here without a request.
            if (AppPreference.isAllowSubscriptionPush == value) {
                return
            }
            // notificationApi uses checkIgnore true here, so if notifications are still off, its
            // own dialog is shown instead of a request.
            notificationApi({
                trace("### push set successProcess")
                AppPreference.isAllowSubscriptionPush = value
                // A subscription change also writes isLibraryUpdatePush with the same value.
                AppPreference.isLibraryUpdatePush = value
                modelAllowSubscriptionPush = value
            }, {
                trace("### push set failProcess")
                this.notifyPropertyChanged(BR.allowSubscriptionPush)
            }, isAllowSubscriptionPush = value)
        }

    @get:Bindable
    var freeRecoveryUpdatePush: Boolean
        get() = modelFreeRecoveryUpdatePush
        set(value) {
            // With notifications off, while isInitScreen is true this catches a toggle with the
            // model still false; after the popup is cancelled it catches a model that is still true instead.
            if (modelFreeRecoveryUpdatePush == !isInitScreen && !areNotificationsEnabled(getGlobalContext()!!, "main_notification_channel")) {
                checkNotificationAndPopup()
                return
            }
            if (AppPreference.isFreeRecoveryUpdatePush == value) {
                return
            }
            // Stored locally only, with no server call and therefore no failure path.
            AppPreference.isFreeRecoveryUpdatePush = value
            modelFreeRecoveryUpdatePush = value
        }

    @get:Bindable
    var allowGiftPush: Boolean
        get() = modelAllowGiftPush
        set(value) {
            // Example with notifications off: while isInitScreen is true and the model is false,
            // false == !true holds and the popup opens. After a cancel, false == !false fails, and
            // the change reaches notificationApi, which shows its dialog again.
            if (modelAllowGiftPush == !isInitScreen && !areNotificationsEnabled(getGlobalContext()!!, "main_notification_channel")) {
                checkNotificationAndPopup()
                return
            }
            if (AppPreference.isAllowGiftPush == value) {
                return
            }
            notificationApi({
                trace("### push set successProcess")
                AppPreference.isAllowGiftPush = value
                modelAllowGiftPush = value
            }, {
                trace("### push set failProcess")
                this.notifyPropertyChanged(BR.allowGiftPush)
            }, isAllowGiftPush = value)
        }

    /**
     * The parameters that are not passed default to the current AppPreference values, so only the
     * toggle being changed differs from what is stored.
     */
    fun notificationApi(
        successProcess: () -> Unit,
        failProcess: () -> Unit,
        checkIgnore: Boolean = true,
        isAllowGiftPush: Boolean = AppPreference.isAllowGiftPush,
        isAllowSubscriptionPush: Boolean = AppPreference.isAllowSubscriptionPush,
        isAllowEmailNotify: Boolean = AppPreference.isAllowEmailNotify
    ) {
        val context = getGlobalContext()!!
        // When notifications are off and checkIgnore is true, a dialog replaces the request.
        // Cancelling calls failProcess so the caller's switch reverts. The settings button
        // launches the system screen and calls neither lambda.
        if (!areNotificationsEnabled(context, "main_notification_channel") && checkIgnore) {
            CGDialog(getGlobalContext()!!, false).set(
                msgTitle = R.string.setting_notification_title,
                msgContent = R.string.setting_setting_msg,
                msgPositive = R.string.setting_setting_link,
                msgNegative = R.string.cancel,
                positiveCallback = {
                    val intent = Intent()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getGlobalContext()?.packageName)
                    } else {
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", getGlobalContext()?.packageName)
                        intent.putExtra("app_uid", getGlobalContext()?.applicationInfo?.uid)
                    }

                    launcher.launch(intent)

                },
                negativeCallback = { failProcess() }
            ).show()
        } else {
            // All four flags are sent on every call: the one being changed as given, the others
            // as stored in AppPreference.
            Api.service.memberNotificationConfig(
                AppPreference.isAllowMarketingPush.converterBooleanToYn(),
                isAllowGiftPush.converterBooleanToYn(),
                isAllowSubscriptionPush.converterBooleanToYn(),
                isAllowEmailNotify.converterBooleanToYn()
            )
                .send({
                          // AppPreference is written only inside these callbacks, so a failed
                          // request leaves every stored flag unchanged.
                          successProcess()
                }, {
                          failProcess()
                })
        }
    }
}
