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

    val viewModel by viewModels<FootprintImportViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    private val cameraIdleHandler by lazy { Handler(Looper.getMainLooper()) }
    val displayFootprints = mutableListOf<FootprintClusterItem>()
    lateinit var adViewModel: AdViewModel

    /**
     * Throws if read while mbinding is null; onDestroyView uses a safe cast instead.
     */
    private val binding: FragmentFootprintImportBinding
        get() = mbinding!! as FragmentFootprintImportBinding

    companion object {
        const val TAG = "FootprintImportFragment"
        private const val DEFAULT_CAMERA_ZOOM_LEVEL = 8f

        /**
         * updateItem returns false when the item is not yet in the manager; only then is it added,
         * so repeated emissions never add duplicates.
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
        // Scoped to the activity, so the ad state is shared with other screens.
        adViewModel = ViewModelProvider(requireActivity()).get(AdViewModel::class.java)
        mbinding = FragmentFootprintImportBinding.inflate(inflater, container, false).apply {
            emptyDataLayout.setTopPadding()
        }
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync(
            this
        )
        bindState(binding)
        return binding.root
    }

    override fun onDestroyView() {
        (mbinding as? FragmentFootprintImportBinding)?.apply {
            // Overlay tasks are removed before the base class tears the view down.
            mapOverlayView.removeAllTask()
        }
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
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
            // 3D buildings are enabled only when the memory check passes.
            isBuildingsEnabled = Utils.checkMemoryStatus()
        }

        viewModel.setMapPositionEvent.observe(viewLifecycleOwner) { setPositionParams ->
            if (setPositionParams.cameraUpdate != null) {
                googleMap.moveCamera(setPositionParams.cameraUpdate)
                return@observe
            }
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_CAMERA_ZOOM_LEVEL))
        }

        // Analysis starts only once the map is ready, so position events and viewport footprints
        // always have a map to act on.
        viewModel.startAnalyzePhotoLocations()
    }

    private fun bindDragToZoomLayout(binding: FragmentFootprintImportBinding, googleMap: GoogleMap) {
        listOf(binding.dragToZoomLayoutLeft, binding.dragToZoomLayoutRight).forEach {
            it.bindEvents(
                {
                    binding.mapOverlayView.zoom = -1f
                    binding.mapOverlayView.refresh(50)
                },
                {
                    binding.mapOverlayView.zoom = 0f
                    binding.mapOverlayView.refresh()
                },
                {}
            )
            // A weak reference keeps these layouts from holding the map alive.
            it.bindMap(WeakReference(googleMap))
        }
    }

    private fun bindMap(binding: FragmentFootprintImportBinding, googleMap: GoogleMap) {
        val footprintClusterManager = FootprintClusterManager<FootprintClusterItem>(
            {
                binding.cpiLoading.hide()
            },
            {
                binding.mapOverlayView.zoom = 0f
                binding.mapOverlayView.refresh()
            },
            googleMap
        )
        footprintClusterManager.algorithm = NonHierarchicalDistanceBasedAlgorithm<FootprintClusterItem>().apply {
            // Items closer together than 15 are grouped into a single cluster.
            maxDistanceBetweenClusteredItems = 15
        }

        bindDragToZoomLayout(binding, googleMap)
        bindMapOverlayLayout(binding, googleMap, footprintClusterManager)

        // Debounce clustering until the camera has been idle for a while
        val cameraIdleTask = Runnable {
            // Every idle event clears the handler first (see below), so only the last idle within
            // 300 ms reaches onCameraIdle; the string token is not used for removal.
            cameraIdleHandler.postDelayed(300, "whatever") { footprintClusterManager.onCameraIdle() }
        }
        googleMap.setOnCameraIdleListener {
            // Passing null removes every pending callback and message on this handler, not only
            // the one posted above, which restarts the 300 ms wait.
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
        // Mapping to cluster items runs on IO; every cluster manager call below switches to the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.viewportFootprints.collect { footprints ->
                if (!isAdded) return@collect
                val clusterItems = footprints.map { FootprintClusterItem(it) }
                displayFootprints.clear()
                displayFootprints.addAll(clusterItems)
                withContext(Dispatchers.Main.immediate) {
                    // After merging items, the manager is reclustered and repainted in this order
                    // for the current camera.
                    clusterItems.forEach { clusterManager.createOrUpdateCluster(it) }
                    clusterManager.onCameraIdle()
                    clusterManager.cluster()
                    clusterManager.updateIfItemChanged()
                }
            }
        }
    }

    private fun bindList(binding: FragmentFootprintImportBinding) {
        val footprintAdapter = FootprintByCountryAdapter(viewModel.select, viewModel.selectAll)

        binding.recyclerView.apply {
            adapter = footprintAdapter
            itemAnimator = null
        }

        lifecycleScope.launch {
            // Countries are shown by number of spots, largest first.
            viewModel.footprints.collect { countries ->
                footprintAdapter.submitList(countries.sortedByDescending { it.spots.size })
            }
        }
    }

    private fun bindState(binding: FragmentFootprintImportBinding) {
        viewModel.run {
            isAnalyzing.observe(viewLifecycleOwner) {
                binding.cpiLoading.visibility = if (it) View.VISIBLE else View.GONE
            }
            footprintDataCount.observe(viewLifecycleOwner) {
                binding.tvDataCount.text = it.toString()
            }

            importFootprintResult.observe(viewLifecycleOwner) {
                binding.tvImportedDataCount.text = it.importedDataCount.toString()
                binding.tvImportedUnvisitedCountryCount.text = it.importedUnvisitedCountryCount.toString()
            }

           isShowLoading.observe(viewLifecycleOwner) {
               if (it) {
                   hideKeyboard()
                   LoadingDialog.show(childFragmentManager)
               } else {
                   LoadingDialog.dismiss(childFragmentManager)
               }
           }
        }

        lifecycleScope.launch {
            viewModel.hasSelected.collect { hasSelected ->
                binding.btnImport.run {
                    // The button stays enabled even with no selection; only the alpha dims it to
                    // 0.5.
                    isEnabled = true
                    alpha = if (hasSelected) 1f else 0.5f
                    // The listener is replaced on every emission and captures that emission's
                    // hasSelected, so a click with nothing selected does nothing.
                    setOnClickListener {
                        if (hasSelected) {
                            viewModel.startImport()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            adViewModel.isRewardedVideoLoaded.collect { isRewardedVideoLoaded ->
                binding.btnImport.run {
                    // The button image reflects whether a rewarded video is loaded.
                    setImageResource(if (isRewardedVideoLoaded) R.drawable.bg_btn_dating_see_profile else R.drawable.btn_crown)
                }
            }
        }

        // All three exits send the same no-thanks event before navigating back.
        binding.btnBack.setOnSingleClickListener {
            viewModel.sendEventNoThanks()
            navigator.navigateBack(null)
        }
        binding.btnNoDataConfirm.setOnSingleClickListener {
            viewModel.sendEventNoThanks()
            navigator.navigateBack(null)
        }
        binding.btnClose.setOnSingleClickListener {
            viewModel.sendEventNoThanks()
            navigator.navigateBack(null)
        }

        bindList(binding)
    }
}
