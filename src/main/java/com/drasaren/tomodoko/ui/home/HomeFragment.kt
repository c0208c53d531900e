/*
 * Runs the home map screen: a Google Map with clustered agent markers, an overlay view that draws
 * them, action buttons, and chat, cluster, special-landmark and social-feed bottom sheets.
 * onCreate registers the broadcast receiver, the location callback, the three handler loops and
 * the result launchers. onCreateView inflates the binding, binds state, buttons and ads, and
 * requests the map. onMapReady then binds clustering, overlay, sheets and child-fragment results,
 * styles the map, restores the camera and dispatches the pending launch event. onResume starts
 * location updates and the polling loops, and onPause stops them. Focus state (mGoogleMap,
 * focusLandmark, the view model's focused agent) is shared by most members.
 */
package com.drasaren.tomodoko.ui.home

import android.Manifest
import com.drasaren.tomodoko.utility.showToast
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment
import android.content.BroadcastReceiver
import android.content.Intent
import android.media.SoundPool
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial.Companion.getTutorialData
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
import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.chat.sticker.SendingStickerAnimationManager
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageCollectionAdapter
import com.drasaren.tomodoko.ui.chat.sticker.StickerType
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.ui.footprint.FocusActionLambda
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.ClusterBottomSheet
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedBottomSheet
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
import android.annotation.SuppressLint
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.ui.profile.adapter.TimelineItemCallback
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import android.media.AudioAttributes
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditedManager
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.checkInterstitialRewardedAd
import com.drasaren.tomodoko.utility.getDistanceValueAndUnit
import com.drasaren.tomodoko.utility.isNotificationChannelEnabled
import com.drasaren.tomodoko.utility.isNotificationEnabled
import com.drasaren.tomodoko.utility.presentPaywall
import android.app.AlertDialog
import android.util.Log
import android.widget.Toast
import com.google.android.gms.maps.model.Marker
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.databinding.DialogWhyOfflineBinding
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryPageBottomSheet
import com.drasaren.tomodoko.ui.profile.status.EditStatusFragment
import com.drasaren.tomodoko.ui.profile.status.StatusFlowFragment
import com.drasaren.tomodoko.ui.subscription.feature.FeatureBasedSubscriptionFragment
import com.drasaren.tomodoko.utility.fadeVisibility
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.worker.NotificationWorkerUtils
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import android.graphics.Point
import android.graphics.Rect
import androidx.activity.OnBackPressedCallback
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.ui.agentstatus.ReminderType
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapInfoTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingPositionInfoTutorial
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSettingBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialV2Fragment
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import androidx.fragment.app.FragmentManager
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.ui.MapInitArgs
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.footprint.YourWorldBottomSheet
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.pops.prompt.PopsReceivedBottomSheet
import com.drasaren.tomodoko.ui.profile.card.ProfileCardBottomSheet
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesPromptBottomSheet
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.observeOnce
import kotlin.random.Random
import android.content.Context
import android.content.IntentFilter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.HandlerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.drasaren.tomodoko.MainActivity.LaunchEventType
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.setting.notification.SettingNotificationPageFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.drasaren.tomodoko.ui.chat.component.SoundLoadListener
import com.drasaren.tomodoko.ui.marker.AgentClusterManager
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus

/**
 * The map reaches onMapReady through getMapAsync, which onCreateView starts. Every map-dependent
 * binding waits for that call, while view-only bindings are made earlier in onCreateView.
 */
class HomeFragment : BaseFragment(), OnMapReadyCallback {

