/*
 * Drives a map screen that shows the user's own position, unchecked, checked and special
 * landmarks, and GeoJSON region layers, and switches between two view types chosen by a tab. Setup
 * happens in two stages: onCreateView binds views, state observers and the back handler, and
 * onMapReady builds the cluster managers, overlay listeners, camera listeners and flow collectors.
 * Nearly every handler reads or clears the shared focusLandmark, which records the landmark whose
 * bottom sheet is open. A marker click animates the camera first, and only the animation's
 * onFinish sets the focus, opens a sheet and re-clusters. Location updates run from onResume to
 * onPause, and each fix goes to the view model and reschedules a background location worker.
 */
package com.drasaren.tomodoko.ui.footprint

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.os.postDelayed
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.drasaren.tomodoko.MainActivityViewModel
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.footprint.data.YourWorldTipEnum
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.marker.AgentClusterManager
import com.drasaren.tomodoko.ui.marker.algorithm.MeterBaseClusterAlgorithm
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.ui.profile.status.EditStatusFragment
import com.drasaren.tomodoko.ui.profile.status.StatusFlowFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditedManager
import com.drasaren.tomodoko.ui.stay.self.SelfStayMoreSettingFragment
import com.drasaren.tomodoko.ui.stay.uncehck.EditMarkFragment
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.fadeVisibility
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import com.drasaren.tomodoko.worker.NotificationWorkerUtils

import java.lang.ref.WeakReference

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Implements OnMapReadyCallback so that getMapAsync(this) in onCreateView delivers the map to
 * onMapReady. All map-dependent binding waits for that call.
 */
class FootprintFragment : BaseFragment(), OnMapReadyCallback {
    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so it is the instance shared
     * by every fragment of the same activity.
     */
    private lateinit var mainActivityViewModel: MainActivityViewModel
    /**
     * Only type is read here. It is the index of the tab selected when the view is built.
     */
    val args: FootprintFragmentArgs by navArgs()
    override val isLightStatusBar: Boolean = true
    /**
     * Fragment-scoped view model. It holds viewType, the place lists, the selfAgent flow and the
     * renderMarkers hook that bindMap assigns.
     */
    val viewModel: FootprintViewModel by viewModels { defaultViewModelProviderFactory }
    lateinit var adViewModel: AdViewModel
    /**
     * Uses mbinding!!, so reading it when no binding is set throws NullPointerException.
     * onDestroyView checks mbinding before it touches the binding.
     */
    val binding: FragmentFootprintBinding
        get() = mbinding!! as FragmentFootprintBinding
    /**
     * Set in onMapReady and set back to null in onDestroyView. Callers that may run after the view
     * is gone use mGoogleMap?.let, so they do nothing then.
     */
    var mGoogleMap: GoogleMap? = null
        private set
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var geofencingClient: GeofencingClient
    private lateinit var locationCallback: LocationCallback
    /**
     * Becomes true once the camera has jumped to the first known self position. onMapReady presets
     * it from whether selfAgent is already cached, so a view built while selfAgent is known skips
     * that initial jump.
     */
    var hasInitCameraPosition = false
        private set
    /**
     * The landmark whose sheet is open; null means nothing is focused. It is set only in the
     * camera-animation onFinish callbacks. Gestures, back presses, successful edits and
     * stopFocusLandmark clear it, and several sheet callbacks branch on it.
     */
    var focusLandmark: UserLocationsResult? = null
    /**
     * Cache of the last non-null viewModel.selfAgent value. While it is null, locateSelfEvent
     * clears state but leaves the camera target where it is.
     */
    var selfAgent: Agent? = null
    /**
     * Main-looper handler used only to debounce camera-idle work. Each
     * removeCallbacksAndMessages(null) on it, including the one in onPause, cancels any pending
     * refresh.
     */
    private val cameraIdleHandler = Handler(Looper.getMainLooper())
    /**
     * Builds one marker cluster manager for a single landmark type. It holds the map and the
     * overlay view only through weak references, and its algorithm groups items no farther apart
     * than ToMoConfig.CLUSTER_DISTANCE.
     */
    private fun getClusterManager(
        binding: FragmentFootprintBinding,
        googleMap: GoogleMap,
        clusterType: AgentClusterManager.ClusterType
    ): AgentClusterManager<ClusterItem> {
        val clusterManager =
            AgentClusterManager<ClusterItem>(
                WeakReference(googleMap),
                WeakReference(binding.mapOverlayView)
            )
        clusterManager.setClusterType(clusterType)
        val meterBaseClusterAlgorithm: MeterBaseClusterAlgorithm<ClusterItem> =
            MeterBaseClusterAlgorithm()
        meterBaseClusterAlgorithm.setMaxDistanceBetweenClusteredItems(ToMoConfig.CLUSTER_DISTANCE)
        clusterManager.setAlgorithm(meterBaseClusterAlgorithm)
        return clusterManager
    }

    /**
     * Handed to the checked-landmark sheet as its rank loader. The second view-model argument is
     * always null from here, and offset is forwarded as given, null included.
     */
    fun getRankList(gisPlaceId: String, offset: Int?) {
        viewModel.getRankList(gisPlaceId, null, offset)
    }

    /**
     * Read from the companion getInstance on every access instead of being kept in a field.
     */
    private val specialPlaceEditedManager: SpecialPlaceEditedManager
        get() = SpecialPlaceEditedManager.Companion.getInstance()

    /**
     * The location callback is created once here rather than on each resume, so onPause removes
     * the same instance that onResume registered. Each fix that carries a last location updates
     * the self status and reschedules the background worker. Results without a location are
     * ignored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult.lastLocation?.let { location ->
                    viewModel.updateSelfStatus(location)
                    setLocationUpdater()
                }
            }
        }
        geofencingClient = LocationServices.getGeofencingClient(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is stored in mbinding before the map is requested or any observer is bound,
        // because those paths read the binding getter.
        val fragmentFootprintBinding = FragmentFootprintBinding.inflate(inflater, container, false)
        setTopPadding(fragmentFootprintBinding.topPanel)
        // Runs on every view creation, so it runs again whenever this view is recreated.
        presentPaywall("bff_myworld")
        this.mbinding = fragmentFootprintBinding
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        // The map-fragment lookup after this uses a safe cast. If R.id.map is missing or is not a
        // SupportMapFragment, onMapReady never runs and none of the map binding happens.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(
            this
        )
        mainActivityViewModel = ViewModelProvider(requireActivity())[MainActivityViewModel::class.java]
        bindView(fragmentFootprintBinding)
        bindState(fragmentFootprintBinding)

        // The back callback is tied to viewLifecycleOwner. It is removed when the view is
        // destroyed and added again when the view is recreated.
        setOnBackPressed()
        return fragmentFootprintBinding.root
    }

    /**
     * Set to true after locateSelfEvent centres on the user. The next user gesture reads it to
     * reset the bearing and then clears it. Marker clicks also clear it.
     */
    var isFocusSelf = false
    val displayUncheckLandmark = mutableListOf<UserLocationsResult>()
    internal val displayCheckedLandmark = mutableListOf<UserLocationsResult>()
    val displaySpecialLandmark = mutableListOf<UserLocationsResult>()

