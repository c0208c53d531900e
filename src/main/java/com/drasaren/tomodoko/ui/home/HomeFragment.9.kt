package com.drasaren.tomodoko.ui.home

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.chat.component.SoundLoadListener
import com.drasaren.tomodoko.ui.marker.AgentClusterManager
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment(), OnMapReadyCallback {

    private val focusAgentUpdateHandler = Handler(Looper.getMainLooper())
    private var mHandler: Handler? = null
    private val giftHistoryUpdateHandler = Handler(Looper.getMainLooper())

    private var hasShowBanner = false
    var focusLandmark: UserLocationsResult? = null

    lateinit var adViewModel: AdViewModel
    lateinit var billingViewModel: BillingViewModel

    var mGoogleMap: GoogleMap? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback
    private lateinit var messageReceiver: BroadcastReceiver

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHomeBinding.inflate(inflater, container, false)
        SharedPrefUtils.setHaveEnteredHomeMap(binding.root.context)

        hideFloatingInfo(binding)
        mbinding = binding
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]
        (activity as? MainActivity)?.stackableBottomSheetTask?.removeAll()
        // Reset per view so the banner can be shown again for the new view.
        hasShowBanner = false
        binding.currentCoarsePositionTextView.setTopPadding()

        binding.actionButtons.setTopPadding()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        val mapFragment = (childFragmentManager.findFragmentById(R.id.mapView) as? SupportMapFragment)

        focusLandmark = null

        viewModel.invitationSendingResult.observe(viewLifecycleOwner, Observer {
            it?.apply {
                // error is non-null only for a failed result.
                val error = it.takeIf { !it.isSuccess }
                if (error == null) {
                    showSuccessWithUndoSnackbar(binding, "已成功送出勾招") {
                    }
                } else {
                    // Falls back to the generic text when there is no exception or it has no
                    // message.
                    showErrorSnackbar(binding, error.exception?.message?.let {
                        getString(R.string.inviting_fail_with_exception, it)
                    } ?: getString(R.string.inviting_fail))
                }
            }
        })

        lifecycleScope.launch { mapFragment?.getMapAsync(this@HomeFragment) }

        viewModel.unblockCheckAgent.observe(viewLifecycleOwner, Observer {
            it?.apply {
                snackbarManager.showInfoSnackbar(binding, getString(R.string.snack_bar_text_show_up_to_others))
            }
        })

        viewModel.profileToPreview.observe(viewLifecycleOwner, Observer {
            it?.apply {
                // The tip appears only while its tooltip flag is unset.
                if (!Utils.getPostCreateTooltip(binding.root.context)) {
                    // When data fetched, 'Post' tips will being show up.
                    binding.postNewMessageTipsImageView.visibility = View.VISIBLE
                    binding.postNewMessageTipsImageView.isClickable = true
                }
            }
        })

        viewModel.serverMessage.observe(viewLifecycleOwner, Observer{ message ->
            message ?: return@Observer
            snackbarManager.showInfoSnackbar(binding, message)
        })

        // Clears any marker focus left from a previous view.
        binding.mapOverlayView.focusOnMarker(null)

        // Restore zoom level
        viewModel.cameraPosition?.zoom?.let(binding.mapOverlayView::setZoomLevel)

        soundPool.setOnLoadCompleteListener(SoundLoadListener(1))

        bindState(binding, viewModel.focusedAgent)
        bindAds(binding)
        setNotificationWorkers()
        checkReceiveGiftHistory()
        checkFocusOnDatingAgent(binding)
        lifecycleScope.launch(Dispatchers.IO) { ResetActivityTransitionJob(this@HomeFragment) }
        return binding.root
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageReceiver)
        soundPool.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        adViewModel.stopCurrentBanner
        // The binding may already be torn down, so the overlay is only touched while it exists.
        if (mbinding != null) {
            binding.mapOverlayView.removeAllTask()
            binding.mapOverlayView.focusOnMarker(null)
            // Dropping the map with the view lets the next onMapReady store the fresh instance,
            // since it only assigns when this is null.
            mGoogleMap = null
        }
        super.onDestroyView()
    }

    @SuppressLint("MissingPermission", "PotentialBehaviorOverride")
    override fun onMapReady(googleMap: GoogleMap) {
        // getMapAsync can call back after the view is gone. Then mbinding is null and nothing is
        // bound.
        if (mbinding == null) return
        // Only the first map is kept while a reference is held. onDestroyView clears it, so a
        // recreated view stores its new map here.
        if (mGoogleMap == null) mGoogleMap = googleMap

        Log.d("HomeFragment", "onMapReady")
        bindMap(binding, googleMap, viewModel.focusedAgent)

        // Load map style
        val theme = SharedPrefUtils.appThemeId
        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), AppThemeUtils.getGoogleMapStyleByTheme(theme)))
        googleMap.mapType = SharedPrefUtils.mapType
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.isIndoorEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        // 3D buildings are drawn only when the memory check passes.
        googleMap.isBuildingsEnabled = Utils.checkMemoryStatus()
        googleMap.setOnInfoWindowClickListener { marker -> marker.hideInfoWindow() }

        val cameraPosition = viewModel.cameraPosition
        // Falls back to the last uploaded status when no camera was saved. If neither exists, the
        // camera stays where the map put it.
        val center = cameraPosition?.target
            ?: UpdatedStatus.getLatestUpdatedStatus(requireContext())?.toLatLng()

        // Move to last position
        if (center != null) {
            // Uses zoom 12 when the position comes from the uploaded status rather than a saved
            // camera.
            CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(center).zoom(cameraPosition?.zoom ?: 12f).build())
                .let(googleMap::moveCamera)
        }

        // moveCamera applies immediately, so code running after this line sees the restored
        // position.
        viewModel.onMapReady()
        triggerLaunchEvent(binding, googleMap)
    }

    override fun onPause() {
        super.onPause()
        // Everything started in onResume is stopped here. Passing null clears every pending
        // callback on each handler, so no repeating task runs while paused.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        mHandler?.removeCallbacksAndMessages(null)
        focusAgentUpdateHandler.removeCallbacksAndMessages(null)
        giftHistoryUpdateHandler.removeCallbacksAndMessages(null)

    }

    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()

        checkRelatedPermissionsAndDeviceSettings()

        // Without location permission, no update loop is restarted.
        if (Utils.isLocationPermissionGranted(requireContext())) {
            startRequestUpdate()
            startLocationUpdates()
            startRequestFocusAgentUpdate()
            // lastLocation is null when no fix is cached, and then the previous mLatLng is kept.
            fusedLocationClient.lastLocation.addOnSuccessListener {
                if (it != null) {
                    viewModel.mLatLng = LatLng(it.latitude, it.longitude)
                }
            }
        }
    }

    companion object {
        fun AgentClusterManager<ClusterItem>.updateCluster(item: ClusterItem) {
            // Upsert: the item is added only when updateItem reports false.
            if (!updateItem(item)) addItem(item)
        }

        /**
         * Same upsert for the V2 manager.
         */
        fun AgentClusterManagerV2<ClusterItem>.updateCluster(item: ClusterItem) {
            if (!updateItem(item)) addItem(item)
        }

        /**
         * This is the bounding box of the visible region. With tilt or rotation it covers more
         * area than the visible quadrilateral.
         */
        internal fun GoogleMap.getCameraBounds(): LatLngBounds {
            return projection.visibleRegion.latLngBounds
        }

        /**
         * API 33 added the PackageInfoFlags overload, and older releases take a plain int. If the
         * package isn't installed, getPackageInfo throws NameNotFoundException instead of
         * returning null.
         */
        private fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))!!
            } else {
                @Suppress("DEPRECATION")
                getPackageInfo(packageName, flags)!!
            }
        }

        fun isYandexMapInstalled(context: Context): Boolean {
            // Any exception, including a missing package, counts as not installed.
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
}
