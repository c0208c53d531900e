/*
 * Builds a shareable card that shows the user's footprints on a Google map, then renders that card
 * to a bitmap for sharing. The fragment inflates and scales the card and asks the map fragment for
 * its map. When the map arrives it is configured as a static view and passed to cluster and
 * observer helpers. When a camera move given PositionInitializedCallback finishes, the camera is
 * shifted and animated, and then a snapshot is loaded through Glide into an image view.
 * BitmapLoadListener then hides the live map and tells the view model. clustersJob is shared
 * across repeated overlay bindings so that only one cluster collection runs at a time.
 */
package com.drasaren.tomodoko.ui.footprint.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.ProfileCardUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.utility.AppSharingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * Implementing OnMapReadyCallback lets onCreateView pass this fragment to getMapAsync, which later
 * calls onMapReady.
 */
class FootprintSharingFragment : BaseOverlayFragment(), OnMapReadyCallback {

    /**
     * Read from the arguments on each access; it is null when there are no arguments, and then the
     * footprint button stays hidden.
     */
    private val navigateFrom
        get() = arguments?.getString("navigate_from")

    /**
     * The factory's result is cast to ViewModelProvider.Factory, so the cast throws if create()
     * returns any other type.
     */
    val viewModel by viewModels<FootprintSharingViewModel> {
        FootprintSharingViewModelFactory(this).create() as ViewModelProvider.Factory
    }

    /**
     * Throws a NullPointerException whenever mBinding is null, so call it only while the binding
     * is set.
     */
    private val binding
        get() = mBinding!! as FragmentFootprintSharingBinding

