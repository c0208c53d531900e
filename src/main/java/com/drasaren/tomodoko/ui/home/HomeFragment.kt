package com.drasaren.tomodoko.ui.home

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Intent
import android.media.SoundPool
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.home.data.MoveCameraData
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment(), OnMapReadyCallback {
    companion object {
        private const val TAG = "HomeFragment"

        private const val CAMERA_IDLE_DENOISE_TIME = 100L
        private const val DENOISE_TIME = 2000L
        private const val GIFT_HISTORY_UPDATE_TIME = 2000L
        private const val REQUEST_DENOISE_RUNNABLE_TOKEN = 1024
        private const val CAMERA_DELAY = 100L
        private const val LOCATION_UPDATE_TIME_OFFSET = 15_000L

        private const val MAP_TRANSITION_TIME = 1500

        private const val FOCUS_ZOOM_LEVEL = 16.8f
        private const val CLUSTER_FOCUS_ZOOM_LEVEL = 18f
        private const val DEFAULT_ZOOM_LEVEL = 12f
        private const val DEFAULT_ZOOM_LEVEL_HOME_MAP = 12f
        private const val FOCUS_ANIM_DURATION = 100

        private const val KEY_HOME_PAGE_ARG_EVENT_TYPE = "homePageArgEventType"

        private const val DEFAULT_ZOOM_LEVEL_DATING_MAP = 14.5f
    }

    override val isLightStatusBar: Boolean = true

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var geofencingClient: GeofencingClient
    private lateinit var locationCallback: LocationCallback
    private val viewModel: HomeViewModel by viewModels {
        HomeViewModelFactory(
            ApiService(drasarenAPIGW, theInfra, appPreference, premiumInvocationService),
            theInfra, datastore, app
        )
    }
    private val socialFeedViewModel: SocialFeedViewModel by viewModels { SocialFeedFactory() }

    private var mHandler: Handler? = null
    private var mIsRestore = false

    lateinit var adViewModel: AdViewModel
    lateinit var billingViewModel: BillingViewModel

    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var contactPermissionRequest: ActivityResultLauncher<Array<String>>

    private lateinit var messageReceiver: BroadcastReceiver

    private lateinit var mRequestUpdateTask: Runnable

    private var shouldFitLayoutWithKeyboard: Boolean = false

    private var hasShowBanner: Boolean = false

    var focusLandmark: UserLocationsResult? = null
    var selfAgent: Agent? = null
    var shouldShowSocialFeedBottomSheet: StateFlow<Boolean>? = null

    var requestLocationUpdateUntil: Long = Long.MAX_VALUE
    val displayAgents: MutableList<Agent> = ArrayList()

    var mGoogleMap: GoogleMap? = null

    private val focusAgentUpdateHandler = Handler(Looper.getMainLooper())
    private lateinit var mRequestFocusAgentUpdateTask: Runnable
    private val giftHistoryUpdateHandler = Handler(Looper.getMainLooper())
    private lateinit var mRequestGiftHistoryUpdateTask: Runnable

    private val soundPool: SoundPool by lazy {
        SoundPool.Builder().build()
    }

    private lateinit var physicalActivityRequester: ActivityResultLauncher<String>

    /**
     * Opens the system permission prompt only when a rationale should be shown. Otherwise it opens
     * this app's details page in system settings, where the user can grant ACTIVITY_RECOGNITION by
     * hand.
     */
    private fun askForPhysicalActivityPermission() {
        val shouldShowRequestPermissionRationale: Boolean =
            this.shouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION)
        if (shouldShowRequestPermissionRationale) {
            physicalActivityRequester.launch(Manifest.permission.ACTIVITY_RECOGNITION)
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // The package is written out literally, so the settings page opened is the one for
            // "com.drasaren.tomodoko" whatever the running application id is.
            val uri = Uri.fromParts("package", "com.drasaren.tomodoko", null)
            intent.data = uri
            activityResultLauncher.launch(intent)
        }
    }

    /**
     * Wires the map's action buttons to view-model flows. Every collector is tied to the view
     * lifecycle through repeatOnLifecycleExt, so collection stops below STARTED or RESUMED and
     * restarts when the state is reached again.
     */
    private fun bindActionButtons(binding: FragmentHomeBinding, focusedAgentFlow: StateFlow<Agent?>) {
        binding.apply {
            btnCollapseOptions.setEvents({
                binding.collapsableOptionsLayout.isVisible = true
            }) {
                binding.collapsableOptionsLayout.isVisible = false
            }
            // The options panel always starts hidden, whatever state the collapse button's events
            // last left it in.
            collapsableOptionsLayout.isGone = true

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.STARTED) {
                    // map is used here for its side effects on button visibility and passes
                    // isFocused through unchanged. The empty collect() below only keeps the chain
                    // running.
                    viewModel.isFocused.map { shouldShow ->
                        if (shouldShow) {
                            btnSubscription.isVisible = false
                            btnInvitation.isVisible = false
                            btnPopsLeaderboard.isVisible = false
                            btnNextAgent.isVisible = false
                            btnPreviousAgent.isVisible = false
                            btnBooster.isGone = true
                            btnAddSpecialPlace.isGone = true
                        } else {
                            btnSubscription.apply {
                                setPremiumRedDot(false)
                                isGone = shouldHidePremiumEntries
                            }
                            btnInvitation.isVisible = true
                            btnPopsLeaderboard.isVisible = true
                            btnBooster.isVisible = viewModel.hasSelfPrivilege()
                            updateAddSpecialPlaceBtnVisibility(
                                btnAddSpecialPlace,
                                viewModel.socialFeedState.first()
                            )
                        }
                        shouldShow
                    }.combine(viewModel.socialFeedState) { isFocused, socialFeedState ->
                        if (!isFocused) {
                            btnAddSpecialPlace.updateGlow(socialFeedState)
                        }
                        if (!isFocused && !isFullScreenMap) {
                            btnNextAgent.isVisible = true
                            btnPreviousAgent.isVisible = true
                        }
                    }.collect()
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.STARTED) {
                    // collectLatest cancels the pending isDatingMapFlow.first() if isFocused
                    // changes again, so a stale focus value never sets the buttons.
                    viewModel.isFocused.collectLatest { isFocused ->
                        btnCurrentPosition.isGone = isFocused
                        if (!isFocused) {
                            val shouldHide = viewModel.isDatingMapFlow.first()
                            btnDatingTutorial.isGone = shouldHide
                            // This matches the dating-map collector below: on the dating map the
                            // tutorial button shows and the leaderboard button hides.
                            btnPopsLeaderboard.isVisible = !shouldHide
                        }
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.isDatingMapFlow.collectLatest { shouldShow ->
                        if (viewModel.isFocused.first()) {
                            return@collectLatest
                        }
                        btnDatingTutorial.isGone = shouldShow
                        btnPopsLeaderboard.isGone = shouldShow
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.leaderboardBadgeFlow.collectLatest {
                        btnPopsLeaderboard.setBadge(it)
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    // A null list counts as 0. For example, 2 pending plus null pending-BFF gives
                    // a badge of 2.
                    combine(
                        viewModel.pendingInvitationsFlow,
                        viewModel.pendingBffInvitationsFlow
                    ) { pending, pendingBff ->
                        (pending?.size ?: 0) + (pendingBff?.size ?: 0)
                    }.collectLatest {
                        btnInvitation.setBadge(it)
                    }
                }
            }

            btnSubscription.setOnSingleClickListener {
                gotoSubscriptionPage(withEvent = GoogleAnalyticsHelper.Event.SUBSCRIBE_OPEN_FROM_MAIN)
            }
            btnInvitation.setOnSingleClickListener {
                gotoFriendRequestDialog()
            }
            btnAddSpecialPlace.setOnSingleClickListener {
                viewModel.createDisablePlaceAnnotationState()
                gotoAddSpecialPlaceDialog()
            }
            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.acceptSpecialPlaceInvitationsFlow.collectLatest { invitations ->
                        invitations?.let { data ->
                            if (tooltipManager.buildAndShowSpecialPlaceInvitationTooltip(
                                    data,
                                    btnNextAgent
                                )
                            ) {
                                // The sheet collapses only when the tooltip was actually built and
                                // shown.
                                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                        }
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    // Every banner event goes to all four dialog helpers in this order.
                    viewModel.bannerEvents.collectLatest {
                        showSpecialPlaceInvitationDialog(it)
                        showDatingInvitationDialog(it)
                        showFriendInvitationDialog(it)
                        showFriendRequestDialog(it)
                    }
                }
            }

            btnNextAgent.setOnClickListener {
                viewModel.moveToNext()
            }
            btnPreviousAgent.setOnClickListener {
                viewModel.moveToPrevious()
            }
            btnPopsLeaderboard.setOnSingleClickListener {
                gotoPopsLeaderboardDialog()
            }
            btnBffCoin.setOnSingleClickListener {
                gotoBffStatsDialog()
            }
            btnBffCoin.setGradientBackground(true)
            btnDatingTutorial.setOnSingleClickListener {
                gotoDatingTutorialDialog()
            }
            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.isDatingMapFlow.collectLatest { shouldShow ->
                        btnBffCoin.isGone = shouldShow
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.acceptInvitationEvents.collectLatest {
                        NavigationDialog(
                            NavigationParams(mapOf(GoogleAnalyticsHelper.NAV_PARAM.FRIEND_UID to it)).toDestinationRoute(
                                GoogleAnalyticsHelper.NAV_PARAM.NAV_FRIEND_REQUEST_ACCEPT
                            )
                        ).show(this@HomeFragment.childFragmentManager)
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.pendingInvitationsFlow.collectLatest {
                        // The count re-reads both flows and includes BFF invitations. The branches
                        // below use it to test only the regular list.
                        val pendingCount = (viewModel.pendingInvitationsFlow.first()?.size
                            ?: 0) + (viewModel.pendingBffInvitationsFlow.first()?.size
                                ?: 0)
                        btnInvitation.setBadge(pendingCount)
                        // When only BFF invitations are pending, the regular-invitation tooltip is
                        // dismissed and the button returns to its plain look.
                        if (pendingCount > 0 && it.isNullOrEmpty()) {
                            tooltipManager.dismissPendingInvitations(rootScrollView)
                            binding.btnInvitation.background = null
                            binding.btnInvitation.isUseOriginColor = false
                        }
                        // A non-empty regular list shows the tooltip and the tool-box background
                        // in original colours.
                        if (pendingCount > 0 && !it.isNullOrEmpty()) {
                            tooltipManager.buildAndShowPendingInvitations(rootScrollView, btnInvitation)
                            binding.btnInvitation.setBackgroundResource(R.drawable.bg_tool_box)
                            binding.btnInvitation.isUseOriginColor = true
                        }
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.leaderboardFlow.collectLatest {
                        tooltipManager.buildAndShowLeaderboardUpdate(
                            it,
                            btnPopsLeaderboard,
                            btnPopsLeaderboard
                        )
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.showDatingMapTutorial.collectLatest {
                        it?.launchIfNotLaunched {
                            gotoDatingTutorialDialog()
                        }
                    }
                }
            }


            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    // Emits whenever either the focused agent or isFocused changes. A null agent
                    // means focus ended.
                    combine(
                        focusedAgentFlow,
                        viewModel.isFocused
                    ) { selectedAgent, isMoveCamera -> selectedAgent to isMoveCamera }.collectLatest { (selectedAgent, isMoveCamera) ->
                        if (selectedAgent != null) { // focus
                            showFriendStats(selectedAgent)
                            // The loading dialog is dismissed only while isFocused reports false.
                            if (loadingDialog.isVisible && !viewModel.isFocused.first()) {
                                loadingDialog.dismiss()
                            }

                            updateCheerStatus()
                            updateButtonQuestStatus(selectedAgent.userUID)
                            updateExchangeButtonStatus(selectedAgent)

                            val expMaxReq = selectedAgent.expMaxReq
                            // The circle radius in metres comes from the agent's expMaxReq.
                            val radiusInMeter = ViewModelSharedSingleton.calculateUserLevel(expMaxReq)
                            val circleList = listOf(
                                CircleConfig(
                                    selectedAgent.position,
                                    radiusInMeter,
                                    android.R.color.transparent
                                )
                            )
                            // At max level the focus ring uses the agent's own radius. Below max
                            // it uses the radius of the next level.
                            focusLevel = if (ViewModelSharedSingleton.levelMax == ViewModelSharedSingleton.userLevel) radiusInMeter else ViewModelSharedSingleton.nextLevelRadius
                            drawCircle(circleList)

                            focusAgent = selectedAgent
                            // The camera moves only when isFocused is true. It jumps without
                            // animation after CAMERA_DELAY and keeps its binding.
                            if (isMoveCamera) {
                                moveCamera(
                                    MoveCameraData(
                                        position = selectedAgent.position,
                                        zoom = FOCUS_ZOOM_LEVEL,
                                        unbind = false,
                                        anim = false,
                                        syncUnbindWithViewModel = false,
                                        delay = CAMERA_DELAY
                                    )
                                )
                                btnCurrentPosition.isGone = false

                            }
                            // The pending refresh is removed before posting, so repeated focus
                            // changes leave at most one scheduled update task on this handler.
                            focusAgentUpdateHandler.removeCallbacks(mRequestFocusAgentUpdateTask)
                            focusAgentUpdateHandler.postDelayed(
                                mRequestFocusAgentUpdateTask,
                                LocationHelper.MIN_LOCATION_UPDATE_INTERVAL
                            )
                            stopFocusLandmark()

                            // The special-place button stays hidden while an agent is focused.
                            btnSpecialPlace.isGone = true
                            updateViewWhenAgentIsFocused()
                        } else {// stop focus
                            updateControllerVisibility()
                            updateViewWhenCameraIdle()
                        }

                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.sendGiftEvents.collectLatest {
                        // The animation starts first. The full gift history is then re-requested
                        // after each send event.
                        binding.btnGift.startAnim()
                        viewModel.getAllGiftHistory()
                    }
                }
            }
        }
    }

    /**
     * Binds the reward, ad-blocker and banner-removal buttons to billing and remote ad settings.
     */
    private fun bindAds(binding: FragmentHomeBinding) {
        binding.apply {
            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.billingSnackbar.combine(adViewModel.isDisabledPopsRewardedVideo) { snackbar, isAdDisabled ->
                        snackbar to isAdDisabled
                    }.collectLatest { (snackbar, isAdDisabled) ->
                        if (snackbar) {
                            btnPopsRewardLabel.isVisible = false
                            btnPopsReward.isImageBlack = true
                        } else {
                            btnPopsRewardLabel.isVisible = !isAdDisabled
                            btnPopsReward.isImageBlack = isAdDisabled
                        }
                    }
                }
            }
            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    adViewModel.isInterstitialAdBlocked.collectLatest {
                        btnAdBlocker.isSelected = it
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    // isMoving holds the isDatingMapFlow value. All four ad buttons hide while it
                    // is true.
                    viewModel.isDatingMapFlow.combine(adViewModel.rewardedAdsLiveData) { isMoving, jsonObject ->
                        jsonObject to isMoving
                    }.distinctUntilChanged().collectLatest { (jsonObject, isMoving) ->
                        btnPopsReward.isVisible =
                            jsonObject.optBoolean("is_pops_reward_enabled", true) && !isMoving
                        btnPopsRewardLabel.isVisible =
                            jsonObject.optBoolean("is_pops_reward_enabled", true) && !isMoving
                        btnAdBlocker.isVisible =
                            jsonObject.optBoolean("is_ad_blocker_enabled", true) && !isMoving
                        btnRemoveBanner.isVisible =
                            jsonObject.optBoolean("is_banner_blocker_enabled", true) && !isMoving
                    }
                }
            }
            btnPopsReward.setOnSingleClickListener {
                gotoRewardDialog()
            }
            btnAdBlocker.setOnSingleClickListener {
                gotoInterstitialAdDialog()
            }
            btnRemoveBanner.setOnSingleClickListener {
                gotoBannerAdDialog()
            }
            bindBannerView(binding)
        }
    }

    /**
     * The banner blocker runs only while RESUMED and is restarted on each return to that state.
     */
    private fun bindBannerView(binding: FragmentHomeBinding) {
        binding.apply {
            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    adViewModel.bannerBlocker(binding)
                }
            }
        }
    }

    /**
     * Binds the bottom controls: recenter, chat, special place, friend status, booster and gift.
     */
    private fun bindBottomPanel(binding: FragmentHomeBinding) {
        binding.apply {
            btnCurrentPosition.setOnClickListener {
                // With no self position yet, the camera stays put but focus on agent and landmark
                // is still cleared.
                val position = viewModel.selfAgent.value?.position
                position?.let {
                    // Returns to the self position at the home-map default zoom. The view is
                    // refreshed once the camera finishes.
                    moveCamera(
                        MoveCameraData(
                            position = it,
                            zoom = DEFAULT_ZOOM_LEVEL_HOME_MAP,
                            onFinish = {
                                binding.updateViewWhenCameraIdle()
                            }
                        )
                    )
                }
                binding.stopFocusAgent()
                binding.stopFocusLandmark()
            }
            btnChat.setOnSingleClickListener {
                gotoAddChannelDialog()
            }
            btnSpecialPlace.setOnSingleClickListener {
                gotoSpecialPlaceIconDialog(isFromProfile = false)
            }
            btnFriendStatus.setOnSingleClickListener {
                gotoFriendStatusDialog()
            }
            btnBooster.setOnSingleClickListener {
                showSpeedBoostDialog()
            }
            btnGift.setOnSingleClickListener {
                // Users without privilege are sent to the subscription page with the gift-send
                // event instead of the gift dialog.
                if (!viewModel.hasSelfPrivilege()) {
                    viewModel.biAnalysisLogEvent(GoogleAnalyticsHelper.Event.PAGE_SUBSCRIBE_ENTER_WHY_BUY_PREMIUM)
                    gotoSubscriptionPage(
                        isBuyGiftEvent = true,
                        withEvent = GoogleAnalyticsHelper.Event.SUBSCRIBE_OPEN_FROM_GIFT_SEND
                    )
                    return@setOnSingleClickListener
                }
                gotoGiftDialog()
            }
            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.hasNotBeenAcceptedGiftEvents.collectLatest {
                        // The event payload is ignored. The dot is recomputed from
                        // friendStatusList, lit when any status has badge 1.
                        btnFriendStatus.isSelected =
                            friendStatusList.any { status -> status.badge == 1 }
                    }
                }
            }
            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.messageButtonState.collectLatest { messageButtonState ->
                        messageButtonState?.let { state ->
                            setMessageButtonBadge(
                                state.newMessage,
                                state.channelId,
                                state.senderId
                            )
                        }
                    }
                }
            }

            lifecycleScope.launch {
                repeatOnLifecycleExt(Lifecycle.State.RESUMED) {
                    viewModel.isDatingMapFlow.collectLatest {
                        // The dating map gives each button its own bounce icon. Otherwise all
                        // three share the tool-box background.
                        btnChat.background =
                            if (it) ContextCompat.getDrawable(binding.root.context, R.drawable.icon_bounce_btn_friend_group) else ContextCompat.getDrawable(binding.root.context, R.drawable.bg_tool_box)
                        btnFriendStatus.background =
                            if (it) ContextCompat.getDrawable(binding.root.context, R.drawable.icon_bounce_btn_friend_status) else ContextCompat.getDrawable(binding.root.context, R.drawable.bg_tool_box)
                        btnBooster.background =
                            if (it) ContextCompat.getDrawable(binding.root.context, R.drawable.icon_bounce_btn_speed_boost) else ContextCompat.getDrawable(binding.root.context, R.drawable.bg_tool_box)
                    }
                }
            }
        }
    }

}