    private fun bindMap(
        binding: FragmentFootprintBinding,
        googleMap: GoogleMap,
        updateVisibleBounds: (LatLngBounds) -> Unit,
    ) {
        // The self agent and the special landmarks (through SpecialLandmarkUpdater) use this V2
        // manager, and both of its callbacks redraw the overlay markers. Unchecked and checked
        // landmarks each get a separate AgentClusterManager.
        val agentClusterManager = AgentClusterManagerV2<ClusterItem>(
            { binding.mapOverlayView.refreshAllMarkers() },
            { binding.mapOverlayView.refreshAllMarkers() },
            googleMap
        )
        val uncheckMarkClusterManager =
            getClusterManager(binding, googleMap, AgentClusterManager.ClusterType.UNCHECK_MARK)
        val checkedMarkClusterManager =
            getClusterManager(binding, googleMap, AgentClusterManager.ClusterType.CHECKED_MARK)
        // Re-clusters all three managers. It is stored on the view model so code outside this
        // method, such as the tip click in bindYourWorldTipView, can trigger the same redraw.
        val renderMarkers: () -> Unit = {
            agentClusterManager.cluster()
            uncheckMarkClusterManager.cluster()
            checkedMarkClusterManager.cluster()
        }
        viewModel.renderMarkers = renderMarkers

        // Clears every kind of focus, hides the tip and all three sheets, and shows the stay list
        // again. It then animates to the cached self position at the current zoom and resets the
        // bearing to north without delay. The locate button, agent-marker taps and status-icon
        // taps all share it.
        val locateSelfEvent: () -> Unit = {
            isFocusSelf = true
            bindTipViewVisible(binding, false)
            focusLandmark = null
            binding.mapOverlayView.focusOnMarker(null)
            binding.bottomSheetCheckedLandmark.hide()
            binding.bottomSheetSetStays.hide()
            binding.bottomSheetSpecialLandmark.hide()
            setSelfStayVisibility(binding, true)
            selfAgent?.position?.let { self ->
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(self, googleMap.cameraPosition.zoom)
                )
            }
            setCorrectBearing(googleMap, false)
        }

        binding.btnLocateMe.setOnClickListener { locateSelfEvent() }

        // Both side drag layouts get identical event bindings and the same map.
        bindDragToZoomLayouts(binding, googleMap)

        bindMapOverlayLayout(
            binding,
            googleMap,
            agentClusterManager,
            uncheckMarkClusterManager,
            checkedMarkClusterManager,
            updateVisibleBounds,
            locateSelfEvent,
            renderMarkers,
        )
        bindBottomSheets(binding, renderMarkers)
        // Listens for the checked-landmark delete request coming from child dialogs.
        bindFragmentResult(binding)