    /**
     * Holds the cluster collector so that a new call to bindMapOverlayLayout can cancel the
     * previous one.
     */
    private var clustersJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentFootprintSharingBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)
        try {
            val displayMetrics = resources.displayMetrics
            // Worked example: 1080 px at density 2.625 is about 411.4 dp; minus the 8 dp margin
            // gives 403.4 dp, and 403.4 / 312 gives a scale of about 1.29 for both axes.
            val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
            // A zero width would give a zero scale, so the layout's own scale is kept in that
            // case.
            if (screenWidthDp > 0) {
                val imageWidth =
                    screenWidthDp - BG_CARD_MARGIN_HORIZONTAL_IN_DP
                val scale = imageWidth / BG_CARD_WIDTH_REF_IN_DP
                binding.cardLayout.scaleX = scale
                binding.cardLayout.scaleY = scale
            }
        } catch (e: Exception) {
            logToCrashlytics("cannot auto scale for share card")
            recordExceptionToCrashlytics(e)
        }
        val map =
            childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        // If no SupportMapFragment is found under R.id.map, onMapReady never runs and no snapshot
        // is produced.
        map?.getMapAsync(this)
        bindState(binding)
        return binding.root
    }

    override fun onDestroyView() {
        ((mBinding as? FragmentFootprintSharingBinding)?.mapOverlayView)?.removeAllTask()
        super.onDestroyView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        bindMap(binding, googleMap)
        googleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), AppThemeUtils.getGoogleMapStyleByTheme(SharedPrefUtils.getAppThemeId())
            )
        )
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        // All gestures are off, so the user cannot move the map between positioning and the
        // snapshot.
        googleMap.uiSettings.apply {
            isCompassEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isScrollGesturesEnabled = false
            isZoomGesturesEnabled = false
        }
        googleMap.isIndoorEnabled = false
        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
        // 3D buildings are drawn only when checkMemoryStatus returns true.
        googleMap.isBuildingsEnabled = Utils.checkMemoryStatus()
        // Emitted only after the style and settings above are applied.
        lifecycleScope.launch { MapReadyEmitter(viewModel).emit() }
    }

    private fun bindState(binding: FragmentFootprintSharingBinding) {
        binding.btnClose.setOnSingleClickListener { findNavController().popBackStack() }

        // The button is visible only when the navigate_from argument equals exactly this string.
        binding.btnFootprint.visibility =
            if (navigateFrom == "FootprintImportFragment") View.VISIBLE else View.GONE
        // Pops the back stack up to and including the footprint nav graph, unlike btnClose, which
        // pops one entry.
        binding.btnFootprint.setOnSingleClickListener { findNavController().popBackStack(R.id.footprint_nav_graph, true) }

        // The share buttons are bound again each time the user changes; a null user passes a null
        // handle.
        viewModel.userProperty.observe(viewLifecycleOwner) { user ->
            bindButtons(binding, user?.handle)
        }

        lifecycleScope.launch { VisitedCountryObserver(binding, this@FootprintSharingFragment)() }
        lifecycleScope.launch { MapReadyObserver(this@FootprintSharingFragment).observe() }
        lifecycleScope.launch { RawFootprintsCollector(binding, this@FootprintSharingFragment).collect() }
    }

    private fun bindMap(binding: FragmentFootprintSharingBinding, googleMap: GoogleMap) {
        // The cluster manager is built here, so each onMapReady call creates a new one tied to
        // this map.
        val clusterManager = FootprintClusterManager<FootprintClusterItem>(ClustersChangedReference(binding.mapOverlayView), MarkerClustersReference(binding.mapOverlayView), googleMap)
        googleMap.setOnCameraIdleListener {
            clusterManager.onCameraIdle()
        }
        // Runs on the IO dispatcher in the fragment's lifecycleScope rather than the view's scope.
        lifecycleScope.launch(Dispatchers.IO) {
            RawFootprintsObserver(googleMap, binding, this@FootprintSharingFragment, clusterManager)(this)
        }
    }

    fun bindButtons(binding: FragmentFootprintSharingBinding, handle: String?) {
        // A null handle becomes an empty string before the link is built.
        val shareLink = Utils.getShareLink(handle.orEmpty())
        val shareText = "${getString(R.string.share_to_friend)}$shareLink"
        // The 0, 1 and 2 passed to ShareTargetAction are the only thing that differs among the
        // three buttons that use it.
        binding.btnShareByIntent.setOnSingleClickListener(ShareTargetAction(this, binding, shareText, 0))
        binding.btnShareByFacebook.setOnSingleClickListener {
            with(AppSharingUtils) { shareImageWithFacebook(getBitmapToShare(binding)) }
        }
        binding.btnShareByInstagram.setOnSingleClickListener(ShareTargetAction(this, binding, shareText, 1))
        binding.btnShareByTwitter.setOnSingleClickListener(ShareTargetAction(this, binding, shareText, 2))
    }

    /**
     * The output uses the card's laid-out size, while the card itself is drawn at its layoutParams
     * size; those must be positive pixel values, since createBitmap throws for zero or negative
     * sizes such as MATCH_PARENT (-1).
     */
    fun getBitmapToShare(binding: FragmentFootprintSharingBinding): Bitmap {
        val cardView = binding.cardLayout
        val finalWidth = cardView.width
        val finalHeight = cardView.height
        val finalBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888)
        val cardBitmap = Bitmap.createBitmap(
            cardView.layoutParams.width, cardView.layoutParams.height, Bitmap.Config.ARGB_8888
        )
        val cardCanvas = Canvas(cardBitmap)
        // View.draw does not apply the view's own scaleX and scaleY, so the scale set in
        // onCreateView does not affect the copy.
        cardView.draw(cardCanvas)
        val finalCanvas = Canvas(finalBitmap)

        val bgDrawable = ContextCompat.getDrawable(
            requireContext(),
            ProfileCardUtils.getBackgroundResIdByTheme(0)
        )
        // If the drawable cannot be loaded, the background stays transparent.
        bgDrawable?.apply {
            this.setBounds(0, 0, finalWidth, finalHeight)
            this.draw(finalCanvas)
        }
        // Centers the card copy on the background; e.g. a laid-out width 88 px wider than the
        // layout width gives offsetX 44, and a copy wider than the output gives a negative offset
        // that crops both edges.
        val offsetX = (finalWidth - cardBitmap.width) / 2f
        val offsetY = (finalHeight - cardBitmap.height) / 2f
        finalCanvas.drawBitmap(cardBitmap, offsetX, offsetY, null)
        return finalBitmap
    }

    fun bindMapOverlayLayout(
        binding: FragmentFootprintSharingBinding,
        googleMap: GoogleMap,
        clusterManager: FootprintClusterManager<FootprintClusterItem>
    ) {
        binding.mapOverlayView.bindMap(googleMap, 0.32f)
        // Cancelling first keeps repeated snapshots from stacking several collectors on the same
        // cluster manager.
        clustersJob?.cancel()
        // Bound to the view lifecycle, so collection stops when the view is destroyed.
        clustersJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // A null emission is skipped; each item is updated if present, otherwise added.
            viewModel.footprintClusters.collect { footprintClusters ->
                footprintClusters?.forEach { clusterManager.createOrUpdateCluster(it) }
            }
        }
    }

    private fun generateMapSnapshot(
        binding: FragmentFootprintSharingBinding,
        googleMap: GoogleMap,
        clusterManager: FootprintClusterManager<FootprintClusterItem>
    ) {
        Log.d(TAG, "GENERATE_MAP_SNAPSHOT")
        lifecycleScope.launch {
            bindMapOverlayLayout(
                binding,
                googleMap,
                clusterManager
            )
            // The snapshot callback is asynchronous and its bitmap may be null; Glide then reports
            // a failure through BitmapLoadListener.
            googleMap.snapshot { bitmap: Bitmap? ->
                Glide.with(this@FootprintSharingFragment)
                    .asBitmap()
                    .load(bitmap)
                    .listener(BitmapLoadListener(binding, this@FootprintSharingFragment))
                    .into(binding.mapImageView)
            }
        }
    }

    class PositionInitializedCallback(
        private val googleMap: GoogleMap,
        private val targetPosition: LatLng,
        private val binding: FragmentFootprintSharingBinding,
        private val fragment: FootprintSharingFragment,
        private val clusterManager: FootprintClusterManager<FootprintClusterItem>
    ) : GoogleMap.CancelableCallback {

        override fun onFinish() {
            Log.d(TAG, "ON_POSITION_INITIALIZED")
            // Position 80dp left of the target on screen; used only if its latitude stays within 1 degree
            val target = googleMap.projection.toScreenLocation(targetPosition).let {
                // Uses the projection of the camera as it is when this callback runs, so the
                // result depends on the move that has just finished.
                googleMap.projection.fromScreenLocation(
                    Point(
                        it.x - binding.root.context.convertDpToPx(80F),
                        it.y
                    )
                )
            }
            googleMap.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(
                            if (abs(targetPosition.latitude - target.latitude) < 1.0) {
                                target
                            } else {
                                targetPosition
                            }
                        )
                        .zoom(DEFAULT_CAMERA_ZOOM_LEVEL)
                        .build()
                ), 100, object : GoogleMap.CancelableCallback {
                    // If the animation is cancelled, no snapshot is taken and the live map stays
                    // visible.
                    override fun onCancel() {
                    }

                    override fun onFinish() {
                        fragment.generateMapSnapshot(
                            binding,
                            googleMap,
                            clusterManager
                        )
                    }
                }
            )
        }

        /**
         * Cancelling the first move skips both the offset and the snapshot.
         */
        override fun onCancel() {
        }
    }

    internal class BitmapLoadListener(
        private val binding: FragmentFootprintSharingBinding,
        private val fragment: FootprintSharingFragment
    ) : RequestListener<Bitmap> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            Log.d(TAG, "ON_BITMAP_LOAD_FAILED")
            // Returning false leaves failure handling to Glide; the live map is not hidden.
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // INVISIBLE keeps the map's layout space while the snapshot image shows in its place.
            binding.map.visibility = View.INVISIBLE
            fragment.viewModel.onCameraPositionInitialized()
            // Returning false lets Glide set the bitmap on mapImageView itself.
            return false
        }
    }

    companion object {
        private const val TAG = "FootprintSharingFragment"
        /**
         * Zoom level applied by the offset animation in PositionInitializedCallback.
         */
        private const val DEFAULT_CAMERA_ZOOM_LEVEL = 5f
        /**
         * Reference card width in dp; the screen width minus the margin is divided by it to get
         * the card's scale.
         */
        private const val BG_CARD_WIDTH_REF_IN_DP = 312f
        private const val BG_CARD_MARGIN_HORIZONTAL_IN_DP = 8f

        internal fun FootprintClusterManager<FootprintClusterItem>.createOrUpdateCluster(
            item: FootprintClusterItem,
        ) {
            // addItem is called only when updateItem returns false, so an item already in the
            // manager is updated in place.
            if (!updateItem(item)) {
                addItem(item)
            }
        }
    }
}
