package com.drasaren.tomodoko.ui.home

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.HandlerCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.MainActivity.LaunchEventType
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.pops.PopsFragment
import com.drasaren.tomodoko.ui.setting.notification.SettingNotificationPageFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.executeClickEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lambdas.GiftHistoryUpdater

class HomeFragment : BaseFragment(), OnMapReadyCallback {

    internal lateinit var contactPermissionRequest: ActivityResultLauncher<Array<String>>
    internal lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var physicalActivityRequester: ActivityResultLauncher<String>

    override val shouldFitLayoutWithKeyboard: Boolean = false
    override val isLightStatusBar: Boolean = false

    internal var shouldShowSocialFeedBottomSheet: StateFlow<Boolean>? = null

    private var mIsRestore = false

    var focusLandmark: UserLocationsResult? = null

    internal var mGoogleMap: GoogleMap? = null

    val displayAgents = mutableListOf<Agent>()

    private lateinit var geofencingClient: GeofencingClient

    private var mHandler: Handler? = null
    private lateinit var messageReceiver: BroadcastReceiver
    /* Friends onScreen update task */
    private lateinit var mRequestUpdateTask: Runnable
    /* Gift history update task */
    private lateinit var mRequestGiftHistoryUpdateTask: Runnable

    private val focusAgentUpdateHandler = Handler(Looper.getMainLooper())
    private lateinit var mRequestFocusAgentUpdateTask: Runnable

    private lateinit var locationCallback: LocationCallback

    private fun FragmentHomeBinding.triggerLaunchEvent(googleMap: GoogleMap) {
        // 嘗試Launch事件
        val mainActivity = requireActivity() as MainActivity
        val launchEvent = mainActivity.launchEvent
        // An event that is already consumed or has type NONE only runs the first-time event, and
        // returns before onLaunchEventTriggered, so it is not reported as triggered again.
        if (launchEvent.isConsumed || launchEvent.type == LaunchEventType.NONE) {
            setFirstTimeEvent()
            return
        }
        when (launchEvent.type) {
            LaunchEventType.DAILY_PROFILE_VIEWS -> showViewHistoryBottomSheet()

            LaunchEventType.NEW_MESSAGE -> launchEvent.data?.let {
                val title = it.getString("roomTitle")
                val roomId = it.getString("roomId")
                if (title != null && roomId != null) {
                    toChatFragment(title, roomId)
                }
            }

            LaunchEventType.GIFT_RECEIVED -> toReceiveGiftHistoryBottomSheet()

            LaunchEventType.GIFT_ACCEPTED -> {
                val uid = launchEvent.data?.getInt(
                    "keyFocusAgentUid",
                    -1
                )
                // getInt returns -1 when the key is missing, and uid is null when the event has no
                // data; both skip the navigation.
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

            // Skipped when already in the dating map or when no map is ready yet; the event is
            // still marked as triggered below.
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
        // Reached by every type handled in the when, including the else branch and cases skipped
        // for missing data or a -1 uid, so such an event is still marked as triggered.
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
        // The block gets a snapshot copy, so it cannot change displayAgents while it runs. If it
        // throws, the list is left as it was and two empty lists are returned. @Synchronized locks
        // on this fragment, so all callers share one lock.
        return try {
            // On DisplayAgents addAll / removeAll 持有作用在 displayAgents 防止 ConcurrentModificationException
            val (newList, newFriends) = block(displayAgents.toList())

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
        // Centres on the user's own position and falls back to the map's current target when it is
        // unknown. This reads the map's cameraPosition, because the local val of the same name is
        // declared below it.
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
        val cameraPosition =
            CameraPosition.Builder().target(position).zoom(0.0f).bearing(0f).build()
        animateCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition),
            1500,
            ZoomOutEffectCallback(onZoomOut),
        )
    }

    private inner class ZoomInEffectCallback(private val mCallback: () -> Unit) :
        GoogleMap.CancelableCallback {
        override fun onFinish() {
            mCallback.invoke()
        }

        /**
         * Left empty, so onZoomIn runs only when the animation finishes and never when another
         * camera move interrupts it.
         */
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
        // The app goes to the background only when nothing is focused, the cluster sheet is closed
        // and the social feed is not expanded. Otherwise each open layer below is checked on its
        // own, so one back press can close several.
        if (viewModel.focusedAgent.value == null && focusLandmark == null && binding.bottomSheetCluster.isShowing.not()
            && binding.bottomSheetSocialFeed.isExpanded.not()
        ) {
            requireActivity().moveTaskToBack(true)
        } else {
            // While chat is open, back closes only the chat and keeps the focused agent.
            if (binding.bottomSheetChat.isShowing) {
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
            // The feed is collapsed only while it is allowed to show; a null flow counts as not
            // allowed.
            if (binding.bottomSheetSocialFeed.isExpanded
                && shouldShowSocialFeedBottomSheet?.value == true
            ) {
                binding.bottomSheetSocialFeed.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-null saved state means the fragment is being recreated rather than freshly opened.
        mIsRestore = savedInstanceState != null

        messageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d("HomeFragment", "ON_BROADCAST_RECEIVED")
                lifecycleScope.launch {
                    // Handled in lifecycleScope, so the work is cancelled when the fragment is
                    // destroyed.
                    InternalBroadcastHandler(intent, this@HomeFragment)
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
                // Location results can arrive after the fragment is detached, when the viewModel
                // and context must not be touched.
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
                try {
                    mHandler?.let {
                        // 1024 is the token for this post, so it can be removed by token. The
                        // friends update runs 2000 ms after this tick.
                        HandlerCompat.postDelayed(
                            it, PostDelayedRunnable(this@HomeFragment), 1024, 2000L
                        )
                    }
                } finally {
                    // The finally block reschedules the task even if posting fails, so once posted
                    // it repeats every ON_SCREEN_FRIENDS_UPDATE_PERIOD.
                    mHandler?.postDelayed(this, ToMoConfig.ON_SCREEN_FRIENDS_UPDATE_PERIOD)
                }
            }
        }
        mRequestFocusAgentUpdateTask = object : Runnable {
            override fun run() {
                try {
                    if (isAdded) HandlerCompat.postDelayed(
                        focusAgentUpdateHandler, PostDelayedRunnableFocus(this@HomeFragment), "whatever", 50L
                    )
                } finally {
                    // With no context the fragment is detached, so the task is not reposted and
                    // the loop stops.
                    context?.let {
                        focusAgentUpdateHandler.postDelayed(
                            this,
                            AppStartResultAndConfigs.getClickMarkerUpdatePeriod(it)
                        )
                    }
                }
            }
        }

        mRequestGiftHistoryUpdateTask = GiftHistoryUpdater(this, 20)

        // registerForActivityResult must run before the fragment is started, which is why all
        // three launchers are created here in onCreate.
        contactPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            HomeFragmentResultHandler(this, 2)
        )

        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            HomeFragmentResultHandler(this, 3)
        )

        // Physical Activity 取得權限回傳處理
        physicalActivityRequester = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            HomeFragmentResultHandler(this, 4)
        )

        geofencingClient = LocationServices.getGeofencingClient(requireContext())

        // Check the "presentIAA" action outside the dating map and agent focus flows
        if (viewModel.isDatingMap.value.not() && !shouldFocusOnAgent && !SharedPrefUtils.isStartAppLoadingSubscribe()) {
            acpsManager.checkPerformActionIfNeedByTrigger(
                "presentIAA"
            )
            (activity as MainActivity?)?.setIaaInAppEvent(IaaInAppEventHandler(this, 11))
        }
    }
}
