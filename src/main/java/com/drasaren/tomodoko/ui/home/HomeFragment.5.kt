package com.drasaren.tomodoko.ui.home

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.media.SoundPool
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.acps.TriggerName
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.DialogWhyOfflineBinding
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryPageBottomSheet
import com.drasaren.tomodoko.ui.profile.status.EditStatusFragment
import com.drasaren.tomodoko.ui.profile.status.StatusFlowFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.ui.subscription.feature.FeatureBasedSubscriptionFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.fadeVisibility
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.worker.NotificationWorkerUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment(), OnMapReadyCallback {
    /**
     * Exposed as a plain field to Java callers, with no getter or setter.
     */
    @JvmField
    var focusLandmark: UserLocationsResult? = null

    private fun onSoundLoaded(soundPool: SoundPool, soundId: Int, status: Int) {
        // Full volume on both channels, priority 1, loop 0 (plays once), normal rate; the load
        // status is not checked.
        soundPool.play(soundId, 1F, 1F, 1, 0, 1F)
    }

    private fun ignoreMarkerEvent(marker: Marker) {}

    private fun onKeyboardVisibilityChanged(isKeyboardVisible: Boolean) {
        if (isKeyboardVisible) {
            CoroutineScope(Dispatchers.IO).launch {
                binding.inAppMessageLayout.forEach { it.turnToEmptyContainer() }
            }
        }
    }

    private fun FragmentHomeBinding.openInactiveReasonDialog(
        username: String,
        notifyComebackWithUID: Int? = null,
        askFroComebackFromName: String? = null,
    ) {
        // A null parent is passed because the dialog supplies the container.
        @SuppressLint("InflateParams")
        val inactiveDialogView = DialogWhyOfflineBinding.inflate(layoutInflater, null, false)

        val alertDialog = with(DialogUtils) { (AlertDialog.Builder(root.context, R.style.DatingDialogTheme)
                .setView(inactiveDialogView.root)
                .setCancelable(true)
                .create()).popup() }

        inactiveDialogView.apply {
            titleTextView.text = String.format(
                root.context.getString(R.string.title_seems_inactive),
                username,
            )
            btnClose.setOnSingleClickListener { alertDialog.dismiss() }

            // 事先訂閱並開啟他的頭像回來上線通知
            if (askFroComebackFromName != null) {
                btnPositive.text = btnPositive.context.getString(R.string.action_okay)
                btnPositive.setOnSingleClickListener {
                    Toast.makeText(
                        root.context,
                        root.context.getString(R.string.msg_request_success, askFroComebackFromName),
                        Toast.LENGTH_SHORT
                    ).show()
                    alertDialog.dismiss()
                }
            } else if (notifyComebackWithUID != null) {
                btnPositive.text =
                    inactiveDialogView.root.context.getString(R.string.action_member_come_back)
                btnPositive.setOnClickListener {
                    // Non-members get the paywall aimed at the personal-notification feature;
                    // members have back-online notification switched on directly. The dialog
                    // closes either way.
                    if (!SharedPrefUtils.hasMembership()) {
                        val extra = acpsManager.getExtra().also { extra ->
                            extra.put(
                                "targetFeature",
                                FeatureBasedSubscriptionFragment.SupportedFeature.MORE_PERSONAL_NOTIFICATION.ordinal
                            )
                        }
                        presentPaywall(
                            "comeback_invitation",
                            extra,
                            featureBasedPaywall = "featurePaywall"
                        )
                    } else {
                        viewModel.setFriendNotificationSetting(
                            notifyComebackWithUID,
                            UserApiService.FriendNotificationSettingBody(
                                "BACK_ONLINE".lowercase(),
                                true
                            )
                        )
                    }
                    alertDialog.dismiss()
                }
            } else {
                btnPositive.text = inactiveDialogView.root.context.getString(R.string.action_gotit)
                btnPositive.setOnClickListener {
                    alertDialog.dismiss()
                }
            }
        }
    }

    fun onDeleteSpecialLandmark(specialLandmark: UserLocationsResult) {
        viewModel.deletePlace(specialLandmark)
    }

    fun onEditSpecialLandmark(specialLandmark: UserLocationsResult, isEdit: Boolean = true) {
        // A night place is always opened as an always-on HOME edit with no name, whatever isEdit
        // says.
        val specialPlaceEditArgs = if (specialLandmark.isNightPlace()) {
            SpecialPlaceEditArgs(
                isEdit = true,
                type = SpecialLandmarkUtils.LandmarkType.HOME.type,
                location = LatLng(specialLandmark.latitude, specialLandmark.longitude),
                specialPlaceId = specialLandmark.id,
                name = null,
                isAlwaysOn = true
            )
        } else {
            SpecialPlaceEditArgs(
                isEdit = isEdit,
                type = specialLandmark.iconType,
                location = LatLng(specialLandmark.latitude, specialLandmark.longitude),
                specialPlaceId = specialLandmark.id,
                name = specialLandmark.name
            )
        }

        SpecialPlaceEditPageCollectionFragment().popup(
            childFragmentManager,
            bundleOf("specialPlaceEditArgs" to specialPlaceEditArgs)
        )
        binding.bottomSheetSpecialLandmark.hide()
        binding.stopFocusLandmark()
    }

    fun onSocialFeedRewardVideo() {
        val title = getString(2132018991)
        val confirmText = getString(2132017557)
        with(DialogUtils) {
            // Not cancellable, so only the confirm button closes it, and confirming does nothing
            // further.
            showDialogWithOptions(
                title,
                isCancelable = false,
                onConfirm = { },
                confirmText = confirmText
            )
        }
    }

    fun FragmentHomeBinding.onSpecialLandmarkSettingClick(mark: UserLocationsResult) {
        bottomSheetSpecialLandmark.show(specialLandmark = mark)
    }

    fun FragmentHomeBinding.onStatusIconClick(agent: Agent) {
        // 停止圖釘的追蹤
        if (focusLandmark != null) {
            stopFocusLandmark()
        }

        // 離開原本的 agent 追蹤，並聚焦到新的 agent
        val focusedAgent = viewModel.focusedAgent.value
        // Focus changes only when a different agent is tapped, so the current agent's tracking is
        // not restarted.
        if (focusedAgent == null || agent.uid != focusedAgent.uid) {
            focusOnAgent(agent)
        }

        // 跳出 Status 相關頁面，如果沒有 Status 則跳到教學頁；若有 Status 則跳到編輯 Status 頁
        if (agent.personalStatus == null) {
            StatusFlowFragment().popup(childFragmentManager)
        } else {
            EditStatusFragment().popup(childFragmentManager)
        }
        bottomSheetSpecialLandmark.hide()
        bottomSheetCluster.hide()
    }

    fun FragmentHomeBinding.onSpecialLandmarkClick(
        googleMap: GoogleMap,
        mark: UserLocationsResult,
        renderMarkersEvent: () -> Unit
    ) {
        // Tapping the landmark already in focus leaves everything as it is.
        if (focusLandmark?.specialPlaceId != mark.specialPlaceId) {
            // 停止原本的 avatar 追蹤
            stopFocusAgent(false)

            // 若有點選其他圖釘，則停止原本的圖釘追蹤
            stopFocusLandmark()

            // 收起你點選的圖釘底部面板以及聊天底部面板
            bottomSheetChat.hide()
            bottomSheetCluster.hide()

            // 顯示特殊圖釘底部面板
            bottomSheetSpecialLandmark.updateUserSpecialLandmark(mark)

            // 畫面平移到新的 specialLandmark
            if (googleMap.cameraPosition.bearing == 0f) {
                setSpecialLandmarkFocusEvent(googleMap, mark, renderMarkersEvent)
            } else {
                setCorrectBearing(
                    googleMap,
                    needDelay = false,
                    finished = {
                        setSpecialLandmarkFocusEvent(googleMap, mark, renderMarkersEvent)
                    }
                )
            }
        }
    }

    fun openMapNavigationIntent(position: LatLng) {
        try {
            // Yandex Maps is used only for a Russian default locale with it installed; otherwise
            // the Google Maps app is targeted. setPackage means a missing app throws, which is
            // caught and only logged, with no browser fallback.
            if (Locale.getDefault().country == "RU" && isYandexMapInstalled(requireContext())) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("yandexmaps://build_route_on_map?lat_to=${position.latitude}&lon_to=${position.longitude}")
                )
                intent.setPackage("ru.yandex.yandexmaps")
                startActivity(intent)
            } else {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${position.latitude},${position.longitude}")
                )
                intent.setPackage("com.google.android.apps.maps")
                startActivity(intent)
            }
        } catch (e: Exception) {
            Log.d("HomeFragment", "fail to open navigator")
        }
    }

    /* 以下 Avatar Action區塊 */
    fun openPMChatRoom(agent: Agent) {
        toChatFragment(
            agent.name,
            null,
            RoomMemberProp(
                agent.name,
                agent.uid,
                agent.profilePicUrl
            )
        )
    }

    private fun FragmentHomeBinding.overlayLayoutFocusOnCluster(item: ClusterItem) {
        mapOverlayView.focusOnMarker(item)
        viewModel.focusOnMarker.invoke(item)
    }

    fun FragmentHomeBinding.setFocusAgentFromPush(
        uid: Int,
        googleMap: GoogleMap?,
        shouldShowProfile: Boolean = false
    ) {
        lifecycleScope.launch {
            // Earlier agent and landmark focus is cleared at once, before waiting for agents.
            stopFocusAgent(false)
            stopFocusLandmark()
            // Suspends until the displayed agent list is first non-empty, so a push handled before
            // agents load still focuses once they arrive; if the uid is not in that list, nothing
            // is focused.
            val agents = viewModel.displayingAgents.first { it.isNotEmpty() }
            agents.firstOrNull { it.uid == uid }?.let { focusOnAgent(it) }
        }
    }

    private fun presentAppLaunchPaywall() {

        lifecycleScope.launch {
            // Only preloads the paywall for the KEEP_ALIVE trigger; nothing is presented here.
            acpsManager.preLoadPaywallInMainThread(TriggerName.KEEP_ALIVE)

        }
    }

    private fun FragmentHomeBinding.setBottomPanelVisibility(value: Boolean) {
        botPanel.fadeVisibility(value)
    }

    private fun setCorrectBearing(
        googleMap: GoogleMap?,
        needDelay: Boolean,
        finished: (() -> Unit)? = null
    ) {
        googleMap?.run {
            // finished is only invoked when a rotation is actually animated; with the bearing
            // already at 0 nothing happens, so callers must run their follow-up themselves, as
            // onSpecialLandmarkClick does.
            if (cameraPosition.bearing != 0F) {
                val position =
                    CameraPosition.Builder().target(cameraPosition.target).zoom(cameraPosition.zoom)
                        .bearing(0F).build()
                val update = CameraUpdateFactory.newCameraPosition(position)
                lifecycleScope.launch {
                    // The optional delay comes from a resource value and lets a preceding map
                    // animation settle.
                    val delayMills =
                        if (needDelay) resources.getInteger(R.integer.google_map_animation_delay)
                            .toLong() else 0L
                    delay(delayMills)
                    // finished runs on both cancel and finish, so the follow-up still happens when
                    // a user gesture interrupts the 300 ms rotation.
                    animateCamera(
                        update,
                        300,
                        object : GoogleMap.CancelableCallback {
                            override fun onCancel() {
                                finished?.invoke()
                            }

                            override fun onFinish() {
                                finished?.invoke()
                            }
                        }
                    )
                }
            }
        }
    }

    private fun setFirstTimeEvent() {
        // Runs at most once per fragment instance, and never when the page was opened to focus an
        // agent or shows the dating map; any other call clears the start-loading-subscribe flag.
        if (isAdded && activity != null && !hasSetFirstEvent && !shouldFocusOnAgent &&
            viewModel.isDatingMap.value.not()
        ) {
            hasSetFirstEvent = true
            viewModel.checkPopupToShow()
            presentAppLaunchPaywall()
        } else {
            SharedPrefUtils.setStartAppLoadingSubscribe(false)
        }
    }

    fun FragmentHomeBinding.setFocusAgentFromArgs(googleMap: GoogleMap?) {
        if (shouldFocusOnAgent) {
            when (argEventType) {
                HomePageArgEventType.FOCUS_ON_NORMAL_MAP_AGENT -> {
                    setFocusAgentFromPush(focusAgentUid!!, googleMap)

                    // Arguments survive fragment recreation, so the focus keys are removed to keep
                    // the same push from refocusing the agent again.
                    arguments?.run {
                        remove("keyFocusAgentUid")
                        remove("homePageArgEventType")
                    }
                }

                else -> {}
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun setLocationUpdater() {
        // The worker period is the configured background period plus 15000 ms (15 s).
        val interval = ToMoConfig.BACKGROUND_LOCATION_UPDATE_PERIOD + 15000L

        NotificationWorkerUtils.setLocationUpdateWorker(requireContext(), interval)
    }

    fun replaceHomePageAndFocusAgent(focusAgentId: Int) {
        (activity as? MainActivity)?.apply {
            // The event type travels as an ordinal, so reordering HomePageArgEventType changes
            // what the receiving page does.
            MainGraphDirections.actionGlobalToHomeFragment(
                focusAgentId,
                HomePageArgEventType.FOCUS_ON_NORMAL_MAP_AGENT.ordinal,
            ).let { toHomePage(it) }
        }
    }

    fun replaceHomePageAndFocusOnDatingAgent(focusAgentId: Int) {
        (activity as? MainActivity)?.apply {
            MainGraphDirections.actionGlobalToHomeFragment(
                focusAgentId,
                HomePageArgEventType.FOCUS_ON_DATING_MAP_AGENT.ordinal,
            ).let { toHomePage(it) }
        }
    }

    fun replaceHomePageAndShowReceiveGiftHistory() {
        // Does nothing if the gift history sheet is already a child, so repeated triggers do not
        // stack navigations.
        val validFragment = childFragmentManager.fragments.firstOrNull {
            it is GiftHistoryPageBottomSheet
        }
        if (validFragment != null) return

        (activity as? MainActivity)?.apply {
            // -1 stands for no agent, since this event only shows gift history.
            MainGraphDirections.actionGlobalToHomeFragment(
                -1,
                HomePageArgEventType.SHOW_GIFT_RECEIVE_HISTORY.ordinal,
            ).let { toHomePage(it) }
        }
    }

    fun searchProfileToPreviewWithHandle(targetHandle: String) {
        viewModel.getProfileByAddressee(targetHandle)
    }
}
