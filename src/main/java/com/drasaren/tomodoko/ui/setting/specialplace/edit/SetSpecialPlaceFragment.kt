package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class SetSpecialPlaceFragment :
    BaseFragment(),
    OnMapReadyCallback {

    lateinit var viewModel: SpecialPlaceEditViewModel

    /**
     * This throws if read before onCreateView stores the binding or after it has been cleared. The
     * bind helpers take the binding as a parameter for that reason.
     */
    private val binding: FragmentSetSpecialPlaceBinding
        get() = mbinding!! as FragmentSetSpecialPlaceBinding

    val specialPlaceEditedManager: SpecialPlaceEditedManager
        get() = SpecialPlaceEditedManager.instance

    var mMap: GoogleMap? = null
    /**
     * This is false when no default args were given.
     */
    val shouldFollowInstruction: Boolean
        get() = viewModel.defaultArgs?.isOnBoarding ?: false
    /**
     * Starts true so that the first camera idle after the map loads looks up the address. After
     * that, only a user gesture turns it back on.
     */
    var shouldDetectAddressWhenIdle = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment, so sibling edit pages share the same view model and its
        // state.
        viewModel = ViewModelProvider(requireParentFragment())[SpecialPlaceEditViewModel::class.java]
        val binding = FragmentSetSpecialPlaceBinding.inflate(
            inflater,
            container,
            false
        )
        binding.apply {
            bindState(binding)
            bindInput(binding)
        }
        (childFragmentManager.findFragmentById(R.id.setSpecialPlaceMapContainer) as? SupportMapFragment)
            ?.getMapAsync(this)
        // Stored only after binding setup. The map callback that reads `binding` runs
        // asynchronously after this.
        mbinding = binding

        return mbinding?.root
    }

    @SuppressLint("SetTextI18n")
    private fun bindInput(binding: FragmentSetSpecialPlaceBinding) = binding.run {
        placeNameLayout.setOnSingleClickListener {
            viewModel.toNameEditPage()
        }
        addressLayout.setOnSingleClickListener {
            // Any tap on the address stops the instruction flow from continuing automatically.
            specialPlaceEditedManager.keepFollowingInstruction = false
            if (viewModel.isInstruction) {
                viewModel.generateInformationForManual()
                viewModel.toTransportMeansPage()
            } else {
                viewModel.toCategory(SpacialPlaceEditPage.EDIT, SpacialPlaceEditPage.RESULT)
            }
        }
        lifecycleScope.launch {
            viewModel.displayingAddress.collectLatest {
                binding.addressText.text = it
            }
        }
        lifecycleScope.launch {
            viewModel.specialPlaceNameMutable.collectLatest {
                binding.placeNameText.apply {
                    text = when (it.category) {
                        SpecialPlaceCategory.OTHERS -> SpecialPlaceConstant.DEFAULT_SPECIAL_PLACE_NAME_1
                        SpecialPlaceCategory.HOME -> getString(R.string.home)
                        SpecialPlaceCategory.OFFICE -> getString(R.string.office)
                        SpecialPlaceCategory.SCHOOL -> getString(R.string.school)
                        SpecialPlaceCategory.CUSTOM -> it.name
                    }
                    Utils.updateTextColor(
                        context,
                        this,
                        R.color.color_view_place_name_has_text,
                        R.color.color_view_place_name_no_text
                    )
                }
            }
        }
    }

    private fun bindState(binding: FragmentSetSpecialPlaceBinding) = binding.run {

        viewModel.defaultArgs?.let {
            // When there are no default args, the skip button keeps its layout visibility.
            btnSkip.visibility = if (it.isOnBoarding) View.VISIBLE else View.GONE
        }
        lifecycleScope.launch {
            viewModel.placeItemMutable.collectLatest {
            }
        }

        // Show Loading
        viewModel.isShowLoading.observe(
            viewLifecycleOwner
        ) { mIsShowLoading ->
            if (mIsShowLoading) {
                // The background is transparent so the map stays visible while loading.
                binding.loadingView.setBackgroundColor(Color.TRANSPARENT)
                binding.loadingView.visibility = View.VISIBLE
            } else {
                binding.loadingView.visibility = View.GONE
            }
        }

        viewModel.currentLocation.observe(
            viewLifecycleOwner
        ) { mLatLng ->
            moveCamera(mLatLng)
            // Repositions the centre icon after every location update, because the camera target
            // just changed.
            setPlaceIconLayout(binding)
        }

        viewModel.setPlaceErrorEvent.observe(
            viewLifecycleOwner
        ) {
            (requireActivity() as MainActivity).showErrorDialog(it)
        }

        viewModel.setSpecialPlaceFinishedEvent.observe(
            viewLifecycleOwner
        ) {
            viewModel.onCloseClick(it)
        }
        lifecycleScope.launch {
            viewModel.isDragging.collectLatest {
                btnLayout.isEnabled = !it
                btnToNext.isEnabled = !it
            }
        }
        lifecycleScope.launch {
            viewModel.setPlaceItemBinding.collectLatest {
                // A null pair shows both the back and next buttons.
                btnBackForward.isVisible = !(it?.first ?: false)
                btnGoNext.isVisible = !(it?.second ?: false)
            }
        }
        lifecycleScope.launch {
            viewModel.isEditingMode.collectLatest {
                // isInstruction is only read when isEditingMode emits. A change to it alone does
                // not update visibility.
                btnLayout.isVisible = it && !viewModel.isInstruction
            }
        }
        lifecycleScope.launch {
            viewModel.closeButtonToTimeline.collectLatest {
                btnClose.setImageResource(if (it) R.drawable.ic_home_small else R.drawable.ic_action_close)
            }
        }

        btnSkip.setOnSingleClickListener {
            // Passing nulls for both values saves no place and ends onboarding.
            viewModel.setPlace(null, null)
        }

        lifecycleScope.launch {
            viewModel.onBackEvent.collectLatest { (fragmentFinishingType, fromPage, isInstruction) ->
                when (fragmentFinishingType) {
                    FragmentFinishingType.BACK_PRESS -> {
                        viewModel.onCloseClick()
                    }
                    FragmentFinishingType.BACK_BUTTON -> when (fromPage) {
                        SpacialPlaceEditPage.INSTRUCTION_LOCK_FOR_TIME -> viewModel.onCloseClick()
                        SpacialPlaceEditPage.EDIT -> when {
                            // During instruction, going back from the edit page shows a toast
                            // instead of closing.
                            isInstruction -> viewModel.onGoBackTimesheetWillToast()
                            else -> viewModel.onCloseClick()
                        }
                        SpacialPlaceEditPage.INSTRUCTION_NOTIFICATION -> when {
                            !isInstruction -> viewModel.toCategory(
                                SpacialPlaceEditPage.INSTRUCTION_NOTIFICATION,
                                SpacialPlaceEditPage.EDIT
                            )
                            else -> viewModel.onGoBackTimesheetWillToast()
                        }
                        else -> {}
                    }
                }
            }
        }

        // Results sent back by child bottom sheets
        childFragmentManager.setFragmentResultListener(
            "childBottomSheetDismiss",
            viewLifecycleOwner
        ) { requestKey, result ->
            onChildFragmentResult(requestKey, result)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.apply {
            // Listeners are bound before the style is set, so camera callbacks are registered as
            // soon as the map exists.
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
            // 3D buildings are shown only when the memory check passes.
            isBuildingsEnabled = Utils.checkMemoryStatus()
            // Opened from the timeline, the map is read-only. Any other source, or no args, allows
            // gestures.
            uiSettings.isAllGesturesEnabled = viewModel.defaultArgs?.isFromTimeline != true
        }
    }

    private fun bindDragToZoomLayouts(
        binding: FragmentSetSpecialPlaceBinding,
        map: GoogleMap
    ) {
        listOf(binding.dragToZoomLayoutLeft, binding.dragToZoomLayoutRight).onEach {
            // Only the drag start is handled. Dragging ends when the map camera goes idle.
            it.bindEvents({ viewModel.setIsDragging(true) }, {}, {})
            it.bindMap(WeakReference(map))
        }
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

        lifecycleScope.launch {
            viewModel.moveToPlace.collectLatest {
                val position = LatLng(it.latitude, it.longitude)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM_LEVEL))
            }
        }

        // Saves the camera target, which is the point under the centred place icon.
        binding.btnSave.setOnSingleClickListener { map.run { viewModel.finishEdit(cameraPosition.target) } }
        lifecycleScope.launch {
            viewModel.placeLocationMutable.collectLatest {
                it?.let { latLng ->
                    map.addMarker(
                        MarkerOptions().apply {
                            position(latLng)

                            // The marker drawable is chosen by icon first, then category, then an
                            // exact default-name match, then the default drawable.
                            when (viewModel.placeEntity?.icon ?: SpecialPlaceIcon.NO_ICON) {
                                SpecialPlaceIcon.HOME -> SpecialPlaceConstant.CATEGORY_HOME_MARKER_DRAWABLE
                                SpecialPlaceIcon.SCHOOL -> SpecialPlaceConstant.CATEGORY_SCHOOL_MARKER_DRAWABLE
                                SpecialPlaceIcon.OFFICE -> SpecialPlaceConstant.CATEGORY_OFFICE_MARKER_DRAWABLE
                                else -> {
                                    when (viewModel.placeEntity?.category ?: SpecialPlaceCategory.OTHERS) {
                                        SpecialPlaceCategory.HOME -> SpecialPlaceConstant.CATEGORY_HOME_MARKER_DRAWABLE
                                        SpecialPlaceCategory.SCHOOL -> SpecialPlaceConstant.CATEGORY_SCHOOL_MARKER_DRAWABLE
                                        SpecialPlaceCategory.OFFICE -> SpecialPlaceConstant.CATEGORY_OFFICE_MARKER_DRAWABLE
                                        else -> {
                                            when (viewModel.placeEntity?.name ?: SpecialPlaceConstant.DEFAULT_SPECIAL_PLACE_NAME_1) {
                                                SpecialPlaceConstant.DEFAULT_SPECIAL_PLACE_NAME_HOME -> SpecialPlaceConstant.CATEGORY_HOME_MARKER_DRAWABLE
                                                SpecialPlaceConstant.DEFAULT_SPECIAL_PLACE_NAME_SCHOOL -> SpecialPlaceConstant.CATEGORY_SCHOOL_MARKER_DRAWABLE
                                                SpecialPlaceConstant.DEFAULT_SPECIAL_PLACE_NAME_OFFICE -> SpecialPlaceConstant.CATEGORY_OFFICE_MARKER_DRAWABLE
                                                else -> SpecialPlaceConstant.DEFAULT_MARKER_DRAWABLE
                                            }
                                        }
                                    }
                                }
                            }.apply {
                                icon(BitmapDescriptorFactory.fromResource(this))
                                // Centres the marker image on the coordinate.
                                anchor(0.5f, 0.5f)
                                flat(false)
                            }
                        }
                    )
                }
            }
        }
    }

    fun toResultPage() {
        viewModel.toCategory(SpacialPlaceEditPage.RESULT, SpacialPlaceEditPage.EDIT)
    }

    fun moveCamera(position: LatLng) {
        mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(position, DEFAULT_ZOOM_LEVEL))
    }

    fun setPlaceIconLayout(binding: FragmentSetSpecialPlaceBinding) {
        // Posted so it runs after layout, when the icon's size and the map projection are valid.
        binding.map.post { updateIconLayoutPosition(binding) }
        lifecycleScope.launch {
            viewModel.switchIconGroupVisibility.collectLatest {
                binding.iconGroup.isVisible = it
            }
        }
    }

    private fun updateIconLayoutPosition(
        binding: FragmentSetSpecialPlaceBinding
    ) {
        // Does nothing until the map is ready.
        val map = mMap ?: return
        // This is the screen pixel of the map centre. The icon is placed so its bottom centre sits
        // on that pixel.
        val mapCenterScreenLocation = map.projection.toScreenLocation(map.cameraPosition.target)
        val lp = (binding.iconLayout.layoutParams as ConstraintLayout.LayoutParams)
        if (binding.root.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the margin is measured from the right edge. With a screen width of 1080, a
            // centre x of 540 and an icon width of 100, this gives 1080 - (540 + 50) = 490.
            lp.rightMargin =
                resources.displayMetrics.widthPixels - (mapCenterScreenLocation.x + binding.iconLayout.width / 2)
        } else {
            lp.leftMargin = mapCenterScreenLocation.x - binding.iconLayout.width / 2
        }
        // Puts the bottom of the icon on the centre. For example, y = 800 and height = 120 give a
        // margin of 680.
        lp.topMargin = mapCenterScreenLocation.y - binding.iconLayout.height
        binding.iconLayout.layoutParams = lp
        binding.iconLayout.visibility = View.VISIBLE
    }

    private fun onDragToZoomMoveStarted(
        binding: FragmentSetSpecialPlaceBinding,
        reason: Int
    ) {
        with(binding) {
            // Camera moves driven by the drag-to-zoom strips are ignored here. Those strips
            // already mark dragging when they start.
            if (dragToZoomLayoutLeft.isDragToZoomMoving || dragToZoomLayoutRight.isDragToZoomMoving) return
            viewModel.setIsDragging(true)
            // Only user gestures re-enable address lookup, so programmatic camera moves do not
            // overwrite the address.
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) shouldDetectAddressWhenIdle =
                true
        }
    }

    private fun onMapCameraIdle(map: GoogleMap) {
        // Every idle clears dragging, which re-enables the buttons.
        viewModel.setIsDragging(false)
        if (shouldDetectAddressWhenIdle) {
            // Cleared before the lookup so that each gesture triggers only one lookup.
            shouldDetectAddressWhenIdle = false
            val position = map.cameraPosition.target
            viewModel.detectAddressByPosition(position)
        }
    }

    /**
     * The same bundle may carry several keys. The icon is applied before a delete, and instruction
     * advancing is checked last.
     */
    private fun onChildFragmentResult(requestKey: String, bundle: Bundle) = with(bundle) {
        run {
            if (containsKey("selectedIconType")) {
                getString("selectedIconType")?.let {
                    viewModel.setPlaceIcon(it)
                }
            }
            // containsKey guards a missing key. getBoolean would otherwise read it as false.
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
         * The same zoom is used for both location updates and moveToPlace jumps.
         */
        private const val DEFAULT_ZOOM_LEVEL = 17.5f
        private const val FOCUS_ANIM_DURATION = 250
    }
}
