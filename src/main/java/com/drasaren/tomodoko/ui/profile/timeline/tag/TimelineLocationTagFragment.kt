/*
 * Shows one timeline entry in a draggable overlay, with a map above and action buttons below. The
 * view inflates first, then the map loads asynchronously. When it is ready, onMapReady either
 * draws a trip (a route polyline, a straight geodesic line, or only the end point) or places a
 * snapshot of the profile view as a marker at the stay location. Every panel, button and
 * navigation step reads the same parcelled TimelineEditData from the fragment arguments. The two
 * button handlers may first show a rewarded-video or membership dialog and stop, and that dialog's
 * callbacks can resume the same navigation later.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getScreenShotBitmap
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.setTimelinePathCamera
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimelineLocationTagFragment : BaseOverlayFragment(), OnMapReadyCallback {
    // The view model starts from the edit data in the arguments.
    val viewModel: TimelineLocationTagViewModel by viewModels {
        com.drasaren.tomodoko.ui.BaseViewModelFactory(
            TimelineLocationTagViewModel(requireActivity().application, timelineEditData)
        )
    }
    /**
     * Casts the shared mBinding and fails with a null-pointer error if it is read before
     * onCreateView assigns it.
     */
    private val binding: FragmentTimelineLocationTagBinding
        get() = mBinding!! as FragmentTimelineLocationTagBinding

    /**
     * Falls back to the TIMELINE ordinal when there are no arguments or no "navigate_from" entry.
     * The value is later used as an index into NavigationType.entries, so a stored int outside
     * that range would throw there.
     */
    private val navigationType
        get() = arguments?.getInt("navigate_from", NavigationType.TIMELINE.ordinal)
            ?: NavigationType.TIMELINE.ordinal
    /**
     * Read again from the arguments on every access rather than cached, and null when the
     * arguments or the parcelled entry are missing.
     */
    val timelineEditData: TimelineEditData?
        get() = arguments?.let {
            BundleCompat.getParcelable(it, "keyTimelineLocation", TimelineEditData::class.java)
        }

    lateinit var adViewModel: AdViewModel
    /**
     * True when the stored map type is 4 or the app theme id is 2. Re-read from preferences on
     * each access, so the colours and icons below follow the current settings.
     */
    private val isDarkTheme: Boolean
        get() {
            val appThemeId = SharedPrefUtils.getAppThemeId()
            return SharedPrefUtils.getMapType() == 4 || appThemeId == 2
        }

    val timelineTripPathColor
        get() = if (isDarkTheme) {
            R.color.tertiary_marine_blue
        } else {
            R.color.always_white
        }

    /**
     * Null in the light theme, meaning no border colour is chosen there.
     */
    val timelineTripPathBorderColor: Int?
        get() = if (isDarkTheme) {
            R.color.always_white
        } else {
            null
        }

    private val timelineTripPathEndPointResource
        get() = if (isDarkTheme) {
            R.drawable.ic_trip_node_dark
        } else {
            R.drawable.ic_trip_node
        }

    private val isDraggable: Boolean = true

    /**
     * Uses the root's last measured height, which is 0 until the view has been measured.
     */
    override fun getDefaultPeekHeight(): Int {
        return binding.root.measuredHeight
    }

    override fun isDraggable(): Boolean {
        return isDraggable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Scoped to the activity, so this fragment shares one instance with other fragments in the
        // same activity.
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        // The three binders run inside apply, with the new binding as receiver, before it is
        // returned. bindMap only finds the map if the child SupportMapFragment already exists once
        // the layout is inflated.
        mBinding = FragmentTimelineLocationTagBinding.inflate(inflater, container, false).apply {
            setTopPadding(root)
            bindMap()
            bindState()
        }
        return binding.root
    }

    private fun bindMap() {
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.tagMap) as? SupportMapFragment
        // If no SupportMapFragment has id tagMap, the cast yields null and onMapReady never runs,
        // so no markers or lines are drawn.
        mapFragment?.getMapAsync(this@TimelineLocationTagFragment)
    }

    /**
     * The map type and style come from preferences, so they match the theme used for the path
     * colours.
     */
    override fun onMapReady(mMap: GoogleMap) {
        SharedPrefUtils.getAppThemeId().let { appThemeId ->
            mMap.apply {
                mapType = SharedPrefUtils.getMapType()
                setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireContext(),
                        AppThemeUtils.getGoogleMapStyleByTheme(appThemeId)
                    )
                )
                isBuildingsEnabled = false
                uiSettings.apply {
                    isCompassEnabled = false
                    isIndoorLevelPickerEnabled = false
                }
                isIndoorEnabled = false
                // Memory check
                isBuildingsEnabled = Utils.checkMemoryStatus()
            }
        }
        binding.run {
            bindDragToZoomLayouts(mMap)
            // Trips draw their own markers and camera. Any other entry shows the user marker only
            // when the location yields a stay LatLng.
            when {
                isTrip() -> {
                    bindTripTyp(mMap)
                }
                else -> {
                    timelineEditData?.location?.getStayLatLng()?.let {
                        bindUserMarker(mMap, it)
                    }
                }
            }
        }
    }

    /**
     * Both side layouts get the same event callback, which builds a TagFragmentObserver with 0,
     * this fragment and the binding and invokes it with the event. Each layout holds the map only
     * through a WeakReference.
     */
    private fun FragmentTimelineLocationTagBinding.bindDragToZoomLayouts(
        mMap: GoogleMap
    ) {
        for (layout in listOf(dragToZoomLayoutLeft, dragToZoomLayoutRight)) {
            layout.run {
                bindEvents(
                    { TagFragmentObserver(0, this@TimelineLocationTagFragment, this@bindDragToZoomLayouts)(it) },
                    {},
                    {}
                )
                bindMap(WeakReference(mMap))
                visibility = View.VISIBLE
            }
        }
        topLayerLayout.visibility = View.VISIBLE
    }

    /**
     * The marker is added whether the picture loads or fails, so a missing picture still gives a
     * marker. With no target profile, no marker is added and the camera is not moved.
     */
    private fun FragmentTimelineLocationTagBinding.bindUserMarker(
        mMap: GoogleMap,
        latLng: LatLng,
    ) {
        timelineEditData?.targetProfile?.let { touchPointProfile ->
            profilePicture.setShortProfile(
                profile = touchPointProfile,
                onPicLoadSuccess = {
                    addUserMarkerOnMap(mMap, latLng)
                },
                onPicLoadFailed = {
                    addUserMarkerOnMap(mMap, latLng)
                }
            )
        }
    }

    /**
     * Sets up the panels, then the observer, then the click handlers, and only then calls
     * getSpecialPlaces, so the observer is already attached when the request starts.
     */
    private fun FragmentTimelineLocationTagBinding.bindState() {
        // Returns without binding either panel when there is no edit data.
        lifecycleScope.launch {
            val editData = timelineEditData ?: return@launch
            bindTopPanel(editData)
            bindBottomPanel(editData)
        }
        // Each change to the landmark list rebinds only the bottom panel, because button
        // visibility depends on viewModel state.
        viewModel.specialLandmarkList.observe(viewLifecycleOwner) {
            timelineEditData?.let { bindBottomPanel(it) }
        }
        btnClose.setOnSingleClickListener {
            dismiss()
        }
        btnAddSpecialPlace.setOnSingleClickListener {
            // When the check shows a dialog, this click stops here. The dialog's own callback may
            // open the icon picker later.
            if (isShowRewardedVideoAndAboutMember("OTHER")) return@setOnSingleClickListener
            toSelectPlaceIconFragment()
        }
        btnLocationTag.setOnSingleClickListener {
            // Same pattern: if the limit dialog is shown, its rewarded-video callback is what
            // opens stay search.
            if (isShowLocationTagsRewardedVideo()) return@setOnSingleClickListener
            toStaySearchFragment()
        }
        viewModel.getSpecialPlaces()
    }

    /**
     * The location name becomes a clickable span, and LinkMovementMethod is what makes spans in a
     * TextView receive taps.
     */
    fun FragmentTimelineLocationTagBinding.bindTopPanel(
        data: TimelineEditData,
    ) {
        val location = data.location
        locationNameTextView.run {
            movementMethod = LinkMovementMethod.getInstance()
            text = location.getPlaceClickableSpan(
                context,
                data.targetProfile,
                {
                    // Tapping the place name opens the icon editor only when the profile is the
                    // user's own. For anyone else the tap does nothing.
                    if (data.targetProfile?.isSelf() == true) {
                        toSelectPlaceIconFragment()
                    }
                },
                {}
            )
        }
        locationTimeTextView.text = location.getDurationDescription(
            root.context,
            data.isFirstItem
        )
        // Without a target profile, the top picture is left unbound and has no click handler.
        val landmarkProfile = data.targetProfile ?: return
        val timelineProfileView = topProfilePictureView
        timelineProfileView.setOnSingleClickListener {
            this@TimelineLocationTagFragment.showProfileBottomSheet(
                childFragmentManager, landmarkProfile
            )
        }
        timelineProfileView.setShortProfile(landmarkProfile)
    }

    /**
     * The branch order matters: trips are checked before ownership, so a trip hides the panel even
     * for the user's own entry. Example: the user's own stay with no landmark item and
     * showAddSpecialPlaceButton true shows both buttons, and buttonLayoutSpace is then hidden.
     */
    fun FragmentTimelineLocationTagBinding.bindBottomPanel(
        editData: TimelineEditData,
    ) {
        when {
            isTrip() -> {
                bottomPanel.isInvisible = true
                btnAddSpecialPlace.isGone = true
                btnLocationTag.isGone = true
            }
            // For another user's entry, only adding a special place can be offered, and only if
            // the user has none there yet.
            !isSelf() -> {
                btnAddSpecialPlace.isVisible =
                    viewModel.showAddSpecialPlaceButton && editData.selfSpecialPlace == null
                btnLocationTag.isGone = true
            }
            editData.location?.getLandmarkItem() != null -> {
                btnAddSpecialPlace.isGone = true
                btnLocationTag.isVisible = true
            }
            else -> {
                btnAddSpecialPlace.isVisible = viewModel.showAddSpecialPlaceButton
                btnLocationTag.isVisible = true
            }
        }
        // The spacer shows whenever fewer than two buttons are visible.
        buttonLayoutSpace.isGone = btnAddSpecialPlace.isVisible && btnLocationTag.isVisible
    }

    private fun isSelf(): Boolean {
        return timelineEditData?.targetProfile?.isSelf() == true
    }

    private fun isTrip(): Boolean {
        // A location counts as a trip only when its type equals the lowercase string "trip"
        // exactly.
        return timelineEditData?.location?.type == "TRIP".lowercase(Locale.ROOT)
    }

    /**
     * Gives up silently when edit data or either trip end is missing, after already hiding
     * agentBody. SphericalUtil returns the distance in metres.
     */
    private fun FragmentTimelineLocationTagBinding.bindTripTyp(
        mMap: GoogleMap,
    ) {
        agentBody.isVisible = false
        val context = root.context
        val editData = timelineEditData ?: return
        val tripStartLatLng = editData.location?.getTripStartLatLng() ?: return
        val tripEndLatLng = editData.location?.getTripEndLatLng() ?: return
        val route: List<List<Double>>? = editData.location?.route_points
        var isLongTrip = false
        val distance =
            SphericalUtil.computeDistanceBetween(tripStartLatLng, tripEndLatLng)

        // Trip路線的總距離大於75公尺才畫出路線，否則只顯示終點位置
        if (distance > 75) {
            isLongTrip = true
        }

        // Trip's start point
        val startPointBitmap = ContextCompat.getDrawable(
            context,
            R.drawable.ic_trip_node_dark
        )?.toBitmapOrNull()

        // Trip's endPoint
        val endPointBitmap = ContextCompat.getDrawable(
            context,
            timelineTripPathEndPointResource
        )?.toBitmapOrNull()

        // init markerOptions
        val tripStartPointMarkerOptions = startPointBitmap?.let {
            // Anchor 0.5, 0.5 centres the node on its coordinate.
            MarkerOptions()
                .position(tripStartLatLng)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(it)
                )
                .anchor(0.5f, 0.5f)
        }
        val tripEndPointMarkerOptions = endPointBitmap?.let {
            MarkerOptions()
                .position(tripEndLatLng)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(it)
                )
                .anchor(0.5f, 0.5f)
        }
        val endFlagMarkerOptions = ContextCompat.getDrawable(
            context,
            R.drawable.pin_trip_endpoint
        )?.toBitmapOrNull()?.let {
            // Anchored near the bottom centre so the pin's tip sits on the end point. The zIndex
            // of 1 draws it above the end node at the same position.
            MarkerOptions()
                .position(tripEndLatLng)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(it)
                )
                .anchor(0.5f, 0.97f).zIndex(1f)
        }

        when {
            // Picks one of three renderings. A route of 5 points draws the route. With no route
            // and a 120 m gap, a straight line is drawn. A 40 m gap with a 2-point route shows the
            // end only, because more than 2 points are needed for the route branch.
            route.isNullOrEmpty().not() &&
                    route!!.size > 2 -> {
                val points = mutableListOf<LatLng>()
                val latLngBoundBuilder = LatLngBounds.builder()
                for (latElement in route) {
                    // Only [lat, lng] pairs are used, and entries of any other length are skipped.
                    // If none remain, nothing is drawn and the camera is left where it was.
                    if (latElement.size == 2) {
                        val point = LatLng(latElement.first(), latElement.last())
                        latLngBoundBuilder.include(point)
                        points.add(point)
                    }
                }
                if (points.isEmpty()) return
                drawTripPathOnMap(
                    mMap = mMap, latLngList = points,
                    startMarkerOptions = tripStartPointMarkerOptions,
                    endMarkerOptions = tripEndPointMarkerOptions,
                    flagMarkerOptions = endFlagMarkerOptions
                )

                // set camera position
                mMap.setTimelinePathCamera(
                    context = context, builder = latLngBoundBuilder,
                    startLatLng = tripStartLatLng, endLatLng = tripEndLatLng,
                    padding = context.convertDpToPx(40f)
                )
            }
            isLongTrip -> {
                val latLngBoundBuilder = LatLngBounds.builder()
                latLngBoundBuilder.include(tripStartLatLng)
                latLngBoundBuilder.include(tripEndLatLng)

                // Only reached with a distance over 75 m and no usable route, so the line joins
                // just the two ends.
                drawCurveOnMap(
                    mMap = mMap, startLatLng = tripStartLatLng,
                    endLatLng = tripEndLatLng, startMarkerOptions = tripStartPointMarkerOptions,
                    endMarkerOptions = tripEndPointMarkerOptions,
                    flagMarkerOptions = endFlagMarkerOptions
                )

                // set camera position
                mMap.setTimelinePathCamera(
                    context = context, builder = latLngBoundBuilder,
                    startLatLng = tripStartLatLng, endLatLng = tripEndLatLng,
                    padding = context.convertDpToPx(40f)
                )
            }
            else -> {
                // Reached for trips of 75 m or less without a usable route. No polyline is drawn.
                showEndLocation(
                    mMap = mMap, tripEndLatLng = tripEndLatLng,
                    startMarkerOptions = tripStartPointMarkerOptions,
                    flagMarkerOptions = endFlagMarkerOptions
                )
            }
        }
    }

    /**
     * The options are built on the IO dispatcher. Adding them to the map switches to Main, because
     * GoogleMap calls must run on the main thread. geodesic(true) bends the line along the great
     * circle between the two ends.
     */
    private fun FragmentTimelineLocationTagBinding.drawCurveOnMap(
        mMap: GoogleMap,
        startLatLng: LatLng,
        endLatLng: LatLng,
        startMarkerOptions: MarkerOptions?,
        endMarkerOptions: MarkerOptions?,
        flagMarkerOptions: MarkerOptions?,
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val curveOptions = PolylineOptions()
                .add(startLatLng, endLatLng)
                .geodesic(true)
                .color(ContextCompat.getColor(root.context, timelineTripPathColor))
            withContext(Dispatchers.Main) {
                mMap.addPolyline(curveOptions)
                startMarkerOptions?.let { mMap.addMarker(it) }
                endMarkerOptions?.let { mMap.addMarker(it) }
                flagMarkerOptions?.let { mMap.addMarker(it) }
            }
        }
    }

    /**
     * Connects the route points in list order with a plain, non-geodesic polyline, then adds the
     * markers on the main thread.
     */
    private fun FragmentTimelineLocationTagBinding.drawTripPathOnMap(
        mMap: GoogleMap,
        latLngList: List<LatLng>,
        startMarkerOptions: MarkerOptions?,
        endMarkerOptions: MarkerOptions?,
        flagMarkerOptions: MarkerOptions?,
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val pathOptions = PolylineOptions()
                .addAll(latLngList)
                .color(ContextCompat.getColor(root.context, timelineTripPathColor))
            withContext(Dispatchers.Main) {
                mMap.addPolyline(pathOptions)
                startMarkerOptions?.let { mMap.addMarker(it) }
                endMarkerOptions?.let { mMap.addMarker(it) }
                flagMarkerOptions?.let { mMap.addMarker(it) }
            }
        }
    }

    /**
     * Moves the start node's options onto the end point, so both markers sit there, then zooms to
     * level 17 on it. The end-node options are not used.
     */
    private fun showEndLocation(
        mMap: GoogleMap,
        tripEndLatLng: LatLng,
        startMarkerOptions: MarkerOptions?,
        flagMarkerOptions: MarkerOptions?,
    ) {
        startMarkerOptions?.run {
            this.position(tripEndLatLng)
            mMap.addMarker(this)
        }
        flagMarkerOptions?.run {
            this.position(tripEndLatLng)
            mMap.addMarker(this)
        }
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                tripEndLatLng,
                17f
            )
        )
    }

    /**
     * Posted to the picture view's queue so the capture runs after pending layout. agentBody is
     * turned into a bitmap for the marker and only hidden afterwards, since a hidden view would
     * not render.
     */
    private fun FragmentTimelineLocationTagBinding.addUserMarkerOnMap(
        mMap: GoogleMap,
        latLng: LatLng,
    ) {
        profilePicture.post {
            val screenShotBitmap = agentBody.getScreenShotBitmap()
            mMap.addMarker(
                MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(screenShotBitmap))
            )
            agentBody.isVisible = false
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
        }
    }

    /**
     * Returns true, and shows the dialog, only when the tag limit is reached and the membership is
     * not a member. A null or non-Membership value counts as not a member. Callers treat true as
     * "stop here".
     */
    fun isShowLocationTagsRewardedVideo(): Boolean {
        if (SharedPrefUtils.isTimelineLocationTagsCountReachedTheLimit()
            && (viewModel.membership.value as? Membership)?.isMember() != true
        ) {
            with(DialogUtils) {
                showRewardedVideoAndAboutMemberDialog(
                    title = getString(R.string.location_tag_exceed_limit_title),
                    subtitle = getString(R.string.location_tag_exceed_limit_description),
                    imageResource = R.drawable.img_location_tag_limit,
                    btnRewardedVideoText = getString(R.string.watch_ad_next_operation),
                    btnAboutMemberText = getString(R.string.about_membership),
                    rewardedVideoEvent = {
                        toStaySearchFragment()
                    },
                    aboutMemberEvent = {
                        dismiss()
                    }
                )
            }
            return true
        }
        return false
    }

    /**
     * The first callback continues to the icon editor. The second rebinds the bottom panel, so
     * button visibility reflects the landmark list after the dialog.
     */
    fun FragmentTimelineLocationTagBinding.isShowRewardedVideoAndAboutMember(
        landmarkType: String?,
    ): Boolean {
        return with(DialogUtils) { this@TimelineLocationTagFragment.isShowSpecialPlaceRewardedVideoAndAboutMember(
            viewModel.specialLandmarkList.value,
            landmarkType,
            { _ -> toSelectPlaceIconFragment() },
            { _ -> timelineEditData?.let { bindBottomPanel(it) } }) }
    }

    /**
     * Needs both edit data and a stay LatLng, otherwise it returns without navigating.
     */
    fun toSelectPlaceIconFragment() {
        val editData = timelineEditData ?: return
        val stayLatLng = editData.location?.getStayLatLng() ?: return
        // True whenever place_icon is non-empty.
        val isDefaultIcon = !editData.location?.place_icon.isNullOrEmpty()
        val isHomeIcon =
            editData.location?.place_icon == SpecialLandmarkUtils.LandmarkType.HOME.type
        val isNightPlaceIcon =
            editData.location?.place_icon == SpecialLandmarkUtils.LandmarkType.NIGHT_PLACE.type
        val placeId = editData.location?.place_id ?: ""
        val placeLongId = placeId.toBigIntegerOrNull()
        // Keeps the stored icon only when it is set and is neither HOME nor NIGHT_PLACE, for
        // example "CAFE" stays "CAFE", while a HOME or empty icon becomes "OTHER".
        val placeIcon = if (!isHomeIcon && !isNightPlaceIcon && isDefaultIcon) {
            editData.location?.place_icon ?: "OTHER"
        } else {
            "OTHER"
        }
        // Home and night-place entries start with an empty name. When the icon string equals the
        // place name, the landmark's description resource is used (empty if there is none).
        // Otherwise the stored place_name is used, with null becoming "".
        val placeName = if (isHomeIcon || isNightPlaceIcon) {
            ""
        } else if (editData.location?.place_icon == editData.location?.place_name) {
            var content = ""
            editData.location?.getLandmarkItem()?.descriptionResource?.let {
                content = getString(it)
            }
            content
        } else {
            editData.location?.place_name
        } ?: ""
        val specialPlaceEditArgs = SpecialPlaceEditArgs(
            isDefaultEditing = true,
            defaultType = placeIcon,
            defaultPosition = stayLatLng,
            placeId = if (isSelf()
                && (placeLongId ?: BigInteger.ZERO) < BigInteger.ZERO
            ) placeId else null,
            customizedPlaceName = placeName,
            navigationType = NavigationType.entries[navigationType]
        )
        // The selected entry id is reported before navigating.
        editData.location?.id?.let { id ->
            viewModel.timelineEditManager.selectedTimelineIdListener(id)
        }
        // Waits until the fragment is resumed before navigating, so a call made from a dialog
        // callback while paused still navigates once the fragment returns.
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(
                TimelineLocationTagFragmentDirections
                    .actionTimelineLocationTagFragmentToSpecialPlaceEditFragment(specialPlaceEditArgs)
            )
        }
    }

    /**
     * Every required field must be present. A missing stay LatLng, start_at or end_at returns
     * without navigating.
     */
    fun toStaySearchFragment() {
        val editData = timelineEditData ?: return
        val stayLatLng = editData.location?.getStayLatLng() ?: return
        val startTimestamp: Long = editData.location?.start_at ?: return
        // The duration is end minus start. Example: start 1,000,000 and end 1,060,000 give 60,000,
        // which becomes 60.0 after the division by 1000 below.
        val duration: Long = (editData.location?.end_at?.minus(startTimestamp)) ?: return
        val stayResult = stayLatLng.let {
            // Longitude is passed before latitude, and the remaining optional fields are left null
            // or false.
            UserStaysResult(
                editData.location?.stay_id ?: "",
                it.longitude,
                it.latitude,
                startTimestamp.toDouble(),
                (duration / 1000).toFloat(),
                null,
                null,
                null,
                null,
                null,
                false,
            )
        }
        editData.location?.id?.let {
            viewModel.timelineEditManager.selectedTimelineIdListener.invoke(it)
        }
        // The stay search screen receives the constructed stay under "keyUserStaysResult", with
        // the mode string "timeline".
        val bundle = Bundle().apply {
            putParcelable("keyUserStaysResult", stayResult)
            putString("keyStayMode", "timeline")
        }
        lifecycleScope.launchWhenResumed {
            findNavController().navigate(
                R.id.action_timelineLocationTagFragment_to_staySearchFragment,
                bundle
            )
        }
    }
}

const val KEY_RESTORE_VIEW = "keyRestoreView"
const val SOURCE_FEED = "feed"
const val SOURCE_TIMELINE = "timeline"
const val SOURCE = "source"
/**
 * Same string as the argument key that timelineEditData reads.
 */
const val KEY_TIMELINE_LOCATION = "keyTimelineLocation"
const val REQUEST_KEY_ON_BACK_TO_SOCIAL_FEED = "onBackToTimeline"
const val REQUEST_REFRESH_TIMELINE = "refreshTimeline"
