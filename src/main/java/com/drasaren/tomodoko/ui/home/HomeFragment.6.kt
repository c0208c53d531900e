package com.drasaren.tomodoko.ui.home

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.agentstatus.ReminderType
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapInfoTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingPositionInfoTutorial
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSettingBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialV2Fragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.worker.NotificationWorkerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment :
    BaseFragment(),
    OnMapReadyCallback {

    /**
     * This is set only after a focus animation finishes. A cancelled animation keeps the previous
     * value.
     */
    var focusLandmark: UserLocationsResult? = null

    private fun setNotificationWorkers() {
        // The flag is set only after scheduling returns. If scheduling throws, the next call tries
        // again.
        if (!SharedPrefUtils.hasSetDailyProfileViewsAlarm) {
            NotificationWorkerUtils.setDailyProfileViewsWorker(requireContext(), true)
            SharedPrefUtils.hasSetDailyProfileViewsAlarm = true
        }
    }

    fun setSpecialLandmarkFocusEvent(
        binding: FragmentHomeBinding,
        googleMap: GoogleMap,
        mark: UserLocationsResult,
        renderMarkersEvent: () -> Unit
    ) {
        val isClusterShown = binding.bottomSheetSocialFeed.isShowing || viewModel.newUserInstruction.value != null
        // A smaller lift of 70 dp is used while the social feed sheet or a new-user instruction is
        // showing, since both take screen space.
        val padding = if (isClusterShown) 70 else 150
        val markerPoint = googleMap.projection.toScreenLocation(mark.position)
        val x = markerPoint.x
        // The marker is lifted by padding dp converted to pixels. If the context is null the
        // offset is 0, so the point equals the marker's screen position.
        val y = markerPoint.y - (binding.root.context?.convertDpToPx(padding) ?: 0f).toInt()
        val topMiddlePoint = Point(x, y)

        val latLngAtTopMiddle = googleMap.projection.fromScreenLocation(topMiddlePoint)
        val latLngAtMarker = mark.position
        // The heading runs from the marker toward the screen point above it, so it follows the
        // map's current bearing rather than true north.
        val heading = SphericalUtil.computeHeading(latLngAtMarker, latLngAtTopMiddle)
        // computeOffset takes meters, so the new target lies padding meters from the marker along
        // that heading. Example: 150 moves it 150 m.
        val newCenterLatLng = SphericalUtil.computeOffset(latLngAtMarker, padding.toDouble(), heading)

        val cameraPosition = CameraPosition.Builder()
            .target(newCenterLatLng)
            .zoom(16.8f)
            .build()

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        try {
            googleMap.animateCamera(cameraUpdate, 100, object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    focusLandmark = mark
                    overlayLayoutFocusOnCluster(binding, mark)
                    renderMarkersEvent.invoke()

                    // This reports the landmark's own position at zoom 16.8, not newCenterLatLng,
                    // so the view model treats the landmark as the camera centre.
                    viewModel.onCameraIdle(binding.root.context, CameraPosition(mark.position, 16.8f, 0f, 0f))
                }

                // A cancelled animation still re-renders markers but leaves focusLandmark and the
                // overlay unchanged.
                override fun onCancel() {
                    renderMarkersEvent.invoke()
                }
            })
        } catch (e: Exception) {
            logToCrashlytics("Exception: ${e.message}")
            recordExceptionToCrashlytics(Throwable("FOCUS_LANDMARK_START_ERROR"))
        }
    }

    private fun setWhenMovingChatBottomSheetEvent(
        binding: FragmentHomeBinding,
        googleMap: GoogleMap
    ) {
        lifecycleScope.launch {
            FocusedAgentCameraAnimator(googleMap, binding, this@HomeFragment)
        }
    }
    private fun showBlockedReminderDialog(
        profile: AgentProfile
    ) {
        DialogUtils.showUserBlockedReminderDialog(
            context = requireContext(),
            cancelListener = {
                viewModel.unBlockAgent(profile) {
                    // After unblocking, that agent's location is fetched again so they reappear on
                    // the map.
                    viewModel.fetchLatLngFromCurrentAgents(profile.toAgent())
                }
            }
        )
    }

    private fun showChatNotificationPromptFragment() {
        // The prompt is shown only while the host activity exists and message notifications are
        // off.
        if (activity != null && !isMessageNotificationEnabled()) {
            lifecycleScope.launch(Dispatchers.IO) {
                DelayedMainDispatchCoroutine(this@HomeFragment)
            }
        }
    }

    private fun showContactDialog(binding: FragmentHomeBinding) {
        // This is recorded before the dialog appears, so it counts as shown even if the user
        // dismisses it.
        SharedPrefUtils.onShareContactShown()
        with(DialogUtils) { (this).showDialogWithOptions(
            title = binding.root.context.getString(R.string.add_friend_confirm_dialog_title),
            checkBoxChecked = true,
            okActionTitle = binding.root.context.getString(R.string.allow),
            okAction = {
                viewModel.agentStatus.value = AgentStatus.ONLINE
                viewModel.updateMyStatusWithMyName(AgentStatus.ONLINE)
            }
        ) }
    }

    private fun showDeviceSettingReminderDialog(
        binding: FragmentHomeBinding,
        reminder: ReminderType,
        agent: Agent
    ) {
        // These two types never show a dialog. For the remaining types, the else branches below
        // only cover values not listed.
        if (reminder == ReminderType.INACTIVE || reminder == ReminderType.CANNOT_ACCESS) return

        // This decides the hint text, the checkbox text, what the settings action does and what
        // dismissal records.
        val isSelfAgent = SharedPrefUtils.getUID() == agent.uid

        var title = when (reminder) {
            ReminderType.NOTIFICATION_DISABLED -> binding.root.context.getString(R.string.notification_disabled_title)
            ReminderType.BACKGROUND_LOCATION_SERVICE_DISABLED -> binding.root.context.getString(R.string.background_location_service_is_disabled_title)
            ReminderType.BATTERY_OPTIMIZATION_ENABLED -> binding.root.context.getString(R.string.to_better_enjoy_tomodoko_disable_the_battery_optimization_for_it_title)
            ReminderType.APP_BACK_ONLINE -> binding.root.context.getString(R.string.app_back_online)
            ReminderType.APP_VERSION_OUT_OF_DATE -> binding.root.context.getString(R.string.update_question)
            ReminderType.PAUSE_AGENT -> binding.root.context.getString(R.string.agent_pause_you_title)
            else ->  ""
        }

        val hintString = if (isSelfAgent) {
            when (reminder) {
                ReminderType.NOTIFICATION_DISABLED -> binding.root.context.getString(R.string.notification_disabled_hint)
                ReminderType.BACKGROUND_LOCATION_SERVICE_DISABLED -> binding.root.context.getString(R.string.background_location_service_is_disabled_hint)
                ReminderType.BATTERY_OPTIMIZATION_ENABLED -> binding.root.context.getString(R.string.battery_optimization_is_enabled_hint)
                // The self hint shares the format string with the agent hint, so an empty name
                // fills the placeholder.
                ReminderType.APP_BACK_ONLINE -> binding.root.context.getString(R.string.app_back_online_hint, "")
                ReminderType.APP_VERSION_OUT_OF_DATE -> binding.root.context.getString(R.string.app_version_out_of_date_hint)
                ReminderType.PAUSE_AGENT -> binding.root.context.getString(R.string.agent_pause_you_hint)
                else -> ""
            }
        } else {
             when (reminder) {
                ReminderType.NOTIFICATION_DISABLED -> binding.root.context.getString(R.string.agent_notification_disabled_hint, agent.name)
                ReminderType.BACKGROUND_LOCATION_SERVICE_DISABLED -> binding.root.context.getString(R.string.agent_background_location_service_is_disabled_hint, agent.name)
                ReminderType.BATTERY_OPTIMIZATION_ENABLED -> binding.root.context.getString(R.string.agent_battery_optimization_is_enabled_hint, agent.name)
                ReminderType.APP_BACK_ONLINE -> binding.root.context.getString(R.string.app_back_online_hint, agent.name)
                ReminderType.APP_VERSION_OUT_OF_DATE -> binding.root.context.getString(R.string.agent_app_version_out_of_date_hint, agent.name)
                ReminderType.PAUSE_AGENT -> binding.root.context.getString(R.string.agent_pause_hint, agent.name)
                else -> ""
            }
        }

        val icon = when (reminder) {
            // Battery optimization, back-online and out-of-date reminders all fall through to the
            // update icon.
            ReminderType.NOTIFICATION_DISABLED, ReminderType.BACKGROUND_LOCATION_SERVICE_DISABLED -> R.drawable.ic_dialog_notification
            ReminderType.PAUSE_AGENT -> R.drawable.ic_dialog_location
            else -> R.drawable.ic_dialog_update
        }

        val action =  when (reminder) {
            ReminderType.NOTIFICATION_DISABLED -> binding.root.context.getString(R.string.go_to_allow)
            ReminderType.BACKGROUND_LOCATION_SERVICE_DISABLED -> binding.root.context.getString(R.string.action_go_allow)
            ReminderType.BATTERY_OPTIMIZATION_ENABLED -> binding.root.context.getString(R.string.action_go_disable)
            ReminderType.APP_BACK_ONLINE -> binding.root.context.getString(R.string.check_now)
            ReminderType.APP_VERSION_OUT_OF_DATE -> binding.root.context.getString(R.string.update_now)
            ReminderType.PAUSE_AGENT -> binding.root.context.getString(R.string.to_start_tracking)
            else -> ""
        }

        val checkBoxTitle = if (isSelfAgent) {
            // Only the self out-of-date reminder offers a permanent opt-out. Every other self
            // reminder is suppressed for today only.
            if (reminder == ReminderType.APP_VERSION_OUT_OF_DATE) {
                binding.root.context.getString(R.string.do_not_remind_forever)
            } else {
                binding.root.context.getString(R.string.do_not_remind_today)
            }
        } else {
            binding.root.context.getString(R.string.do_not_remind_about_this_agent_for_today, agent.name)
        }

        // For another agent's reminder this does nothing, because their device settings cannot be
        // opened from here.
        val showAction = {
            if (isSelfAgent) {
                requireActivity().launchApplicationDetailsSettingsActivity()
            }
        }
        // For self, a per-type shown flag is persisted. APP_BACK_ONLINE and PAUSE_AGENT persist
        // nothing, so they can show again. For another agent, the reminder is recorded per agent,
        // keyed by our own UID.
        val cancelAction = {
            if (isSelfAgent) {
                when (reminder) {
                    ReminderType.NOTIFICATION_DISABLED -> SharedPrefUtils.isNotificationDisabledDialogShown = true
                    ReminderType.BACKGROUND_LOCATION_SERVICE_DISABLED -> SharedPrefUtils.isBackgroundServiceDisabledDialogShown = true
                    ReminderType.BATTERY_OPTIMIZATION_ENABLED -> SharedPrefUtils.isBatteryOptimizationEnabledDialogShown = true
                    ReminderType.APP_BACK_ONLINE -> {}
                    ReminderType.APP_VERSION_OUT_OF_DATE -> SharedPrefUtils.isAppVersionOutOfDateDialogShown = true
                    else -> Unit
                }
            } else {
                viewModel.updateAgentsReminder(SharedPrefUtils.getUID(), agentUid = agent.uid, type = reminder)
            }
        }
        DialogUtils.showDialogWithImageV2(
            context = this,
            title = title,
            hint = hintString,
            image = icon,
            action = getString(R.string.not_now),
            actionCallback = showAction,
            checkBoxText = checkBoxTitle,
            checkBoxChecked = true,
            cancelCallback = cancelAction,
        )
    }

    private fun showFloatingInfo(binding: FragmentHomeBinding, info: String) {
        binding.apply {
            floatingInfoPanel.isVisible = true
            floatingInfoTextView.text = info
        }
    }

    private fun showFreeTrialBottomSheet(popup: Popup) {
        // This prevents stacking a second sheet when the same popup is delivered again while one
        // is already attached.
        val isFragmentAlreadyAdded = childFragmentManager.fragments.firstOrNull { it is FreeTrialBottomSheet }
        val isFragmentNotAdded = isFragmentAlreadyAdded == null

        if (isFragmentNotAdded) {
            val bundle = Bundle().apply {
                putParcelable("popup", popup)
            }
            FreeTrialBottomSheet().popup(childFragmentManager, bundle = bundle)
        }
    }

    private fun showFreeTrialV2Fragment(popup: Popup) {
        val isFragmentAlreadyAdded = childFragmentManager.fragments.firstOrNull { it is FreeTrialV2Fragment }
        val isFragmentNotAdded = isFragmentAlreadyAdded == null

        if (isFragmentNotAdded) {
            val bundle = Bundle().apply {
                putParcelable("popup", popup)
            }
            FreeTrialV2Fragment().popup(childFragmentManager, bundle = bundle)
        }
    }

    private fun showFriendCurrentLocationAsPersonalPlacesDialog(binding: FragmentHomeBinding) {
        DialogUtils.showRewardedVideoAndAboutMemberDialog(
            context = this,
            title = getString(R.string.want_to_see_the_current_position_of_this_member),
            checkBoxText = getString(R.string.show_for_the_next_12_hours),
            resImageId = R.drawable.animated_ad,
            rewardItemTitle = getString(R.string.show),
            memberBenefitCallback = {},
            callbackWithAction = { action, successCallback, failureCallback ->
                if (action) {
                    // A rewarded ad is shown only when isNowExpiredOf24h reports the ad timestamp
                    // plus the ad cache time as expired. Otherwise failureCallback runs. success
                    // is invoked only once the reward is earned.
                    viewModel.fetchAdTimestamp { timestamp ->
                        if (isNowExpiredOf24h(timestamp + Tomodoko.getAdCacheTimeMilliSeconds())) {
                            viewModel.showRewardedAd(requireActivity(), {}, onRewardEarned = {
                                successCallback.invoke()
                            })
                        } else {
                            failureCallback.invoke()
                        }
                    }
                } else {
                    // When action is false, no ad is needed and the dialog proceeds as a success.
                    successCallback.invoke()
                }
            }
        )
    }

    private fun showInstantNotificationSettingBottomSheet(
        profile: AgentProfile
    ) {
        // childFragmentManager throws when the fragment is not attached, so a detached fragment
        // silently skips the sheet.
        if (isAdded) {
            val bundle = Bundle().apply {
                putParcelable("profile", profile.toShortProfile())
            }
            InstantNotificationSettingBottomSheet().popup(childFragmentManager, bundle)
        }
    }

    fun showMapTutorial(
        binding: FragmentHomeBinding
    ) {
        try {
            val selfAgent = viewModel.selfAgent.value

            // With no self agent there is nothing to anchor the tutorial to. The UI is unblocked
            // and the tutorial is skipped.
            if (selfAgent == null) {
                viewModel.blockAllUIs(false)
            } else {
                // This swallows back presses while the tutorial is open. It is tied to
                // viewLifecycleOwner, so it goes away with the view even if cancelCallback never
                // runs.
                val onBackPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() = Unit
                }
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)

                val rect = Rect()

                val agentMarker = binding.mapOverlayView.getAgentMarker(selfAgent.uid)
                agentMarker?.getGlobalVisibleRect(rect)

                // A top of 0 or less means the marker is absent or off screen, so 300 dp is used
                // instead.
                val agentMarkerTop = rect.top.takeIf { it > 0 } ?: binding.root.context.convertDpToPx(300f)

                val informationTutorial: DatingMapInfoTutorial = DatingMapInfoTutorial(
                    highlightPosition = DatingMapTutorial.Companion.getTutorialData(binding.currentCoarsePositionTextView),
                    textBottomMargin = agentMarkerTop,
                    selfAgent = selfAgent
                )

                val fineLocationMarker = binding.mapOverlayView.getSelfFineLocationMarker()
                // rect is reused. When the fine location marker is null, the values below still
                // come from the agent marker's rect, or zeros if that was null too.
                fineLocationMarker?.getGlobalVisibleRect(rect)

                val fineLocationMarkerTop = run {
                    rect.top.takeIf { it > 0 } ?: binding.root.context.convertDpToPx(300f)
                }

                val fineLocationMarkerLeft = run {
                    rect.left.takeIf { it > 0 } ?: binding.root.context.convertDpToPx(120f)
                }

                val fineLocationTutorial = DatingPositionInfoTutorial(
                    fineLocationTextViewMargin = agentMarkerTop,
                    fineLocationTextViewTop = fineLocationMarkerTop,
                    fineLocationTextViewLeft = fineLocationMarkerLeft,
                    selfAgent = selfAgent
                )

                DatingMapTutorial(
                    root = binding.root,
                    informationTutorial = informationTutorial,
                    fineLocationTutorial = fineLocationTutorial,
                    agentInfoTutorial = DatingMapTutorial.Companion.getTutorialData(
                        if (binding.btnProfile.isVisible) {
                            binding.btnProfile
                        } else {
                            binding.profileButtonImageView
                        }
                    ),
                    configTutorial = DatingMapTutorial.Companion.getTutorialData(binding.btnSetting),
                    returnTutorial = DatingMapTutorial.Companion.getTutorialData(binding.btnDatingMap),
                    highlightTutorial = TutorialHighlightLambda(binding),
                    cancelCallback = {
                        onBackPressedCallback.remove()
                        viewModel.blockAllUIs(false)
                    }
                )
            }
        } catch (e: Exception) {
            // Any failure while building the tutorial is recorded instead of crashing the
            // fragment.
            recordExceptionToCrashlytics(e)
        }
    }
}
