/*
 * Hosts a map and a per-country list of photo locations that can be selected for import.
 * onCreateView inflates the binding, asks the map fragment for its map, and wires LiveData
 * observers, flow collectors, buttons and the list. onMapReady arrives later: it builds the
 * clustering and overlay bindings, styles the map and starts photo-location analysis. The view
 * binding (mbinding) and cameraIdleHandler are shared by these steps.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.postDelayed
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.FragmentFootprintImportBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import com.drasaren.tomodoko.ui.photolocation.importdata.adapter.FootprintByCountryAdapter
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FootprintImportFragment : BaseFragment(), OnMapReadyCallback {

    /**
     * Scoped to this fragment, but created through the application-level AndroidViewModelFactory
     * so the ViewModel can hold the Application.
     */
    val viewModel by viewModels<FootprintImportViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    /**
     * A single handler serves every camera-idle event, so one removeCallbacksAndMessages(null)
     * call cancels any clustering run still pending.
     */
    private val cameraIdleHandler by lazy { Handler(Looper.getMainLooper()) }
    val displayFootprints = mutableListOf<FootprintClusterItem>()
    lateinit var adViewModel: AdViewModel

    /**
     * Casts and force-unwraps mbinding, so it throws if read before onCreateView assigns it or
     * while mbinding is null.
     */
    private val binding: FragmentFootprintImportBinding
        get() = mbinding!! as FragmentFootprintImportBinding

    companion object {
        const val TAG = "FootprintImportFragment"
        private const val DEFAULT_CAMERA_ZOOM_LEVEL = 8f

        /**
         * Upsert: if updateItem returns false, the item is added instead.
         */
        fun FootprintClusterManager<FootprintClusterItem>.createOrUpdateCluster(item: FootprintClusterItem) {
            if (!updateItem(item)) {
                addItem(item)
            }
        }
    }

    override val isLightStatusBar = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Activity-scoped, so this instance is shared with other fragments of the same activity.
        adViewModel = ViewModelProvider(requireActivity()).get(AdViewModel::class.java)
        // Must be assigned before bindState below, because the binding getter reads mbinding.
        mbinding = FragmentFootprintImportBinding.inflate(inflater, container, false).apply {
            setTopPadding(emptyDataLayout)
        }
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(
            this
        )
        // Runs before onMapReady, which is delivered later, so state observers exist before any
        // map is available.
        bindState(binding)
        return binding.root
    }

    override fun onDestroyView() {
        (mbinding as? FragmentFootprintImportBinding)?.apply {
            // The safe cast skips cleanup when no binding of this type is present.
            mapOverlayView.removeAllTask()
        }
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Cluster manager, overlays and the camera-idle listener are set up before the first
        // camera move below.
        bindMap(binding, googleMap)
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(),
                AppThemeUtils.getGoogleMapStyleByTheme(SharedPrefUtils.getAppThemeId())
            )
        )
        googleMap.apply {
            mapType = GoogleMap.MAP_TYPE_NORMAL
            uiSettings.apply {
                isCompassEnabled = false
                isRotateGesturesEnabled = false
                isTiltGesturesEnabled = false
            }
            isIndoorEnabled = false
            uiSettings.isIndoorLevelPickerEnabled = false
            // 3D buildings are enabled only when Utils.checkMemoryStatus() returns true.
            isBuildingsEnabled = Utils.checkMemoryStatus()
        }

        // zoomTo changes only the zoom and leaves the current center unchanged.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_CAMERA_ZOOM_LEVEL))
        viewModel.setMapPositionEvent.observe(viewLifecycleOwner, MoveCameraToLocation(googleMap))

        // Analysis starts only after the map is configured and the camera-position observer is
        // registered.
        viewModel.startAnalyzePhotoLocations()
    }

    private fun bindDragToZoomLayout(binding: FragmentFootprintImportBinding, googleMap: GoogleMap) {
        // The left and right layouts get identical handlers and the same weakly held map.
        listOf(binding.dragToZoomLayoutLeft, binding.dragToZoomLayoutRight).forEach {
            it.bindEvents(
                { drawable -> ImportResultHandler(this, binding, 0)(drawable) },
                MapOverlayRefreshLambda(binding, 0),
                {}
            )
            it.bindMap(WeakReference(googleMap))
        }
    }

    private fun bindMap(binding: FragmentFootprintImportBinding, googleMap: GoogleMap) {
        val footprintClusterManager = FootprintClusterManager<FootprintClusterItem>(
            { clusters -> ClusterAndAnalyzingUiHandler(binding, 0)(clusters) },
            MapOverlayRefreshLambda(binding, 1),
            googleMap
        )
        // A smaller maximum distance means items merge into a cluster only when they lie closer
        // together on screen.
        footprintClusterManager.setAlgorithm(NonHierarchicalDistanceBasedAlgorithm<FootprintClusterItem>().apply {
            maxDistanceBetweenClusteredItems = 15
        })

        bindDragToZoomLayout(binding, googleMap)
        bindMapOverlayLayout(binding, googleMap, footprintClusterManager)

        // Debounce clustering until the camera has been idle for a while
        val cameraIdleTask = Runnable {
            // The token argument only tags the message, and the null-token removal clears it
            // anyway. Example: idle events at 0 ms and 200 ms leave one onCameraIdle call at 500
            // ms.
            cameraIdleHandler.postDelayed(300, "whatever") { footprintClusterManager.onCameraIdle() }
        }
        // The cluster manager's onCameraIdle is reached only through this debounced listener.
        googleMap.setOnCameraIdleListener {
            // Cancels the pending run so rapid pans trigger a single reclustering.
            cameraIdleHandler.removeCallbacksAndMessages(null)
            cameraIdleTask.run()
        }
    }

    private fun bindMapOverlayLayout(
        binding: FragmentFootprintImportBinding,
        googleMap: GoogleMap,
        clusterManager: FootprintClusterManager<FootprintClusterItem>
    ) {
        binding.mapOverlayView.bindMap(googleMap)
        // Runs on the IO dispatcher and is cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            ClusterCollector(this@FootprintImportFragment, clusterManager).collect()
        }
    }

    private fun bindList(binding: FragmentFootprintImportBinding) {
        // The adapter receives the ViewModel's select and selectAll members.
        val footprintAdapter = FootprintByCountryAdapter(viewModel.select, viewModel.selectAll)

        binding.recyclerView.apply {
            adapter = footprintAdapter
            // A null itemAnimator turns off RecyclerView change animations.
            itemAnimator = null
        }

        // Launched on lifecycleScope's default main dispatcher and cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch { collectFootprints(this@FootprintImportFragment, footprintAdapter) }
    }

    private fun bindState(binding: FragmentFootprintImportBinding) {
        viewModel.run {
            // Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
            isAnalyzing.observe(viewLifecycleOwner) { ClusterAndAnalyzingUiHandler(binding, 1)(it) }
            footprintDataCount.observe(viewLifecycleOwner) { ImportResultHandler(binding, this@FootprintImportFragment)(it) }
            importFootprintResult.observe(viewLifecycleOwner) { ImportResultHandler(this@FootprintImportFragment, binding, 2)(it) }
            isShowLoading.observe(viewLifecycleOwner) { this@FootprintImportFragment.showLoading(it) }
        }

        // Each collector runs in its own coroutine, so one suspended collection does not block the
        // other.
        viewLifecycleOwner.lifecycleScope.launch { HasSelectedCollector(this@FootprintImportFragment, binding).collect() }
        viewLifecycleOwner.lifecycleScope.launch { RewardedVideoLoadedCollector(this@FootprintImportFragment, binding).collect(this) }

        // Each button gets its own ImportClickAction, set apart by the integer argument, and the
        // single-click listener is used for all of them.
        binding.btnBack.setOnSingleClickListener(ImportClickAction(this, 4))
        binding.btnNoDataConfirm.setOnSingleClickListener(ImportClickAction(this, 5))
        binding.btnClose.setOnSingleClickListener(ImportClickAction(this, 6))

        // Runs last, after all observers and buttons are wired.
        bindList(binding)
    }
}
