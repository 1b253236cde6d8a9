/*
 * Shows the user's current inbox mission: getContent fetches it from Api.service, then setContent
 * fills the description, progress bar, reward, status badge and a "next mission" button from the
 * returned MissionModel. getContent is the one reload path; it runs on resume, on pull-to-refresh,
 * from the start and next buttons, on two account events and when the countdown ends. For an
 * ongoing mission a CountDownTimer lowers the expireRemained field once per second, and
 * updateStatusTime redraws the status as hours and minutes. The fragment owns that timer and
 * cancels it before every fetch, before starting a new one and in onDestroy, so at most one is
 * running.
 */
package io.drasavia.ui.main.inbox

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import io.drasavia.R
import io.drasavia.analysis.NClick
import io.drasavia.analysis.nclick
import io.drasavia.databinding.FragmentInboxMissionBinding
import io.drasavia.library.extensions.EventReceiver
import io.drasavia.library.extensions.add
import io.drasavia.library.extensions.getStringFromRes
import io.drasavia.library.extensions.getToColorFromRes
import io.drasavia.library.extensions.getToStringFromRes
import io.drasavia.library.extensions.getVisible
import io.drasavia.library.extensions.nonNull
import io.drasavia.library.extensions.safeClick
import io.drasavia.library.extensions.set
import io.drasavia.library.extensions.setBackgroundDrawable
import io.drasavia.library.extensions.setColorRes
import io.drasavia.library.extensions.setCompoundDrawablesTint
import io.drasavia.library.extensions.setVisible
import io.drasavia.model.MissionModel
import io.drasavia.network.Api
import io.drasavia.network.send
import io.drasavia.preferences.AppPreference
import io.drasavia.ui.base.BaseFragment
import io.drasavia.ui.main.home.item.HomeSectionView
import io.drasavia.utils.getQuantityTime
import java.util.concurrent.TimeUnit

class MissionFragment : BaseFragment() {
    lateinit var binding: FragmentInboxMissionBinding

    /**
     * Visual settings for each server status string; setContent maps "ongoing", "completed" and
     * "failed" onto these. The string arguments are resolved once, when the enum is first used,
     * not on every setContent call.
     */
    enum class Status(
        var statusText: String?,
        @ColorRes var statusColor: Int?,
        @DrawableRes var statusIcon: Int?,
        var noticeText: String,
        var progressText: String?,
        var rewardTextColr: Int
    ) {
        /**
         * Has no statusText, so the status label is not set here; updateStatusTime writes the
         * countdown into it instead.
         */
        ongoing(
            null,
            null,
            R.drawable.icon_mission_timer,
            getToStringFromRes(R.string.mission_ongoing_mission),
            null,
            R.color.black30
        ),
        completed(
            getToStringFromRes(R.string.mission_completed_mission),
            R.color.black30,
            R.drawable.icon_mission_victory,
            getToStringFromRes(R.string.mission_check_completed_mission),
            getToStringFromRes(R.string.mission_clear),
            R.color.black50
        ),
        failed(
            getToStringFromRes(R.string.mission_failed_mission),
            R.color.black60,
            R.drawable.icon_mission_timeout,
            getToStringFromRes(R.string.mission_ongoing_mission),
            null,
            R.color.black30
        )
    }

    /**
     * Filled in onCreate from the "code" argument; it stays empty when the fragment has no
     * arguments.
     */
    var code = ""

