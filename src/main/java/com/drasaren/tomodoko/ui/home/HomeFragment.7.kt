package com.drasaren.tomodoko.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.MapInitArgs
import com.drasaren.tomodoko.ui.agentstatus.ReminderType
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.footprint.YourWorldBottomSheet
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.ui.pops.prompt.PopsReceivedBottomSheet
import com.drasaren.tomodoko.ui.profile.card.ProfileCardBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesPromptBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlin.random.Random
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment(), OnMapReadyCallback {

    private lateinit var locationCallback: LocationCallback
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    private var mGoogleMap: GoogleMap? = null

    private var mHandler: Handler? = null
    private lateinit var mRequestUpdateTask: Runnable
    /**
     * Both handlers use the main looper, so their tasks run on the UI thread.
     */
    private val focusAgentUpdateHandler: Handler = Handler(Looper.getMainLooper())
    private lateinit var mRequestFocusAgentUpdateTask: Runnable
    private val giftHistoryUpdateHandler: Handler = Handler(Looper.getMainLooper())
    private lateinit var mRequestGiftHistoryUpdateTask: Runnable

    var focusLandmark: UserLocationsResult? = null

    private fun showPopsReceivedBottomSheet() {
        SharedPrefUtils.setPopsReceivedFlag(false)

        // The flag is cleared even when a sheet is already showing. The check stops a second copy
        // from stacking.
        if (childFragmentManager.fragments.none { it is PopsReceivedBottomSheet }) {
            PopsReceivedBottomSheet().popup(childFragmentManager)
        }
    }

    private fun FragmentHomeBinding.showPublicizePrompt() {
        // Nothing is shown when no prompt is set. Only the first component is used.
        val (openType, _) = Utils.publicizePrompt ?: return

        // 0 opens Your World. Any other value goes to the special-places flow.
        if (openType == 0) {
            showYourWorldBottomSheet()
        } else {
            val specialLandmarkListLiveData = viewModel.specialLandmarkList
            // Only the first emitted landmark list is handled.
            specialLandmarkListLiveData.observeOnce(viewLifecycleOwner) { locationResult ->
                SharedPrefUtils.onClickSpecialPlaceCardInvitationAction()
                // With no landmarks yet, the user starts by creating a default home place.
                if (locationResult.landmarks.isEmpty())
                    startInitialNewPlaceSetup()
                else {
                    SpecialLandmarkUtils.callFriendFocusLandmarkPins(
                        fragmentManager = childFragmentManager,
                        locationResult = locationResult,
                        onFocusDestinationClick = { landmark, _ ->
                            stopFocusAgent()
                            root.context.logToAnalytics("focus_special_landmark", Bundle().apply {
                                putString("openType", openType.toString())
                            })
                            viewModel.focusedLandmarkTitle = landmark.title!!
                            mGoogleMap?.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(
                                        landmark.latitude.toDouble(),
                                        landmark.longitude.toDouble()
                                    ), 18f
                                )
                            )
                        },
                        onTuneClick = { root.context.logToAnalytics("click_special_to_places_bubble") },
                    )
                }
            }
        }
    }

    private fun FragmentHomeBinding.showReminderDialog(
        type: ReminderType,
        agent: Agent,
    ) {
        when (type) {
            // Both reasons share one dialog. Every other type goes to the device-setting reminder.
            ReminderType.INACTIVE, ReminderType.CANNOT_ACCESS -> {
                openInactiveReasonDialog(
                    username = agent.name,
                    notifyComebackWithUID = null,
                    askFroComebackFromName = viewModel.selfAgent.value?.name,
                )
            }

            else -> {
                showDeviceSettingReminderDialog(type, agent)
            }
        }

    }

    private fun showSettingSpecialLandmarkBottomSheet() {
        SpecialPlacesPromptBottomSheet().popup(
            childFragmentManager
        )
    }

    private fun FragmentHomeBinding.showShareByTwitterBottomSheet() {
        // The shown state is saved before the sheet opens.
        SharedPrefUtils.onShareSocialMediaShown()
        root.context.logToAnalytics("view_app_open_share")

        ProfileCardBottomSheet().popup(childFragmentManager)
    }

    private fun FragmentHomeBinding.showShareDialog() {
        // The shown state is saved before any text is built, so it is recorded even if the dialog
        // is dismissed.
        SharedPrefUtils.onShareAppShown()
        // Without a handle, the link falls back to the URL from string resources.
        val url = viewModel.userProperty.value?.handle?.let { handle ->
            "https://www.share.example/user?handle=$handle"
        } ?: root.context.getString(R.string.share_social_media_url)

        val shareText = "${
            root.context.getString(R.string.share_social_media_message_new)
        }\n${url}"

        val title = root.context.getString(R.string.common_tip_title)
        // With a known user, the variant follows id parity, so one user always gets the same text:
        // id 7 gives "b", id 8 gives "a". A negative odd id gives -1 here, so it also gets "b".
        // Without a user, the choice is a random 50/50.
        val postText = viewModel.userProperty.value?.let { user ->
            if (user.id % 2 == 0) "a" else "b"
        } ?: if (Random.nextInt(0, 2) % 2 == 0) "a" else "b"
        // The variant is appended to each event name, for example "app_sharing_prompt_show_a".
        root.context.logToAnalytics("app_sharing_prompt_show_$postText")
        val message =
            if (postText == "a")
                root.context.getString(R.string.common_tip_message_a)
            else
                root.context.getString(R.string.common_tip_message_b)

        with(DialogUtils) {
            this@HomeFragment.showDialogWithOptions(
                message,
                null,
                false,
                positiveLambda = {
                    root.context.logToAnalytics("app_sharing_prompt_share_$postText")
                    startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, shareText)
                            },
                            title
                        )
                    )
                },
                positiveText = root.context.getString(R.string.common_btn_invite),
                negativeLambda = {
                    root.context.logToAnalytics("app_sharing_prompt_cancel_${postText}")
                },
                negativeText = root.context.getString(R.string.common_btn_cancel)
            )
        }
    }

    private fun FragmentHomeBinding.showSharePrompt() {
        // An unknown type is only recorded, and no prompt is shown.
        when (Utils.sharePromptType) {
            0 -> showShareByTwitterBottomSheet()
            1 -> showShareDialog()
            2 -> showContactDialog()
            else -> recordExceptionToCrashlytics(Throwable("UNEXPECTED_PROMPT_TYPE"))
        }
    }

    private fun showSocialFeedPaywall() {
        presentPaywall(
            from = "home_map_social_feed_unlock",
            tag = "HomeFragment",
            gaOfferingId = "commonPaywall",
        )
        // When the reward video completes, the profile reopens on the social feed tab. Nothing
        // happens if the fragment is detached.
        acpsManager.setOnTimelineRewardVideo {
            context?.apply {
                startActivity(ProfileActivityReOpen.intent(this, null, TabType.SOCIAL_FEED))
            }
        }
    }

    private fun showViewHistoryBottomSheet() {
        // Returning early also skips the analytics event, so "click_view_history" is logged only
        // when a sheet actually opens.
        if (childFragmentManager.fragments.any { it is ViewHistoryFragment }) {
            return
        }

        context?.logToAnalytics("click_view_history")
        ViewHistoryFragment().popup(childFragmentManager)
    }

    private fun showYourWorldBottomSheet() {
        SharedPrefUtils.onPublicizeYourWorldShown()

        YourWorldBottomSheet().popup(
            childFragmentManager,
        )
    }

    private fun startInitialNewPlaceSetup() {
        SpecialPlaceEditPageCollectionFragment().popup(
            childFragmentManager,
            bundleOf("specialPlaceEditArgs" to SpecialPlaceEditArgs(
                isFromHomePage = true,
                landmarkType = SpecialLandmarkUtils.LandmarkType.HOME.type,
                null,
                null,
                null,
                isDefault = true,
            ))
        )
    }

    /**
     * The lint check is suppressed, so the caller must hold location permission. Without it,
     * requestLocationUpdates throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Updates are wanted every 3000 ms but may arrive as often as every 1000 ms. Callbacks run
        // on the main looper.
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            3000
        )
            .setMinUpdateIntervalMillis(1000) // 最小更新間隔
            .build()

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private fun startRequestFocusAgentUpdate() {
        // Pending posts are dropped before the task runs, so the periodic task restarts from now
        // instead of running twice. run() executes it right away on the calling thread.
        focusAgentUpdateHandler.removeCallbacksAndMessages(null)
        mRequestFocusAgentUpdateTask.run()
    }

    private fun startRequestGiftHistoryUpdate() {
        // Pending posts on this handler are cleared first, so repeated calls restart the cycle
        // rather than stacking a second one.
        giftHistoryUpdateHandler.removeCallbacksAndMessages(null)
        mRequestGiftHistoryUpdateTask.run()
    }

    private fun startRequestUpdate() {
        // mHandler may be null; then nothing is cleared, but the task still runs immediately.
        mHandler?.removeCallbacksAndMessages(null)
        mRequestUpdateTask.run()
    }

    private fun FragmentHomeBinding.stopFocusAgent(needSetCorrectBearing: Boolean = true) {
        val stopFocusAgent = viewModel.stopFocusAgent()
        overlayLayoutFocusOnCluster(null)
        // The bearing is reset only when the view model reports that a focus was actually stopped
        // and the caller asks for it.
        if (stopFocusAgent && needSetCorrectBearing) {
            setCorrectBearing(mGoogleMap, true)
        }
    }

    fun FragmentHomeBinding.stopFocusLandmark() {
        // Clears the landmark focus and the focus overlay. Agent focus is left untouched.
        focusLandmark = null
        overlayLayoutFocusOnCluster(null)
    }

    fun FragmentHomeBinding.switchMap(
        toDatingMap: Boolean,
        googleMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>? = null,
        finished: (() -> Unit)? = null
    ) {
        // Sheets and focus are cleared and the transition starts before any map work. Cluster
        // items are removed and re-clustered so markers vanish before the zoom-out.
        hideAllBottomSheetsAndRemoveFocus()
        viewModel.startMapTransition()
        agentClusterManager?.apply {
            removeAllItems()
            cluster()
        }
        // The map switch only starts once the zoom-out effect has finished.
        googleMap.zoomOutEffect {
            if (toDatingMap)
                toDatingMap(
                    googleMap = googleMap,
                    finished = finished
                )
            else
                viewModel.switchToHomeMap(
                    onFinished = {
                        mapStateLayout.onFinishTransition()
                        setCorrectBearing(googleMap, false) {
                            finished?.invoke()
                        }
                    }
                )
        }
    }

    private fun toChatFragment(
        roomTitle: String,
        roomId: String? = null,
        memberProp: RoomMemberProp? = null,
    ) {
        ChatRoomFragment().popup(
            childFragmentManager,
            Bundle().apply {
                putParcelable("roomArgs", ChatRoomArgs(
                    type = "pm",
                    roomId = roomId,
                    roomTitle = roomTitle,
                    memberProp = memberProp,
                ))
            }
        )
    }

    private fun FragmentHomeBinding.toDatingMap(
        googleMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>? = null,
        finished: (() -> Unit)? = null,
    ) {
        viewModel.switchToDatingMap(
            {
                agentClusterManager?.cluster()
                mapStateLayout.onFinishTransition()
                setCorrectBearing(googleMap, true) {
                    finished?.invoke()
                }
            },
            {
                // The second callback only logs the daily bonus grant.
                context?.logToAnalytics("granted_bonuses", Bundle().apply {
                    putString("bonus", "Daily")
                })
            }
        )
    }

    private fun FragmentHomeBinding.toDatingMapAndFocusOnAgent(
        uid: Int,
    ) {
        lifecycleScope.launch {
            // collectLatest cancels an unfinished block when a newer state arrives. The focus runs
            // on every READY emission, not only the first, for as long as lifecycleScope is
            // active.
            viewModel.datingMapState.collectLatest { state ->
                if (state == DatingMapState.READY) {
                    viewModel.focusAgent(
                        uid = uid,
                        pinnedLandmark = null,
                        onFocusStart = {
                            bottomSheetViewLandmark.setBottomSheetState(BottomSheetState.CLOSED)
                        },
                        onFocusEnd = {}
                    )
                }
            }
        }
    }

    private fun GoogleMap.toFootprintFragment(type: Int = ViewTypeEnum.FOOT_PRINT.ordinal) {
        // The footprint map opens at the same camera target and zoom as this map.
        findNavController().navigate(
            MainGraphDirections.actionGlobalToFootprintFragment(
                type,
                MapInitArgs(
                    defaultLatitude = cameraPosition.target.latitude,
                    defaultLongitude = cameraPosition.target.longitude,
                    defaultZoom = cameraPosition.zoom,
                )
            )
        )
    }

    private fun FragmentHomeBinding.toPlaceIconFragment() {
        val args = SpecialPlaceEditArgs(
            isFromHomePage = true,
            landmarkType = SpecialLandmarkUtils.LandmarkType.OTHER.type,
            defaultLatLng = viewModel.focusedAgent.value?.position,
            null,
            null,
            navigationType = NavigationType.FROM_FRIEND_MARKER
        )
        // Focus is stopped before the listener is set, so the default LatLng has already been read
        // from the focused agent.
        stopFocusAgent()

        // The edit page opens only once the chat sheet reports CLOSED. Any other state change is
        // ignored.
        bottomSheetChat.setOnStateChanged { newState, _ ->
            if (newState != BottomSheetState.CLOSED) return@setOnStateChanged

            SpecialPlaceEditPageCollectionFragment().popup(
                childFragmentManager,
                bundleOf("specialPlaceEditArgs" to args)
            )
        }
    }

    private fun toReceiveGiftHistoryBottomSheet() {
        lifecycleScope.launch {
            // This runs again on every READY emission while the scope lives, and each call
            // launches another collector.
            viewModel.datingMapState.collectLatest { state ->
                if (state == DatingMapState.READY) {
                    startRequestGiftHistoryUpdate()
                }
            }
        }
    }

    private fun FragmentHomeBinding.toTimelineLocationTagPage(
        data: TimelineEditData
    ) {
        // The tag page is skipped entirely unless the location asks for it.
        if (!data.location.showLocationTagPage) return
        // The block runs only while the fragment is resumed and suspends otherwise.
        lifecycleScope.launchWhenResumed {
            val locationResult = viewModel.setDefaultSelectedLocationTag(
                requireContext(),
                data.location,
                data.isHome
            )
            // A null result means there is nothing to pick from, so no pins are shown.
            if (locationResult === null) return@launchWhenResumed
            SpecialLandmarkUtils.callBasicFocusLandmarkPins(
                fragmentManager = requireActivity().supportFragmentManager,
                locationResult = locationResult,
                collapseType = SpecialLandmarkUtils.CollapseType.TYPE_BASIC,
                anonymousEnable = true,
                isHome = data.isHome,
                isFromHomePage = true,
                defaultSelectedLocationTag = data.location.locationName,
                onCancel = {
                    data.location.apply {
                        // Cancelling zeroes the coordinates and the type on the location being
                        // edited.
                        latitude = 0f
                        longitude = 0f
                        landmarkType = 0
                    }
                },
                onFocusDestinationClick = { landmark, _ ->
                    viewModel.focusedLandmarkTitle = landmark.title
                    viewModel.updateDefaultSelectedLocationTag(landmark)
                    mGoogleMap?.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                landmark.latitude.toDouble(),
                                landmark.longitude.toDouble()
                            ), 18F
                        )
                    )
                    data.location.locationName = landmark.title
                    data.location.apply {
                        this.latitude = landmark.latitude
                        this.longitude = landmark.longitude
                        this.landmarkType = landmark.landmarkType
                    }
                },
                onTuneClick = {
                    requireActivity().supportFragmentManager.popBackStack(
                        Utils.TL_LOCATION_BOTTOM_SHEET_TAG,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    Utils.clickReasonBack = false
                    viewModel.updateLocationTag(data)
                },
            )
        }
    }

    private fun toYourWorld() {
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(
                R.id.footprintFragment,
                bundleOf(
                    "viewType" to FootprintFragment.VIEW_POE,
                    "mapInitArgs" to MapInitArgs(
                        viewModel.currentLatLng?.latitude ?: AppVars.ZERO_LAT_LNG.latitude,
                        viewModel.currentLatLng?.longitude ?: AppVars.ZERO_LAT_LNG.longitude,
                        AppVars.DEFAULT_ZOOM.toFloat()
                    )
                )
            )
        }
    }
}