    companion object {
        /**
         * Static helper that closes the dialog it is given. The view argument is not read.
         */
        @JvmStatic fun onDialogDismissClick(dialog: AlertDialog, view: View) = dialog.dismiss()
        @JvmStatic
        fun onSoundLoaded(soundPool: SoundPool, soundId: Int, status: Int) {
            // Plays the loaded sample once: left and right volume 1, priority 1, loop count 0 (no
            // repeat) and playback rate 1. The status argument is not examined.
            soundPool.play(soundId, 1F, 1F, 1, 0, 1F)
        }

        private const val TAG = "HomeFragment"

        private const val CAMERA_IDLE_DENOISE_TIME = 100L
        /**
         * Delay, in milliseconds, before each on-screen-friends refresh that mRequestUpdateTask
         * posts under REQUEST_DENOISE_RUNNABLE_TOKEN.
         */
        private const val DENOISE_TIME = 2000L
        /**
         * Period in milliseconds of the gift history loop in mRequestGiftHistoryUpdateTask, which
         * re-posts itself with this delay after each run.
         */
        private const val GIFT_HISTORY_UPDATE_TIME = 2000L
        /**
         * Token attached to the delayed friends-refresh post. The handler loops are stopped with
         * removeCallbacksAndMessages(null), which drops posts with any token.
         */
        private const val REQUEST_DENOISE_RUNNABLE_TOKEN = 1024
        private const val CAMERA_DELAY = 100L
        /**
         * Added to the configured background location period before it is given to the location
         * worker. For example, a 15-minute period becomes 900000 + 15000 = 915000 ms.
         */
        private const val LOCATION_UPDATE_TIME_OFFSET = 15_000L

        private const val MAP_TRANSITION_TIME = 1500

        private const val FOCUS_ZOOM_LEVEL = 16.8f
        /**
         * Zoom used when a tap on a cluster of more than one agent centres the camera on the
         * cluster's bounds. Only the non-screen-based clustering branch uses it.
         */
        private const val CLUSTER_FOCUS_ZOOM_LEVEL = 18f
        private const val DEFAULT_ZOOM_LEVEL = 12f
        /**
         * Zoom applied by the current-position button when it centres the camera on the own agent.
         */
        private const val DEFAULT_ZOOM_LEVEL_HOME_MAP = 12f
        private const val FOCUS_ANIM_DURATION = 100

        private const val KEY_HOME_PAGE_ARG_EVENT_TYPE = "homePageArgEventType"

        private const val DEFAULT_ZOOM_LEVEL_DATING_MAP = 14.5f

        /**
         * Upsert into the cluster manager: the item is added only when updateItem returns false.
         * The V2 overload below does the same for AgentClusterManagerV2.
         */
        fun AgentClusterManager<ClusterItem>.updateCluster(item: ClusterItem) {
            if (!updateItem(item)) addItem(item)
        }

        fun AgentClusterManagerV2<ClusterItem>.updateCluster(item: ClusterItem) {
            if (!updateItem(item)) addItem(item)
        }

        /**
         * Returns the smallest LatLngBounds that contains the map's visible region, as projected
         * by the current camera.
         */
        internal fun GoogleMap.getCameraBounds(): LatLngBounds {
            return projection.visibleRegion.latLngBounds
        }

        /**
         * Chooses the PackageInfoFlags overload on API 33 and above and the deprecated int
         * overload below it. Both throw NameNotFoundException when the package is absent, and
         * isYandexMapInstalled relies on that.
         */
        private fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))!!
            } else {
                @Suppress("DEPRECATION")
                getPackageInfo(packageName, flags)!!
            }
        }

        // Results of the three launchers, dispatched by HomeFragmentResultHandler.
        @JvmStatic
        fun onContactsPermissionResult(fragment: HomeFragment, result: Map<*, *>) {
            // The result map is keyed by permission name. The contact picker opens only if
            // READ_CONTACTS was granted and the fragment has not saved its state yet, because a
            // popup committed after state saving could not be restored.
            if (result[Manifest.permission.READ_CONTACTS] == true && !fragment.isStateSaved) {
                AddFriendByContactsFragment().popup(fragment.childFragmentManager)
            }
        }

        // Back from a settings screen, which may have granted activity recognition.
        @JvmStatic
        fun onActivityResultLaunch(fragment: HomeFragment, result: ActivityResult) {
            // The activity result's code and data are not read. Every return from the settings
            // screen starts the reset job on the IO dispatcher, and that job checks the permission
            // itself.
            fragment.lifecycleScope.launch(Dispatchers.IO) { resetActivityTransitionIfPermitted(fragment) }
        }

        @JvmStatic
        fun onCreateBooleanCallback(fragment: HomeFragment, isGranted: Boolean) {
            // A denied request does nothing. A grant resets the activity transition on the IO
            // dispatcher without checking the permission again.
            if (isGranted) fragment.lifecycleScope.launch(Dispatchers.IO) { resetActivityTransitionUnconditionally(fragment) }
        }

        /**
         * Reports true only when the package lookup succeeds. A missing package or any other
         * exception yields false, so openMapNavigationIntent falls back to the Google Maps route.
         */
        fun isYandexMapInstalled(context: Context): Boolean {
            return try {
                context
                    .packageManager
                    .getPackageInfoCompat("ru.yandex.yandexmaps")
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override val isLightStatusBar: Boolean = true

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var geofencingClient: GeofencingClient
    private lateinit var locationCallback: LocationCallback
    /**
     * Fragment-scoped view model built by a custom factory producer. Camera position, focused
     * agent and dating-map state live here and survive view recreation.
     */
    val viewModel: HomeViewModel by viewModels(factoryProducer = HomeViewModelOwnerProducer(this)::invoke)
    val socialFeedViewModel: SocialFeedViewModel by viewModels(factoryProducer = SocialFeedOwnerProducer())

    /**
     * Main-looper handler for the on-screen-friends loop. It is created in onCreate, so
     * startRequestUpdate before onCreate would find it null.
     */
    private var mHandler: Handler? = null
    private var mIsRestore = false

    lateinit var adViewModel: AdViewModel
    lateinit var billingViewModel: BillingViewModel

    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var contactPermissionRequest: ActivityResultLauncher<Array<String>>

    private lateinit var messageReceiver: BroadcastReceiver

    private lateinit var mRequestUpdateTask: Runnable

    override val shouldFitLayoutWithKeyboard: Boolean = false

    /**
     * Reset to false each time a view is created, so banner state does not carry over between
     * views.
     */
    private var hasShowBanner: Boolean = false

    /**
     * Landmark the camera is focused on. It is set only after the focus animation finishes, and
     * cleared by stopFocusLandmark, by gesture moves on the normal map and by onCreateView. A
     * non-null value makes onBackPressed unfocus instead of leaving the app.
     */
    var focusLandmark: UserLocationsResult? = null
    /**
     * Own agent, read by the tutorial branches of onFragmentResultMap. While it is null, those
     * branches skip the own position.
     */
    var selfAgent: Agent? = null
    /**
     * Stays null until bindSocialFeedBottomSheet assigns the combined state flow. Readers use
     * ?.let or ?.value, so before that they act as if the feed should not show.
     */
    var shouldShowSocialFeedBottomSheet: StateFlow<Boolean>? = null

    /**
     * Epoch-millisecond deadline that gestures and agent focus push to now plus three minutes. It
     * starts at Long.MAX_VALUE.
     */
    var requestLocationUpdateUntil: Long = Long.MAX_VALUE
    /**
     * Written only through updateDisplayAgents, which replaces its contents under the fragment's
     * lock.
     */
    val displayAgents: MutableList<Agent> = ArrayList()

    /**
     * Set on the first onMapReady and cleared in onDestroyView. moveCamera, focusOnAgent's zoom
     * and toYourWorld treat a null map as nothing to do.
     */
    var mGoogleMap: GoogleMap? = null

    /**
     * Main-looper handler for the focused-agent refresh loop. startRequestFocusAgentUpdate clears
     * it before each restart, and onPause clears it when pausing.
     */
    private val focusAgentUpdateHandler = Handler(Looper.getMainLooper())
    private lateinit var mRequestFocusAgentUpdateTask: Runnable
    /**
     * Main-looper handler for the gift history loop. toReceiveGiftHistoryBottomSheet restarts it
     * once the dating map is active.
     */
    private val giftHistoryUpdateHandler = Handler(Looper.getMainLooper())
    private lateinit var mRequestGiftHistoryUpdateTask: Runnable

    /**
     * Built on first use. onCreateView attaches the load listener, the sticker sending animation
     * shares it, and onDestroy releases it.
     */
    private val soundPool: SoundPool by lazy {
        SoundPool.Builder().build()
    }

    private lateinit var physicalActivityRequester: ActivityResultLauncher<String>

    /**
     * Asks directly only while the system wants a rationale shown. Otherwise it opens the app's
     * details settings screen through activityResultLauncher, and the return lands in
     * onActivityResultLaunch.
     */
    fun askForPhysicalActivityPermission() {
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
     * Wires the map's action buttons: each button's visibility, badge and click come from its
     * view-model flow, collected while the view is at least STARTED.
     */
    private fun bindActionButtons(binding: FragmentHomeBinding, focusedAgentFlow: StateFlow<Agent?>) {
        binding.apply {
            // The collapse button drives the overlay through two AgentOverlayAction variants, and
            // the options layout starts hidden until it is toggled.
            btnCollapseOptions.setEvents(AgentOverlayAction(0, binding), AgentOverlayAction(1, binding))
            collapsableOptionsLayout.isGone = true

            btnSubscription.setOnSingleClickListener(HomeMapActionLambda(this@HomeFragment, binding, 1))
            btnInvitation.setOnSingleClickListener(HomeMapActionLambda(this@HomeFragment, binding, 2))
            btnAddSpecialPlace.setOnSingleClickListener(HomeMapActionLambda(this@HomeFragment, binding, 0))
            btnPopsLeaderboard.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 0))
            btnBffCoin.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 1))
            btnBffCoin.setGradientBackground(true)
            btnDatingTutorial.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 2))
            // Next and previous step the view model's agent cursor. The cursor collectors launched
            // below toggle these buttons.
            btnNextAgent.setOnClickListener {
                viewModel.moveToNext()
            }
            btnPreviousAgent.setOnClickListener {
                viewModel.moveToPrevious()
            }
        }
        // Both LiveData sources share one binder class; its first argument selects what each one
        // updates.
        viewModel.userProperty.observe(viewLifecycleOwner, FunctionObserver(7, ProfileAndBadgeBinder(0, binding)))
        viewModel.pendingInvitationCount.observe(viewLifecycleOwner, FunctionObserver(7, ProfileAndBadgeBinder(1, binding)))
        // Every collector here is cancelled when the view drops below STARTED and relaunched on
        // the next start, so each one re-reads current state when the view returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { SubscribeButtonCollector(binding, this@HomeFragment).collect() }
                launch { NextCursorButtonCollector(binding, this@HomeFragment)() }
                launch { collectPreviousCursorButton(this@HomeFragment, binding) }
                launch { InvitationButtonCollector(binding, this@HomeFragment)() }
                launch { LeaderboardButtonCollector(binding, this@HomeFragment)(this) }
                launch { LeaderboardBadgeCollector(binding, this@HomeFragment).collect() }
                launch { BadgeNumberObserver(this@HomeFragment, binding) }
                launch { ObserveProfileButton(this@HomeFragment, binding)() }
                launch { DatingTutorialButtonObserver(binding, this@HomeFragment)() }
                // collectLatest cancels a setting-button binding that is still running when the
                // map mode changes again.
                launch { viewModel.isDatingMap.collectLatest { SettingButtonBinder(binding, this@HomeFragment)(it) } }
                launch { focusedAgentFlow.collectLatest { AgentButtonVisibilityUpdater(binding, this@HomeFragment).update(it) } }
                launch { profileToOpenCollector(binding) }
                launch { SelfProfileToOpenCollector(binding, this@HomeFragment)() }
            }
        }
    }

    /**
     * Unlike the action buttons, the ad collectors are bound to RESUMED, so they stop as soon as
     * the fragment pauses.
     */
    private fun bindAds(binding: FragmentHomeBinding) {
        binding.apply {
            btnPopsReward.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 5))
            btnAdBlocker.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 6))
            btnRemoveBanner.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 7))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { PopsRewardedButtonCoroutine(binding, this@HomeFragment)() }
                launch { collectInterstitialAdBlocker(this@HomeFragment, binding) }
            }
        }
        bindBannerView(binding)
    }

    /**
     * The banner collector runs only while RESUMED and is restarted on each return to that state.
     */
    private fun bindBannerView(binding: FragmentHomeBinding) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                HomeMapBannerCollector(binding, this@HomeFragment)(this)
            }
        }
    }

    private fun bindBottomPanel(binding: FragmentHomeBinding) {
        binding.apply {
            // Re-centres only when the own agent has a position. Focus on agents and landmarks is
            // dropped in either case.
            btnCurrentPosition.setOnClickListener {
                viewModel.selfAgent.value?.position?.let {
                    moveCamera(MoveCameraData(position = it, zoom = DEFAULT_ZOOM_LEVEL_HOME_MAP))
                }
                binding.stopFocusAgent()
                binding.stopFocusLandmark()
            }
            // The chat, special place and friend status buttons go through numbered menu actions,
            // while booster and gift use numbered map actions that also receive the binding.
            btnChat.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 8))
            btnSpecialPlace.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 9))
            btnFriendStatus.setOnSingleClickListener(HomeMenuActionLambda(this@HomeFragment, 10))
            btnBooster.setOnSingleClickListener(HomeMapActionLambda(this@HomeFragment, binding, 4))
            btnGift.setOnSingleClickListener(HomeMapActionLambda(this@HomeFragment, binding, 5))
        }
        // These collectors restart on each resume, so the message button and the gift state
        // refresh after returning from another screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { GiftNotAcceptedCollector(binding, this@HomeFragment) }
                launch { MessageButtonStateObserver(this@HomeFragment, binding) }
                // The dating map swaps friend status and special place for booster and gift.
                launch { viewModel.isDatingMap.collectLatest { ButtonVisibilityUpdater(binding).update(it) } }
            }
        }
    }

    private fun bindBottomSheets(
        binding: FragmentHomeBinding,
        focusedAgentFlow: Flow<Agent?>,
        googleMap: GoogleMap
    ) {
        // One callback object is shared by the chat, special landmark, cluster and social feed
        // sheets, so every type check inside it tells those sheets apart.
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A non-feed sheet collapsing to its peek hides the bottom panel and the feed.
                // Hiding it brings both back. Every state change, handled or not, redraws the
                // overlay markers.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (bottomSheet !is SocialFeedBottomSheet) {
                            binding.setBottomPanelVisibility(false)
                            shouldShowSocialFeedBottomSheet?.let {
                                if (it.value) binding.bottomSheetSocialFeed.hide()
                            }
                        }
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (bottomSheet !is SocialFeedBottomSheet) {
                            binding.setBottomPanelVisibility(true)
                            // Not while a friend's sheet shows: it hid the feed, whose header it would cover.
                            shouldShowSocialFeedBottomSheet?.let {
                                if (it.value && !binding.bottomSheetChat.isShowing()) binding.bottomSheetSocialFeed.show()
                            }
                        }
                    }
                    else -> Unit // Do nothing
                }
                binding.mapOverlayView.refreshAllMarkers()
            }

            // Keeps the map's bottom padding in step with the visible part of the sheet
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The feed that hides under the friend sheet leaves the padding to that sheet.
                if (bottomSheet is SocialFeedBottomSheet && binding.bottomSheetChat.isShowing()) return
                // BottomSheetBehavior reports slideOffset from -1 (hidden) through 0 (collapsed)
                // to 1 (expanded), so (slideOffset + 1) runs 0..2. For a cluster sheet with max
                // 600 px and collapsed 200 px, offset 0 gives 400 px and offset -1 gives 0.
                val adHeight = if (AppStartResultAndConfigs.getShowAdOnStickerView(binding.root.context)) {
                    binding.root.context.convertDpToPx(40f)
                } else {
                    0
                }
                val collapsedHeight = binding.root.context.resources.getDimension(R.dimen.sticker_layout_collapsed_height)
                val maxHeight = binding.root.context.resources.getDimension(R.dimen.sticker_layout_height)

                var paddingBottom = when (bottomSheet) {
                    is SocialFeedBottomSheet -> {
                        // The feed uses its collapsed dimension as the height when the view model
                        // reports no data items, and its expanded dimension otherwise.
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
                // The banner allowance is added only to a non-zero padding, so a fully hidden
                // sheet leaves the map with no bottom gap. Example: 450 px plus 40 dp at density 3
                // (120 px) gives 570 px.
                paddingBottom = if (paddingBottom == 0) { 0 } else { paddingBottom + adHeight }
                binding.map.setPadding(0, 0, 0, paddingBottom)

                binding.mapOverlayView.refreshAllMarkers()
            }
        }

        // The sticker pager serves animated stickers. Playing a sent sticker goes through an
        // animation manager that shares this fragment's soundPool and coroutine scope.
        val pageCollectionAdapter = StickerPageCollectionAdapter(
            childFragmentManager,
            lifecycle,
            StickerType.ANIMATED,
            HomeMenuActionLambda(this, 11),
            StickerPlaybackLambda(binding, this, googleMap, SendingStickerAnimationManager(binding.root, lifecycleScope, soundPool))
        )

        // Subscription success is routed to a numbered fragment lambda, observed only while the
        // view exists.
        viewModel.subscribeSuccessEvent.observe(viewLifecycleOwner, FunctionObserver(7, HomeFragmentLambda(this, 0)))
        // The three navigation callbacks are dispatcher instances with distinct indexes, bound as
        // function references.
        bindChatBottomSheet(
            binding = binding,
            pageAdapter = pageCollectionAdapter,
            googleMap = googleMap,
            commonCallback = bottomSheetCallback,
            navigateEvent = HomeFragmentActionDispatcher(this, 0)::invoke,
            toChatRoomEvent = HomeFragmentActionDispatcher(this, 1)::invoke,
            showNotificationSettingBottomSheet = HomeFragmentActionDispatcher(this, 2)::invoke,
        )
        bindSpecialLandmarkBottomSheet(binding, bottomSheetCallback)
        bindClusterBottomSheet(binding, bottomSheetCallback)
        bindSocialFeedBottomSheet(binding, bottomSheetCallback)
        // Launched without repeatOnLifecycle, so this collector runs from onMapReady until the
        // view is destroyed, including while stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            HomeFlowCollector(focusedAgentFlow, binding).collect()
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
        // The sheet gets its own chat-specific callback and also the shared callback, which keeps
        // map padding and the bottom panel in step.
        binding.bottomSheetChat.apply {
            adapter = pageAdapter
            setClickEvents(navigateEvent, toChatRoomEvent, showNotificationSettingBottomSheet)
            addBottomSheetCallback(ChatBottomSheetCallback(this, this@HomeFragment, binding, googleMap))
            addBottomSheetCallback(commonCallback)
        }
        // Launched in the fragment's lifecycleScope rather than the view's, so it is cancelled
        // only when the fragment is destroyed. Each onMapReady starts another one.
        lifecycleScope.launch {
            ObserveStickerPages(this@HomeFragment, pageAdapter)()
        }
        binding.bottomSheetChat.hide()
    }

    private fun bindClusterBottomSheet(
        binding: FragmentHomeBinding,
        commonCallback: BottomSheetBehavior.BottomSheetCallback
    ) {
        // Taps in the cluster list either open map navigation or focus the tapped agent and hide
        // the sheet. The sheet starts hidden.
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
        // The left and right drag zones get the same events. Each zone holds the map only through
        // a WeakReference, so it does not keep a destroyed map alive.
        listOf(binding.dragToZoomLayoutLeft, binding.dragToZoomLayoutRight).forEach { layout ->
            layout.bindEvents(
                renderFeedback = { HomeActionHandler(this, binding, 0)(it) },
                refreshMarkers = AgentOverlayAction(2, binding),
                onTouchDown = FocusActionLambda(1, this, binding, googleMap, layout)
            )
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

    /**
     * Each recognised key is handled on its own and in this order, so one bundle can trigger
     * several actions. The key-present branches below run only for keys that are present and,
     * where checked, set to true.
     */
    private fun onFragmentResultMap(binding: FragmentHomeBinding, googleMap: GoogleMap, requestKey: String, result: Bundle) {
        if (result.getBoolean("hideKeyboard")) {
            lifecycleScope.launch(Dispatchers.Main) {
                HideKeyboardClickAction(binding)()
            }
        }

        if (result.getBoolean("updateRewardedButton")) {
            // The reward button shows only if a rewarded video is loaded and the rewards utility
            // allows it on the map.
            val isProFeatureUnlocked = adViewModel.isPopsRewardedVideoReady() && PopsUtils.shouldShowRewardOnMap(binding.root.context)
            binding.btnPopsReward.visibility = if (isProFeatureUnlocked) View.VISIBLE else View.GONE
        }

        if (result.containsKey("festivalStickerPackageId")) {
            binding.bottomSheetChat.setStickerPackageToNavigate(result.getInt("festivalStickerPackageId"))
        }

        if (result.containsKey("keyFocusAgentUid")) {
            lifecycleScope.launch {
                KeyFocusAgentHandler(result, this@HomeFragment, binding, googleMap)()
            }
        }

        // Entering the dating map and applying a focused-agent key both run as coroutines, so they
        // complete after this method returns.
        if (result.containsKey("startDatingMap")) {
            lifecycleScope.launch {
                ToDatingMapAction(this@HomeFragment, binding, googleMap)()
            }
        }
        if (result.containsKey("leaveDatingMap") && result.getBoolean("leaveDatingMap")) {
            binding.switchMap(false, googleMap)
        }
        if (result.containsKey("runMapTutorial") && result.getBoolean("runMapTutorial")) {
            // Without a known own position, nothing happens and the UI is not blocked. Otherwise
            // the UI is blocked, and numbered action 6 runs once the camera reaches zoom 14.5.
            selfAgent?.position?.let { center ->
                viewModel.blockAllUIs(true)
                moveCamera(
                    MoveCameraData(
                        position = center,
                        zoom = 14.5f,
                        finished = HomeMapActionLambda(this, binding, 6)
                    )
                )
            }
        }

        if (result.containsKey("runProfileTutorial") && result.getBoolean("runProfileTutorial")) {
            binding.stopFocusAgent()
            SharedPrefUtils.resetDatingProfileTutorial()
            binding.btnSelfProfile.executeClickEvent()
        }

        if (result.containsKey("refreshDatingAgents") && result.getBoolean("refreshDatingAgents")) {
            viewModel.getNearbyDatingUsers(true)
        }

        if (result.containsKey("runInteractionTutorial") && result.getBoolean("runInteractionTutorial")) {
            // The bounds include at least one nearby agent, because the list was checked for
            // content, so LatLngBounds.build never sees an empty builder. The camera fits those
            // points with 120 px padding in 100 ms while the UI is blocked.
            val othersAgent = viewModel.getNearbyAgents(5)
            if (othersAgent.isNotEmpty()) {
                showFloatingInfo(binding, binding.root.context.getString(R.string.hint_dating_find_another_727))

                val builder = LatLngBounds.builder()
                selfAgent?.let {
                    builder.include(it.position)
                }
                othersAgent.forEach {
                    builder.include(it.position)
                }
                val bounds = builder.build()
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 120)
                viewModel.blockAllUIs(true)
                googleMap.animateCamera(
                    cameraUpdate, 100, FragmentResultCameraCallback(this, binding, googleMap)
                )
            }
        }

        // A missing key reads as false, so the popup check runs only for bundles that ask for it.
        if (result.getBoolean("checkPopupToShow", false)) viewModel.checkPopupToShow(true)
    }

    /**
     * Handles only the festival package key. The navigation runs in a coroutine, so it can wait
     * before switching the sticker page.
     */
    fun onStickerPackageResult(binding: FragmentHomeBinding, requestKey: String, result: Bundle) {
        if (result.containsKey("festivalStickerPackageId")) {
            lifecycleScope.launch {
                DelayedStickerNavigator(binding, result).navigate()
            }
        }
    }

    /**
     * The request key and the bundle are not read: any request re-randomises the prompt page.
     */
    private fun onPromptPageUpdate(requestKey: String, bundle: Bundle) {
        viewModel.setRandomizedPromptPage()
    }

    /**
     * Any refresh request reloads the feed with the argument false; the bundle is ignored.
     */
    private fun onSocialFeedRefresh(requestKey: String, bundle: Bundle) {
        socialFeedViewModel.refreshList(false)
    }

    private fun bindInactiveUserLayout(
        binding: FragmentHomeBinding,
        focusedAgentFlow: StateFlow<Agent?>
    ) {
        // Runs in the fragment's lifecycleScope, so the collector outlives the view and is
        // cancelled only when the fragment is destroyed.
        lifecycleScope.launch {
            LatestStateCollector(focusedAgentFlow, binding, this@HomeFragment).collect()
        }
    }

    private fun bindMap(
        binding: FragmentHomeBinding,
        googleMap: GoogleMap,
        focusedAgentFlow: StateFlow<Agent?>
    ) {
        // Cluster manager for the agent markers on the map
        val agentClusterManager = AgentClusterManagerV2<ClusterItem>(
            onClusterChanged = ClustersChangedListener(binding),
            onMarkerCluster = AgentOverlayAction(3, binding),
            googleMap = googleMap
        )

        // The algorithm is set before any binding or collector can add items, so the first
        // clustering already groups them by metres.
        val algorithm = MeterBaseClusterAlgorithm<ClusterItem>()
        algorithm.setMaxDistanceBetweenClusteredItems(ToMoConfig.CLUSTER_DISTANCE)
        agentClusterManager.setAlgorithm(algorithm)

        bindDragToZoomLayouts(binding, googleMap)

        // Bind MapOverlayView
        bindMapOverlayLayout(binding, googleMap, agentClusterManager)

        bindBottomSheets(
            binding = binding,
            focusedAgentFlow = focusedAgentFlow,
            googleMap = googleMap
        )

        bindFragmentResult(binding, googleMap)

        viewLifecycleOwner.lifecycleScope.launch {
            ClusterAlgorithmCollector(this@HomeFragment, agentClusterManager)(this)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            MapReadyObserver(binding, this@HomeFragment)(this)
        }

        // Holds the time of the last accepted camera-idle event. It starts at 0, so the first idle
        // is always handled.
        val cameraCount = Ref.LongRef()

        googleMap.setOnCameraIdleListener {
            onCameraIdle(cameraCount, googleMap, agentClusterManager, binding)
        }
        // Camera move starts go to HomeFragmentCallbacks, which forwards the reason to
        // onCameraMoveReason.
        googleMap.setOnCameraMoveStartedListener(HomeFragmentCallbacks(this, binding))
        viewLifecycleOwner.lifecycleScope.launch {
            MapTypeCollector(this@HomeFragment, googleMap, binding).collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            DatingMapCollector(googleMap, binding, this@HomeFragment, agentClusterManager)()
        }
    }

    private fun onCameraIdle(
        lastCameraIdleTime: Ref.LongRef,
        gMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>,
        binding: FragmentHomeBinding
    ) {
        // Idle events can arrive after the fragment is detached, and launching on
        // viewLifecycleOwner then would fail.
        if (!isAdded) return
        // Skip idle events that arrive sooner than the camera delay after the previous one
        val currentTimeMillis = System.currentTimeMillis()
        // Example with cameraDelay 100: idles at 1000 and 1050 ms. The second one is dropped, and
        // because the stamp stays 1000, an idle at 1120 is accepted.
        if (currentTimeMillis - lastCameraIdleTime.element < cameraDelay) return
        lastCameraIdleTime.element = currentTimeMillis
        // Cluster refresh runs on the IO dispatcher, off the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            clusterRefreshRoutine(this@HomeFragment, gMap, binding, agentClusterManager)
        }
    }

    fun onCameraMoveReason(
        binding: FragmentHomeBinding,
        cameraMoveReason: Int
    ) {
        // Only user gestures clear focus. Moves started by moveCamera, focus animations or
        // tutorials leave the focused agent and landmark in place.
        val isGestureMoving = cameraMoveReason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE

        if (isGestureMoving) {
            // Extends the location deadline to now plus 180000 ms.
            requestLocationUpdateUntil = System.currentTimeMillis() + 3.minutes.inWholeMilliseconds
            binding.stopFocusAgent()
            binding.hideFloatingInfo()
            val isDatingMap = viewModel.isDatingMap.value
            // The dating map keeps its landmark and cluster state through gestures. Only agent
            // focus and the floating info are dropped there.
            if (!isDatingMap){
                focusLandmark = null
                binding.bottomSheetSpecialLandmark.hide()
                binding.bottomSheetCluster.hide()
                binding.setBottomPanelVisibility(true)
                viewModel.focusOnAgentCluster(false)
                binding.overlayLayoutFocusOnCluster(null)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun bindMapOverlayLayout(
        binding: FragmentHomeBinding,
        gMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>
    ) {
        // Bind to map and register listeners.
        binding.mapOverlayView.bindMap(WeakReference(gMap), WeakReference(agentClusterManager))

        // Wire up callbacks.
        binding.mapOverlayView.setOnAgentClickListener { agent, cluster ->
            ClusterClickHandler(0, gMap, binding, this)(agent, cluster)
        }
        binding.mapOverlayView.setOnStatusClickListener { agent, cluster ->
            ClusterClickHandler(1, gMap, binding, this)(agent, cluster)
        }
        binding.mapOverlayView.setOnClusterClickListener { MarkerClickHandler(0, gMap, binding, this)(it) }
        // Focusing a landmark re-clusters through this callback once the camera animation finishes
        // or is cancelled.
        binding.mapOverlayView.setSpecialLandmarkClickListener {
            binding.onSpecialLandmarkClick(gMap, it) { agentClusterManager.cluster() }
        }
        binding.mapOverlayView.setBtnSettingOnClick { binding.onSpecialLandmarkSettingClick(it) }
        binding.mapOverlayView.setBtnNavigatorOnClick { openMapNavigationIntent(it.position) }

        // Agents, landmarks and the own position flow into the cluster manager and the overlay.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // These collectors stream displayed agents, landmarks and the own agent into the
                // cluster manager, plus the precise own marker into the overlay. They pause below
                // STARTED and re-collect on return.
                launch { DisplayAgentsObserver(this@HomeFragment, agentClusterManager)(this) }
                launch { LandmarksObserver(this@HomeFragment, agentClusterManager) }
                launch { CollectSelfAgentAction(this@HomeFragment, agentClusterManager).execute() }
                launch { collectSelfPreciseMarker(this@HomeFragment, binding) }
            }
        }

        viewModel.isSetStayLocationSuccessful.observe(viewLifecycleOwner) { isSuccessful ->
            if (isSuccessful) binding.bottomSheetSpecialLandmark.hide()
        }

        viewModel.specialPlaceDeletedEvent.observe(viewLifecycleOwner) {
            binding.bottomSheetSpecialLandmark.hide()
        }

        // A failed delete reloads the whole place list from the view model.
        viewModel.deletePlaceErrorEvent.observe(viewLifecycleOwner) {
            viewModel.getSpecialPlaces()
        }


        // SpecialPlaceEditedManager is obtained as a shared instance each time. Its LiveData is
        // observed per view, so the observers leave with the view.
        specialPlaceEditedManager.setPlaceFinished.observe(viewLifecycleOwner) {
            OpenSpecialPlacesSheet(this)()
        }

        specialPlaceEditedManager.setPlaceInstructionFinished.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.getSpecialPlaces()
            }
        }

        // The uid is looked up among currently displayed agents. An agent that is not displayed is
        // ignored.
        viewModel.focusOnAgentEvent.observe(viewLifecycleOwner) { uid ->
            viewModel.displayingAgents.value.find { it.uid == uid }?.let { binding.focusOnAgent(it) }
        }

        // Loads places once per map binding. The landmark observer above receives the result.
        viewModel.getSpecialPlaces()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindSocialFeedBottomSheet(binding: FragmentHomeBinding, bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback) {
        // Uses the fragment's lifecycleScope, so this collector and the post observer below
        // survive view recreation. Switching to the dating map always hides the feed.
        lifecycleScope.launch {
            viewModel.isDatingMap.collectLatest { isDatingMap ->
                if (isDatingMap) binding.bottomSheetSocialFeed.hide()
            }
        }

        // observe posts being sent
        lifecycleScope.launch {
            PostResultObserver(TimelinePostManager.getInstance(), this@HomeFragment).observe()
        }

        val timelineAdapter = TimelineAdapter(null, object : TimelineItemCallback {
            override fun onMessageClick(data: Timeline) {
                // launchWhenResumed holds each sheet-opening coroutine until the fragment is
                // resumed.
                lifecycleScope.launchWhenResumed { OpenTimelineCommentSheet(this@HomeFragment, data)() }
            }

            override fun onLocationTag(timelineId: String?, data: Bundle) {
                // The search popup opens only when isShowTimelineLocationTagsRewardedVideo returns
                // false, meaning it did not show the limit dialog.
                if (isShowTimelineLocationTagsRewardedVideo().not()) lifecycleScope.launchWhenResumed {
                    OpenStaySearchPopup(this@HomeFragment, data)()
                }
            }

            override fun onLocationTagPage(data: TimelineEditData) {
                binding.toTimelineLocationTagPage(data)
            }

            override fun onSpecialPlace(timelineId: String?, data: SpecialPlaceEditArgs, isAdd: Boolean) {
                // Editing an existing place always opens the editor. Adding one opens it only if
                // the rewarded-video check did not show its dialog. The args are copied with the
                // social feed navigation type.
                if (!isAdd || !binding.isShowSpecialPlaceRewardedVideo()) SpecialPlaceEditPageCollectionFragment().popup(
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
                lifecycleScope.launchWhenResumed { ShowTimelineLikeListLambda(this@HomeFragment, data)(this) }
            }

            override fun onSubscribe() {
                showSocialFeedPaywall()
            }

            override fun showPrivacySetting() {}

            override fun onProfilePage(profile: ShortProfile) {
                showProfileBottomSheet(childFragmentManager, profile)
            }

            override fun onFriendFilter() {
                lifecycleScope.launchWhenResumed { ShowFriendFilterLambda(this@HomeFragment)(this) }
            }
        })

        val bottomSheetSocialFeed = binding.bottomSheetSocialFeed

        // The shared callback lets the feed drive map padding and marker refresh like the other
        // sheets.
        bottomSheetSocialFeed.addBottomSheetCallback(bottomSheetCallback)

        bottomSheetSocialFeed.adapter = timelineAdapter

        // Sliding the feed hides the floating info. Its state changes are forwarded to the social
        // feed view model.
        bottomSheetSocialFeed.setEvent(
            loadMoreListener = SocialFeedRefreshLambda(this, binding),
            filterListener = { lifecycleScope.launchWhenResumed { ShowFriendFilterLambda(this@HomeFragment)(this) } },
            onStateChanged = socialFeedViewModel.onBottomSheetStateChanged,
            onSlide = { binding.hideFloatingInfo() },
            notificationListener = MarkLatestReadCursorJob(this, bottomSheetSocialFeed),
        )

        lifecycleScope.launch {
            ObserveSocialFeed(this@HomeFragment, binding, timelineAdapter)()
        }

        // The red dot follows the view model's LiveData, observed only while the view exists.
        socialFeedViewModel.showNotificationRedDot.observe(viewLifecycleOwner) {
            bottomSheetSocialFeed.setNotificationRedDot(it)
        }

        // Notification data is requested once per binding, before the feed is forced hidden below.
        socialFeedViewModel.getTimelineNotifications()

        // force sync isBottomSheetShowing and state
        bottomSheetSocialFeed.hide()

        // combine emits only after all four sources have emitted once, so until then the sheet
        // stays hidden through the false initial value. Each emission lays the sheet and panel out
        // around the banner and decides whether the feed shows.
        shouldShowSocialFeedBottomSheet = combine(
            adViewModel.homeMapBannerView,
            viewModel.newUserInstruction,
            socialFeedViewModel.socialFeedFlow,
            socialFeedViewModel.isTimelineLoading,
        ) { banner, newUserInstruction, socialFeed, isTimelineLoading ->
            UpdateBannerPadding(this@HomeFragment, binding)(banner, newUserInstruction, socialFeed, isTimelineLoading)
        }.stateIn(
            lifecycleScope,
            SharingStarted.WhileSubscribed(5000),
            false
        )

        // stateIn keeps the combined upstream running for 5 seconds after its last collector
        // stops, and starts with false. Until combine first emits, callbacks reading .value treat
        // the feed as not to be shown.
        lifecycleScope.launch {
            // Expands or hides the sheet on every change, overriding manual toggles made since the
            // previous emission; not shown while a friend's sheet shows (it peeks again when hers hides).
            shouldShowSocialFeedBottomSheet?.collectLatest { shouldShow ->
                if (!shouldShow) binding.bottomSheetSocialFeed.hide() else if (!binding.bottomSheetChat.isShowing()) binding.bottomSheetSocialFeed.show()
            }
        }
    }

    private fun bindSpecialLandmarkBottomSheet(binding: FragmentHomeBinding, bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback){
        // Bind to special landmark bottom sheet view
        binding.bottomSheetSpecialLandmark.setOnClickEvent(
            onEdit = SpecialLandmarkEditHandler(this),
            onSetting = OpenSpecialPlacesSheet(this),
            onDelete = DeleteSpecialLandmarkReference(this),
            onSetAsHome = EditSpecialLandmarkAction(this),
        )

        binding.bottomSheetSpecialLandmark.addBottomSheetCallback(bottomSheetCallback)

        // Hide the bottom sheet initially.
        binding.bottomSheetSpecialLandmark.hide()
    }

    /**
     * The stored focus is reapplied with forceUpdate, so camera, overlay and chat sheet are
     * restored even though the view model already holds the same agent.
     */
    private fun bindState(
        binding: FragmentHomeBinding,
        focusedAgentFlow: StateFlow<Agent?>
    ) {

        // Focus on the stored agent (if any).
        viewModel.focusedAgent.value?.run {
            binding.focusOnAgent(this, true)
        }

        // Hides the soft keyboard for the root view's window. A null manager means nothing
        // happens.
        binding.hideKeyboardExecutor.setOnSingleClickListener {
            val inputMethodManager = binding.root.context.getSystemService(InputMethodManager::class.java)
            inputMethodManager?.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }

        viewModel.firstTimeEvent.observe(viewLifecycleOwner) {
            FirstTimeEventHandler(this, binding)(it)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The instruction, UI-block, title and family plan collectors restart whenever the
            // view starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { NewUserInstructionObserver(binding, this@HomeFragment).observe() }
                launch { ShouldBlockUiObserver(this@HomeFragment, binding) }
                launch { MapTitleObserver(binding, this@HomeFragment)() }
                launch { familyInvitationsCollector(this, this@HomeFragment) }
                launch { FamilyExpiredCollector(this@HomeFragment).collect(this) }
            }
        }

        // Buttons, the inactive-user layout and the bottom panel are bound after the focus restore
        // above.
        bindActionButtons(binding, focusedAgentFlow)
        bindInactiveUserLayout(binding, focusedAgentFlow)
        bindBottomPanel(binding)
    }
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so read this
     * only while attached.
     */
    val acpsManager: ACPSManager
        get() = ACPSManager.getInstance(requireActivity().application)

    private val specialPlaceEditedManager: SpecialPlaceEditedManager
        get() = SpecialPlaceEditedManager.getInstance()

    /**
     * 32 ms is used when Utils.checkMemoryStatus returns true, and 100 ms otherwise. This is the
     * minimum gap between handled camera-idle events.
     */
    private val cameraDelay: Long
        get() = if (Utils.checkMemoryStatus()) 32L else 100L

    /**
     * Null when there are no arguments. When the key is absent, getInt returns the default -1.
     */
    private val focusAgentUid: Int?
        get() = arguments?.getInt("keyFocusAgentUid", -1)
    /**
     * True only for arguments carrying a uid other than -1. No key yields -1 and therefore false.
     */
    private val shouldFocusOnAgent
        get() = focusAgentUid != null && focusAgentUid != -1
    private val argEventType
        get() = arguments?.let {
            // Maps the stored ordinal back to an enum entry. Bundle.getInt returns 0 for a missing
            // key, so the first entry matches in that case.
            HomePageArgEventType.entries.find { entry -> entry.ordinal == it.getInt("homePageArgEventType") }
        }

    val binding: FragmentHomeBinding
        get() = (mbinding!! as FragmentHomeBinding)

    private fun FragmentHomeBinding.checkFocusOnDatingAgent() {
        if (shouldFocusOnAgent && argEventType == HomePageArgEventType.FOCUS_ON_DATING_MAP_AGENT) {
            toDatingMapAndFocusOnAgent(focusAgentUid!!)
            // Both keys are removed after use, so a recreated view does not start the same dating
            // focus again.
            arguments?.remove("keyFocusAgentUid")
            arguments?.remove("homePageArgEventType")
        }
    }

    private fun checkReceiveGiftHistory() {
        if (argEventType == HomePageArgEventType.SHOW_GIFT_RECEIVE_HISTORY) {
            toReceiveGiftHistoryBottomSheet()
            // Only the event type is removed, so a recreated view does not open the history again.
            arguments?.remove("homePageArgEventType")
        }
    }

    @SuppressLint("MissingPermission")
    private fun checkRelatedPermissionsAndDeviceSettings() {
        if (Utils.isLocationPermissionGranted(requireContext()).not()) {
            findNavController().run {
                // Navigates only from the home destination, because Navigation throws if the
                // action is not found from the current destination.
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

    fun FragmentHomeBinding.focusOnAgent(agent: Agent, forceUpdate: Boolean = false) {
        // Refocuses for a new agent, for no current focus, or when forced. Re-tapping the same
        // agent only updates the chat sheet below.
        if (viewModel.focusedAgent.value == null || (agent.uid != viewModel.focusedAgent.value?.uid) || forceUpdate) {
            requestLocationUpdateUntil = System.currentTimeMillis() + 3 * 60 * 1000L
            viewModel.focusOnAgentWithUID(agent.uid, forceUpdate)

            // Zoom never drops below the focus level. At current zoom 14 with a coarse agent,
            // max(14, 15.6) gives 15.6. At zoom 17 the camera keeps 17. With no map it uses 0
            // versus the level, so the level wins.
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
            // Restarts the focused-agent refresh loop immediately, then the loop repeats at the
            // configured click-marker period.
            startRequestFocusAgentUpdate()
        }

        // The chat sheet is for friends only: the own agent and dating agents hide it, even when
        // focus did not change.
        if (agent.uid != SharedPrefUtils.getUID() && agent.isDatingAgent.not()) {
            bottomSheetChat.show(agent)
        } else {
            bottomSheetChat.hide()
        }
    }

    /**
     * Puts the map back to its unfocused state: every sheet hidden, no floating info, no focused
     * landmark or agent, bottom panel shown.
     */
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
        // Needs both app-level notifications and the message channel to be enabled. A missing
        // activity counts as disabled.
        return activity?.isNotificationEnabled() == true && activity?.isNotificationChannelEnabled(
            "new_message_channel_01"
        ) == true
    }

    /**
     * True means a reward or membership dialog was shown and the caller must not open the place
     * editor. Numbered lambda 9 handles that dialog's callback.
     */
    fun FragmentHomeBinding.isShowSpecialPlaceRewardedVideo(): Boolean {
        return with(DialogUtils) {
            this@HomeFragment.isShowSpecialPlaceRewardedVideoAndAboutMember(
                viewModel.specialLandmarkList.value,
                null,
                { HomeFragmentLambda(this@HomeFragment, 9)(it) },
                { }
            )
        }
    }

    private fun isShowTimelineLocationTagsRewardedVideo(): Boolean {
        // Applies only when the timeline location tag count has hit its limit and the stored
        // membership is NONE. Any other membership, or a missing state, skips the dialog.
        if (SharedPrefUtils.isTimelineLocationTagsCountReachedTheLimit() && SharedPrefUtils.getMembershipState()?.id == MembershipType.NONE.type) {
            val rewardedTitle = getString(R.string.membership_twilio_location_reached_limit_title)
            val rewardedDescription = getString(R.string.membership_twilio_location_reached_limit_rewarded_description)
            val aboutMemberDescription = getString(R.string.membership_twilio_location_reached_limit_about_member_description)
            // The dialog helper is an extension on Fragment declared inside DialogUtils
            with(DialogUtils) {
                this@HomeFragment.showRewardedVideoAndAboutMemberDialog(
                    rewardedTitle,
                    "",
                    R.drawable.ic_membership_users_limit,
                    rewardedDescription,
                    aboutMemberDescription,
                    true,
                    { },
                    { }
                )
            }
            // Returning true tells onLocationTag to skip the search popup while the limit dialog
            // is shown.
            return true
        }
        return false
    }

    fun moveCamera(moveCameraData: MoveCameraData) {
        val googleMap = mGoogleMap ?: return
        // The target bearing is always 0 (north up) and the builder's default tilt is 0. A null
        // map makes the call a no-op.
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder().target(moveCameraData.position)
                .zoom(moveCameraData.zoom)
                .bearing(0F)
                .build()
        )
        // lifecycleScope runs on the main dispatcher, which animateCamera requires.
        // MoveCameraCallback receives the update and the original data for its finish handling.
        lifecycleScope.launch {
            googleMap.animateCamera(cameraUpdate, MoveCameraCallback(moveCameraData, googleMap, cameraUpdate))
        }
    }

    fun FragmentHomeBinding.onAgentClick(
        agent: Agent,
        googleMap: GoogleMap,
        shouldShowProfile: Boolean = false
    ) {
        // Every marker tap asks the paywall presenter for this placement, including taps on the
        // own marker.
        presentPaywall("bff_map_click_marker")
        if (agent.isDatingAgent) {
            if (agent.uid == SharedPrefUtils.getUID()) {
                // Shows the visible range of 500 metres in the unit chosen by
                // getDistanceValueAndUnit. The own dating marker still falls through and gets
                // focused below.
                val distance = 500.0.getDistanceValueAndUnit(root.context)
                showFloatingInfo(
                    this,
                    String.format(
                        getString(R.string.dating_map_in_visible_range_description),
                        distance.first,
                        distance.second
                    )
                )
            } else if (shouldShowProfile) {
                hideFloatingInfo()
                // Map gestures are re-enabled before the dating profile sheet opens.
                googleMap.uiSettings.setAllGesturesEnabled(true)
                DatingProfileBottomSheet().popup(
                    childFragmentManager,
                    Bundle().apply {
                        putParcelable("shortProfile", agent.profile.toShortProfile())
                    }
                )
            }
        } else {
            // Tapping the friend who is already focused, with the chat sheet open, replays the
            // focused-agent camera animation.
            if (agent.uid != SharedPrefUtils.getUID() && agent.uid == viewModel.focusedAgent.value?.uid &&
                bottomSheetChat.isShowing()
            ) {
                setWhenMovingChatBottomSheetEvent(this, googleMap)
            }

            // This return also skips the unfocus and sheet hiding below, so a repeat tap keeps the
            // current layout.
            if (agent.uid == viewModel.focusedAgent.value?.uid) return

            // Only a first tap on another user's marker records a profile view from the map and
            // checks for an interstitial.
            if (agent.uid != viewModel.focusedAgent.value?.uid && agent.uid != SharedPrefUtils.getUID()) {
                viewModel.recordViewProfileHistory(agent.uid, "map")
                checkInterstitialRewardedAd("friend_marker_clicked")
            }
        }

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
        val pos: CameraPosition?
        binding.stopFocusAgent()
        binding.stopFocusLandmark()
        binding.bottomSheetChat.hide()
        binding.bottomSheetSpecialLandmark.hide()

        // The cluster counts as a dating cluster if any agent in it is a dating agent. Dating
        // clusters never open the cluster sheet.
        val agentsInCluster = cluster.items.filterIsInstance<Agent>()
        val isDatingMap = agentsInCluster.any { agent -> agent.isDatingAgent }

        // With screen-based clustering, the camera fits every item with 200 px padding in 100 ms.
        // Otherwise it centres with a fixed zoom.
        if (viewModel.shouldUseScreenBasedClusterAlgorithm.value as Boolean) {
            val builder = LatLngBounds.Builder()
            for (item in cluster.items) {
                builder.include(item.position)
            }
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(builder.build(), 200),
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
        } else {
            // Several agents centre on their bounds' centre at zoom 18. A single agent is centred
            // at 16.8. A cluster with no Agent items leaves pos null, so nothing animates and no
            // sheet opens.
            if (agentsInCluster.size > 1) {
                val builder = LatLngBounds.Builder()
                for (item in cluster.items) {
                    builder.include(item.position)
                }
                val bounds = builder.build()
                pos = CameraPosition.Builder()
                    .target(bounds.center).zoom(CLUSTER_FOCUS_ZOOM_LEVEL).bearing(0F).build()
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

    private fun ignoreMarkerEvent(marker: Marker) {}

    fun FragmentHomeBinding.openInactiveReasonDialog(
        username: String,
        notifyComebackWithUID: Int? = null,
        askFroComebackFromName: String? = null,
    ) {
        @SuppressLint("InflateParams")
        val inactiveDialogView = DialogWhyOfflineBinding.inflate(layoutInflater, null, false)

        // The dialog helper is an extension declared in DialogUtils. popup() shows the dialog and
        // returns it, so the buttons below can dismiss it.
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
                    // Non-members get the feature paywall aimed at personal notifications. Members
                    // enable the friend's back-online notification, sending the type lowercased.
                    // Either way the dialog closes.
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
                            defaultPaywallType = "featurePaywall"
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
        // The list refresh and sheet hiding follow from the view model's delete and error events
        // observed in bindMapOverlayLayout.
        viewModel.deletePlace(specialLandmark)
    }

    fun onEditSpecialLandmark(specialLandmark: UserLocationsResult, isEdit: Boolean = true) {
        // A night place always opens as a home edit with the set-as-home flag and no custom name.
        // Other places keep their icon type and name, and isEdit chooses between edit and add
        // mode.
        val specialPlaceEditArgs = if (specialLandmark.isNightPlace) {
            SpecialPlaceEditArgs(
                isDefaultEditing = true,
                defaultType = SpecialLandmarkUtils.LandmarkType.HOME.type,
                defaultPosition = LatLng(specialLandmark.latitude, specialLandmark.longitude),
                placeId = specialLandmark.id,
                customizedPlaceName = null,
                isSetNightPlaceAsHome = true
            )
        } else {
            SpecialPlaceEditArgs(
                isDefaultEditing = isEdit,
                defaultType = specialLandmark.iconType,
                defaultPosition = LatLng(specialLandmark.latitude, specialLandmark.longitude),
                placeId = specialLandmark.id,
                customizedPlaceName = specialLandmark.name
            )
        }

        SpecialPlaceEditPageCollectionFragment().popup(
            childFragmentManager,
            bundleOf("specialPlaceEditArgs" to specialPlaceEditArgs)
        )
        // The landmark sheet is closed and its focus dropped once the editor is opened.
        binding.bottomSheetSpecialLandmark.hide()
        binding.stopFocusLandmark()
    }

    fun onSocialFeedRewardVideo() {
        val title = getString(R.string.social_feed_reward_title)
        val confirmText = getString(R.string.social_feed_reward_confirm)
        with(DialogUtils) {
            // The dialog cannot be cancelled by tapping outside and only offers its confirm
            // button.
            this@HomeFragment.showDialogWithOptions(
                title,
                isCancelable = false,
                positiveBtnEvent = { },
                positiveBtnText = confirmText
            )
        }
    }

    fun FragmentHomeBinding.onSpecialLandmarkSettingClick(mark: UserLocationsResult) {
        // Shows the landmark sheet for this place without moving the camera or changing focus.
        bottomSheetSpecialLandmark.show(specialLandmark = mark)
    }

    fun FragmentHomeBinding.onStatusIconClick(agent: Agent) {
        // 停止圖釘的追蹤
        if (focusLandmark != null) {
            stopFocusLandmark()
        }

        // 離開原本的 agent 追蹤，並聚焦到新的 agent
        val focusedAgent = viewModel.focusedAgent.value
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

    /**
     * Tapping the landmark that is already focused does nothing. Only a different one triggers
     * unfocus, sheet swap and camera focus.
     */
    fun FragmentHomeBinding.onSpecialLandmarkClick(
        googleMap: GoogleMap,
        mark: UserLocationsResult,
        renderMarkersEvent: () -> Unit
    ) {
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
                setSpecialLandmarkFocusEvent(this, googleMap, mark, renderMarkersEvent)
            } else {
                setCorrectBearing(
                    googleMap,
                    needDelay = false,
                    finished = {
                        setSpecialLandmarkFocusEvent(this, googleMap, mark, renderMarkersEvent)
                    }
                )
            }
        }
    }

    fun openMapNavigationIntent(position: LatLng) {
        try {
            // The Yandex route is used only for a Russian default locale with that app installed.
            // Any other case targets the Google Maps app through an explicit package.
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
        // A private chat is opened by member only. The null room id leaves the room to be resolved
        // by the chat screen.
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

    private fun FragmentHomeBinding.overlayLayoutFocusOnCluster(item: ClusterItem?) {
        // Overlay highlight and view-model marker focus are set together, so clearing focus clears
        // both.
        mapOverlayView.focusOnMarker(item)
        viewModel.focusOnMarker.invoke(item)
    }

    fun FragmentHomeBinding.setFocusAgentFromPush(
        uid: Int,
        googleMap: GoogleMap?,
        shouldShowProfile: Boolean = false
    ) {
        // Waits for the first non-empty displayed agent list, so a push that arrives before agents
        // load still focuses once they do. An unknown uid focuses nothing.
        lifecycleScope.launch {
            stopFocusAgent(false)
            stopFocusLandmark()
            val agents = viewModel.displayingAgents.first { it.isNotEmpty() }
            agents.firstOrNull { it.uid == uid }?.let { focusOnAgent(it) }
        }
    }

    private fun presentAppLaunchPaywall() {

        // The remote configuration decides whether the keep-alive event shows a paywall.
        presentPaywall("keep_alive")
    }

    private fun FragmentHomeBinding.setBottomPanelVisibility(value: Boolean) {
        // Fades the bottom panel in or out; the sheet callbacks and hide/focus helpers toggle it
        // together with sheet state.
        botPanel.fadeVisibility(value)
    }

    private fun setCorrectBearing(
        googleMap: GoogleMap?,
        needDelay: Boolean,
        finished: (() -> Unit)? = null
    ) {
        googleMap?.run {
            // Only a rotated map is animated. When the bearing is already 0 or the map is null,
            // finished is never called, so callers that need continuation check the bearing first,
            // as onSpecialLandmarkClick does.
            if (cameraPosition.bearing != 0F) {
                val position =
                    CameraPosition.Builder().target(cameraPosition.target).zoom(cameraPosition.zoom)
                        .bearing(0F).build()
                val update = CameraUpdateFactory.newCameraPosition(position)
                lifecycleScope.launch {
                    // With needDelay, the wait comes from an integer resource before the 300 ms
                    // rotation. finished runs whether the rotation finishes or is cancelled.
                    val delayMills =
                        if (needDelay) resources.getInteger(R.integer.google_map_animation_delay)
                            .toLong() else 0L
                    delay(delayMills)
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
        // Runs at most once per fragment through hasSetFirstEvent, and never during a pending
        // agent focus or on the dating map. Every skipped call clears the
        // start-app-loading-subscribe flag.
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
            // Only a normal-map focus is handled here. Dating-map focus goes through
            // checkFocusOnDatingAgent, and both argument keys are removed after use.
            when (argEventType) {
                HomePageArgEventType.FOCUS_ON_NORMAL_MAP_AGENT -> {
                    setFocusAgentFromPush(focusAgentUid!!, googleMap)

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
        // Each call reschedules the background worker with the configured period plus 15 seconds.
        // The location callback calls it again on every fix.
        val interval = ToMoConfig.BACKGROUND_LOCATION_UPDATE_PERIOD + LOCATION_UPDATE_TIME_OFFSET

        NotificationWorkerUtils.setLocationUpdateWorker(requireContext(), interval)
    }

    fun replaceHomePageAndFocusAgent(focusAgentId: Int) {
        (activity as? MainActivity)?.apply {
            // Rebuilds the home destination with the uid and the event type's ordinal.
            // argEventType decodes that ordinal on the new instance.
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
        // While a gift history sheet is already a child, the request is ignored, so the history
        // screen is not stacked.
        val validFragment = childFragmentManager.fragments.firstOrNull {
            it is GiftHistoryPageBottomSheet
        }
        if (validFragment != null) return

        (activity as? MainActivity)?.apply {
            MainGraphDirections.actionGlobalToHomeFragment(
                -1,
                HomePageArgEventType.SHOW_GIFT_RECEIVE_HISTORY.ordinal,
            ).let { toHomePage(it) }
        }
    }

    fun searchProfileToPreviewWithHandle(targetHandle: String) {
        viewModel.getProfileByAddressee(targetHandle)
    }

    private fun setNotificationWorkers() {
        // The daily profile views worker is scheduled once. The preference flag blocks later
        // calls.
        if (!SharedPrefUtils.getHasSetDailyProfileViewsAlarm()) {
            NotificationWorkerUtils.setDailyProfileViewsWorker(requireContext(), true)
            SharedPrefUtils.setHasSetDailyProfileViewsAlarm(true)
        }
    }

    fun setSpecialLandmarkFocusEvent(
        binding: FragmentHomeBinding,
        googleMap: GoogleMap,
        mark: UserLocationsResult,
        renderMarkersEvent: () -> Unit
    ) {
        // Uses 70 when the feed or a new-user instruction covers the bottom, and 150 otherwise.
        // The value serves as dp for the screen offset and as metres for the map offset.
        val isClusterShown = binding.bottomSheetSocialFeed.isShowing() || viewModel.newUserInstruction.value != null
        val padding = if (isClusterShown) 70 else 150
        val markerPoint = googleMap.projection.toScreenLocation(mark.position)
        val x = markerPoint.x
        // Example: marker at screen y 1200, padding 150 dp at density 3 gives y 1200 - 450 = 750.
        // With the map north up, the heading from marker to that point is about 0.
        val y = markerPoint.y - (binding.root.context?.convertDpToPx(padding.toFloat()) ?: 0)
        val topMiddlePoint = Point(x, y)

        val latLngAtTopMiddle = googleMap.projection.fromScreenLocation(topMiddlePoint)
        val latLngAtMarker = mark.position
        val heading = SphericalUtil.computeHeading(latLngAtMarker, latLngAtTopMiddle)
        // computeOffset moves the centre padding metres along that heading, so the marker sits
        // below the centre. Example: a centre 150 m north at zoom 16.8, clear of the sheet.
        val newCenterLatLng = SphericalUtil.computeOffset(latLngAtMarker, padding.toDouble(), heading)

        val cameraPosition = CameraPosition.Builder()
            .target(newCenterLatLng)
            .zoom(16.8f)
            .build()

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition)
        try {
            googleMap.animateCamera(cameraUpdate, 100, object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    // focusLandmark is set only on a finished animation. A cancelled one
                    // re-renders the markers but leaves the previous focus state.
                    focusLandmark = mark
                    binding.overlayLayoutFocusOnCluster(mark)
                    renderMarkersEvent.invoke()

                    // Reports a synthetic idle at the landmark with zoom 16.8 and no tilt or
                    // bearing, so the view model loads data for the landmark position.
                    viewModel.onCameraIdle(binding.root.context, CameraPosition(mark.position, 16.8f, 0f, 0f))
                }

                override fun onCancel() {
                    renderMarkersEvent.invoke()
                }
            })
        } catch (e: Exception) {
            logToCrashlytics("Exception: ${e.message}")
            recordExceptionToCrashlytics(Throwable("FOCUS_LANDMARK_START_ERROR"))
        }
    }

    fun setWhenMovingChatBottomSheetEvent(
        binding: FragmentHomeBinding,
        googleMap: GoogleMap
    ) {
        // The animator runs in the fragment's lifecycleScope and receives that coroutine scope.
        lifecycleScope.launch {
            FocusedAgentCameraAnimator(googleMap, binding, this@HomeFragment)(this)
        }
    }
    fun showBlockedReminderDialog(
        profile: AgentProfile
    ) {
        // Unblocking is delegated to ProfileActionLambda, variant 1, for this profile.
        DialogUtils.showUserBlockedReminderDialog(
            context = requireContext(),
            unblockEvent = ProfileActionLambda(this, profile, 1)
        )
    }

    fun showChatNotificationPromptFragment() {
        // The prompt is launched only with an attached activity and with message notifications off
        // at app or channel level.
        if (activity != null && !isMessageNotificationEnabled()) {
            lifecycleScope.launch {
                ChatNotificationPromptLauncher(this@HomeFragment)()
            }
        }
    }

    private fun showContactDialog(binding: FragmentHomeBinding) {
        // The prompt is recorded as shown before the dialog appears, so dismissing it does not
        // make it come back.
        SharedPrefUtils.onShareContactShown()
        with(DialogUtils) { this@HomeFragment.showDialogWithOptions(
            message = binding.root.context.getString(R.string.add_friend_confirm_dialog_title),
            positiveBtnText = binding.root.context.getString(R.string.allow),
            positiveBtnEvent = HomeMapActionLambda(this@HomeFragment, binding, 7)
        ) }
    }

    private fun showDeviceSettingReminderDialog(
        binding: FragmentHomeBinding,
        reminder: ReminderType,
        agent: Agent
    ) {
        // Inactive and unreachable reminders return early, because showReminderDialog sends them
        // to openInactiveReasonDialog.
        if (reminder == ReminderType.INACTIVE || reminder == ReminderType.CANNOT_ACCESS) return

        val isSelfAgent = SharedPrefUtils.getUID() == agent.uid

        // Only an outdated app version has title, body and button text. Any other type shows empty
        // strings with the update icon.
        var title = when (reminder) {
            ReminderType.APP_VERSION_OUT_OF_DATE -> binding.root.context.getString(R.string.update_question)
            else ->  ""
        }

        val hintString = if (isSelfAgent) {
            when (reminder) {
                ReminderType.APP_VERSION_OUT_OF_DATE -> binding.root.context.getString(R.string.app_version_out_of_date_hint)
                else -> ""
            }
        } else {
             when (reminder) {
                ReminderType.APP_VERSION_OUT_OF_DATE -> binding.root.context.getString(R.string.agent_app_version_out_of_date_hint, agent.name)
                else -> ""
            }
        }

        val icon = when (reminder) {
            else -> R.drawable.ic_dialog_update
        }

        val actionText =  when (reminder) {
            ReminderType.APP_VERSION_OUT_OF_DATE -> binding.root.context.getString(R.string.update_now)
            else -> ""
        }

        // The own agent gets "forever" for an outdated version and "today" for anything else. A
        // friend gets a per-agent "today" note.
        val checkBoxTitle = if (isSelfAgent) {
            if (reminder == ReminderType.APP_VERSION_OUT_OF_DATE) {
                binding.root.context.getString(R.string.do_not_remind_forever)
            } else {
                binding.root.context.getString(R.string.do_not_remind_today)
            }
        } else {
            binding.root.context.getString(R.string.do_not_remind_about_this_agent_for_today, agent.name)
        }

        // Own settings open the screen that fixes them; for a friend, a chat asks them to fix it.
        val action = ReminderOrChatAction(isSelfAgent, reminder, this, binding, hintString, agent)
        DialogUtils.showDialogWithImageV2(
            context = requireContext(),
            message = title,
            imgResourceId = icon,
            body = hintString,
            noteText = checkBoxTitle,
            btnText = actionText,
            isCancelable = true,
            onDismissed = action,
        )
    }

    fun showFloatingInfo(binding: FragmentHomeBinding, info: String) {
        // The panel stays visible until hideFloatingInfo runs, on gestures, feed slides, sheet
        // resets or profile opening.
        binding.apply {
            floatingInfoPanel.isVisible = true
            floatingInfoTextView.text = info
        }
    }

    fun showFreeTrialBottomSheet(popup: Popup) {
        // A free trial sheet that is already a child blocks a second one; the V2 fragment below is
        // guarded the same way.
        val isFragmentAlreadyAdded = childFragmentManager.fragments.firstOrNull { it is FreeTrialBottomSheet }
        val isFragmentNotAdded = isFragmentAlreadyAdded == null

        if (isFragmentNotAdded) {
            val bundle = Bundle().apply {
                putParcelable("popup", popup)
            }
            FreeTrialBottomSheet().popup(childFragmentManager, bundle = bundle)
        }
    }

    fun showFreeTrialV2Fragment(popup: Popup) {
        val isFragmentAlreadyAdded = childFragmentManager.fragments.firstOrNull { it is FreeTrialV2Fragment }
        val isFragmentNotAdded = isFragmentAlreadyAdded == null

        if (isFragmentNotAdded) {
            val bundle = Bundle().apply {
                putParcelable("popup", popup)
            }
            FreeTrialV2Fragment().popup(childFragmentManager, bundle = bundle)
        }
    }

    fun showFriendCurrentLocationAsPersonalPlacesDialog(binding: FragmentHomeBinding) {
        // The focused friend's position opens the place editor, unless the place limit asks for
        // a rewarded video first.
        val agent = viewModel.focusedAgent.value ?: return
        // Without a focused friend, nothing opens.
        if (binding.isShowSpecialPlaceRewardedVideo()) return
        val args = SpecialPlaceEditArgs(
            isDefaultEditing = false,
            defaultType = SpecialLandmarkUtils.LandmarkType.FRIEND_HOME.type,
            defaultPosition = agent.position,
            customizedPlaceName = null
        )
        SpecialPlaceEditPageCollectionFragment().popup(childFragmentManager, bundleOf("specialPlaceEditArgs" to args))
    }

    fun showInstantNotificationSettingBottomSheet(
        profile: AgentProfile
    ) {
        // A detached fragment ignores the request, since childFragmentManager cannot host the
        // sheet then.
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

            // With no own agent there is nothing to anchor the tutorial, so the UI block set by
            // the caller is lifted and the method returns.
            if (selfAgent == null) {
                viewModel.blockAllUIs(false)
            } else {
                // An enabled no-op back callback swallows back presses while the tutorial runs.
                // finished removes it and lifts the UI block.
                val onBackPressedCallback = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() = Unit
                }
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)

                val rect = Rect()

                val agentMarker = binding.mapOverlayView.getAgentMarker(selfAgent.uid)
                agentMarker?.getGlobalVisibleRect(rect)

                // Uses the marker's on-screen top, or 300 dp when the marker is missing or not on
                // screen.
                val agentMarkerTop = rect.top.takeIf { it > 0 } ?: binding.root.context.convertDpToPx(300f)

                val informationTutorial: DatingMapInfoTutorial = DatingMapInfoTutorial(
                    titleViewTutorialData = binding.currentCoarsePositionTextView.getTutorialData(),
                    markerTopMargin = agentMarkerTop,
                    agent = selfAgent
                )

                val fineLocationMarker = binding.mapOverlayView.selfFineLocationMarker
                // The same rect is reused. If the precise marker is null, rect still holds the
                // agent marker's values, and those become the precise marker's position.
                fineLocationMarker?.getGlobalVisibleRect(rect)

                val fineLocationMarkerTop = run {
                    rect.top.takeIf { it > 0 } ?: binding.root.context.convertDpToPx(300f)
                }

                val fineLocationMarkerLeft = run {
                    rect.left.takeIf { it > 0 } ?: binding.root.context.convertDpToPx(120f)
                }

                val fineLocationTutorial = DatingPositionInfoTutorial(
                    coarseMarkerTopMargin = agentMarkerTop,
                    preciseMarkerTopMargin = fineLocationMarkerTop,
                    preciseMarkerLeftMargin = fineLocationMarkerLeft,
                    agent = selfAgent
                )

                // The profile highlight targets whichever of the two profile views is visible.
                // Exceptions while building are only recorded.
                DatingMapTutorial(
                    parent = binding.root,
                    mapInfoData = informationTutorial,
                    positionInfoData = fineLocationTutorial,
                    btnProfileData = (if (binding.btnProfile.isVisible) binding.btnProfile else binding.profileButtonImageView).getTutorialData(),
                    btnSettingData = binding.btnSetting.getTutorialData(),
                    btnDatingMapData = binding.btnDatingMap.getTutorialData(),
                    onEventTypeChanged = TutorialHighlightLambda(binding),
                    finished = {
                        onBackPressedCallback.remove()
                        viewModel.blockAllUIs(false)
                    }
                )
            }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    fun showPopsReceivedBottomSheet() {
        // The pending flag is cleared even when the sheet is already open and no new one is shown.
        SharedPrefUtils.setPopsReceivedFlag(false)

        if (childFragmentManager.fragments.none { it is PopsReceivedBottomSheet }) {
            PopsReceivedBottomSheet().popup(childFragmentManager)
        }
    }

    fun FragmentHomeBinding.showPublicizePrompt() {
        // A null prompt shows nothing. Type 0 opens the your-world sheet. Any other type waits for
        // one landmark list emission and lets LocationsResultHandler decide.
        val (openType, _) = Utils.getPublicizePrompt() ?: return

        if (openType == 0) {
            showYourWorldBottomSheet()
        } else {
            viewModel.specialLandmarkList.observeOnce(viewLifecycleOwner, LocationsResultHandler(openType, this@HomeFragment, this))
        }
    }

    fun FragmentHomeBinding.showReminderDialog(
        type: ReminderType,
        agent: Agent,
    ) {
        when (type) {
            // Inactive and unreachable reminders use the inactive dialog in request mode, named
            // after the own agent. Every other type goes to the device setting dialog.
            ReminderType.INACTIVE, ReminderType.CANNOT_ACCESS -> {
                openInactiveReasonDialog(
                    username = agent.name,
                    notifyComebackWithUID = null,
                    askFroComebackFromName = viewModel.selfAgent.value?.name,
                )
            }

            else -> {
                showDeviceSettingReminderDialog(this, type, agent)
            }
        }

    }

    fun showSettingSpecialLandmarkBottomSheet() {
        SpecialPlacesPromptBottomSheet().popup(
            childFragmentManager
        )
    }

    private fun FragmentHomeBinding.showShareByTwitterBottomSheet() {
        // The shown flag and the analytics event are recorded before the profile card sheet opens.
        SharedPrefUtils.onShareSocialMediaShown()
        root.context.logToAnalytics("view_app_open_share")

        ProfileCardBottomSheet().popup(childFragmentManager)
    }

    private fun FragmentHomeBinding.showShareDialog() {
        SharedPrefUtils.onShareAppShown()
        // Shares the user's handle link, or the configured share URL when no handle is known.
        val url = viewModel.userProperty.value?.handle?.let { handle ->
            "https://www.share.example/user?handle=$handle"
        } ?: root.context.getString(R.string.share_social_media_url)

        val shareText = "${
            root.context.getString(R.string.share_social_media_message_new)
        }\n${url}"

        val title = root.context.getString(R.string.common_tip_title)
        // Splits users into variants: an even user id gets "a" and an odd one "b". Without a user
        // it is a 50/50 random choice. The variant suffixes all three analytics events and selects
        // the message.
        val postText = viewModel.userProperty.value?.let { user ->
            if (user.id % 2 == 0) "a" else "b"
        } ?: if (Random.nextInt(0, 2) % 2 == 0) "a" else "b"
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
                positiveBtnEvent = {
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
                positiveBtnText = root.context.getString(R.string.common_btn_invite),
                negativeBtnEvent = {
                    root.context.logToAnalytics("app_sharing_prompt_cancel_${postText}")
                },
                negativeBtnText = root.context.getString(R.string.common_btn_cancel)
            )
        }
    }

    fun FragmentHomeBinding.showSharePrompt() {
        // Types 0, 1 and 2 pick the share sheet, the share dialog or the contact dialog. Any other
        // value is recorded as an exception and shows nothing.
        when (Utils.getSharePromptType()) {
            0 -> showShareByTwitterBottomSheet()
            1 -> showShareDialog()
            2 -> showContactDialog(this)
            else -> recordExceptionToCrashlytics(Throwable("UNEXPECTED_PROMPT_TYPE"))
        }
    }

    private fun showSocialFeedPaywall() {
        // After the paywall request, the reward callback is set to numbered menu action 20, which
        // runs when the timeline reward video completes.
        presentPaywall("home_map_social_feed_unlock", tag = "HomeFragment", defaultPaywallType = "commonPaywall")
        // When the reward video completes, the social feed unlocks.
        acpsManager.onTimelineRewardVideo = HomeMenuActionLambda(this, 20)
    }

    fun showViewHistoryBottomSheet() {
        // Opening is skipped while a view history fragment is already a child, so neither the
        // analytics event nor a second sheet appears.
        if (childFragmentManager.fragments.any { it is ViewHistoryFragment }) {
            return
        }

        context?.logToAnalytics("click_view_history")
        ViewHistoryFragment().popup(childFragmentManager)
    }

    private fun showYourWorldBottomSheet() {
        // The prompt is marked shown before the sheet opens.
        SharedPrefUtils.onPublicizeYourWorldShown()

        YourWorldBottomSheet().popup(
            childFragmentManager,
        )
    }

    fun startInitialNewPlaceSetup() {
        // Opens the place editor in default-editing mode with the home type, and no position or
        // custom name.
        SpecialPlaceEditPageCollectionFragment().popup(
            childFragmentManager,
            bundleOf("specialPlaceEditArgs" to SpecialPlaceEditArgs(
                isDefaultEditing = true,
                defaultType = SpecialLandmarkUtils.LandmarkType.HOME.type,
                customizedPlaceName = null,
            ))
        )
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // High-accuracy fixes every 3000 ms, never faster than 1000 ms, delivered on the main
        // looper. onPause removes this callback.
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            3000
        )
            .setMinUpdateIntervalMillis(1000) // 最小更新間隔
            .build()

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private fun startRequestFocusAgentUpdate() {
        // Clearing first lets a repeated start keep one loop instead of two.
        focusAgentUpdateHandler.removeCallbacksAndMessages(null)
        mRequestFocusAgentUpdateTask.run()
    }

    fun startRequestGiftHistoryUpdate() {
        giftHistoryUpdateHandler.removeCallbacksAndMessages(null)
        mRequestGiftHistoryUpdateTask.run()
    }

    fun startRequestUpdate() {
        // Pending posts are cleared before the immediate run, so each resume leaves a single
        // friends-refresh loop.
        mHandler?.removeCallbacksAndMessages(null)
        mRequestUpdateTask.run()
    }

    private fun FragmentHomeBinding.stopFocusAgent(needSetCorrectBearing: Boolean = true) {
        // The map is turned north only when the view model says a focus was actually stopped and
        // the caller allows it. The overlay highlight is cleared either way.
        val stopFocusAgent = viewModel.stopFocusAgent()
        overlayLayoutFocusOnCluster(null)
        if (stopFocusAgent && needSetCorrectBearing) {
            setCorrectBearing(mGoogleMap, true)
        }
    }

    fun FragmentHomeBinding.stopFocusLandmark() {
        // Clears only the landmark focus and the overlay highlight; hiding the landmark sheet is
        // left to the caller.
        focusLandmark = null
        overlayLayoutFocusOnCluster(null)
    }

    fun FragmentHomeBinding.switchMap(
        toDatingMap: Boolean,
        googleMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>? = null,
        finished: (() -> Unit)? = null
    ) {
        // Everything is cleared before the transition: sheets and focus hidden, transition
        // started, cluster items removed and re-clustered, then a 1.5 s zoom out to level 0.
        hideAllBottomSheetsAndRemoveFocus()
        viewModel.startMapTransition()
        agentClusterManager?.apply {
            removeAllItems()
            cluster()
        }
        // ZoomOutEffectCallback ignores cancellation, so a cancelled zoom-out runs neither branch.
        // Leaving the dating map calls finished only if setCorrectBearing actually rotates.
        googleMap.zoomOutEffect {
            if (toDatingMap)
                toDatingMap(
                    googleMap = googleMap,
                    finished = finished
                )
            else
                viewModel.toDatingMap(false).also {
                    viewModel.onMapTransitionFinished()
                    setCorrectBearing(googleMap, false) {
                        finished?.invoke()
                    }
                }
        }
    }

    fun toChatFragment(
        roomTitle: String,
        roomId: String? = null,
        memberProp: RoomMemberProp? = null,
    ) {
        // Opens a private ("pm") room. The title is shown, and roomId or memberProp identify the
        // room.
        ChatRoomFragment().popup(
            childFragmentManager,
            Bundle().apply {
                putParcelable("roomArgs", ChatRoomArgs("pm", roomId, roomTitle, memberProp))
            }
        )
    }

    fun FragmentHomeBinding.toDatingMap(
        googleMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>? = null,
        finished: (() -> Unit)? = null,
    ) {
        // On success the view model enters dating mode, re-clusters, ends the transition and turns
        // north with a delay. Failure goes to numbered lambda 16.
        viewModel.switchToDatingMap(
            {
                viewModel.toDatingMap(true)
                agentClusterManager?.cluster()
                viewModel.onMapTransitionFinished()
                setCorrectBearing(googleMap, true) {
                    finished?.invoke()
                }
            },
            { HomeFragmentLambda(this@HomeFragment, 16)(it) }
        )
    }

    private fun FragmentHomeBinding.toDatingMapAndFocusOnAgent(
        uid: Int,
    ) {
        // This collector never completes on its own. It focuses the uid each time isDatingMap
        // becomes true, until the fragment is destroyed.
        lifecycleScope.launch {
            viewModel.isDatingMap.collectLatest { isReady ->
                if (isReady) {
                    bottomSheetSpecialLandmark.hide()
                    viewModel.focusOnAgentWithUID(uid)
                }
            }
        }
    }

    fun GoogleMap.toFootprintFragment(type: Int = ViewTypeEnum.FOOT_PRINT.ordinal) {
        // The footprint screen opens at the current camera target and zoom, with the view type
        // ordinal passed through.
        findNavController().navigate(
            MainGraphDirections.actionGlobalToFootprintFragment(
                type,
                MapInitArgs(
                    initLat = cameraPosition.target.latitude,
                    initLng = cameraPosition.target.longitude,
                    zoomLevel = cameraPosition.zoom,
                )
            )
        )
    }

    fun FragmentHomeBinding.toPlaceIconFragment() {
        // Opens a place editor preset to the focused friend's position and the other type. Focus
        // and the chat sheet are cleared first.
        val args = SpecialPlaceEditArgs(
            isDefaultEditing = false,
            defaultType = SpecialLandmarkUtils.LandmarkType.OTHER.type,
            defaultPosition = viewModel.focusedAgent.value?.position,
            customizedPlaceName = null,
            navigationType = NavigationType.FROM_FRIEND_MARKER
        )
        stopFocusAgent()

        bottomSheetChat.hide()
        SpecialPlaceEditPageCollectionFragment().popup(
            childFragmentManager,
            bundleOf("specialPlaceEditArgs" to args)
        )
    }

    private fun toReceiveGiftHistoryBottomSheet() {
        lifecycleScope.launch {
            // Keeps collecting for the fragment's lifetime. Every switch to the dating map
            // restarts the gift history loop.
            viewModel.isDatingMap.collectLatest { isReady ->
                if (isReady) {
                    startRequestGiftHistoryUpdate()
                }
            }
        }
    }

    private fun FragmentHomeBinding.toTimelineLocationTagPage(
        data: TimelineEditData
    ) {
        // launchWhenResumed delays the tag page until the fragment is resumed.
        lifecycleScope.launchWhenResumed { ShowTimelineLocationTagLambda(this@HomeFragment, data)(this) }
    }

    fun toYourWorld() {
        // Waits until resumed. A null map at that point does nothing.
        lifecycleScope.launchWhenResumed {
            mGoogleMap?.toFootprintFragment(ViewTypeEnum.YOUR_WORLD.ordinal)
        }
    }

    private fun FragmentHomeBinding.triggerLaunchEvent(googleMap: GoogleMap) {
        // 嘗試Launch事件
        val mainActivity = requireActivity() as MainActivity
        val launchEvent = mainActivity.launchEvent
        // A consumed or empty launch event falls back to the first-time popups and paywall. Any
        // real event is dispatched instead and marked triggered at the end.
        if (launchEvent.isConsumed || launchEvent.type == LaunchEventType.NONE) {
            setFirstTimeEvent()
            return
        }
        when (launchEvent.type) {
            LaunchEventType.DAILY_PROFILE_VIEWS -> showViewHistoryBottomSheet()

            // Both the title and the room id must be present. Otherwise the event is consumed
            // without opening a chat.
            LaunchEventType.NEW_MESSAGE -> launchEvent.data?.let {
                val title = it.getString("roomTitle")
                val roomId = it.getString("roomId")
                if (title != null && roomId != null) {
                    toChatFragment(title, roomId)
                }
            }

            LaunchEventType.GIFT_RECEIVED -> toReceiveGiftHistoryBottomSheet()

            // A gift acceptance focuses the agent on the dating map, while FOCUS_ON_AGENT below
            // focuses on the normal map. A missing uid reads as -1 and is skipped.
            LaunchEventType.GIFT_ACCEPTED -> {
                val uid = launchEvent.data?.getInt(
                    "keyFocusAgentUid",
                    -1
                )
                if (uid != null && uid != -1) {
                    toDatingMapAndFocusOnAgent(uid)
                }
            }

            LaunchEventType.FOCUS_ON_AGENT -> {
                val uid = launchEvent.data?.getInt(
                    "keyFocusAgentUid",
                    -1
                )
                if (uid != null && uid != -1) {
                    setFocusAgentFromPush(uid, googleMap)
                }
            }

            LaunchEventType.HANDLE_INVITATION -> launchEvent.data?.let {
                val handle = it.getString("handle")
                if (handle != null) {
                    searchProfileToPreviewWithHandle(handle)
                }
            }

            LaunchEventType.NEW_POPS -> PopsFragment().popup(childFragmentManager)

            LaunchEventType.NEW_UNKNOWN_PLACE ->
                googleMap.toFootprintFragment(ViewTypeEnum.YOUR_WORLD.ordinal)

            LaunchEventType.ADD_FRIEND -> btnInvitation.executeClickEvent()

            // Clicking the dating map button is simulated only from the normal map with a live
            // map. onMapReady sets mGoogleMap before this runs.
            LaunchEventType.TO_DATING_MAP -> if (!viewModel.isDatingMap.value && mGoogleMap != null) {
                btnDatingMap.executeClickEvent()
            }

            LaunchEventType.ADD_PLACES -> btnSpecialPlace.executeClickEvent()

            LaunchEventType.NOTIFICATION_SETTINGS -> SettingNotificationPageFragment().also {
                it.popup(
                    childFragmentManager
                )
            }

            LaunchEventType.VIEW_SELF_PROFILE -> btnSelfProfile.executeClickEvent()

            LaunchEventType.YOUR_WORLD -> toYourWorld()

            LaunchEventType.SHOW_SUBSCRIPTION_PAGE -> showSubscriptionBottomSheet(
                childFragmentManager,
                "deeplink"
            )

            LaunchEventType.FAMILY_PLAN_DETAIL -> FamilyPlanBottomSheet().popup(
                childFragmentManager,
                launchEvent.data
            )

            else -> {}
        }
        // Reached for every dispatched type, including unhandled ones, so each event is consumed
        // once.
        mainActivity.onLaunchEventTriggered()
    }

    /**
     * Updates the list of agents displayed on the map in a thread-safe manner.
     * This ensures that the list of agents is only modified by one thread at a time,
     * preventing race conditions.
     *
     * @param block A lambda function that takes a copy of the current list of agents and returns a pair of
     * lists: the first replaces the displayed agents, the second is handed back to the caller.
     * @return The pair returned by [block], or two empty lists if it failed.
     *
     * @see ConcurrentModificationException
     */
    @Synchronized
    fun updateDisplayAgents(block: (List<Agent>) -> Pair<List<Agent>, List<Agent>>): Pair<List<Agent>, List<Agent>> {
        // @Synchronized locks on this fragment instance. The block gets a copy, so it never
        // iterates the live list.
        return try {
            // On DisplayAgents addAll / removeAll 持有作用在 displayAgents 防止 ConcurrentModificationException
            val (newList, newFriends) = block(displayAgents.toList())

            // The list is cleared only after block returns. If block throws, displayAgents stays
            // as it was and two empty lists are returned.
            displayAgents.clear()
            displayAgents.addAll(newList)
            Pair(newList, newFriends)
        } catch (e: Exception) {
            Log.e("HomeFragment", "Error updating display agents: ${e.message}")
            e.recordExceptionToCrashlytics()
            Pair(emptyList(), emptyList())
        }
    }

    fun GoogleMap.zoomInEffect(
        targetZoomLevel: Float = 12.0f, onZoomIn: () -> Unit
    ) {
        // The camera centres on the own agent when known, otherwise on the current target. It
        // turns north over 1.5 s, and onZoomIn runs only if the animation finishes.
        val position = (viewModel.selfAgent.value?.position
            ?: cameraPosition.target)

        val cameraPosition = CameraPosition.Builder().target(position).zoom(targetZoomLevel)
            .bearing(0f).build()
        animateCamera(
            CameraUpdateFactory.newCameraPosition(
                cameraPosition
            ), 1500, ZoomInEffectCallback(onZoomIn)
        )
    }

    private fun GoogleMap.zoomOutEffect(onZoomOut: () -> Unit) {
        val position = (viewModel.selfAgent.value?.position
            ?: cameraPosition.target)
        // Zoom 0 shows the whole world before the mode switch. The continuation runs only on a
        // finished animation.
        val cameraPosition =
            CameraPosition.Builder().target(position).zoom(0.0f).bearing(0f).build()
        animateCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition),
            1500,
            ZoomOutEffectCallback(onZoomOut),
        )
    }

    /**
     * Cancellation is swallowed in both callback classes, so their continuation never runs when an
     * animation is interrupted.
     */
    private inner class ZoomInEffectCallback(private val mCallback: () -> Unit) :
        GoogleMap.CancelableCallback {
        override fun onFinish() {
            mCallback.invoke()
        }

        override fun onCancel() {
        }
    }

    private inner class ZoomOutEffectCallback(private val mCallback: () -> Unit) :
        GoogleMap.CancelableCallback {
        override fun onFinish() {
            mCallback.invoke()
        }

        override fun onCancel() {
        }
    }

    fun onBackPressed() {
        // With no agent or landmark focus, no cluster sheet and the feed not expanded, back moves
        // the task to the background instead of finishing it.
        if (viewModel.focusedAgent.value == null && focusLandmark == null && binding.bottomSheetCluster.isShowing.not()
            && binding.bottomSheetSocialFeed.isExpanded().not()
        ) {
            requireActivity().moveTaskToBack(true)
        } else {
            // Each press peels state: the chat sheet closes, or if it is not showing, agent focus
            // is stopped. Then an open cluster sheet and a focused landmark are cleared.
            if (binding.bottomSheetChat.isShowing()) {
                binding.bottomSheetChat.hide()
            } else {
                binding.stopFocusAgent()
            }
            if (binding.bottomSheetCluster.isShowing) {
                binding.bottomSheetCluster.hide()
            }
            if (focusLandmark != null) {
                binding.bottomSheetSpecialLandmark.hide()
                binding.stopFocusLandmark()
            }
            // The feed is collapsed, not hidden, and only while it is meant to be visible.
            if (binding.bottomSheetSocialFeed.isExpanded()
                && shouldShowSocialFeedBottomSheet?.value == true
            ) {
                binding.bottomSheetSocialFeed.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Records whether the fragment was recreated from saved state.
        mIsRestore = savedInstanceState != null

        // Registered here and unregistered in onDestroy, so internal broadcasts reach the fragment
        // for its whole lifetime, including while it has no view.
        messageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d("HomeFragment", "ON_BROADCAST_RECEIVED")
                lifecycleScope.launch {
                    InternalBroadcastHandler(intent, this@HomeFragment).handle()
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.drasaren.tomodoko.action.INTERNAL_BROADCAST")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            messageReceiver, intentFilter
        )

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // Fixes after detach are dropped. Each accepted fix updates own status and
                // reschedules the background worker.
                if (isAdded) {
                    result.lastLocation?.let {
                        viewModel.updateSelfStatus(it)
                        setLocationUpdater()
                    }
                }
            }
        }

        setLocationUpdater()

        // Friends onScreen update handler
        mHandler = Handler(Looper.getMainLooper())

        /*
         *  Periodically schedules an update of the on-screen friends
         */
        mRequestUpdateTask = object : Runnable {
            override fun run() {
                // Each run posts a friends refresh 2000 ms ahead, tagged with the token. The
                // finally block re-posts the loop after the configured period even if posting
                // fails, so the loop survives until the handler is cleared.
                try {
                    mHandler?.let {
                        HandlerCompat.postDelayed(
                            it, PostDelayedLocationRunnable(this@HomeFragment), REQUEST_DENOISE_RUNNABLE_TOKEN, DENOISE_TIME
                        )
                    }
                } finally {
                    mHandler?.postDelayed(this, ToMoConfig.ON_SCREEN_FRIENDS_UPDATE_PERIOD)
                }
            }
        }
        mRequestFocusAgentUpdateTask = object : Runnable {
            override fun run() {
                try {
                    // The focus refresh is posted 50 ms ahead only while the fragment is attached.
                    // The loop repeats only while a context exists, at the remote click-marker
                    // period.
                    if (isAdded) HandlerCompat.postDelayed(
                        focusAgentUpdateHandler, PostDelayedFocusRunnable(this@HomeFragment), "whatever", 50L
                    )
                } finally {
                    context?.let {
                        focusAgentUpdateHandler.postDelayed(
                            this,
                            AppStartResultAndConfigs.getClickMarkerUpdatePeriod(it)
                        )
                    }
                }
            }
        }

        mRequestGiftHistoryUpdateTask = object : Runnable {
            override fun run() {
                // The dating refresh is posted at once, then the loop repeats every 2000 ms until
                // the handler is cleared.
                giftHistoryUpdateHandler.post(PostDelayedDatingRunnable(this@HomeFragment))
                giftHistoryUpdateHandler.postDelayed(this, GIFT_HISTORY_UPDATE_TIME)
            }
        }

        // Launchers must be registered before the fragment is started, which is why all three are
        // created in onCreate.
        contactPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            HomeFragmentResultHandler(this, 2)::onActivityResult
        )

        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            HomeFragmentResultHandler(this, 3)::onActivityResult
        )

        // Physical Activity 取得權限回傳處理
        physicalActivityRequester = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            HomeFragmentResultHandler(this, 4)::onActivityResult
        )

        // Needs a context, which onCreate has, and runs once per fragment instance.
        geofencingClient = LocationServices.getGeofencingClient(requireContext())

        // Check the "presentIAA" action outside the dating map and agent focus flows
        if (viewModel.isDatingMap.value.not() && !shouldFocusOnAgent && !SharedPrefUtils.isStartAppLoadingSubscribe()) {
            acpsManager.checkPerformActionIfNeedByTrigger(
                "presentIAA"
            )
            (activity as MainActivity?)?.iaaInAppEvent = { HomeFragmentLambda(this, 11)(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mbinding is set before any call that goes through the binding getter, which would throw
        // if it were still null.
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        SharedPrefUtils.setHaveEnteredHomeMap(binding.root.context)

        binding.hideFloatingInfo()
        mbinding = binding
        // Ad and billing view models are activity-scoped, so banner and purchase state are shared
        // with other screens.
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]
        (activity as? MainActivity)?.stackableBottomSheetTask?.removeAll()
        hasShowBanner = false
        setTopPadding(binding.currentCoarsePositionTextView)

        setTopPadding(binding.actionButtons)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // The map fragment is looked up as a child. If it is not a SupportMapFragment, the cast
        // yields null and the map never becomes ready.
        val mapFragment = (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)

        focusLandmark = null

        // A null result is ignored. Any type other than SUCCESS shows the inviting-failure text.
        viewModel.invitationSendingResult.observe(viewLifecycleOwner, Observer {
            it?.apply {
                // Any result but SUCCESS gets the generic failure text.
                if (type == InvitationSendingResultType.SUCCESS) {
                    binding.root.context.showToast("已成功送出勾招")
                } else {
                    binding.root.context.showToast(getString(R.string.inviting_fail))
                }
            }
        })

        // lifecycleScope runs on the main dispatcher, so the request happens right away and
        // onMapReady is delivered to this fragment.
        lifecycleScope.launch { mapFragment?.getMapAsync(this@HomeFragment) }

        viewModel.profileToPreview.observe(viewLifecycleOwner) { HomeFragmentLambda(this, 14)(it) }

        viewModel.serverMessage.observe(viewLifecycleOwner, BlockedRoomsHandler(this))

        viewModel.unblockCheckAgent.observe(viewLifecycleOwner, Observer {
            it?.apply {
                binding.root.context.showToast(getString(R.string.snack_bar_text_show_up_to_others))
            }
        })

        binding.mapOverlayView.focusOnMarker(null)

        // Restore zoom level
        viewModel.cameraPosition?.zoom?.let(binding.mapOverlayView::setZoomLevel)

        soundPool.setOnLoadCompleteListener(SoundLoadListener(1))

        // State is bound before ads. The argument checks then consume their keys, so a recreated
        // view does not repeat them.
        bindState(binding, viewModel.focusedAgent)
        bindAds(binding)
        setNotificationWorkers()
        checkReceiveGiftHistory()
        binding.checkFocusOnDatingAgent()
        lifecycleScope.launch(Dispatchers.IO) { ResetActivityTransitionJob(this@HomeFragment).run() }
        return binding.root
    }

    override fun onDestroy() {
        // Unregisters the receiver added in onCreate, then frees the sound pool.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageReceiver)
        soundPool.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        adViewModel.stopCurrentBanner
        // Overlay tasks and highlight are cleared only while a binding exists. Dropping mGoogleMap
        // lets the next onMapReady store the new map.
        if (mbinding != null) {
            binding.mapOverlayView.removeAllTask()
            binding.mapOverlayView.focusOnMarker(null)
            mGoogleMap = null
        }
        super.onDestroyView()
    }

    @SuppressLint("MissingPermission", "PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        // A map delivered after the view was torn down is ignored.
        if (mbinding == null) return
        if (mGoogleMap == null) mGoogleMap = googleMap

        Log.d("HomeFragment", "onMapReady")
        // Everything map-dependent is bound on every call. Only the first map after a reset is
        // stored in mGoogleMap.
        bindMap(binding, googleMap, viewModel.focusedAgent)

        // Load map style
        val theme = SharedPrefUtils.getAppThemeId()
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), AppThemeUtils.getGoogleMapStyleByTheme(theme)))
        googleMap.mapType = SharedPrefUtils.getMapType()
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.isIndoorEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        // 3D buildings are enabled only when the memory check passes.
        googleMap.isBuildingsEnabled = Utils.checkMemoryStatus()
        googleMap.setOnInfoWindowClickListener { marker -> marker.hideInfoWindow() }

        val cameraPosition = viewModel.cameraPosition
        // The saved camera target is preferred, then the latest stored own status. With neither,
        // the map keeps its default position.
        val center = cameraPosition?.target
            ?: UpdatedStatus.getLatestUpdatedStatus(requireContext())?.toLatLng()

        // Move to last position
        if (center != null) {
            // Uses the saved zoom, or 12 when only the stored status is known.
            CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(center).zoom(cameraPosition?.zoom ?: 12f).build())
                .let(googleMap::moveCamera)
        }

        viewModel.onMapReady()
        // The launch event is dispatched last, after bindings exist and mGoogleMap is set.
        binding.triggerLaunchEvent(googleMap)
    }

    override fun onPause() {
        super.onPause()
        // Location updates and all three handler loops stop while paused. onResume restarts them.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        mHandler?.removeCallbacksAndMessages(null)
        focusAgentUpdateHandler.removeCallbacksAndMessages(null)
        giftHistoryUpdateHandler.removeCallbacksAndMessages(null)

    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()

        // Without location permission this may navigate to onboarding. The updates below start
        // only once permission is granted.
        checkRelatedPermissionsAndDeviceSettings()

        if (Utils.isLocationPermissionGranted(requireContext())) {
            startRequestUpdate()
            startLocationUpdates()
            startRequestFocusAgentUpdate()
            // The last known location can be null, for example with no prior fix, and is then
            // ignored.
            fusedLocationClient.lastLocation.addOnSuccessListener {
                if (it != null) {
                    viewModel.updateLocalLocation(it)
                }
            }
        }
    }
}
