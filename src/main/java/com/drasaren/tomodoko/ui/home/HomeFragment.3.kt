package com.drasaren.tomodoko.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.ui.profile.adapter.TimelineItemCallback
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet

import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeFragment : BaseFragment(), OnMapReadyCallback {
    lateinit var adViewModel: AdViewModel
    var requestLocationUpdateUntil: Long = 0L

    // Manager
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    var shouldShowSocialFeedBottomSheet: StateFlow<Boolean>? = null

    // Landmarks
    var focusLandmark: UserLocationsResult? = null

    private fun onCameraIdle(
        lastCameraIdleTime: Ref.LongRef,
        gMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>,
        binding: FragmentHomeBinding
    ) {
        // viewLifecycleOwner throws once no view exists, so detached fragments return before
        // reaching it.
        if (!isAdded) return
        // Skip idle events that arrive sooner than the camera delay after the previous one
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastCameraIdleTime.element < cameraDelay) return
        // The timestamp moves only for accepted events, so rejected events never extend the wait.
        lastCameraIdleTime.element = currentTimeMillis
        // Clustering runs on the main thread. Tying the coroutine to the view lifecycle cancels it
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                agentClusterManager.onCameraIdle()
            }
        }
    }

    private fun onCameraMoveReason(
        binding: FragmentHomeBinding,
        cameraMoveReason: Int
    ) {
        val isGestureMoving = cameraMoveReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE

        if (isGestureMoving) {
            // A gesture keeps location updates requested for three more minutes: a pan at
            // 1,000,000 ms sets the limit to 1,180,000 ms.
            requestLocationUpdateUntil = System.currentTimeMillis() + 3.minutes.inWholeMilliseconds
            binding.stopFocusAgent()
            hideFloatingInfo(binding)
            val isDatingMap = viewModel.isDatingMap.value
            // On the dating map a gesture drops agent focus and floating info, but landmark and
            // cluster focus stay as they are.
            if (!isDatingMap){
                focusLandmark = null
                binding.bottomSheetSpecialLandmark.hide()
                binding.bottomSheetCluster.hide()
                setBottomPanelVisibility(binding, true)
                viewModel.focusOnAgentCluster(false)
                overlayLayoutFocusOnCluster(binding, null)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun bindMapOverlayLayout(
        binding: FragmentHomeBinding,
        gMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>
    ) {
        // Re-clusters after a landmark click so the marker set reflects the new focus.
        val reclusterAction = { agentClusterManager.cluster() }

        // Bind to map and register listeners.
        binding.mapOverlayView.bindMap(WeakReference(gMap), WeakReference(agentClusterManager))

        // Wire up callbacks.
        binding.mapOverlayView.onAgentClickListener = { agent -> focusOnAgent(binding, agent, false) }
        binding.mapOverlayView.onClusterClickListener = { click -> focusOnCluster(binding, click) }
        binding.mapOverlayView.specialLandmarkClickListener = { click: UserLocationsResult?, isNavigate ->
            focusOnSpecialLandmarkPoint(binding, click, isNavigate)
            reclusterAction()
        }
        binding.mapOverlayView.onStatusClickListener = { agent -> focusOnStatus(binding, agent) }
        binding.mapOverlayView.onSelfPreciseLocationMarkerClickListener =
            { binding.mapOverlayView.focusOnCurrentPreciseLocation() }
        binding.mapOverlayView.btnSettingOnClick = {
            openSettingFragment(viewModel.isUserPremiumLive.value == true)
        }
        binding.mapOverlayView.btnNavigatorOnClick = {
            openNavigatorFragment()
        }
        binding.mapOverlayView.btnNotificationOnClick = {
            openNoticeFragment(true)
        }

        // The success listener may receive a null location when none is cached; it is forwarded
        // unchanged.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            viewModel.updateLastLocation(location)
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // Observe the self agent.
            viewModel.selfAgent.collect { selfAgent ->
                if (selfAgent != null) {
                    // Cluster manager updates are always switched back to the main thread; a null
                    // self agent is never pushed.
                    withContext(Dispatchers.Main) {
                        agentClusterManager.updateItems(setOf(selfAgent))
                    }
                }
            }
        }

        lifecycleScope.launch {
            // Observe the self agent status data.
            viewModel.selfAgentStatusData.collect { statusData ->
                binding.mapOverlayView.setStatusData(statusData)
            }
        }

        // collectLatest drops an update still waiting for the main thread once a newer collection
        // arrives.
        lifecycleScope.launch(Dispatchers.IO) {
            // Observe the currently displayed agents, and render them.
            viewModel.agentsOnMap.collectLatest { agentsCollection ->
                val listAgent = agentsCollection.toList()
                withContext(Dispatchers.Main) {
                    agentClusterManager.updateItems(listAgent)
                }
            }
        }

        // The landmark sheet closes only after a successful save; a failure leaves it open.
        viewModel.isSetStayLocationSuccessful.observe(viewLifecycleOwner) { isSuccessful ->
            if (isSuccessful) binding.bottomSheetSpecialLandmark.hide()
        }

        viewModel.specialPlaceDeletedEvent.observe(viewLifecycleOwner) {
            binding.bottomSheetSpecialLandmark.hide()
        }

        viewModel.deletePlaceErrorEvent.observe(viewLifecycleOwner) {
            // After a failed delete the places are fetched again so the map matches the server.
            viewModel.getSpecialPlaces()
        }

        viewModel.isDeleteStaySuccessful.observe(viewLifecycleOwner) {
            if (it) binding.mapOverlayView.setStatusData(null)
        }

        specialPlaceEditedManager.setPlaceFinished.observe(viewLifecycleOwner) {
            if (it) {
                openSpecialPlacesSheet()
            }
        }

        specialPlaceEditedManager.setPlaceInstructionFinished.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.getSpecialPlaces()
            }
        }

        lifecycleScope.launch {
            // Landmarks use addItems while agents use updateItems, and this runs on the main
            // dispatcher without a thread switch.
            viewModel.displayAgentsLandMark.collectLatest { agentsCollection ->
                agentClusterManager.addItems(agentsCollection.toList())
            }
        }

        viewModel.focusOnAgentEvent.observe(viewLifecycleOwner) {
            when (it) {
                is Agent -> focusOnAgent(binding, it, false)
                is UserLocationsResult -> focusOnSpecialLandmarkPoint(binding, it)
            }
        }

        // The first fetch comes after every observer is registered, so its result reaches them.
        viewModel.getSpecialPlaces()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindSocialFeedBottomSheet(binding: FragmentHomeBinding, bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback) {
        lifecycleScope.launch {
            viewModel.isDatingMap.collectLatest { isDatingMap ->
                if (isDatingMap) binding.bottomSheetSocialFeed.hide()
            }
        }

        lifecycleScope.launch {
            socialFeedViewModel.socialFeedFlow.collectLatest { socialFeed ->
                binding.bottomNavigationViewWithSocialFeed.isVisible = socialFeed != null
            }
        }

        // observe posts being sent
        val timelinePostManager = TimelinePostManager.instance
        lifecycleScope.launch {
            timelinePostManager.postResult.collect { isSuccessful ->
                if (isSuccessful) socialFeedViewModel.refreshSocialFeed()
            }
        }

        val timelineAdapter = TimelineAdapter(null, object : TimelineItemCallback {
            override fun onMessageClick(data: Timeline) {
                // launchWhenResumed holds the sheet until the fragment is resumed, so no
                // transaction runs after state is saved.
                lifecycleScope.launchWhenResumed { openTimelineCommentSheet(data) }
            }

            override fun onLocationTag(timelineId: String?, data: Bundle) {
                // The popup opens only when no rewarded video is shown for the location tag.
                if (isShowTimelineLocationTagsRewardedVideo().not()) lifecycleScope.launchWhenResumed {
                    openStaySearchPopup(data)
                }
            }

            override fun onLocationTagPage(data: TimelineEditData) {
                toTimelineLocationTagPage(binding, data)
            }

            override fun onSpecialPlace(timelineId: String?, data: SpecialPlaceEditArgs, isAdd: Boolean) {
                // Editing always opens the editor; adding opens it only when no rewarded video is
                // shown. The navigation type is always forced to SOCIAL_FEED.
                if (!isAdd || !isShowSpecialPlaceRewardedVideo(binding)) popup(
                    SpecialPlaceEditPageCollectionFragment(),
                    childFragmentManager,
                    bundleOf(
                        "specialPlaceEditArgs" to data.copy(navigationType = NavigationType.SOCIAL_FEED),
                    )
                )
            }

            override fun onHeartClick(data: Timeline) {
                context?.logEvent(
                    "bff_feed_like",
                    bundleOf("source" to "feed")
                )
                socialFeedViewModel.onHeartClick(data)
            }

            override fun onHeartAmountClick(data: Timeline) {
                lifecycleScope.launchWhenResumed { showTimelineLikeList(data) }
            }

            override fun onSubscribe() {
                showSocialFeedPaywall()
            }

            override fun showPrivacySetting() {}

            override fun onProfilePage(profile: ShortProfile) {
                showProfileBottomSheet(childFragmentManager, profile)
            }

            override fun onFriendFilter() {
                lifecycleScope.launchWhenResumed { showFriendFilter() }
            }
        })

        val bottomSheetSocialFeed = binding.bottomSheetSocialFeed

        bottomSheetSocialFeed.addBottomSheetCallback(bottomSheetCallback)

        bottomSheetSocialFeed.setAdapter(timelineAdapter)

        bottomSheetSocialFeed.setEvent(
            { hideFloatingInfo(binding) },
            { viewModel.refreshSocialFeedUser() },
            { openNoticeFragment(true) },
            { showSocialFeedPaywall() },
            {
                bottomSheetSocialFeed.run {
                    // The same event expands a collapsed sheet and hides an expanded one.
                    if (isExpanded().not()) expand() else hide()
                }
            }
        )

        lifecycleScope.launch {
            socialFeedViewModel.socialFeedFlow.collectLatest { socialFeed ->
                if (socialFeed == null) return@collectLatest
                binding.bottomSheetSocialFeed.setTimelineData(socialFeed)
                timelineAdapter.notifyDataSetChanged()
            }
        }

        socialFeedViewModel.showNotificationRedDot.observe(viewLifecycleOwner) {
            bottomSheetSocialFeed.setShowNotificationDot(it)
        }

        socialFeedViewModel.getTimelineNotifications()

        // force sync isBottomSheetShowing and state
        bottomSheetSocialFeed.hide()

        // combine emits only after all four sources have emitted once, so until then the sheet
        // stays hidden through the false initial value. The banner value is ignored, but each
        // banner emission re-evaluates the result. newUserInstruction compared with true treats
        // null as finished.
        shouldShowSocialFeedBottomSheet = combine(
            adViewModel.homeMapBannerView,
            viewModel.newUserInstruction,
            socialFeedViewModel.socialFeedFlow,
            viewModel.isDatingMap,
        ) { _, newUserInstruction, socialFeed, isDatingMap ->
            newUserInstruction != true && !isDatingMap && socialFeed != null
        }.stateIn(
            lifecycleScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )

        lifecycleScope.launch {
            // Expands or hides the sheet on every change, overriding manual toggles made since the
            // previous emission.
            shouldShowSocialFeedBottomSheet?.collectLatest { shouldShow ->
                if (shouldShow) binding.bottomSheetSocialFeed.expand() else binding.bottomSheetSocialFeed.hide()
            }
        }
    }

    private fun bindSpecialLandmarkBottomSheet(binding: FragmentHomeBinding, bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback){
        // Bind to special landmark bottom sheet view
        binding.bottomSheetSpecialLandmark.setOnClickEvent(
            onEditClick = { agent -> copyOfEditAgent = agent },
            onSpecialPlaceClick = { openSpecialPlacesSheet() },
            onUpdateSpecialPlaceClick = {
                viewModel.postUserDeleteSpecialPlace(focusAgent = it, newAgent = copyOfEditAgent)
            },
            onNavigatorClick = {  agent -> openNavigatorFragment(
                lat = agent?.agent?.lat?:0.0,
                lon = agent?.agent?.lng?:0.0,
                title = agent?.user?.nickname,
                agentType = agent?.user?.getAgentTypeStr() ,
                pictureUrl = agent?.agent?.getPictureUrl()?:"",
                agentId = agent?.agent?.userVisibleId
            ) })

        // Added before the initial hide so the callback also sees that state change.
        binding.bottomSheetSpecialLandmark.addBottomSheetCallback(bottomSheetCallback)

        // Hide the bottom sheet initially.
        binding.bottomSheetSpecialLandmark.hide()
    }

    private fun bindState(
        binding: FragmentHomeBinding,
        focusedAgentFlow: StateFlow<Agent?>
    ) {

        // Focus on the stored agent (if any).
        viewModel.focusedAgent.value?.run {
            // The stored agent is refocused with true, unlike user clicks, which pass false.
            focusOnAgent(binding, this, true)
        }

        // Observing user property changes.
        viewModel.userProperty.observe(viewLifecycleOwner) { userProperty ->
            binding.tvSelfAgentNickname.text = userProperty?.nickname  ?: ""
        }

        // Observing loading state changes.
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            toggleLoadingBlock(it, this.childFragmentManager)
        }

        // Observing friend notification settings result.
        viewModel.setFriendNotificationSettingsResult.observe(viewLifecycleOwner) {
            viewModel.refreshFriendNotificationSettings()
        }

        lifecycleScope.launch {
            viewModel.isDatingMap.collectLatest { isDatingMap ->
                val hasPendingInvitation = isDatingMap && (viewModel.pendingInvitationCount.value ?: 0) > 0
                // The pendingInvitationCount observer also writes profileBadge, ignoring the map
                // mode; whichever runs last decides.
                binding.profileBadge.isVisible = hasPendingInvitation
                binding.profileText.isVisible = hasPendingInvitation
            }
        }

        // Watch map loading events
        lifecycleScope.launch {
            viewModel.map.collect {
                // Every map emission, not just the first, hides the progress bar.
                binding.progressBar.isVisible = false
            }
        }

        viewModel.pendingInvitationCount.observe(viewLifecycleOwner) { count ->
            binding.profileBadge.isVisible = (count ?: 0) > 0
        }

        lifecycleScope.launch {
            viewModel.isDatingMap.collectLatest { isDatingMap ->
                binding.toolTipView.isVisible = isDatingMap.not()
            }
        }

        binding.hideKeyboardExecutor.setOnSingleClickListener {
            val inputMethodManager = binding.root.context.getSystemService(InputMethodManager::class.java)
            // The window token comes from the root view, so the keyboard is hidden for this
            // fragment's window only.
            inputMethodManager?.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }

        lifecycleScope.launch {
            viewModel.newUserInstruction.collectLatest {
                binding.overlayNewUserInstruction.setOverlayVisibility(it)
            }
        }

        viewModel.firstTimeEvent.observe(viewLifecycleOwner) {
            binding.timelineGuideView.isVisible = true
        }

        lifecycleScope.launch {
            // Invitation events are accepted with true; the rejection stream below passes false.
            viewModel.familyFollowerInvitationEvents.collect { familyFollowerInvitationEvent ->
                viewModel.actFamilyInvitation(true, familyFollowerInvitationEvent)
            }
        }

        lifecycleScope.launch {
            viewModel.familyFollowerRejectionEvents.collect { familyFollowerRejectionEvent ->
                viewModel.actFamilyInvitation(false, familyFollowerRejectionEvent)
            }
        }

        // The action buttons, inactive-user layout and bottom panel bind last, after the restored
        // focus and observers above are in place.
        binding.bindActionButtons(focusedAgentFlow)
        binding.bindInactiveUserLayout(focusedAgentFlow)
        binding.bindBottomPanel()
    }

}