    companion object {
        /** Pull-to-refresh of MainDelegateListener. */
        @JvmStatic
        fun refreshContent(fragment: MissionFragment) {
            fragment.getContent()
        }

        @JvmStatic
        fun newInstance(key: Any?): MissionFragment {
            return MissionFragment().apply {
                // key.toString() on a null key stores the text "null", not an empty string.
                arguments = bundleOf("code" to key.toString())
            }
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Seconds shown by the countdown. setContent sets it to the server value plus 60, and each
     * timer tick lowers it by 1.
     */
    var expireRemained: Long = 0L

    /**
     * nextMission picks the request: true calls postInboxMission and first stores true through
     * AppPreference.setBadgeEnableMission; false calls putInboxMission. Both send success to
     * setContent and failure to the empty view with the default server-error text.
     */
    fun getContent(nextMission: Boolean = false) {
        // The refresh spinner is cleared when the request starts, not when it returns.
        binding.swipeRefreshRecyclerview?.isRefreshing = false

        // The old countdown is stopped before the request so its onFinish cannot start a second
        // fetch while this one is still pending.
        this.countDownTimer?.let {
            it.cancel()
            this.countDownTimer = null
        }

        if (nextMission) {
            AppPreference.setBadgeEnableMission(nextMission)
            Api.service.postInboxMission().send({ setContent(it) }, {
                binding.inboxMissionEmptyview?.setVisible(true)
                binding.inboxMissionEmptyview?.setResourceContent(
                    R.drawable.icon_mission_help,
                    title = R.string.server_error_default_title,
                    message = R.string.server_error_default_message
                )
            })
        } else {
            Api.service.putInboxMission().send({ setContent(it) }, {
                binding.inboxMissionEmptyview?.setVisible(true)
                binding.inboxMissionEmptyview?.setResourceContent(
                    R.drawable.icon_mission_help,
                    title = R.string.server_error_default_title,
                    message = R.string.server_error_default_message
                )
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            code = it.getString("code").orEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInboxMissionBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Two SectionItemDecoration instances are added, one with default arguments and one with
        // 6, on a horizontal list.
        with(binding.missionRecyclerLayout.recyclerview) {
            addItemDecoration(HomeSectionView.SectionItemDecoration())
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(HomeSectionView.SectionItemDecoration(6))

            HomeSectionView.HomeLinearSnapHelper().apply {
                // Attaches the snap helper only when the list has no fling listener yet, so it is
                // not attached a second time.
                if (onFlingListener == null) this.attachToRecyclerView(this@with)
            }
            setHasFixedSize(false)
        }

        // The start and next buttons both request a new mission through getContent(true).
        binding.inboxMissionStart.safeClick {
            nclick(NClick.INBOX_MISSION_START)
            getContent(true)
        }

        binding.inboxMissionNextButton.safeClick {
            nclick(NClick.INBOX_MISSION_NEXT)
            getContent(true)
        }

        binding.swipeRefreshRecyclerview.setOnRefreshListener { getContent() }

        // The next button and the progress block stay hidden until the first setContent shows
        // them.
        binding.inboxMissionNextButton.setVisible(false)
        binding.inboxMissionProgressLayout.setVisible(false)

        EventReceiver.addEventReceiver(this, "REGIST_ACCOUNT_INFO", ::getContent)
        EventReceiver.addEventReceiver(this, "CHANGE_ACCOUNT_INFO", ::getContent)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.countDownTimer?.let {
            it.cancel()
            this.countDownTimer = null
        }
        // Removes the same function references that onActivityCreated registered for these two
        // events.
        EventReceiver.removeEventReceiver(this, "REGIST_ACCOUNT_INFO", ::getContent)
        EventReceiver.removeEventReceiver(this, "CHANGE_ACCOUNT_INFO", ::getContent)
    }

    override fun onResume() {
        super.onResume()
        getContent()
    }

    fun setContent(item: MissionModel) {
        // Network callbacks can arrive after the fragment is detached; returning early avoids
        // touching views or resources then.
        if (!isAdded) return
        // All three areas are hidden first; exactly one of them is shown again further down,
        // depending on whether a mission or a new mission is available.
        binding.inboxMissionLayout.setVisible(false)
        binding.inboxMissionStartMain.setVisible(false)
        binding.inboxMissionEmptyview.setVisible(false)

        nonNull(item.data.mission, notNull = { mission ->
            binding.inboxMissionLayout.setVisible(true)
            context?.let { context ->
                mission.target?.let { target ->
                    binding.missionRecyclerLayout.recyclerview.apply {
                        val currentAdapter = adapter
                        // Keeps the existing adapter unless there is none, it is not a
                        // MissionAdapter, or the target's string form has changed.
                        if (currentAdapter == null || currentAdapter !is MissionAdapter || target.toString() != currentAdapter.target.toString()) {
                            adapter = MissionAdapter(context, target)
                        }
                    }
                }
            }

            binding.inboxMissionDescription.text = mission.title
            binding.inboxMissionProgressBar.max = mission.goalValue
            binding.inboxMissionProgressBar.progress = mission.currentValue

            if (mission.currentValue == 0) {
                // A progress of 0 is drawn in the dimmer black50.
                binding.inboxMissionProgressText.setTextColor(getToColorFromRes(R.color.black50))
            } else {
                binding.inboxMissionProgressText.setTextColor(getToColorFromRes(R.color.black))
            }

            val rewardTypeResource = when (mission.rewardType) {
                "coin" -> {
                    // Any rewardType other than "coin" or "ticket" passes 0, which leaves the
                    // reward text without a left drawable.
                    R.drawable.icon_coin
                }
                "ticket" -> {
                    R.drawable.icon_ticket
                }
                else -> 0
            }

            binding.inboxMissionReward.setCompoundDrawablesWithIntrinsicBounds(
                rewardTypeResource,
                0,
                0,
                0
            )
            binding.inboxMissionReward.text = mission.rewardAmount.toString()
            binding.inboxMissionStatus.text = ""
            binding.inboxMissionProgressText.text =
                "${mission.currentValue}/${mission.goalValue} ${mission.goalUnit}"

            val status = when {
                // An unknown status gives null: the status settings below are skipped, and because
                // null is not Status.ongoing the next button is still shown.
                mission.status == "ongoing" -> {
                    Status.ongoing
                }
                mission.status == "completed" -> {
                    Status.completed
                }
                mission.status == "failed" -> {
                    Status.failed
                }
                else -> null
            }

            status?.let {
                // The colour and text are applied only for statuses that have a statusText, which
                // are completed and failed.
                it.statusText?.let { text ->
                    it.statusColor?.let { color ->
                        binding.inboxMissionStatus.setColorRes(color)
                    }
                    binding.inboxMissionStatus.add(text, color = it.statusColor)
                }

                it.statusIcon?.let { icon ->
                    binding.inboxMissionStatus.setCompoundDrawablesWithIntrinsicBounds(
                        icon,
                        0,
                        0,
                        0
                    )
                    // Each status icon is tinted black30, whatever the status colour is.
                    binding.inboxMissionStatus.setCompoundDrawablesTint(R.color.black30)
                }
                binding.inboxMissionNotice.text = it.noticeText
                // Only completed has a progressText; it replaces the "current/goal unit" text set
                // above.
                it.progressText?.let {
                    binding.inboxMissionProgressText.text = it
                }
            }

            binding.inboxMissionNextButton.setVisible(status != Status.ongoing)
            binding.inboxMissionNextButton.isClickable = false
            binding.inboxMissionNextButtonTop.set(
                getToStringFromRes(R.string.inbox_mission_cleaning_next),
                textColor = R.color.black60
            )
            binding.inboxMissionNextButtonBottom.set(
                getToStringFromRes(R.string.other_can_not_move_next_msg),
                textColor = R.color.black60
            )
            binding.inboxMissionNextButton.setBackgroundDrawable(
                android.R.color.transparent,
                R.color.black10,
                1,
                8f
            )
            if (binding.inboxMissionNextButton.getVisible() && item.data.newMissionAvailable) {
                // The button stays unclickable while time remains and only reports the wait; at 0
                // or less it becomes clickable and turns red.
                if ((item.data.mission?.expireRemained ?: 0L) > 0L) {
                    binding.inboxMissionNextButtonTop.set(
                        getToStringFromRes(R.string.inbox_mission_start_next),
                        textColor = R.color.black60
                    )
                    // If getQuantityTime returns an empty string, the text falls back to "1" plus
                    // the minutes word, so the message never shows a blank time.
                    val expireRemained = context?.getQuantityTime(mission.expireRemained) ?: ""
                    val expireRemainedString = if (expireRemained.isNotEmpty()) {
                        expireRemained
                    } else "1 ${getToStringFromRes(R.string.minutes_date_msg)}"
                    binding.inboxMissionNextButtonBottom.set(
                        getStringFromRes(R.string.other_time_left_move_next_msg, expireRemainedString),
                        textColor = R.color.black60
                    )
                    binding.inboxMissionNextButton.setBackgroundDrawable(
                        R.color.black20,
                        radius = 8f
                    )
                } else {
                    // Clickable is set to false above for every non-ready case, so only this
                    // branch lets the safeClick handler on the next button fire.
                    binding.inboxMissionNextButton.isClickable = true
                    binding.inboxMissionNextButtonTop.set(
                        getToStringFromRes(R.string.inbox_mission_start_next),
                        textColor = R.color.black
                    )
                    binding.inboxMissionNextButtonBottom.set(
                        getToStringFromRes(R.string.other_ready_move_next_msg),
                        textColor = R.color.black
                    )
                    binding.inboxMissionNextButton.setBackgroundDrawable(
                        R.color.red,
                        radius = 8f
                    )
                }
            }

            expireRemained = mission.expireRemained + 60

            if (mission.status == "ongoing") {
                binding.inboxMissionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_mission_timer,
                    0,
                    0,
                    0
                )
                // Draws the time once straight away, because the first onTick only comes after the
                // timer has started.
                updateStatusTime(this)

                countDownTimer?.cancel()
                // Runs for the server's seconds without the extra 60 that was added to the field,
                // ticking once per second. For example, 90 s gives a field of 150, shown as "00 :
                // 02", which drops to about 60 ("00 : 01") when onFinish reloads.
                countDownTimer = object : CountDownTimer(mission.expireRemained * 1000, 1000) {
                    override fun onFinish() {
                        // When time runs out, the mission is fetched again so the server's new
                        // status replaces the countdown.
                        getContent()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        expireRemained -= 1
                        updateStatusTime(this@MissionFragment)
                    }
                }.start()
            }
        }, none = {
            if (item.data.newMissionAvailable) {
                // With no mission, the start screen is shown if a new one can be started;
                // otherwise the no-record empty view is shown.
                binding.inboxMissionStartMain.setVisible(true)
            } else {
                binding.inboxMissionEmptyview.setVisible(true)
                binding.inboxMissionEmptyview.setResourceContent(
                    R.drawable.icon_mission_norecord,
                    title = R.string.no_record_msg,
                    message = R.string.inbox_mission_start_message
                )
            }
        })

        // Shown after either branch, including when there is no mission.
        binding.inboxMissionProgressLayout.setVisible(true)
    }

    // Shows the remaining time as "hours : minutes", highlighted when less than an hour is left
    private fun updateStatusTime(fragment: MissionFragment) {
        // Whole hours and then the minutes left over. For example, 5400 s gives toHours 1 and 90 −
        // 60 = 30 minutes, so the text is "01 : 30".
        val formatHHmm: String = "%02d : %02d".format(
            TimeUnit.SECONDS.toHours(fragment.expireRemained),
            TimeUnit.SECONDS.toMinutes(fragment.expireRemained) - TimeUnit.HOURS.toMinutes(
                TimeUnit.SECONDS.toHours(fragment.expireRemained)
            )
        ).let {
            // Less than a minute left (for example 30 s) would show "00 : 00", so it is shown as
            // "00 : 01" instead.
            if (it == "00 : 00") "00 : 01" else it
        }
        fragment.binding.inboxMissionStatus?.text = formatHHmm
        // Anything under 3600 seconds is shown in red, so 3599 s turns red while 3600 s stays
        // black30.
        fragment.binding.inboxMissionStatus?.setColorRes(
            if (fragment.expireRemained < TimeUnit.HOURS.toSeconds(1)) R.color.red else R.color.black30
        )
    }
}
