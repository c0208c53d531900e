package com.drasaren.tomodoko.ui.home

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.ui.home.data.MoveCameraData
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditedManager
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.checkInterstitialRewardedAd
import com.drasaren.tomodoko.utility.getDistanceValueAndUnit
import com.drasaren.tomodoko.utility.isNotificationChannelEnabled
import com.drasaren.tomodoko.utility.isNotificationEnabled
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import kotlinx.coroutines.launch

class HomeFragment :
    BaseFragment(),
    OnMapReadyCallback {

    /**
     * Scoped to the activity, so its state outlives this fragment's view.
     */
    val viewModel: HomeViewModel by activityViewModels()
    private val socialFeedViewModel by viewModels<SocialFeedViewModel>()
    private val acpsManager: ACPSManager
        get() = ACPSManager.getInstance(requireActivity().application)

    private val soundPool: SoundPool by lazy { SoundPool.Builder().setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build() }

    private var mGoogleMap: GoogleMap? = null

    private var requestLocationUpdateUntil: Long = 0L

    private val specialPlaceEditedManager: SpecialPlaceEditedManager
        get() = SpecialPlaceEditedManager.getInstance()

    private val cameraDelay: Long
        get() = if (Utils.checkMemoryStatus()) 32L else 100L

    /**
     * Reads -1 when the key is absent and null when there are no arguments; shouldFocusOnAgent
     * treats both as "no agent".
     */
    private val focusAgentUid: Int?
        get() = arguments?.getInt("keyFocusAgentUid", -1)
    private val shouldFocusOnAgent
        get() = focusAgentUid != null && focusAgentUid != -1
    private val argEventType
        get() = arguments?.let {
            // Matches the stored int against the enum ordinal, so reordering HomePageArgEventType
            // changes which event a saved argument means. A missing key reads as 0 and selects the
            // first entry.
            HomePageArgEventType.entries.find { entry -> entry.ordinal == it.getInt("homePageArgEventType") }
        }

    /**
     * Throws if read while mbinding is null.
     */
    val binding: FragmentHomeBinding
        get() = (mbinding!! as FragmentHomeBinding)

    private val giftHistoryUpdateHandler = Handler(Looper.getMainLooper())

    private fun FragmentHomeBinding.checkFocusOnDatingAgent() {
        if (shouldFocusOnAgent && argEventType == HomePageArgEventType.FOCUS_ON_DATING_MAP_AGENT) {
            toDatingMapAndFocusOnAgent(focusAgentUid!!)
            // Both keys are cleared after use, so a later call finds no event and does not refocus
            // the same agent again.
            arguments?.remove("keyFocusAgentUid")
            arguments?.remove("homePageArgEventType")
        }
    }

    private fun checkReceiveGiftHistory() {
        if (argEventType == HomePageArgEventType.SHOW_GIFT_RECEIVE_HISTORY) {
            toReceiveGiftHistoryBottomSheet()
            // Only the event type is cleared; any keyFocusAgentUid is left for
            // checkFocusOnDatingAgent.
            arguments?.remove("homePageArgEventType")
        }
    }

    @SuppressLint("MissingPermission")
    private fun checkRelatedPermissionsAndDeviceSettings() {
        if (Utils.isLocationPermissionGranted(requireContext()).not()) {
            findNavController().run {
                // The onboarding action starts from homeFragment, so navigation happens only while
                // that is still the current destination.
                if (currentDestination?.id == R.id.homeFragment) {
                    navigate(
                        HomeFragmentDirections.actionHomeFragmentToOnBoardingFragment(
                            true
                        )
                    )
                }
            }
        }
    }

    private fun FragmentHomeBinding.focusOnAgent(agent: Agent, forceUpdate: Boolean = false) {
        // Refocusing the already focused agent is skipped unless forceUpdate is set. The chat
        // sheet below is updated either way.
        if (viewModel.focusedAgent.value == null || (agent.uid != viewModel.focusedAgent.value?.uid) || forceUpdate) {
            // Keeps focus-agent updates requested for 3 * 60 * 1000 = 180000 ms, three minutes
            // from now.
            requestLocationUpdateUntil = System.currentTimeMillis() + 3 * 60 * 1000L
            viewModel.focusOnAgentWithUID(agent.uid, forceUpdate)

            // Zoom never goes below the current camera zoom. At zoom 12 a precise agent goes to
            // 16.8 and a coarse one to 15.6, while at zoom 18 the camera stays at 18.
            moveCamera(
                MoveCameraData(
                    agent.position,
                    maxOf(
                        mGoogleMap?.cameraPosition?.zoom ?: 0F,
                        if (agent.isCoarseLocation) 15.6F else 16.8F
                    ),
                    0,
                    false,
                    true,
                    true
                )
            )

            overlayLayoutFocusOnCluster(agent)
            startRequestFocusAgentUpdate()
        }

        // The chat sheet is only for other users who are not dating agents. The user's own marker
        // and dating markers hide it.
        if (agent.uid != SharedPrefUtils.getUID() && agent.isDatingAgent.not()) {
            bottomSheetChat.show(agent)
        } else {
            bottomSheetChat.hide()
        }
    }

    private fun FragmentHomeBinding.hideAllBottomSheetsAndRemoveFocus() {
        setBottomPanelVisibility(true)
        bottomSheetChat.hide()
        bottomSheetCluster.hide()
        bottomSheetSpecialLandmark.hide()
        hideFloatingInfo()
        stopFocusLandmark()
        stopFocusAgent()
    }

    private fun FragmentHomeBinding.hideFloatingInfo() {
        floatingInfoPanel.isVisible = false
    }

    private fun isMessageNotificationEnabled(): Boolean {
        // Both app-level notifications and the message channel must be enabled. A detached
        // fragment yields false.
        return activity?.isNotificationEnabled() == true && activity?.isNotificationChannelEnabled(
            "new_message_channel_01"
        ) == true
    }

    fun FragmentHomeBinding.isShowSpecialPlaceRewardedVideo(): Boolean {
        return DialogUtils.isShowSpecialPlaceRewardedVideoAndAboutMember(
            this@HomeFragment,
            viewModel.specialLandmarkList.value,
            null,
            { },
            { }
        )
    }

    private fun isShowTimelineLocationTagsRewardedVideo(): Boolean {
        // The dialog applies only when the tag limit is reached and the membership is NONE.
        if (SharedPrefUtils.isTimelineLocationTagsCountReachedTheLimit() && SharedPrefUtils.getMembershipState()?.id == MembershipType.NONE.type) {
            val rewardedTitle = getString(R.string.membership_twilio_location_reached_limit_title)
            val rewardedDescription = getString(R.string.membership_twilio_location_reached_limit_rewarded_description)
            val aboutMemberDescription = getString(R.string.membership_twilio_location_reached_limit_about_member_description)
            // The dialog helper is an extension on Fragment declared inside DialogUtils
            with(DialogUtils) {
                this@HomeFragment.showRewardedVideoAndAboutMemberDialog(
                    rewardedTitle,
                    null,
                    R.drawable.ic_membership_users_limit,
                    rewardedDescription,
                    aboutMemberDescription,
                    true,
                    { },
                    { }
                )
            }
            // True tells the caller the dialog was shown.
            return true
        }
        return false
    }

    fun moveCamera(moveCameraData: MoveCameraData) {
        // Does nothing until the map is ready.
        val googleMap = mGoogleMap ?: return
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder().target(moveCameraData.position)
                .zoom(moveCameraData.zoom)
                .bearing(0F)
                .build()
        )
        lifecycleScope.launch {
            googleMap.animateCamera(cameraUpdate)
        }
    }

    fun FragmentHomeBinding.onAgentClick(
        agent: Agent,
        googleMap: GoogleMap,
        shouldShowProfile: Boolean = false
    ) {
        presentPaywall("bff_map_click_marker")
        if (agent.isDatingAgent) {
            if (agent.uid == SharedPrefUtils.getUID()) {
                // 500 metres converted for display; first is the value and second the unit, in the
                // order the format string expects.
                val distance = 500.0.getDistanceValueAndUnit(root.context)
                showFloatingInfo(
                    String.format(
                        getString(R.string.dating_map_in_visible_range_description),
                        distance.first,
                        distance.second
                    )
                )
            } else if (shouldShowProfile) {
                hideFloatingInfo()
                googleMap.uiSettings.setAllGesturesEnabled(true)
                DatingProfileBottomSheet().popup(
                    childFragmentManager,
                    Bundle().apply {
                        putParcelable("shortProfile", agent.profile.toShortProfile())
                    }
                )
            }
        } else {
            if (agent.uid != SharedPrefUtils.getUID() && agent.uid == viewModel.focusedAgent.value?.uid &&
                bottomSheetChat.isShowing
            ) {
                setWhenMovingChatBottomSheetEvent(googleMap)
            }

            // Clicking the agent that already has focus stops here, so focus, landmark and sheet
            // changes below are skipped.
            if (agent.uid == viewModel.focusedAgent.value?.uid) return

            if (agent.uid != viewModel.focusedAgent.value?.uid && agent.uid != SharedPrefUtils.getUID()) {
                viewModel.recordViewProfileHistory(agent.uid, "map")
                checkInterstitialRewardedAd("friend_marker_clicked")
            }
        }

        // Dating agents also reach this point, including the user's own dating marker.
        stopFocusLandmark()
        focusOnAgent(agent)
        bottomSheetSpecialLandmark.hide()
        bottomSheetCluster.hide()
    }

    fun onClusterClick(
        binding: FragmentHomeBinding,
        googleMap: GoogleMap,
        cluster: Cluster<*>
    ) {
        // Stays null when the cluster holds no Agent items. The camera then does not move and no
        // sheet is shown.
        val pos: CameraPosition?
        binding.stopFocusAgent()
        binding.stopFocusLandmark()
        binding.bottomSheetChat.hide()
        binding.bottomSheetSpecialLandmark.hide()

        // Items that are not Agent objects are ignored for the count and the dating check, but
        // they still count toward the camera bounds.
        val agentsInCluster = cluster.items.filterIsInstance<Agent>()
        val isDatingMap = agentsInCluster.any { agent -> agent.isDatingAgent }

        if (viewModel.shouldUseScreenBasedClusterAlgorithm.value as Boolean) {
            val builder = LatLngBounds.Builder()
            for (item in cluster.items) {
                builder.include(item.position)
            }
            // Fits every item in the cluster with 200 px padding over a 100 ms animation.
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(builder.build(), 200),
                100,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        //camera move completed
                        viewModel.focusOnAgentCluster(true)

                        // The cluster sheet is shown only after the animation finishes and only
                        // for clusters without dating agents. A cancelled move shows nothing.
                        if (isDatingMap.not()) {
                            binding.bottomSheetCluster.show(cluster)
                        }
                    }

                    override fun onCancel() {
                    }
                }
            )
        } else {
            // Several agents are centred at zoom 18. A single agent uses 16.8, the same zoom
            // focusOnAgent uses for precise locations.
            if (agentsInCluster.size > 1) {
                val builder = LatLngBounds.Builder()
                for (item in cluster.items) {
                    builder.include(item.position)
                }
                val bounds = builder.build()
                pos = CameraPosition.Builder()
                    .target(bounds.center).zoom(18F).bearing(0F).build()
            } else {
                pos = agentsInCluster.firstOrNull()?.let {
                    CameraPosition.Builder()
                        .target(it.position)
                        .zoom(16.8F)
                        .bearing(0F)
                        .build()
                }
            }
            pos?.let { position ->
                googleMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(position),
                    100,
                    object : GoogleMap.CancelableCallback {
                        override fun onFinish() {
                            //camera move completed
                            viewModel.focusOnAgentCluster(true)

                            if (isDatingMap.not()) {
                                binding.bottomSheetCluster.show(cluster)
                            }
                        }

                        override fun onCancel() {
                        }
                    }
                )
            }
        }
    }

}
