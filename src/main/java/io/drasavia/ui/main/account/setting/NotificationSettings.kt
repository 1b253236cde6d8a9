/*
 * Shows a screen of five switches for push and email notice preferences, each backed by an
 * AppPreference flag. Switch changes come in through NotificationCheckedListener and the companion
 * handlers, which call the matching instance method. All handlers except the rental one send the
 * full set of flags to the server through putMemberNotificationConfig. They store the new flag
 * only on success and flip the switch back on failure. onResume reloads the switches from
 * AppPreference, or turns the push switches off when the system blocks the app's notifications.
 * Every switch update made by code runs with fromResume raised, so the listeners ignore it.
 */
package io.drasavia.ui.main.account.setting

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import io.drasavia.R
import io.drasavia.databinding.FragmentNotificationSettingsLayoutBinding
import io.drasavia.library.extensions.util
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.preferences.UserPreference
import io.drasavia.ui.base.BaseActivity
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.component.CGDialog
import io.drasavia.ui.component.LoadingDialogHelper.hideLoading
import io.drasavia.ui.component.LoadingDialogHelper.showLoading
import io.drasavia.ui.main.account.myaccount.member.autoCleared
import io.drasavia.utils.converterBooleanToYn

/**
 * Owns the switch views through binding and drives both the server request and the local storage
 * of notice settings.
 */
class NotificationSettings : BaseFragment() {

