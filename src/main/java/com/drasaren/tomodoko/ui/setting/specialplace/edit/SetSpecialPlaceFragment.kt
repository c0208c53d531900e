/*
 * Shows a map on which the user picks where a special place is; the point under the screen center
 * at save time becomes the place's coordinates. onCreateView takes the view model shared with the
 * parent fragment, binds state and input collectors, and then asks for the map asynchronously.
 * Once onMapReady stores the map, bindMap wires the camera listeners, the save button and the
 * map-dependent collectors. The mMap reference and the shouldDetectAddressWhenIdle flag are shared
 * between the camera listeners and the helper functions. Child bottom sheets report back through
 * fragment results that onChildFragmentResult turns into view-model calls.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

const val KEY_SPECIAL_PLACE_ARGS = "specialPlaceEditArgs"

const val KEY_IS_FROM_FRIEND_MARKER = "isFromFriendMarker"

class SetSpecialPlaceFragment :
    BaseFragment(),
    OnMapReadyCallback {

    /**
     * Assigned in onCreateView from the parent fragment's provider, so the same instance is shared
     * with the parent; reading it earlier throws.
     */
    lateinit var viewModel: SpecialPlaceEditViewModel

    /**
     * The non-null assertion throws whenever mbinding is null, so this must not be read before
     * onCreateView assigns it.
     */
    private val binding: FragmentSetSpecialPlaceBinding
        get() = mbinding!! as FragmentSetSpecialPlaceBinding

    val specialPlaceEditedManager: SpecialPlaceEditedManager
        get() = SpecialPlaceEditedManager.getInstance()

    /**
     * Null until onMapReady runs; moveCamera and updateIconLayoutPosition quietly do nothing while
     * it is null.
     */
    var mMap: GoogleMap? = null

    /**
     * Back pops the top edit page.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = SpecialPlaceNavigationAction(this@SetSpecialPlaceFragment, 3)()
    }
    /**
     * Missing default args count as false.
     */
    val shouldFollowInstruction: Boolean
        get() = viewModel.defaultArgs?.isOnBoarding ?: false
    /**
     * Starts true so the first camera idle after the map loads looks up an address; after that,
     * only gesture-driven moves set it again.
     */
    var shouldDetectAddressWhenIdle = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireParentFragment throws if this fragment is not nested in another fragment.
        viewModel = ViewModelProvider(requireParentFragment())[SpecialPlaceEditViewModel::class.java]
        val binding = FragmentSetSpecialPlaceBinding.inflate(
            inflater,
            container,
            false
        )
        binding.apply {
            // bindState runs before bindInput, and both receive the local binding because the
            // binding property would throw until mbinding is set below.
            bindState(binding)
            bindInput(binding)
        }
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)
            ?.getMapAsync(this)
        mbinding = binding

        return mbinding?.root
    }

    @SuppressLint("SetTextI18n")
    private fun bindInput(binding: FragmentSetSpecialPlaceBinding) = binding.run {
        placeNameLayout.setOnSingleClickListener(SpecialPlaceNavigationAction(this@SetSpecialPlaceFragment, 0))
        addressLayout.setOnSingleClickListener(SpecialPlaceNavigationAction(this@SetSpecialPlaceFragment, 1))
        // Each collector gets its own coroutine so that one suspended collection cannot block the
        // others; all are cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveDisplayingAddress(binding, this@SetSpecialPlaceFragment)()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectPlaceName(this@SetSpecialPlaceFragment, binding)
        }
    }

    private fun bindState(binding: FragmentSetSpecialPlaceBinding) = binding.run {

        viewModel.defaultArgs?.let {
            // With null default args the skip button keeps its layout visibility.
            btnSkip.visibility = if (it.isOnBoarding) View.VISIBLE else View.GONE
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectPlaceItemBindings(binding, this@SetSpecialPlaceFragment)
        }

        // Show Loading
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            // Loading, error and finished events go to the same handler type and are told apart
            // only by the index passed here (0, 1, 2).
            FragmentEventHandler(this@SetSpecialPlaceFragment, 0)(it)
        }

        // The current-position button follows the latest known location.
        viewModel.currentLocation.observe(viewLifecycleOwner) {
            // This call passes true and a location, while the drag-layout call passes false and a
            // drawable.
            SpecialPlaceUiLambda(true, binding, this@SetSpecialPlaceFragment)(it)
        }

        viewModel.setPlaceErrorEvent.observe(viewLifecycleOwner) {
            FragmentEventHandler(this@SetSpecialPlaceFragment, 1)(it)
        }

        viewModel.setSpecialPlaceFinishedEvent.observe(viewLifecycleOwner) {
            FragmentEventHandler(this@SetSpecialPlaceFragment, 2)(it)
        }
        viewLifecycleOwner.lifecycleScope.launch { DraggingStateObserver(binding) }
        viewLifecycleOwner.lifecycleScope.launch { BackStateObserver(binding) }
        // Passing the object as block means it must itself be a suspend CoroutineScope.() -> Unit.
        viewLifecycleOwner.lifecycleScope.launch(block = SetSpecialPlaceCloseButtonObserver(binding, this@SetSpecialPlaceFragment))
        viewLifecycleOwner.lifecycleScope.launch { collectEditingButtonVisible(this@SetSpecialPlaceFragment, binding) }
        viewLifecycleOwner.lifecycleScope.launch { SwitchIconVisibilityCollector(binding, this@SetSpecialPlaceFragment) }
        viewLifecycleOwner.lifecycleScope.launch(block = SetPlaceInstructionObserver(this@SetSpecialPlaceFragment))

        btnSkip.setOnSingleClickListener(SpecialPlaceNavigationAction(this@SetSpecialPlaceFragment, 2))

        // Results sent back by child bottom sheets
        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss",
            viewLifecycleOwner
        ) { requestKey, result ->
            onChildFragmentResult(requestKey, result)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first so that code called from bindMap, such as setPlaceIconLayout, can already
        // reach the map.
        mMap = googleMap
        googleMap.apply {
            bindMap(binding, googleMap)

            val googleMapStyle =
                AppThemeUtils.getGoogleMapStyleByTheme(SharedPrefUtils.getAppThemeId())
            mapType = SharedPrefUtils.getMapType()
            setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), googleMapStyle))
            uiSettings.apply {
                isCompassEnabled = false
            }
            isIndoorEnabled = false
            uiSettings.isIndoorLevelPickerEnabled = false
            // 3D buildings are drawn only when Utils.checkMemoryStatus returns true.
            isBuildingsEnabled = Utils.checkMemoryStatus()
            // Gestures are off only when isFromTimeline() is true; with null args, null != true is
            // true, so gestures stay enabled.
            uiSettings.setAllGesturesEnabled(viewModel.defaultArgs?.isFromTimeline() != true)
        }
    }

    private fun bindDragToZoomLayouts(
        binding: FragmentSetSpecialPlaceBinding,
        map: GoogleMap
    ) {
        listOf(binding.dragToZoomLayoutLeft, binding.dragToZoomLayoutRight).onEach {
            // Only the feedback is handled: it marks the drag and draws on the top layer. Dragging
            // ends when the map camera goes idle.
            it.bindEvents({ drawable ->
                viewModel.setIsDragging(true)
                SpecialPlaceUiLambda(false, binding, this)(drawable)
            }, {}, {})
            // The layouts get the map only through a WeakReference from here.
            it.bindMap(WeakReference(map))
        }
        // GoogleMap keeps one move-started listener, so this replaces any earlier one.
        map.setOnCameraMoveStartedListener { reason ->
            onDragToZoomMoveStarted(binding, reason)
        }
    }

    private fun bindMap(
        binding: FragmentSetSpecialPlaceBinding,
        map: GoogleMap
    ) {
        bindDragToZoomLayouts(binding, map)
        map.setOnCameraIdleListener {
            onMapCameraIdle(map)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            collectMoveToPosition(binding, this@SetSpecialPlaceFragment)
        }

        binding.btnSave.setOnSingleClickListener {
            // The camera target is the point under the screen center at the moment of the tap;
            // null args fall through to setSpecialPlace.
            val chosenLatLng = map.cameraPosition.target
            if (viewModel.defaultArgs?.isSetNightPlaceAsHome == true) {
                viewModel.setNightPlaceAsHome(chosenLatLng)
            } else {
                viewModel.setSpecialPlace(chosenLatLng)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectIsPlaceLocationMutable(this@SetSpecialPlaceFragment, map, binding)
        }
    }

    fun toResultPage() {
        viewModel.toCategory(SpacialPlaceEditPage.RESULT, SpacialPlaceEditPage.EDIT)
    }

    fun moveCamera(position: LatLng) {
        // Always uses the fixed zoom of 17.5, whatever the current zoom is.
        mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM_LEVEL))
    }

    fun setPlaceIconLayout(binding: FragmentSetSpecialPlaceBinding) {
        // Posting waits for the map view's next layout pass, so the icon's width and height and
        // the map projection are measured before margins are computed.
        binding.map.post { updateIconLayoutPosition(binding) }
    }

    private fun updateIconLayoutPosition(
        binding: FragmentSetSpecialPlaceBinding
    ) {
        val map = mMap ?: return
        val mapCenterScreenLocation = map.projection.toScreenLocation(map.cameraPosition.target)
        val lp = (binding.iconLayout.layoutParams as ConstraintLayout.LayoutParams)
        // Example with widthPixels 1080, center x 540 and icon width 100: in RTL, rightMargin =
        // 1080 - (540 + 50) = 490; in LTR, leftMargin = 540 - 50 = 490. Either way the icon is
        // centered horizontally.
        if (binding.root.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            lp.rightMargin =
                resources.displayMetrics.widthPixels - (mapCenterScreenLocation.x + binding.iconLayout.width / 2)
        } else {
            lp.leftMargin = mapCenterScreenLocation.x - binding.iconLayout.width / 2
        }
        // Subtracting the full height puts the icon's bottom edge on the center point, e.g. y 800
        // and height 120 give a topMargin of 680.
        lp.topMargin = mapCenterScreenLocation.y - binding.iconLayout.height
        binding.iconLayout.layoutParams = lp
        binding.iconLayout.visibility = View.VISIBLE
    }

    private fun onDragToZoomMoveStarted(
        binding: FragmentSetSpecialPlaceBinding,
        reason: Int
    ) {
        with(binding) {
            // A move driven by either drag-to-zoom layout is skipped here, so it does not re-arm
            // address detection.
            if (dragToZoomLayoutLeft.isDragToZoomMoving || dragToZoomLayoutRight.isDragToZoomMoving) return
            viewModel.setIsDragging(true)
            // Moves started by moveCamera or other API calls leave the flag unchanged and so
            // trigger no new lookup on idle.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) shouldDetectAddressWhenIdle =
                true
        }
    }

    private fun onMapCameraIdle(map: GoogleMap) {
        // Every idle clears the dragging state, including idles after drag-to-zoom moves.
        viewModel.setIsDragging(false)
        if (shouldDetectAddressWhenIdle) {
            // The flag is cleared before the lookup, so each gesture leads to at most one
            // detectAddressByPosition call.
            shouldDetectAddressWhenIdle = false
            val position = map.cameraPosition.target
            viewModel.detectAddressByPosition(position)
        }
    }

    private fun onChildFragmentResult(requestKey: String, bundle: Bundle) = with(bundle) {
        run {
            // Keys are checked independently, so one bundle can set the icon, delete the place and
            // advance the instruction, in that order.
            if (containsKey("selectedIconType")) {
                getString("selectedIconType")?.let {
                    viewModel.setPlaceIcon(it)
                }
            }
            // Deletion needs the key to be present and its value true.
            if (containsKey("deletePlace") && getBoolean("deletePlace")) {
                viewModel.deletePlace()
            }
        }
        if (containsKey("keepFollowingInstruction") && getBoolean(
                "keepFollowingInstruction"
            )
        ) viewModel.toNextPlaceWhileInstruction()
    }

    companion object {
        /**
         * Zoom used by every moveCamera call.
         */
        private const val DEFAULT_ZOOM_LEVEL = 17.5f
        private const val FOCUS_ANIM_DURATION = 250
    }
}