        // Debounces camera idle events before refreshing the visible area
        val cameraIdleTask = Runnable {
            // Every idle event clears the handler first, and this then posts the refresh 200 ms
            // later. For example, idles at t=0 and t=100 ms leave a single refresh at t=300 ms.
            // The refresh publishes the visible bounds, re-clusters only the agent manager,
            // updates the rank panels and redraws the overlay. The token is never used for
            // removal, because removal passes null and that clears everything.
            cameraIdleHandler.postDelayed(200L, "whatever") {
                updateVisibleBounds.invoke(googleMap.projection.visibleRegion.latLngBounds)
                agentClusterManager.cluster()
                bindRank(binding)
                binding.mapOverlayView.refreshAllMarkers()
            }
        }
        googleMap.apply {
            setOnCameraIdleListener {
                cameraIdleHandler.removeCallbacksAndMessages(null)
                cameraIdleTask.run()
            }
            // Only user gestures drop the focus and close the sheets. Programmatic camera
            // animations report a different reason and fall into the empty branch, so the focus
            // animations started by marker clicks do not clear their own state. If the user had
            // just centred on self, the bearing is reset after a 100 ms delay.
            setOnCameraMoveStartedListener { reason ->
                when (reason) {
                    GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                        focusLandmark = null
                        binding.mapOverlayView.focusOnMarker(null)
                        binding.bottomSheetCheckedLandmark.hide()
                        binding.bottomSheetSetStays.hide()
                        binding.bottomSheetSpecialLandmark.hide()
                        setSelfStayVisibility(binding, true)
                        bindTipViewVisible(binding, false)
                        if (isFocusSelf) {
                            setCorrectBearing(googleMap, true)
                        }
                        isFocusSelf = false
                    }

                    else -> {}
                }
            }
        }
        // Runs the debounce once right after binding. Bounds and ranks are therefore computed 200
        // ms after the map is ready, even before any camera movement.
        cameraIdleHandler.removeCallbacksAndMessages(null)
        cameraIdleTask.run()

        // Holds the GeoJSON layers currently on the map. removeCountryLayer detaches each one and
        // empties the list, and the builder receives both so it can clear old layers before it
        // adds new ones.
        val userVisitedRegionsLayer = ArrayList<GeoJsonLayer>()

        val removeCountryLayer: () -> Unit = {
            userVisitedRegionsLayer.forEach {
                it.removeLayerFromMap()
            }
            userVisitedRegionsLayer.clear()
        }

        // repeatOnLifecycle restarts collection on each STARTED and cancels it on stop. A new
        // FootprintFlowCollector is built on every start, while the layer list lives as long as
        // this map binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FootprintFlowCollector(
                    binding, this@FootprintFragment, removeCountryLayer,
                    VisitedCountryLayerBuilder(userVisitedRegionsLayer, removeCountryLayer, googleMap)::build
                ).collectLocationHistory()
            }
        }
    }

    /**
     * Each layout receives feedback, marker-refresh and touch-down handlers, plus a weak reference
     * to the map.
     */
    private fun bindDragToZoomLayouts(binding: FragmentFootprintBinding, googleMap: GoogleMap) {
        for (layout in listOf(binding.dragToZoomLayoutLeft, binding.dragToZoomLayoutRight)) {
            layout.bindEvents(
                renderFeedback = { FootprintUiHandler(this, binding, 0)(it) },
                refreshMarkers = MapOverlayRefresher(binding, 0),
                onTouchDown = FocusActionLambda(0, this, binding, googleMap, layout)
            )
            layout.bindMap(WeakReference(googleMap))
        }
    }

    /**
     * Wires overlay marker taps to the focus handlers, seeds and tracks the self position, and
     * observes the landmark lists and edit results. It needs the map and the cluster managers that
     * bindMap has already built.
     */
    @SuppressLint("MissingPermission")
    private fun bindMapOverlayLayout(
        binding: FragmentFootprintBinding,
        googleMap: GoogleMap,
        agentClusterManager: AgentClusterManagerV2<ClusterItem>,
        uncheckMarkClusterManager: AgentClusterManager<ClusterItem>,
        checkedMarkClusterManager: AgentClusterManager<ClusterItem>,
        updateVisibleBounds: (LatLngBounds) -> Unit,
        locateSelfEvent: () -> Unit,
        renderMarkersEvent: () -> Unit,
    ) {
        /**---- Ui events ----**/
        with(binding.mapOverlayView) {

            // The overlay keeps only weak references to the map and the V2 manager.
            bindMap(
                WeakReference(googleMap),
                WeakReference(agentClusterManager)
            )

            // Tapping the self agent marker recentres on self, the same as the locate button.
            setOnAgentClickListener { _, _ ->
                locateSelfEvent()
            }
            setOnUncheckClickListener { landmark ->
                onUncheckMarkClick(binding, googleMap, landmark, renderMarkersEvent)
            }
            setCheckedClickListener { landmark ->
                onCheckedMarkClick(binding, googleMap, landmark, renderMarkersEvent)
            }
            setSpecialLandmarkClickListener { landmark ->
                onSpecialLandmarkClick(binding, googleMap, landmark, renderMarkersEvent)
            }

            setOnStatusClickListener { agent, _ ->
                onStatusIconClick(binding, agent, locateSelfEvent)
            }
            setBtnSettingOnClick {
                onSpecialLandmarkSettingClick(binding, it)
            }
            // Launches external navigation to the tapped landmark's position.
            setBtnNavigatorOnClick {
                openGoogleMapIntent(it.position)
            }
            setBtnNotificationOnClick {
                onEditSpecialLandmark(it)
            }

        }

        /**---- Ui bindings ----**/
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                location?.let { viewModel.updateSelfStatus(it) }
            }

        // The cached last location fetched just above seeds the self status before periodic
        // updates begin. Null agents are skipped. The first non-null agent moves the camera
        // without animation to zoom 12 and publishes the visible bounds once, guarded by
        // hasInitCameraPosition. Later agents only refresh the cache and the cluster.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selfAgent.collectLatest { agent ->
                    agent ?: return@collectLatest
                    selfAgent = agent
                    // updateCluster is reached through HomeFragment's companion scope.
                    with(HomeFragment) { agentClusterManager.updateCluster(agent) }
                    if (!hasInitCameraPosition) {
                        hasInitCameraPosition = true
                        googleMap.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(agent.getPosition(), DEFAULT_ZOOM_LEVEL)
                        )
                        updateVisibleBounds.invoke(googleMap.projection.visibleRegion.latLngBounds)
                    }
                }
            }
        }
        // A single updater feeds both the unchecked and the checked managers from each
        // userLocationsResult emission.
        val landmarkListUpdater = LandmarkListUpdater(this, uncheckMarkClusterManager, checkedMarkClusterManager)
        viewModel.userLocationsResult.observe(viewLifecycleOwner) { landmarkListUpdater(it) }
        // Only a true value acts, and null or false is ignored. On success the focus is cleared
        // without calling focusOnMarker(null), the checked and special sheets close, and places
        // are reloaded for the current visible region.
        viewModel.isSetStayLocationSuccessful.observe(viewLifecycleOwner) {
            if (it == true) {
                focusLandmark = null
                binding.bottomSheetCheckedLandmark.hide()
                binding.bottomSheetSpecialLandmark.hide()
                setSelfStayVisibility(binding, true)
                bindTipViewVisible(binding, false)
                updateVisibleBounds.invoke(googleMap.projection.visibleRegion.latLngBounds)
            }
        }
        viewModel.isDeletePlaceSuccessful.observe(viewLifecycleOwner) {
            if (it == true) {
                focusLandmark = null
                setSelfStayVisibility(binding, true)
                bindTipViewVisible(binding, false)
                updateVisibleBounds.invoke(googleMap.projection.visibleRegion.latLngBounds)
            }
        }
        // The delete-stay result is a pair whose second value is the success flag.
        viewModel.isDeleteStaySuccessful.observe(viewLifecycleOwner) {
            if (it.second) {
                focusLandmark = null
                setSelfStayVisibility(binding, true)
                bindTipViewVisible(binding, false)
                updateVisibleBounds.invoke(googleMap.projection.visibleRegion.latLngBounds)
            }
        }
        // Special landmarks render through the V2 manager. The fetch is issued after the observer
        // is registered, so its result is observed.
        viewModel.specialLandmarkList.observe(viewLifecycleOwner, SpecialLandmarkUpdater(this, agentClusterManager))
        viewModel.getSpecialPlaces()
    }

    /**
     * A back press always hides the tip. With nothing focused it leaves the screen. Otherwise it
     * hides any open sheet and clears the focus, and the screen stays open. The final check covers
     * a focused landmark whose sheet was already closed.
     */
    private fun setOnBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    bindTipViewVisible(binding, false)
                    if (focusLandmark == null) {
                        findNavController().popBackStack()
                        return
                    }
                    if (binding.bottomSheetSetStays.isShowing()) {
                        binding.bottomSheetSetStays.hide()
                        stopFocusLandmark(binding)
                    }
                    if (binding.bottomSheetCheckedLandmark.isShowing()) {
                        binding.bottomSheetCheckedLandmark.hide()
                        stopFocusLandmark(binding)
                    }
                    if (binding.bottomSheetSpecialLandmark.isShowing()) {
                        binding.bottomSheetSpecialLandmark.hide()
                        stopFocusLandmark(binding)
                    }
                    if (focusLandmark != null) {
                        stopFocusLandmark(binding)
                    }
                }
            })
    }

    /**
     * Clears the focus and the overlay highlight and shows the stay list again. It hides no sheet,
     * so callers must hide the sheet themselves.
     */
    fun stopFocusLandmark(binding: FragmentFootprintBinding) {
        focusLandmark = null
        binding.mapOverlayView.focusOnMarker(null)
        setSelfStayVisibility(binding, true)
    }

    /**
     * The request must carry a keyDeleteStay string, and its value is ignored. The place deleted
     * is the mark of the checked marker whose id matches focusLandmark. Nothing happens when no
     * landmark is focused or no marker matches.
     */
    private fun bindFragmentResult(binding: FragmentFootprintBinding) {
        childFragmentManager.setFragmentResultListener(
            "requestKeyDeleteCheckedLandmark",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getString("keyDeleteStay") ?: return@setFragmentResultListener
            focusLandmark?.id?.let { id ->
                binding.mapOverlayView.getCheckedMarker(id)?.mark?.also { userLocationsResult ->
                    viewModel.deletePlace(userLocationsResult)
                }
            }
        }
    }

    private fun bindBottomSheets(
        binding: FragmentFootprintBinding,
        renderMarkers: () -> Unit,
    ) {
        // Shared by the checked and special sheets. The settled expanded and collapsed states hide
        // the tip. Intermediate states such as dragging or settling reset the checked sheet's
        // padding to zero, whichever sheet fired. Hidden does nothing, but the marker redraw still
        // runs.
        val commonCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> bindTipViewVisible(binding, false)
                    BottomSheetBehavior.STATE_COLLAPSED -> bindTipViewVisible(binding, false)
                    BottomSheetBehavior.STATE_HIDDEN -> Unit
                    else -> binding.bottomSheetCheckedLandmark.setPadding(0, 0, 0, 0)
                }
                binding.mapOverlayView.refreshAllMarkers()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The map's bottom padding follows the sheet. slideOffset runs from -1 when
                // hidden, through 0 when collapsed, to 1 when expanded, so (slideOffset + 1)
                // scales from 0 to 2. With hideOffset 120 px and slideOffset -0.5, the padding is
                // 60. A measured sheet shorter than hideOffset uses its own height minus
                // visibleOffset instead: height 100, visibleOffset 20 and slideOffset 0 give 80.
                val hideOffset = binding.root.context.resources.getDimension(R.dimen.markerAnchorY)
                val visibleOffset = binding.root.context.resources.getDimension(R.dimen.markerInfoYOffset)
                val padding = if (bottomSheet.measuredHeight != 0 && bottomSheet.measuredHeight < hideOffset)
                    ((bottomSheet.measuredHeight - visibleOffset) * (slideOffset + 1)).toInt()
                else
                    (hideOffset * (slideOffset + 1)).toInt()
                binding.map.setPadding(0, 0, 0, padding)
                binding.mapOverlayView.refreshAllMarkers()
            }
        }
        bindSetStayBottomSheet(
            binding,
            onDelete = ::onDeleteUncheckedLandmark,
            toStaySearchFragment = ::toStaySearchFragment,
            renderMarkers = renderMarkers
        )
        bindCheckedLandmarkBottomSheet(binding, commonCallback)
        bindSpecialLandmarkBottomSheet(binding, commonCallback)
    }

    /**
     * The special sheet's actions are wrapper objects built on this fragment. Its own callback
     * clears the focus on hide only when the focused landmark has a non-empty name. The status-bar
     * flag stays true until the slide offset reaches 0.8. The sheet starts hidden.
     */
    private fun bindSpecialLandmarkBottomSheet(
        binding: FragmentFootprintBinding,
        commonCallback: BottomSheetBehavior.BottomSheetCallback,
    ) {
        val bottomSheetSpecialLandmark = binding.bottomSheetSpecialLandmark
        bottomSheetSpecialLandmark.setOnClickEvent(
            onEdit = EditSpecialLandmarkListener(this),
            onSetting = OpenSpecialPlacesAction(this),
            onDelete = DeleteSpecialLandmarkReference(this),
            onSetAsHome = EditSpecialLandmarkAction(this),
        )
        bottomSheetSpecialLandmark.addBottomSheetCallback(commonCallback)
        bottomSheetSpecialLandmark.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN && focusLandmark != null
                    && !focusLandmark?.name.isNullOrEmpty()
                ) {
                    stopFocusLandmark(binding)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                setStatusBar(slideOffset < 0.8)
            }
        })
        bottomSheetSpecialLandmark.hide()
    }

    /**
     * On hide, the checked sheet also hides the visited-count row and empties its list before it
     * clears any focus. The rank-list and selected-place observers fill the sheet, and null
     * selected places are skipped.
     */
    private fun bindCheckedLandmarkBottomSheet(
        binding: FragmentFootprintBinding,
        commonCallback: BottomSheetBehavior.BottomSheetCallback,
    ) {
        val bottomSheetLandmark = binding.bottomSheetCheckedLandmark
        bottomSheetLandmark.setEvents(
            ::toSelfStayMoreSettingFragment,
            ::toProfilePage,
            ::getRankList,
            ::onCheckedPlaceGetFriendList,
        )
        bottomSheetLandmark.addBottomSheetCallback(commonCallback)
        bottomSheetLandmark.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    binding.visitedTimesLayout.isGone = true
                    bottomSheetLandmark.clearAdapter()
                    if (focusLandmark != null) {
                        stopFocusLandmark(binding)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                setStatusBar(slideOffset < 0.8)
            }
        })
        bottomSheetLandmark.hide()
        val rankListResult = RankListResultHandler(bottomSheetLandmark, this)
        viewModel.rankList.observe(viewLifecycleOwner) { rankListResult(it) }
        val selfRankResult = SelfRankResultHandler(bottomSheetLandmark, this)
        viewModel.selectedPlace.observe(viewLifecycleOwner) { selectedPlace ->
            selectedPlace?.let { selfRankResult(it) }
        }
    }

    /**
     * The third click event moves to the next unchecked landmark with selectNext = true, so the
     * stay list stays hidden during the switch. It does nothing once mGoogleMap is null.
     */
    private fun bindSetStayBottomSheet(
        binding: FragmentFootprintBinding,
        onDelete: (UserLocationsResult) -> Unit,
        toStaySearchFragment: (UserLocationsResult) -> Unit,
        renderMarkers: () -> Unit,
    ) {
        val bottomSheetLandmark = binding.bottomSheetSetStays
        bottomSheetLandmark.setClickEvents(onDelete, toStaySearchFragment) { nextLandmark ->
            mGoogleMap?.let {
                onUncheckMarkClick(binding, it, nextLandmark, renderMarkers, true)
            }
        }
        bottomSheetLandmark.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> bindTipViewVisible(binding, false)
                    BottomSheetBehavior.STATE_COLLAPSED -> bindTipViewVisible(binding, false)
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (focusLandmark != null) {
                            // Focus is cleared on hide only when the focused landmark has neither
                            // a name nor a gis_place_id. Landmarks with either value keep their
                            // focus here.
                            if (focusLandmark?.name.isNullOrEmpty() && focusLandmark?.gis_place_id.isNullOrEmpty())
                                stopFocusLandmark(binding)
                        }
                    }
                    else -> binding.bottomSheetCheckedLandmark.setPadding(0, 0, 0, 0)
                }
                binding.mapOverlayView.refreshAllMarkers() // refresh anyway
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                setStatusBar(slideOffset < 0.8)
            }
        })
        bottomSheetLandmark.hide()
    }

    /**
     * Acts only outside the FOOT_PRINT view type. In FOOT_PRINT the viewType observer already
     * keeps the stay list gone.
     */
    fun setSelfStayVisibility(
        binding: FragmentFootprintBinding,
        visible: Boolean
    ) {
        if (viewModel.viewType.value != ViewTypeEnum.FOOT_PRINT.ordinal) {
            binding.stayListRecyclerview.fadeVisibility(visible)
        }
    }

    /**
     * The close button pops this screen. The share button shows a badge of 1 until its first click
     * is recorded in shared preferences, then clears the badge and navigates to sharing. A
     * finished special-place edit reloads places for the visible bounds (skipped when there is no
     * map) and closes the special sheet.
     */
    private fun bindState(binding: FragmentFootprintBinding) {
        binding.btnClose.setOnClickListener {
            findNavController().popBackStack()
        }
        val shareBtn = binding.btnShare
        if (!SharedPrefUtils.hasClickedFootprintSharing()) {
            shareBtn.setBadgeNumber(1)
        }
        shareBtn.setOnSingleClickListener {
            SharedPrefUtils.onClickFootprintSharing()
            shareBtn.setBadgeNumber(0)
            findNavController().navigate(FootprintFragmentDirections.actionFootprintFragmentToFootprintSharingFragment())
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                StayListFlowCollector(this@FootprintFragment, binding).collect()
            }
        }
        specialPlaceEditedManager.setPlaceFinished.observe(viewLifecycleOwner) {
            mGoogleMap?.projection?.visibleRegion?.latLngBounds?.let { bounds ->
                viewModel.getUserPlaces(bounds)
            }
            binding.bottomSheetSpecialLandmark.hide()
        }
        mainActivityViewModel.isLocationHistorySyncing.observe(viewLifecycleOwner) { FootprintBindingLambda(binding, 0)(it) }
    }

    private fun bindView(binding: FragmentFootprintBinding) {
        // Each new list of unchecked locations hides the tip and then rebuilds it from the stored
        // tip state.
        viewModel.allUncheckLocation.observe(viewLifecycleOwner) {
            bindTipViewVisible(binding, false)
            bindYourWorldTipView(binding, it)
        }
        viewModel.coarseLocation.observe(viewLifecycleOwner) { FootprintBindingLambda(binding, 1)(it) }
        // In FOOT_PRINT the badge and the stay list are hidden. In any other type all three rank
        // panels are hidden first, and bindRank then decides which one to show; it returns at once
        // for YOUR_WORLD.
        viewModel.viewType.observe(viewLifecycleOwner) { viewType ->
            val isFootprint = viewType == ViewTypeEnum.FOOT_PRINT.ordinal
            binding.badgeLayout.isGone = isFootprint
            binding.stayListRecyclerview.isGone = isFootprint
            if (!isFootprint) {
                binding.cityRankLayout.root.isGone = true
                binding.countryRankLayout.root.isGone = true
                binding.worldRankLayout.root.isGone = true
            }
            bindRank(binding)
        }

        binding.stayListRecyclerview.apply {
            setOnclickEvent(
                onStayClick = { FootprintUiHandler(this@FootprintFragment, binding, 5)(it) },
                onAddMarkClick = { onAddMarkBySelfClick() },
                onLandmarkClick = { FootprintUiHandler(this@FootprintFragment, binding, 6)(it) }
            )
        }

        // Each of the three rank panels offers the same three dialogs: the country, footprint and
        // city tabs.
        binding.cityRankLayout.countryLayout.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.COUNTRY)
        }
        binding.cityRankLayout.achievementsLayout.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.FOOTPRINT)
        }
        binding.cityRankLayout.cityLayout.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.CITY)
        }

        binding.countryRankLayout.overnightImageView.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.COUNTRY)
        }
        binding.countryRankLayout.achievementsImageView.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.FOOTPRINT)
        }

        binding.countryRankLayout.buildingImageView.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.CITY)
        }

        binding.worldRankLayout.flagImageView.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.COUNTRY)
        }

        binding.worldRankLayout.achievementsImageView.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.FOOTPRINT)
        }

        binding.worldRankLayout.buildingImageView.setOnSingleClickListener {
            DialogUtils.showRankDialog(this@FootprintFragment, DialogUtils.RankingTab.CITY)
        }

        with(binding) {

            // The tabs are added as index 0 and then 1, and args.type selects the initial tab by
            // index. changePage flips the current view type rather than mapping the tab index.
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_your_world_tab))
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_my_world))
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    changePage()
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            tabLayout.getTabAt(args.type)?.select()
        }
    }

    /**
     * Picks one rank panel from the camera zoom, and is skipped in YOUR_WORLD or without a map. A
     * zoom of 7 or more shows city, above 4.65 and below 7 shows country, and 4.65 or less shows
     * world. For example, 5.0 shows only country, and exactly 4.65 shows world.
     */
    fun bindRank(binding: FragmentFootprintBinding) {
        if (viewModel.viewType.value == ViewTypeEnum.YOUR_WORLD.ordinal) return

        mGoogleMap?.let {
            binding.cityRankLayout.root.isVisible = it.cameraPosition.zoom >= 7f
            binding.countryRankLayout.root.isVisible =
                it.cameraPosition.zoom < 7f && it.cameraPosition.zoom > 4.65f
            binding.worldRankLayout.root.isVisible = it.cameraPosition.zoom <= 4.65f
        }
    }

    /**
     * Chooses the tip text from the tip type stored in shared preferences, and returns early in
     * the FOOT_PRINT view. The click listener is cleared first so that a stale tap target never
     * survives a state change.
     */
    fun bindYourWorldTipView(
        binding: FragmentFootprintBinding,
        allUncheckLocationList: List<UserLocationsResult>
    ) {
        if (viewModel.viewType.value == ViewTypeEnum.FOOT_PRINT.ordinal) return
        binding.tipLayout.setOnClickListener(null)

        val tipStr =
            when (SharedPrefUtils.getYourWorldTipType()) {
                // The first run advances the stored type to CHANGE_PAGE. The change-page tip is
                // therefore shown once, and later calls show the create-stay tip.
                YourWorldTipEnum.FIRST_TIME.ordinal -> {
                    SharedPrefUtils.setYourWorldTipType(YourWorldTipEnum.CHANGE_PAGE.ordinal)
                    getString(R.string.txt_tips_for_change_page)
                }

                YourWorldTipEnum.CHANGE_PAGE.ordinal -> {
                    getString(R.string.set_place_create_stay)
                }

                // With three unchecked places, for example, the formatted tip carries 3 and
                // tapping it focuses the first place. An empty list gives an empty string, which
                // hides the tip. Any other stored type also hides it.
                YourWorldTipEnum.NEW_UNCHECK_LANDMARK.ordinal -> {
                    if (allUncheckLocationList.isNotEmpty()) {
                        binding.tipLayout.setOnSingleClickListener {
                            mGoogleMap?.let {
                                onUncheckMarkClick(binding, it, allUncheckLocationList[0], viewModel.renderMarkers)
                            }
                        }
                    }
                    if (allUncheckLocationList.isNotEmpty())
                        String.format(getString(R.string.txt_stays_location_to_clean), allUncheckLocationList.size)
                    else ""
                }

                else -> ""
            }
        binding.tipTextView.text = tipStr
        bindTipViewVisible(binding, tipStr.isNotEmpty())
    }

    /**
     * Does nothing in FOOT_PRINT, so shared handlers can call it in either view.
     */
    fun bindTipViewVisible(binding: FragmentFootprintBinding, isVisible: Boolean) {
        if (viewModel.viewType.value == ViewTypeEnum.FOOT_PRINT.ordinal) return

        binding.tipLayout.isVisible = isVisible
        binding.tipTextView.isVisible = isVisible
    }

    /**
     * Toggles between FOOT_PRINT and YOUR_WORLD, then reloads places for the visible region. The
     * reload is skipped when there is no map yet.
     */
    private fun changePage() {
        if (viewModel.viewType.value == ViewTypeEnum.FOOT_PRINT.ordinal)
            viewModel.updateViewType(ViewTypeEnum.YOUR_WORLD.ordinal)
        else
            viewModel.updateViewType(ViewTypeEnum.FOOT_PRINT.ordinal)

        mGoogleMap?.apply { projection?.visibleRegion?.latLngBounds?.let {
            viewModel.getUserPlaces(it)
        } }

    }

    /**
     * Stops overlay tasks and clears the highlight while the binding still exists, then drops the
     * map reference so that later async callbacks using mGoogleMap do nothing.
     */
    override fun onDestroyView() {
        if (mbinding != null) {
            binding.mapOverlayView.removeAllTask()
            binding.mapOverlayView.focusOnMarker(null)
            mGoogleMap = null
        }
        super.onDestroyView()
    }

    /**---- Events ----**/

    fun onDeleteUncheckedLandmark(landmark: UserLocationsResult) {
        // The set-stay sheet's delete action. The result comes back through
        // isDeletePlaceSuccessful, which clears the focus and reloads places.
        bindTipViewVisible(binding, false)
        viewModel.deletePlace(landmark)
    }

    /**
     * Uses the same deletion path and result observer as unchecked landmarks.
     */
    fun onDeleteSpecialLandmark(landmark: UserLocationsResult) {
        bindTipViewVisible(binding, false)
        viewModel.deletePlace(landmark)
    }

    /**
     * Night places open as a new HOME special place with no name and isSetNightPlaceAsHome set,
     * and isEdit is ignored. Other places keep their icon type and name and pass isEdit through.
     * In both cases the editor opens as a child dialog, and the special sheet closes with the
     * focus cleared.
     */
    fun onEditSpecialLandmark(specialLandmark: UserLocationsResult, isEdit: Boolean = true) {
        bindTipViewVisible(binding, false)
        val specialPlaceEditArgs = if (specialLandmark.isNightPlace) {
            SpecialPlaceEditArgs(
                true,
                SpecialLandmarkUtils.LandmarkType.HOME.type,
                LatLng(specialLandmark.latitude, specialLandmark.longitude),
                specialLandmark.id,
                null,
                isSetNightPlaceAsHome = true
            )
        } else {
            SpecialPlaceEditArgs(
                isEdit,
                specialLandmark.iconType,
                LatLng(specialLandmark.latitude, specialLandmark.longitude),
                specialLandmark.id,
                specialLandmark.name
            )
        }
        SpecialPlaceEditPageCollectionFragment().popup(
            childFragmentManager,
            bundleOf("specialPlaceEditArgs" to specialPlaceEditArgs)
        )
        binding.bottomSheetSpecialLandmark.hide()
        stopFocusLandmark(binding)
    }

    fun onSpecialLandmarkClick(
        binding: FragmentFootprintBinding,
        googleMap: GoogleMap,
        landmark: UserLocationsResult,
        refreshMarker: () -> Unit,
    ) {
        // When nothing is focused, the left side is null. A landmark whose specialPlaceId is also
        // null therefore compares equal, and the click is ignored.
        if (focusLandmark?.specialPlaceId == landmark.specialPlaceId) return
        bindTipViewVisible(binding, false)
        isFocusSelf = false
        stopFocusLandmark(binding)
        binding.bottomSheetSetStays.hide()
        binding.bottomSheetCheckedLandmark.hide()
        // The sheet is loaded before the camera moves, but the focus is set only when the focus
        // animation finishes.
        binding.bottomSheetSpecialLandmark.updateUserSpecialLandmark(landmark)

        // setCorrectBearing calls its completion only when it actually rotates. A map already at
        // bearing 0 must therefore be focused directly, and any other bearing is rotated north
        // first, with the focus run in the completion.
        if (googleMap.cameraPosition.bearing == 0f)
            setSpecialLandmarkFocusEvent(binding, googleMap, landmark, refreshMarker)
        else
            setCorrectBearing(googleMap, false) {
                setSpecialLandmarkFocusEvent(binding, googleMap, landmark, refreshMarker)
            }
    }

    fun onCheckedMarkClick(
        binding: FragmentFootprintBinding,
        googleMap: GoogleMap,
        landmark: UserLocationsResult,
        refreshMarker: (() -> Unit)?,
    ) {
        // Tapping the landmark that is already focused does nothing.
        if (focusLandmark?.id == landmark.id) return

        bindTipViewVisible(binding, false)
        isFocusSelf = false
        stopFocusLandmark(binding)
        binding.bottomSheetSetStays.hide()
        binding.bottomSheetSpecialLandmark.hide()

        // Moves the camera to the landmark at zoom 16.8 over 250 ms. Only onFinish sets the focus,
        // requests the selected place, opens the sheet and shows the visit count when it is
        // non-zero; the count row is hidden again when the sheet hides. A cancelled animation, for
        // instance one interrupted by a gesture, only re-clusters and leaves nothing focused.
        googleMap.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(landmark.position)
                    .zoom(FOCUS_ZOOM_LEVEL)
                    .build()
            ),
            FOCUS_ANIM_DURATION,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    focusLandmark = landmark
                    binding.bottomSheetCheckedLandmark.clearAdapter()
                    viewModel.getSelectedPlaces(landmark.id)
                    binding.bottomSheetCheckedLandmark.show(landmark)
                    if (landmark.visited_count != 0) {
                        binding.visitedTimesLayout.visibility = View.VISIBLE
                        binding.visitedTimesTextView.text =
                            String.format(getString(R.string.bottomSheetVisitedTimes), landmark.visited_count)
                    }
                    binding.mapOverlayView.focusOnMarker(landmark)
                    setSelfStayVisibility(binding, false)
                    refreshMarker?.invoke()
                }

                override fun onCancel() {
                    refreshMarker?.invoke()
                }
            }
        )
    }

    /**
     * Opens the profile sheet as a child fragment and forwards its state changes to the caller.
     */
    fun toProfilePage(profile: AgentProfile, onStateChanged: (Int) -> Unit) {
        bindTipViewVisible(binding, false)
        showProfileBottomSheet(
            childFragmentManager,
            profile.toShortProfile(),
            onStateChanged = { onStateChanged(it) }
        )
    }

    fun onUncheckMarkClick(
        binding: FragmentFootprintBinding,
        googleMap: GoogleMap,
        landmark: UserLocationsResult,
        refreshMarker: (() -> Unit)?,
        selectNext: Boolean = false,
    ) {
        // Ignored for the focused landmark and in the FOOT_PRINT view. The old focus is cleared
        // inline instead of through stopFocusLandmark, so the stay list is shown again only when
        // selectNext is false.
        if (focusLandmark?.id == landmark.id) return
        if (viewModel.viewType.value == ViewTypeEnum.FOOT_PRINT.ordinal) return

        bindTipViewVisible(binding, false)
        isFocusSelf = false
        focusLandmark = null
        binding.mapOverlayView.focusOnMarker(null)
        binding.bottomSheetCheckedLandmark.hide()
        binding.bottomSheetSpecialLandmark.hide()
        if (!selectNext)
            setSelfStayVisibility(binding, true)

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .target(landmark.position)
                .zoom(FOCUS_ZOOM_LEVEL)
                .build()
        )
        googleMap.animateCamera(
            cameraUpdate,
            FOCUS_ANIM_DURATION,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    // otherPlaces stays null when the self position is unknown. Otherwise it holds
                    // every unchecked location for which isCloseTargetLocation against the self
                    // position is false, and it is passed to the sheet together with the landmark.
                    var otherPlaces: List<UserLocationsResult>? = null
                    val currentLocation = viewModel.selfAgent.value
                    if (currentLocation != null) {
                        otherPlaces = viewModel.allUncheckLocation.value?.filter { loc ->
                            !loc.isCloseTargetLocation(currentLocation.position)
                        }
                    }
                    focusLandmark = landmark
                    binding.bottomSheetSetStays.show(landmark, otherPlaces)
                    binding.mapOverlayView.focusOnMarker(landmark)
                    setSelfStayVisibility(binding, false)
                    binding.badgeLayout.visibility = View.GONE
                    refreshMarker?.invoke()
                }

                override fun onCancel() {
                    refreshMarker?.invoke()
                }
            }
        )
    }

    /**
     * Opens the special sheet without setting focusLandmark, and hides the stay list.
     */
    fun onSpecialLandmarkSettingClick(
        binding: FragmentFootprintBinding,
        landmark: UserLocationsResult,
    ) {
        bindTipViewVisible(binding, false)
        setSelfStayVisibility(binding, false)
        binding.bottomSheetSpecialLandmark.show(landmark)
    }

    fun onCheckedPlaceGetFriendList(friendIdList: List<Int>) {
        bindTipViewVisible(binding, false)
        // observeOnce takes a single friends emission and keeps the friends whose profile id is in
        // friendIdList. A null friends value yields an empty list.
        viewModel.friends.observeOnce(viewLifecycleOwner) { friends ->
            val checkedFriends = friends?.filter { friend -> friendIdList.contains(friend.profile.id) }.orEmpty()
            binding.bottomSheetCheckedLandmark.setFriendList(checkedFriends)
        }
    }

    fun onAddMarkBySelfClick() {
        // Stops here when the tag limit blocks a non-member, and the dialog is shown instead.
        if (isShowRewardedVideoAndAboutMember(false))
            return

        // Needs a known self agent. The new stay has an empty id and sits at the self position,
        // longitude before latitude as in toStaySearchFragment, and its start time falls back to
        // 0.0 when stayStartAt is null.
        val selfAgent = viewModel.selfAgent.value ?: return
        val stayStartAt = viewModel.stayStartAt

        val userStaysResult = UserStaysResult(
            "",
            selfAgent.position.longitude,
            selfAgent.position.latitude,
            stayStartAt?.toDouble() ?: 0.0,
            0f,
            null,
            null,
            null,
            null,
            null,
            false,
        )

        StaySearchFragment().apply {
            arguments = Bundle().apply {
                putParcelable("keyUserStaysResult", userStaysResult)
                putString("keyStayMode", "addMarkBySelf")
            }
            show(this@FootprintFragment.childFragmentManager, null)
        }
    }

    fun toStaySearchFragment(place: UserLocationsResult) {

        // Uses the same limit gate as adding a mark by self. When it passes, the stay is built
        // from the place's own id, coordinates, last visit and gis_place_id, and the place itself
        // is attached too.
        if (isShowRewardedVideoAndAboutMember(true))
            return

        bindTipViewVisible(binding, false)
        val staySearchFragment = StaySearchFragment()
        val userStaysResult = UserStaysResult(
            place.id,
            place.longitude,
            place.latitude,
            place.last_visited_timestamp,
            place.last_visited_duration,
            null,
            place.gis_place_id,
            place,
            null,
            null,
            false,
        )

        staySearchFragment.apply {
            arguments = Bundle().apply {
                putParcelable("keyUserStaysResult", userStaysResult)
            }
        }.show(childFragmentManager, null)
    }

    fun onCheckStayMark(userStaysResult: UserStaysResult) {

        // Opens the mark editor for the given stay in checkSelfStayMark mode.
        EditMarkFragment().apply {
            arguments = Bundle().apply {
                putParcelable("keyUserStaysResult", userStaysResult)
                putString("keyStayMode", "checkSelfStayMark")
            }
        }.show(childFragmentManager, null)
    }


    fun toSelfStayMoreSettingFragment() {
        // Opens the more-settings dialog in checked-landmark delete mode as a child fragment.
        SelfStayMoreSettingFragment().run {
            arguments = Bundle().apply {
                putString("keyDeleteLandmarkMode", "modeCheckedLandmark")
            }
            show(this@FootprintFragment.childFragmentManager, null)
        }
    }

    fun setSpecialLandmarkFocusEvent(
        binding: FragmentFootprintBinding,
        googleMap: GoogleMap,
        landmark: UserLocationsResult,
        refreshMarker: (() -> Unit)?
    ) {
        // Shift the focus point upward so the landmark stays visible above the bottom sheet
        val screenLocation = googleMap.projection.toScreenLocation(landmark.position)
        // The landmark's screen point is moved 150 dp up and converted back to a LatLng only to
        // obtain a direction.
        val shiftedY = screenLocation.y - (binding.root.context?.convertDpToPx(150f) ?: 0f).toInt()
        val focusOnProjection = googleMap.projection.fromScreenLocation(Point(screenLocation.x, shiftedY))

        // At bearing 0, screen-up is north, so this heading points roughly north from the
        // landmark.
        val heading =
            SphericalUtil.computeHeading(landmark.position, focusOnProjection)

        // The camera target is placed 150 metres from the landmark along that heading. The
        // distance is fixed in metres, so the on-screen gap after zooming to 16.8 generally
        // differs from the 150 dp used to find the direction.
        val focusOnProjectionWithHeading = SphericalUtil.computeOffset(
            landmark.position,
            150.0,
            heading
        )

        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .target(focusOnProjectionWithHeading)
                .zoom(FOCUS_ZOOM_LEVEL)
                .build()
        )

        // Failures to start the animation are logged rather than thrown. onFinish sets the focus
        // and then reports camera idle using the landmark position at zoom 16.8 with zero tilt and
        // bearing, not the offset target the camera actually went to.
        try {
            googleMap.animateCamera(
                cameraUpdate,
                FOCUS_ANIM_DURATION,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        focusLandmark = landmark
                        binding.mapOverlayView.focusOnMarker(landmark)
                        setSelfStayVisibility(binding, false)
                        refreshMarker?.invoke()
                        viewModel.onCameraIdle(
                            requireContext(),
                            CameraPosition(landmark.position, FOCUS_ZOOM_LEVEL, 0f, 0f)
                        )
                    }

                    override fun onCancel() {
                        refreshMarker?.invoke()
                    }
                }
            )
        } catch (e: Exception) {
            logToCrashlytics("Exception: ${e.message}")
            recordExceptionToCrashlytics(Throwable("FOOTPRINT_FOCUS_LANDMARK_START_ERROR"))
        }
    }

    /**---- Utilities ----**/

    fun openGoogleMapIntent(position: LatLng) {
        try {
            // The intent is restricted to the maps app package. When that app is missing,
            // startActivity throws ActivityNotFoundException, which is caught and only logged. The
            // tip is hidden before the attempt.
            bindTipViewVisible(binding, false)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${position.latitude},${position.longitude}")
            )
            intent.setPackage("com.google.android.apps.maps")
            startActivity(intent)
        } catch (e: Exception) {
            Log.d(TAG, "fail to open navigator")
        }
    }

    /**
     * Centres on self, then opens the status editor when the agent already has a personal status
     * and the status-creation flow otherwise. All three sheets close afterwards.
     */
    fun onStatusIconClick(
        binding: FragmentFootprintBinding,
        agent: Agent,
        locateSelfEvent: () -> Unit,
    ) {
        bindTipViewVisible(binding, false)
        stopFocusLandmark(binding)
        locateSelfEvent()
        if (agent.personalStatus != null) {
            EditStatusFragment().popup(childFragmentManager)
        } else {
            StatusFlowFragment().popup(childFragmentManager)
        }
        binding.bottomSheetSetStays.hide()
        binding.bottomSheetCheckedLandmark.hide()
        binding.bottomSheetSpecialLandmark.hide()
    }

    /**
     * Returns true and shows the rewarded-video or membership dialog when the location-tag limit
     * is reached and the user has no membership, and callers stop on true. Members are never
     * blocked.
     */
    private fun isShowRewardedVideoAndAboutMember(isUnknownPlace: Boolean): Boolean {
        if (SharedPrefUtils.isLocationTagsCountReachedTheLimit() && !SharedPrefUtils.hasMembership()) {
            with(DialogUtils) {
                showRewardedVideoAndAboutMemberDialog(
                    title = getString(R.string.rewarded_video_tips_title),
                    imageResource = R.drawable.icon_football_stadium,
                    btnRewardedVideoText = getString(R.string.rewarded_video_tips_message),
                    btnAboutMemberText = getString(R.string.main_function_can_use_for_member),
                    isWhiteCloseBtn = false,
                    aboutMemberEvent = {
                        presentPaywall("bff_myworld")
                    },
                    rewardedVideoEvent = FootprintDialogAction(this@FootprintFragment, 9),
                )
            }

            return true
        }
        return false
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Requests high-accuracy fixes every 5000 ms and accepts them as often as every 3000 ms,
        // delivered on the main looper to the callback built in onCreate.
        val locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            5000L
        ).setMinUpdateIntervalMillis(3000L)
            .build()

        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    @SuppressLint("MissingPermission")
    private fun setLocationUpdater() {
        // Called on every location fix. The worker delay is the configured background update
        // period plus 15000 ms.
        val delay =
            ToMoConfig.BACKGROUND_LOCATION_UPDATE_PERIOD + LOCATION_UPDATE_TIME_OFFSET
        NotificationWorkerUtils.setLocationUpdateWorker(requireContext(), delay)
    }

    /**
     * Paired with onPause: updates start on each resume and are removed on pause.
     */
    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        fusedLocationClient.removeLocationUpdates(locationCallback)
        // Also cancels any pending camera-idle refresh so it cannot run while paused.
        cameraIdleHandler.removeCallbacksAndMessages(null)
    }

    /**---- Google Maps ----**/

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // hasInitCameraPosition is reset here from the cached self agent before bindMap starts the
        // selfAgent collector that reads it. bindMap uses the binding getter, so the view must
        // still exist.
        mGoogleMap = googleMap
        hasInitCameraPosition = selfAgent != null
        bindMap(
            binding,
            googleMap,
            viewModel.updateVisibleBounds
        )
        // The map style follows the app theme. Compass, rotate gestures and indoor maps are turned
        // off, and 3D buildings are on only when the memory check passes.
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                AppThemeUtils.getGoogleMapStyleByTheme(SharedPrefUtils.getAppThemeId())
            )
        )
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        val uiSettings = googleMap.uiSettings
        uiSettings.isCompassEnabled = false
        uiSettings.isRotateGesturesEnabled = false
        googleMap.isIndoorEnabled = false
        uiSettings.isIndoorLevelPickerEnabled = false
        googleMap.isBuildingsEnabled = Utils.checkMemoryStatus()
    }

    /**
     * Does nothing when the map is null or the bearing is already 0, and in that case finished is
     * never called. Otherwise it keeps the target and zoom, sets the bearing to 0 and animates for
     * 100 ms, optionally after a 100 ms delay. finished runs on both finish and cancel. It is
     * launched in the fragment's lifecycleScope, not the view's.
     */
    private fun setCorrectBearing(googleMap: GoogleMap?, needDelay: Boolean, finished: (() -> Unit)? = null) {
        googleMap?.takeIf { it.cameraPosition.bearing != 0f }?.let {
            val camera = CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(googleMap.cameraPosition.target)
                    .zoom(googleMap.cameraPosition.zoom)
                    .bearing(0f)
                    .build()
            )
            lifecycleScope.launch {
                if (needDelay)
                    delay(100)
                googleMap.animateCamera(camera, 100,
                    object : GoogleMap.CancelableCallback {
                        override fun onFinish() {
                            finished?.invoke()
                        }

                        override fun onCancel() {
                            finished?.invoke()
                        }
                    }
                )
            }
        }
    }

    /**
     * FOCUS_ZOOM_LEVEL and FOCUS_ANIM_DURATION are used by every landmark focus,
     * DEFAULT_ZOOM_LEVEL by the first jump to self, and LOCATION_UPDATE_TIME_OFFSET in
     * milliseconds is added to the worker period.
     */
    companion object {
        private const val TAG = "FootprintFragment"
        private const val FOCUS_ZOOM_LEVEL = 16.8f
        private const val FOCUS_ANIM_DURATION = 250
        private const val LOCATION_UPDATE_TIME_OFFSET = 15000L
        private const val DEFAULT_ZOOM_LEVEL = 12f
    }
}
