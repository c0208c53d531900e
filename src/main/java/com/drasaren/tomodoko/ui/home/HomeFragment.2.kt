package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.chat.sticker.SendingStickerAnimationManager
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageCollectionAdapter
import com.drasaren.tomodoko.ui.chat.sticker.StickerType
import com.drasaren.tomodoko.ui.dating.profile.editing.updatenormalphoto.FunctionObserver
import com.drasaren.tomodoko.ui.footprint.FocusActionLambda
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.ClusterBottomSheet
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedBottomSheet
import com.drasaren.tomodoko.ui.home.data.MoveCameraData
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.executeClickEvent
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment(),
    OnMapReadyCallback {

    var selfAgent: Agent? = null
    internal lateinit var adViewModel: AdViewModel
    internal var shouldShowSocialFeedBottomSheet: StateFlow<Boolean>? = null

    private fun bindBottomSheets(
        binding: FragmentHomeBinding,
        focusedAgentFlow: Flow<Agent?>,
        googleMap: GoogleMap
    ) {
        // This one callback is shared by the chat, special landmark, cluster and social feed
        // sheets, so each branch must cope with any of them.
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // The social feed sheet's own state changes are excluded. Otherwise
                        // collapsing or hiding it would toggle the bottom panel and then hide or
                        // show the feed sheet itself.
                        if (bottomSheet !is SocialFeedBottomSheet) {
                            binding.setBottomPanelVisibility(false)
                            // The feed sheet is touched only when the flow is set and currently
                            // true. A null flow leaves it alone.
                            shouldShowSocialFeedBottomSheet?.let {
                                if (it.value) binding.bottomSheetSocialFeed.hide()
                            }
                        }
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (bottomSheet !is SocialFeedBottomSheet) {
                            binding.setBottomPanelVisibility(true)
                            shouldShowSocialFeedBottomSheet?.let {
                                if (it.value) binding.bottomSheetSocialFeed.show()
                            }
                        }
                    }
                    else -> Unit // Do nothing
                }
                // Markers are refreshed on every state change, including states that fall into the
                // no-op branch.
                binding.mapOverlayView.refreshAllMarkers()
            }

            // Keeps the map's bottom padding in step with the visible part of the sheet
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The 40 dp ad strip counts toward padding only when the start config shows ads on
                // the sticker view.
                val adHeight = if (AppStartResultAndConfigs.getShowAdOnStickerView(binding.root.context)) {
                    convertDpToPx(binding.root.context, 40f)
                } else {
                    0
                }
                val collapsedHeight = binding.root.context.resources.getDimension(R.dimen.sticker_layout_collapsed_height)
                val maxHeight = binding.root.context.resources.getDimension(R.dimen.sticker_layout_height)

                // The padding is (slideOffset + 1) times the sheet's height span. slideOffset runs
                // from -1 (hidden) through 0 (collapsed) to 1 (expanded). With a span of 200 px,
                // offsets -1, 0 and 0.5 give 0, 200 and 300 px.
                var paddingBottom = when (bottomSheet) {
                    is SocialFeedBottomSheet -> {
                        // The social feed sheet's span depends on whether it has data items. With
                        // none, it uses the collapsed height as its maximum.
                        val socialFeedMaxHeight = if (socialFeedViewModel.isNoDataItem()) { binding.root.context.resources.getDimension(R.dimen.social_feed_bottom_sheet_collapsed_height) } else { binding.root.context.resources.getDimension(R.dimen.social_feed_bottom_sheet_expanded_height) }
                        ((slideOffset + 1f) * (socialFeedMaxHeight - collapsedHeight)).toInt()
                    }
                    is ClusterBottomSheet -> {
                        val clusterSheetMaxHeight = binding.root.context.resources.getDimension(R.dimen.cluster_sticker_layout_height)
                        ((slideOffset + 1f) * (clusterSheetMaxHeight - collapsedHeight)).toInt()
                    }
                    else -> {
                        // Others
                        if (bottomSheet.measuredHeight != 0 && bottomSheet.measuredHeight < maxHeight) {
                            ((slideOffset + 1f) * (bottomSheet.measuredHeight - collapsedHeight)).toInt()
                        } else {
                            ((slideOffset + 1f) * maxHeight).toInt()
                        }
                    }
                }
                // A fully hidden sheet yields 0, and the ad strip's height is added only when some
                // part of a sheet is showing. With slideOffset -1, padding stays 0 and the ad
                // height is not added.
                paddingBottom = if (paddingBottom == 0) { 0 } else { paddingBottom + adHeight }
                binding.map.setPadding(0, 0, 0, paddingBottom)

                binding.mapOverlayView.refreshAllMarkers()
            }
        }

        val pageCollectionAdapter = StickerPageCollectionAdapter(
            childFragmentManager,
            lifecycle,
            StickerType.ANIMATED,
            HomeMenuActionLambda(this, 11),
            StickerPlaybackLambda(binding, this, googleMap, SendingStickerAnimationManager(binding.root, lifecycleScope, soundPool))
        )

        viewModel.subscribeSuccessEvent.observe(viewLifecycleOwner, FunctionObserver(7, HomeFragmentLambda(this, 0)))
        bindChatBottomSheet(
            binding = binding,
            pageAdapter = pageCollectionAdapter,
            googleMap = googleMap,
            commonCallback = bottomSheetCallback,
            navigateEvent = HomeFragmentActionDispatcher(this, 0),
            toChatRoomEvent = HomeFragmentActionDispatcher(this, 1),
            showNotificationSettingBottomSheet = HomeFragmentActionDispatcher(this, 2),
        )
        binding.bindSpecialLandmarkBottomSheet(bottomSheetCallback)
        bindClusterBottomSheet(binding, bottomSheetCallback)
        binding.bindSocialFeedBottomSheet(bottomSheetCallback)
        lifecycleScope.launch {
            collectHomeFlow(focusedAgentFlow = focusedAgentFlow, binding = binding)
        }
    }

    private fun bindChatBottomSheet(
        binding: FragmentHomeBinding,
        pageAdapter: StickerPageCollectionAdapter,
        googleMap: GoogleMap,
        commonCallback: BottomSheetBehavior.BottomSheetCallback,
        navigateEvent: (targetLocation: LatLng) -> Unit,
        toChatRoomEvent: (agent: Agent) -> Unit,
        showNotificationSettingBottomSheet: (agent: AgentProfile) -> Unit,
    ) {
        binding.bottomSheetChat.apply {
            setAdapter(pageAdapter)
            setClickEvents(navigateEvent, toChatRoomEvent, showNotificationSettingBottomSheet)
            // The chat-specific callback is registered before the shared one, so it sees each
            // event first.
            addBottomSheetCallback(ChatBottomSheetCallback(this, this@HomeFragment, binding, googleMap))
            addBottomSheetCallback(commonCallback)
        }
        lifecycleScope.launch {
            observeStickerPages(this@HomeFragment, pageAdapter)
        }
        // The sheet starts hidden, and only after its adapter, click events and callbacks are in
        // place.
        binding.bottomSheetChat.hide()
    }

    private fun bindClusterBottomSheet(
        binding: FragmentHomeBinding,
        commonCallback: BottomSheetBehavior.BottomSheetCallback
    ) {
        binding.bottomSheetCluster.apply {
            setOnClickEvent(MapNavigationReference(this@HomeFragment), FocusAgentAndHideCluster(this@HomeFragment, binding))
            addBottomSheetCallback(commonCallback)
            addBottomSheetCallback(ClusterBottomSheetCallback(this, this@HomeFragment, binding))
            hide()
        }
    }

    private fun bindDragToZoomLayouts(
        binding: FragmentHomeBinding,
        googleMap: GoogleMap
    ) {
        listOf(binding.dragToZoomLayoutLeft, binding.dragToZoomLayoutRight).forEach { layout ->
            layout.bindEvents(
                tryFocusOnAnotherAgent = HomeActionHandler(this, binding, 0),
                moveCameraAction = AgentOverlayAction(binding, 2),
                showFloatingInfo = FocusActionLambda(1, this, binding, googleMap, layout)
            )
            // The map is held weakly so these layouts do not keep it reachable.
            layout.bindMap(WeakReference(googleMap))
        }
    }

    private fun bindFragmentResult(binding: FragmentHomeBinding, googleMap: GoogleMap) {
        // listen child fragments' commands
        childFragmentManager.setFragmentResultListener("childBottomSheetDismiss", viewLifecycleOwner) { requestKey, result ->
            onFragmentResultMap(binding, googleMap, requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("stickerPageEvent", viewLifecycleOwner) { requestKey, result ->
            onStickerPackageResult(binding, requestKey, result)
        }
        childFragmentManager.setFragmentResultListener("requestPromptPageUpdate", viewLifecycleOwner) { requestKey, bundle ->
            onPromptPageUpdate(requestKey, bundle)
        }
        childFragmentManager.setFragmentResultListener("refreshSocialFeed", viewLifecycleOwner) { requestKey, bundle ->
            onSocialFeedRefresh(requestKey, bundle)
        }
    }

    private fun onFragmentResultMap(binding: FragmentHomeBinding, googleMap: GoogleMap, requestKey: String, result: Bundle) {
        // The flags are checked one after another, not as alternatives. A single result may
        // trigger several of these actions.
        if (result.getBoolean("hideKeyboard")) {
            lifecycleScope.launch(Dispatchers.Main) {
                hideKeyboardClick(binding)
            }
        }

        if (result.getBoolean("updateRewardedButton")) {
            // The reward button shows only when a rewarded video is ready and the config allows
            // the reward on the map.
            val isProFeatureUnlocked = adViewModel.isPopsRewardedVideoReady() && PopsUtils.shouldShowRewardOnMap(binding.root.context)
            binding.btnPopsReward.visibility = if (isProFeatureUnlocked) View.VISIBLE else View.GONE
        }

        if (result.containsKey("festivalStickerPackageId")) {
            binding.bottomSheetChat.setStickerPackageToNavigate(result.getInt("festivalStickerPackageId"))
        }

        if (result.containsKey("keyFocusAgentUid")) {
            lifecycleScope.launch {
                handleKeyFocusAgent(result, this@HomeFragment, binding, googleMap)
            }
        }

        if (result.containsKey("startDatingMap")) {
            lifecycleScope.launch {
                toDatingMap(googleMap, binding, this@HomeFragment)
            }
        }
        // Only a true value acts. If the key is absent or false, nothing happens.
        if (result.containsKey("leaveDatingMap") && result.getBoolean("leaveDatingMap")) {
            binding.switchMap(false, googleMap)
        }
        if (result.containsKey("runMapTutorial") && result.getBoolean("runMapTutorial")) {
            // Without a self position the tutorial is skipped entirely and the UI is not blocked.
            selfAgent?.position?.let { center ->
                viewModel.blockAllUIs(true)
                moveCamera(
                    MoveCameraData(
                        position = center,
                        zoom = 14.5f,
                        doOnFinished = HomeMapActionLambda(this, binding, 6)
                    )
                )
            }
        }

        if (result.containsKey("runProfileTutorial") && result.getBoolean("runProfileTutorial")) {
            binding.stopFocusAgent()
            SharedPrefUtils.resetDatingProfileTutorial()
            binding.btnProfile.executeClickEvent()
        }

        if (result.containsKey("refreshDatingAgents") && result.getBoolean("refreshDatingAgents")) {
            viewModel.getNearbyDatingUsers(true)
        }

        if (result.containsKey("runInteractionTutorial") && result.getBoolean("runInteractionTutorial")) {
            // At most 5 nearby agents are framed. When there are none, no hint, block or camera
            // move happens.
            val othersAgent = viewModel.getNearbyAgents(5)
            if (othersAgent.isNotEmpty()) {
                binding.showFloatingInfo(binding.root.context.getString(R.string.hint_dating_find_another_727))

                // LatLngBounds.build() throws when no point was included. The non-empty check
                // above guarantees at least one point, even when selfAgent is null.
                val builder = LatLngBounds.builder()
                selfAgent?.let {
                    builder.include(it.position)
                }
                othersAgent.forEach {
                    builder.include(it.position)
                }
                val bounds = builder.build()
                // 120 px of padding keeps the framed markers off the map edges. The animation
                // below runs for 100 ms.
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 120)
                // Input is blocked before the animation starts.
                viewModel.blockAllUIs(true)
                googleMap.animateCamera(
                    cameraUpdate, 100, CameraAnimationCallback(this, binding, googleMap)
                )
            }
        }

        // An absent key reads as false.
        if (result.getBoolean("checkPopupToShow", false)) viewModel.checkPopupToShow(true)
    }

    private fun onStickerPackageResult(binding: FragmentHomeBinding, requestKey: String, result: Bundle) {
        if (result.containsKey("festivalStickerPackageId")) {
            lifecycleScope.launch {
                navigateDelayedSticker(binding, result)
            }
        }
    }

    private fun onPromptPageUpdate(requestKey: String, bundle: Bundle) {
        viewModel.setRandomizedPromptPage()
    }

    private fun onSocialFeedRefresh(requestKey: String, bundle: Bundle) {
        socialFeedViewModel.refreshList(false)
    }

    private fun bindInactiveUserLayout(
        binding: FragmentHomeBinding,
        focusedAgentFlow: StateFlow<Agent?>
    ) {
        lifecycleScope.launch {
            collectLatestState(focusedAgentFlow, binding, this@HomeFragment)
        }
    }

    private fun bindMap(
        binding: FragmentHomeBinding,
        googleMap: GoogleMap,
        focusedAgentFlow: StateFlow<Agent?>
    ) {
        // Cluster manager for the agent markers on the map
        val agentClusterManager = AgentClusterManagerV2<ClusterItem>(
            onClustersChanged = ClustersChangedListener(binding),
            onItemClicked = AgentOverlayAction(binding, 3),
            googleMap = googleMap
        )

        // The meter-based algorithm with CLUSTER_DISTANCE is installed before the manager is
        // handed to the overlay and the collectors below.
        val algorithm = MeterBaseClusterAlgorithm<ClusterItem>()
        algorithm.setMaxDistanceBetweenClusteredItems(ToMoConfig.CLUSTER_DISTANCE)
        agentClusterManager.setAlgorithm(algorithm)

        bindDragToZoomLayouts(binding, googleMap)

        // Bind MapOverlayView
        binding.bindMapOverlayLayout(googleMap, agentClusterManager)

        bindBottomSheets(
            binding = binding,
            focusedAgentFlow = focusedAgentFlow,
            googleMap = googleMap
        )

        bindFragmentResult(binding, googleMap)

        lifecycleScope.launch {
            collectClusterAlgorithm(this@HomeFragment, agentClusterManager)
        }

        lifecycleScope.launch {
            collectMapOverlay(googleMap, binding, this@HomeFragment)
        }

        // This mutable counter is captured by the idle listener, so its value persists across
        // camera-idle events. It starts at 0.
        val cameraCount = Ref.LongRef()

        // A GoogleMap holds only one idle listener, so setting it here replaces any earlier one.
        googleMap.setOnCameraIdleListener {
            handleCameraIdle(this, cameraCount, googleMap, agentClusterManager, binding)
        }
        googleMap.setOnCameraMoveStartedListener(HomeFragmentCallbacks(this, binding))
        lifecycleScope.launch {
            collectMapType(googleMap, binding, this@HomeFragment)
        }
        lifecycleScope.launch {
            collectDatingMap(googleMap, binding, this@HomeFragment, agentClusterManager)
        }
    }
}