    /**
     * Guard shared by every switch handler: while true, each handler returns at once, so switch
     * changes made by onResume or setCheckedQuietly send no request and open no popup. It must
     * drop back to false after each such update, or user taps would be ignored.
     */
    var fromResume = false
    var binding: FragmentNotificationSettingsLayoutBinding by autoCleared()
    /**
     * Created as a property initializer, so registration happens before the fragment is created,
     * as registerForActivityResult requires. The result is only traced, because onResume re-reads
     * the notification state when the user returns from the system settings screen.
     */
    var launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { _ ->
            util.trace("### noti ActivityResultLauncher")
        }
    )

    companion object {
        // The switches' handlers, through NotificationCheckedListener (kinds 0 to 4).
        @JvmStatic
        fun onMarketingSwitchChanged(fragment: NotificationSettings, button: CompoundButton, isChecked: Boolean) {
            fragment.marketingSwitchChanged(button, isChecked)
        }

        @JvmStatic
        fun onLibrarySwitchChanged(fragment: NotificationSettings, button: CompoundButton, isChecked: Boolean) {
            fragment.librarySwitchChanged(button, isChecked)
        }

        @JvmStatic
        fun onRentalSwitchChanged(fragment: NotificationSettings, button: CompoundButton, isChecked: Boolean) {
            fragment.rentalSwitchChanged(button, isChecked)
        }

        @JvmStatic
        fun onGiftSwitchChanged(fragment: NotificationSettings, button: CompoundButton, isChecked: Boolean) {
            fragment.giftSwitchChanged(button, isChecked)
        }

        @JvmStatic
        fun onMailSwitchChanged(fragment: NotificationSettings, button: CompoundButton, isChecked: Boolean) {
            fragment.mailSwitchChanged(button, isChecked)
        }

        // Returns an empty Bundle. newInstance(bundle) sets it as the fragment arguments, and
        // nothing in this class reads them.
        @JvmStatic
        fun getBundle(): Bundle {
            val bundle = bundleOf()
            return bundle
        }

        fun newInstance() = NotificationSettings()

        @JvmStatic
        fun newInstance(bundle: Bundle): NotificationSettings {
            return NotificationSettings().apply { arguments = bundle }
        }
    }

    /**
     * Below Android 8 only the app-wide switch counts and the channel ID is ignored. From Android
     * 8 on, both the app-wide switch and the named channel must allow notices: a channel at
     * IMPORTANCE_NONE gives false even when the app as a whole is enabled.
     */
    private fun areNotificationsEnabled(context: Context, channelID: String?): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        // On Android 8 and later, a null or empty channel ID counts as disabled without asking the
        // system.
        if (channelID.isNullOrEmpty()) return false

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        val channel = manager.getNotificationChannel(channelID)
        return channel.importance != NotificationManager.IMPORTANCE_NONE && NotificationManagerCompat.from(
            context
        ).areNotificationsEnabled()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationSettingsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on every return to the screen, including the return from the system settings opened by
     * checkNotificationAndPopup, so the switches follow any change made there.
     */
    override fun onResume() {
        super.onResume()
        // check notification each time
        if (areNotificationsEnabled(util.getGlobalContext(this)!!, "main_notification_channel")) {

            // fromResume stays raised until the profile request returns. Switch taps in that
            // window send nothing and are then overwritten by resumeInitNotification. Both
            // callbacks restore the switches the same way, and the profile itself is not read.
            fromResume = true
            Api.service.getMemberProfile().send(complete = { profile ->
                resumeInitNotification()
                fromResume = false
            }, fail = {
                // still enabled control
                resumeInitNotification()
                fromResume = false
            })
        } else {
            // With notifications blocked, the four push switches are shown off without touching
            // their stored flags. The stored choices therefore reappear once notifications are
            // allowed again.
            fromResume = true
            // notification disabled
            binding.notificationSwitch.isChecked = false
            binding.libraryNotificationSwitch.isChecked = false
            binding.rentalNotificationSwitch.isChecked = false
            binding.giftNotificationSwitch.isChecked = false
            // email control still enabled
            binding.mailNotificationSwitch.isChecked =  AppPreference.isAllowEmailNotify
            fromResume = false

        }
    }

    /**
     * Listeners are attached here, before onResume first sets the switches, which is why onResume
     * raises fromResume around its updates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.componentAppbar.appbar

        toolbar.setButtons(
            showBack = true,
            showBackCustom = true
        )

        binding.componentAppbar.appbarTitle.text = getString(R.string.settings_notification_title)

        binding.notificationSwitch.setOnCheckedChangeListener(NotificationCheckedListener(this, 0))

        binding.libraryNotificationSwitch.setOnCheckedChangeListener(NotificationCheckedListener(this, 3))

        binding.rentalNotificationSwitch.setOnCheckedChangeListener(NotificationCheckedListener(this, 1))
        binding.giftNotificationSwitch.setOnCheckedChangeListener(NotificationCheckedListener(this, 2))

        // The email switch is shown and wired only when a stored email exists. Without one it is
        // hidden and gets no listener, though onResume still sets its checked state.
        val email = UserPreference.email
        if (!email.isNullOrEmpty() && email.isNotEmpty() ) {
            binding.mailNotificationSwitchLayout.visibility = View.VISIBLE
            binding.mailNotificationSwitch.setOnCheckedChangeListener(NotificationCheckedListener(this, 4))
        } else {
            binding.mailNotificationSwitchLayout.visibility = View.GONE
        }

    }

    /**
     * Copies each stored flag onto its switch. Callers must raise fromResume first, or each
     * assignment would fire its listener and send a request.
     */
    fun resumeInitNotification() {
        binding.notificationSwitch.isChecked = AppPreference.isAllowMarketingPush
        binding.libraryNotificationSwitch.isChecked = AppPreference.isAllowSubscriptionPush
        binding.rentalNotificationSwitch.isChecked = AppPreference.isFreeRecoveryUpdatePush
        binding.giftNotificationSwitch.isChecked = AppPreference.isAllowGiftPush
        binding.mailNotificationSwitch.isChecked =  AppPreference.isAllowEmailNotify
    }

    /**
     * Sends all four server-side flags in one request. Each defaults to its stored value, so a
     * caller passes only the one that changed. Example: turning gift on with marketing stored
     * true, subscription false and email true sends marketing true, gift true, subscription false,
     * email true, each converted by converterBooleanToYn. The rental flag is not part of this
     * request.
     */
    private fun putMemberNotificationConfig(
        isAllowMarketingPush: Boolean = AppPreference.isAllowMarketingPush,
        isAllowSubscriptionPush: Boolean = AppPreference.isAllowSubscriptionPush,
        isAllowGiftPush: Boolean = AppPreference.isAllowGiftPush,
        isAllowEmailNotify: Boolean = AppPreference.isAllowEmailNotify,
        successProcess: () -> Unit,
        failProcess: () -> Unit,
        isIgnore: Boolean = false
    ) {
        // The loading dialog is shown before the request and hidden 500 ms after either callback,
        // while successProcess or failProcess runs right away.
        requireActivity().let { activity ->
            activity.showLoading()

            // When isIgnore is true, no request is sent and neither callback runs.
            if (!isIgnore) {

                // The service takes the flags in the order marketing, gift, subscription, email,
                // which differs from this method's parameter order.
                Api.service.memberNotificationConfig(
                    isAllowMarketingPush.converterBooleanToYn(),
                isAllowGiftPush.converterBooleanToYn(),
                isAllowSubscriptionPush.converterBooleanToYn(),
                isAllowEmailNotify.converterBooleanToYn(),
                ).send(complete = { model ->
                    util.delayed(500) {
                        activity.hideLoading()
                    }
                    successProcess.invoke()
                }, fail = {
                    util.delayed(500) {
                        activity.hideLoading()
                    }
                    failProcess.invoke()
                })
            }
        }
    }

    /**
     * Sets a switch the way onResume does, with fromResume raised, so its listener sends no
     * request and opens no popup.
     */
    private fun setCheckedQuietly(buttonView: CompoundButton, checked: Boolean) {
        fromResume = true
        buttonView.isChecked = checked
        fromResume = false
    }

    /**
     * Does nothing when notifications are allowed. Otherwise it shows a CGDialog built with
     * isCancel false, whose confirm button opens this app's notification settings page through
     * launcher.
     */
    fun checkNotificationAndPopup() {
        if (!areNotificationsEnabled(util.getGlobalContext(this)!!, "main_notification_channel")) {
            CGDialog(
                util.getGlobalContext(this)!!,
                isCancel = false
            ).set(
                R.string.settings_notification_enable_popup_title,
                R.string.settings_notification_enable_popup_desc,
                R.string.other_confirm,
                R.string.other_cancel,
                buttonClickListener = {
                    val intent = Intent()

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On Android 8 and later the settings screen is told which app to show
                        // through the package extra only.
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

                        // for Android 8 and above
                        intent.putExtra("android.provider.extra.APP_PACKAGE", util.getGlobalContext(this)?.packageName)
                        launcher.launch(intent)
                    } else {
                        // Older versions use the same action but pass app_package and app_uid
                        // extras instead.
                        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        intent.putExtra("app_package", util.getGlobalContext(this)?.packageName)
                        intent.putExtra("app_uid", util.getGlobalContext(this)?.applicationInfo?.uid)
                        launcher.launch(intent)
                    }
                }
            ).show()
        }
    }

    /**
     * Handles notificationSwitch. With notifications allowed, it sends the new marketing value and
     * stores it only on success. On failure the switch is flipped back quietly, so no second
     * request follows.
     */
    fun marketingSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (fromResume) return
        val context1 = util.getGlobalContext(this)!!
        if (areNotificationsEnabled(context1, "main_notification_channel")) {
            util.trace("### noti onResume setOnCheckedChangeListener notificationSwitch ")
                putMemberNotificationConfig(
                    isAllowMarketingPush = isChecked,
                    successProcess = {
                        AppPreference.isAllowMarketingPush = isChecked
                    },
                    failProcess = {
                        setCheckedQuietly(buttonView, !buttonView.isChecked)
                    }
                )
        } else {
            // With notifications blocked, a push switch is forced off whichever way it was tapped,
            // and the user is offered the system settings.
            setCheckedQuietly(buttonView, false)
            checkNotificationAndPopup()

        }
    }

    /**
     * Same flow as marketingSwitchChanged, for the subscription flag behind the library switch.
     */
    fun librarySwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (fromResume) return
        val context1 = util.getGlobalContext(this)!!
        if (areNotificationsEnabled(context1, "main_notification_channel")) {
            util.trace("### noti onResume setOnCheckedChangeListener libraryNotificationSwitch ")
                putMemberNotificationConfig(
                    isAllowSubscriptionPush = isChecked,
                    successProcess = {
                        AppPreference.isAllowSubscriptionPush = isChecked
                    },
                    failProcess = {
                        setCheckedQuietly(buttonView, !buttonView.isChecked)
                    }
                )
        } else {
            setCheckedQuietly(buttonView, false)
            checkNotificationAndPopup()

        }
    }

    /**
     * Unlike the other push switches, this one only stores its flag locally and sends nothing to
     * the server, so a local write cannot fail.
     */
    fun rentalSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (fromResume) return
        val context1 = util.getGlobalContext(this)!!
        if (areNotificationsEnabled(context1, "main_notification_channel")) {
            util.trace("### noti onResume setOnCheckedChangeListener rentalNotificationSwitch ")
            AppPreference.isFreeRecoveryUpdatePush = isChecked

        } else {
            setCheckedQuietly(buttonView, false)
            checkNotificationAndPopup()

        }
    }

    /**
     * Same flow as marketingSwitchChanged, for the gift flag.
     */
    fun giftSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (fromResume) return
        val context1 = util.getGlobalContext(this)!!
        if (areNotificationsEnabled(context1, "main_notification_channel")) {
            util.trace("### noti onResume setOnCheckedChangeListener giftNotificationSwitch ")
                putMemberNotificationConfig(
                    isAllowGiftPush = isChecked,
                    successProcess = {
                        AppPreference.isAllowGiftPush = isChecked
                    },
                    failProcess = {
                        setCheckedQuietly(buttonView, !buttonView.isChecked)
                    }
                )
        } else {
            setCheckedQuietly(buttonView, false)
            checkNotificationAndPopup()

        }
    }

    /**
     * Not checked against the system notification state: it always sends the request, stores the
     * flag on success and quietly flips the switch back on failure.
     */
    fun mailSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (fromResume) return
        putMemberNotificationConfig(
            isAllowEmailNotify = isChecked,
            successProcess = {
                AppPreference.isAllowEmailNotify = isChecked
            },
            failProcess = {
                setCheckedQuietly(buttonView, !buttonView.isChecked)
            }
        )
    }
}
