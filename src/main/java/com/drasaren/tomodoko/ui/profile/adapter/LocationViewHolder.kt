/*
 * Binds one timeline entry, either a stay or a trip, to a list row that holds an embedded Google
 * map, like and message buttons, special-place and location-tag buttons, a liked-by line and an
 * unlock overlay. The map arrives asynchronously: the init block requests it, and `bind` and
 * `onMapReady` can run in either order. `bind` keeps the item in `itemData` and draws on `map`
 * only if the map is already there. `onMapReady` draws from `itemData` if `bind` ran first, and
 * only then stores the map. Stays are centred with `setCameraCenter`, while trips go through
 * `bindTripTyp`, which picks a path, a curve or an end-point-only drawing. On the first item,
 * tutorial callbacks receive the row's data and a bitmap of its map.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Point
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.AdapterItemTimelineLocationBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.TimelineTrip
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel.LocationItem
import com.drasaren.tomodoko.ui.profile.turtorial.TimelineTutorial
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.setTimelinePathCamera
import java.math.BigInteger

/**
 * Implements both map callbacks itself, so the map readiness and load events come back to this
 * holder. The holder is reused across items, which is why every bind clears the map and resets
 * each view's visibility.
 */
class LocationViewHolder(
    val tutorial: TimelineTutorial?,
    private val binding: AdapterItemTimelineLocationBinding,
    internal val eventListener: TimelineItemCallback
) :
    RecyclerView.ViewHolder(binding.root),
    OnMapReadyCallback,
    OnMapLoadedCallback {
    /**
     * Stays null until `onMapReady`, so every use in `bind` goes through a safe call.
     */
    private var map: GoogleMap? = null
    /**
     * Remembers the latest bound item so that `onMapReady` can draw it when the map becomes ready
     * only after `bind` has run.
     */
    private var itemData: LocationItem? = null

    private val context: Context
        get() = binding.root.context

    init {
        binding.tagMap.apply {
            // The MapView has to receive `onCreate` before it can render, and a null bundle means
            // no saved map state is restored.
            onCreate(null)
            getMapAsync(this@LocationViewHolder)
        }
    }

    /**
     * Moves the camera twice. The first move sets zoom 17 at the current target, so that
     * `getOffsetCenterLocation` then measures its 36dp offset in the projection at zoom 17 rather
     * than at the previous zoom. Any map exception is reported to Crashlytics and is not rethrown.
     */
    private fun setCameraCenter(map: GoogleMap, location: LatLng) {
        try {
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    map.cameraPosition.target,
                    17f
                )
            )
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    getOffsetCenterLocation(
                        map,
                        location
                    ), 17f
                )
            )
        } catch (error: Exception) {
            error.recordExceptionToCrashlytics()
        }
    }

    /**
     * Does nothing when there is no trip data or when either endpoint is missing.
     */
    private fun bindTripTyp(googleMap: GoogleMap, location: Timeline, timelineTrip: TimelineTrip?) {
        if (timelineTrip == null) return

        val tripStartLatLng = location.getTripStartLatLng() ?: return
        val tripEndLatLng = location.getTripEndLatLng() ?: return
        // A route counts as a track only when it has at least 3 points.
        val isTrack =
            location.route_points?.isNotEmpty() == true && location.route_points!!.size > 2
        // `computeDistanceBetween` returns metres, so "long distance" means more than 75 m between
        // start and end.
        val isLongDistance =
            SphericalUtil.computeDistanceBetween(
                tripStartLatLng,
                tripEndLatLng
            ) > 75.0

        // Track takes priority over distance. For example, 2 route points with endpoints 500 m
        // apart draw a curve, while the same 2 points only 10 m apart draw just the end location.
        // If the chosen builder is null, nothing is drawn and the camera is not moved.
        when {
            isTrack -> {
                timelineTrip.pathBuilder?.let {
                    drawTripPathOnMap(googleMap, timelineTrip)
                    googleMap.setTimelinePathCamera(
                        context,
                        it,
                        tripStartLatLng,
                        tripEndLatLng
                    )
                }
            }

            isLongDistance -> {
                timelineTrip.curveBuilder?.let {
                    drawCurveOnMap(googleMap, timelineTrip)
                    googleMap.setTimelinePathCamera(
                        context,
                        it,
                        tripStartLatLng,
                        tripEndLatLng
                    )
                }
            }

            else -> {
                drawEndLocation(googleMap, tripEndLatLng, timelineTrip)
            }
        }
    }

    fun bind(item: LocationItem, position: Int) {
        itemData = item
        val location = item.location
        binding.apply {
            // The map is cleared because the recycled holder may still show the previous item's
            // overlays. If the map is not ready yet, this block is skipped and `onMapReady` draws
            // from `itemData` later.
            map?.apply {
                clear()
                mapType = SharedPrefUtils.getMapType()
                setOnMapClickListener { onItemClick(item) }
            }
            // A short top padding of 5dp is used instead of 20dp when the item asks for it.
            if (item.shortTopPadding) {
                root.setPadding(
                    root.paddingLeft,
                    context.convertDpToPx(5f),
                    root.paddingRight,
                    root.paddingBottom
                )
            } else {
                root.setPadding(
                    root.paddingLeft,
                    context.convertDpToPx(20f),
                    root.paddingRight,
                    root.paddingBottom
                )
            }

            btnAddSpecialPlace.apply {
                // Shown only for a stay that has coordinates and the enabled flag, and then either
                // for another user's entry or for the user's own entry that has no landmark yet.
                visibility =
                    if (location.isStay() && location.getStayLatLng() != null && item.showAddSpecialPlaceButton && ((item.isSelf && location.getLandmarkItem() == null) || !item.isSelf)) View.VISIBLE else View.GONE
                setOnSingleClickListener {
                    // The flag is checked again at click time, so a tap does nothing when the flag
                    // is off.
                    if (item.showAddSpecialPlaceButton) SpecialPlaceClickAction(location, this@LocationViewHolder, item)()
                }
            }

            btnLocationTag.apply {
                visibility =
                    if (location.isStay() && item.isSelf && location.getStayLatLng() != null) View.VISIBLE else View.GONE
                setOnSingleClickListener {
                    // Visibility alone does not open the page: the tap also needs
                    // `showLocationTagPage` and the user's own entry.
                    if (location.showLocationTagPage && item.isSelf) {
                        eventListener.onLocationTagPage(getTimelineEditData(item))
                    }
                }
            }

            // The spacer between the two buttons is hidden only when both buttons are visible.
            buttonLayoutSpace.visibility =
                if (btnAddSpecialPlace.visibility == View.VISIBLE && btnLocationTag.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            buttonLayout.visibility =
                if (location.isStay() && (btnAddSpecialPlace.visibility == View.VISIBLE || btnLocationTag.visibility == View.VISIBLE)) View.VISIBLE else View.GONE

            setLikeUsers(binding, item)

            // Entries without an id get no heart or message actions at all.
            actionLayout.visibility = if (location.id.isNullOrEmpty()) View.GONE else View.VISIBLE

            btnHeart.apply {
                if (location.isLike()) {
                    // A liked heart drops the tint so the pink drawable keeps its own colours, and
                    // an unliked border takes the theme's icon colour.
                    imageTintList = null
                    setImageResource(R.drawable.ic_pink_heart)
                } else {
                    imageTintList = ColorStateList.valueOf(getColorFromTheme(R.attr.iconColor))
                    setImageResource(R.drawable.ic_pink_heart_border)
                }
                setOnSingleClickListener(HeartClickAction(this@LocationViewHolder, location))
            }

            btnHeartAmount.apply {
                // A null like count is shown as "0".
                text = location.likes?.toString() ?: "0"
                setOnSingleClickListener(HeartAmountClickAction(location, this@LocationViewHolder, item))
            }

            btnMessage.apply {
                // Shows the number of posts, or "0" when the list is null or empty.
                text = (location.posts?.takeIf { it.isNotEmpty() }?.size?.toString() ?: "0")
                setOnSingleClickListener(MessageClickAction(this@LocationViewHolder, location))
            }

            item.targetProfile?.let { targetProfile ->
                profilePicture.setShortProfile(targetProfile)
                topProfilePictureView.apply {
                    setShortProfile(targetProfile)
                    setOnSingleClickListener {
                        eventListener.onProfilePage(targetProfile)
                    }
                }
            }

            separationLineView.visibility =
                if (item.showSeparationLine) View.VISIBLE else View.GONE

            locationNameTextView.apply {
                // The link movement method is needed for the clickable spans in the place name to
                // react to taps.
                movementMethod = LinkMovementMethod.getInstance()
                text = location.getPlaceClickableSpan(
                    context,
                    item.targetProfile,
                    { onItemClick(item) },
                    SelfSpecialPlaceClickAction(location, this@LocationViewHolder, item)
                )
            }

            locationTimeTextView.text = location.getDurationDescription(
                context,
                item.isFirstItem
            )

            // Types are compared against lowercase "stay" and "trip". Any other type leaves the
            // map and `agentBody` as they are.
            when (location.type) {
                "STAY".lowercase() -> {
                    agentBody.visibility = View.VISIBLE
                    location.getStayLatLng()?.let { latLng ->
                        map?.let {
                            setCameraCenter(it, latLng)
                        }
                    }
                }

                "TRIP".lowercase() -> {
                    agentBody.visibility = View.GONE
                    map?.let { googleMap ->
                        bindTripTyp(googleMap, location, item.timelineTrip)
                    }
                }
            }

            // Unlock layout
            val showUnlock = item.unlockTimelineDays != null && !item.isRewarded
            // The overlay and its top shadow appear together, only when an unlock day count is set
            // and the item has not been rewarded.
            unlockLayout.visibility = if (showUnlock) View.VISIBLE else View.GONE
            topShadowImageView.visibility = if (showUnlock) View.VISIBLE else View.GONE

            btnUnlock.setOnSingleClickListener {
                eventListener.onSubscribe()
            }

            // The owner sees the variant of the message that uses their own name.
            unlockMessageTextView.text = if (item.targetProfile?.isSelf() == true) {
                context.getString(
                    R.string.unlock_locations_description_with_my_name,
                    item.unlockTimelineDays.toString()
                )
            } else {
                context.getString(
                    R.string.unlock_locations_description,
                    item.unlockTimelineDays.toString()
                )
            }
        }

        // Tutorial data is prepared only for the first row, and only while the tutorial preference
        // is still set.
        if (item.isFirstItem && SharedPrefUtils.getShouldShowTimelineTutorial()) {
            tutorial?.onGetData = {
                // Called off the main thread once the tutorial is ready: hands it this item's
                // content and a picture of its map.
                binding.root.post {
                    // `drawToBitmap` needs a laid-out view on the main thread, hence the `post` on
                    // the root view.
                    tutorial.onShow?.invoke(
                        TimelineTutorial.TimelineTutorialDisplayData(
                            with(DatingMapTutorial) { binding.root.getTutorialData() },
                            binding.tagMap.drawToBitmap(),
                            getTimelineEditData(item),
                            position
                        )
                    )
                }
            }
            // Tells the tutorial that this row's view exists, together with its adapter position.
            tutorial?.onTimelineItemViewCreated?.invoke(true, position)
        }
    }

    /**
     * Setting the map type to none stops map tiles from rendering. `bind` restores the type from
     * preferences on the next bind.
     */
    fun clearView() {
        map?.clear()
        map?.mapType = GoogleMap.MAP_TYPE_NONE
    }

    /**
     * The same options object is styled and added more than once. In dark theme a 5dp border line
     * is added first, and then the same points restyled at 3dp are added on top of it, because a
     * polyline added later is drawn above one added earlier.
     */
    private fun drawCurveOnMap(googleMap: GoogleMap, timelineTrip: TimelineTrip) {
        timelineTrip.curvePolylineOptions?.let {
            if (it.points.isNotEmpty()) {
                getTimelineTripPathBorderColor()?.let { resource ->
                    it
                        .width(context.convertDpToPx(5f).toFloat())
                        .color(ContextCompat.getColor(context, resource))
                    googleMap.addPolyline(it)
                }
                it
                    .width(context.convertDpToPx(3f).toFloat())
                    .color(ContextCompat.getColor(context, getTimelineTripPathColor()))
                googleMap.addPolyline(it)
            }
        }

        timelineTrip.startMarkerOptions?.let {
            googleMap.addMarker(it)
        }
        // The end marker takes the theme's end-point drawable as its icon. If that drawable or its
        // bitmap is null, the icon already set in the options is kept.
        timelineTrip.endMarkerOptions?.let {
            ContextCompat.getDrawable(
                context,
                getTimelineTripPathEndPointResource()
            )?.toBitmapOrNull()?.let { bitmap ->
                it.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
            googleMap.addMarker(it)
        }

        timelineTrip.flagMarkerOptions?.let { googleMap.addMarker(it) }
    }

    /**
     * Used for short trips. The start and flag marker options are moved onto the end point, which
     * changes those shared options, and the camera centres on that point at zoom 17 without the
     * 36dp offset used for stays.
     */
    private fun drawEndLocation(googleMap: GoogleMap, endLatLng: LatLng, timelineTrip: TimelineTrip) {
        timelineTrip.startMarkerOptions?.also {
            it.position(endLatLng)
            googleMap.addMarker(it)
        }
        timelineTrip.flagMarkerOptions?.also {
            it.position(endLatLng)
            googleMap.addMarker(it)
        }
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                endLatLng,
                17f
            )
        )
    }

    private fun drawTripPathOnMap(googleMap: GoogleMap, timelineTrip: TimelineTrip) {
        timelineTrip.pathPolylineOptions?.let {
            if (it.points.isNotEmpty()) {
                // Unlike the curve, the path options are first added exactly as they come, before
                // any theme restyling.
                googleMap.addPolyline(it)
                getTimelineTripPathBorderColor()?.let { resource ->
                    it
                        .width(context.convertDpToPx(5f).toFloat())
                        .color(ContextCompat.getColor(context, resource))
                    googleMap.addPolyline(it)
                }
                it
                    .width(context.convertDpToPx(3f).toFloat())
                    .color(ContextCompat.getColor(context, getTimelineTripPathColor()))
                googleMap.addPolyline(it)
            }
        }

        timelineTrip.startMarkerOptions?.let {
            googleMap.addMarker(it)
        }
        timelineTrip.endMarkerOptions?.let {
            ContextCompat.getDrawable(
                context,
                getTimelineTripPathEndPointResource()
            )?.toBitmapOrNull()?.let { bitmap ->
                it.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            }
            googleMap.addMarker(it)
        }

        timelineTrip.flagMarkerOptions?.let { googleMap.addMarker(it) }
    }

    /**
     * Builds the arguments for the location-tag screen from the current entry. Missing coordinates
     * become 0.0. The duration is `(end_at - start_at) / 1000` using integer division, so for
     * example start 1,000,000 and end 1,600,500 give 600.
     */
    fun getLocationTagArgs(item: LocationItem): Bundle {
        val timelineEditData = getTimelineEditData(item)
        val stayLatLng = timelineEditData.location.getStayLatLng()
        val start_at = timelineEditData.location.start_at
        val end_at = timelineEditData.location.end_at
        val result =
            UserStaysResult(
                timelineEditData.location.stay_id.orEmpty(),
                stayLatLng?.longitude ?: 0.0,
                stayLatLng?.latitude ?: 0.0,
                start_at.toDouble(),
                ((end_at - start_at) / 1000).toFloat(),
                null,
                null,
                null,
                null,
                null,
                false
            )
        return Bundle().apply {
            putParcelable("keyUserStaysResult", result)
            putString(
                "keyStayMode",
                "timeline"
            )
        }
    }

    // Point slightly above the location, so the marker sits below the map center
    private fun getOffsetCenterLocation(googleMap: GoogleMap, location: LatLng): LatLng {
        val point = googleMap.projection.toScreenLocation(location)

        return googleMap.projection.fromScreenLocation(Point(point.x, point.y - context.convertDpToPx(36f)))
    }

    /**
     * When a saved special place is given, it returns edit arguments built from that place, with
     * the first argument false. Otherwise it builds creation arguments, with the first argument
     * true, from the stay.
     */
    fun getSpecialPlaceEditArgs(
        item: LocationItem,
        selfSpecialPlace: UserLocationsResult? = null
    ): SpecialPlaceEditArgs {
        if (selfSpecialPlace != null) {
            return SpecialPlaceEditArgs(
                false,
                selfSpecialPlace.iconType,
                LatLng(selfSpecialPlace.latitude, selfSpecialPlace.longitude),
                selfSpecialPlace.id,
                selfSpecialPlace.name
            )
        }

        val timelineEditData = getTimelineEditData(item)
        val stayLatLng = timelineEditData.location.getStayLatLng()
        val place_icon = timelineEditData.location.place_icon
        val hasIcon = !place_icon.isNullOrEmpty()
        val isHome = timelineEditData.location.place_icon == SpecialLandmarkUtils.LandmarkType.HOME.type
        val isNightPlace = timelineEditData.location.place_icon == SpecialLandmarkUtils.LandmarkType.NIGHT_PLACE.type
        val place_id = timelineEditData.location.place_id.orEmpty()
        // Ids that are not numeric, such as "abc", give null here.
        val placeIdNumber = place_id.toBigIntegerOrNull()
        // Only negative numeric place ids are passed on
        val isServerPlaceId = placeIdNumber == null || placeIdNumber >= BigInteger.ZERO

        return SpecialPlaceEditArgs(
            true,
            when {
                // Home and night-place icons are replaced by "OTHER", and those two types also get
                // an empty name.
                isHome || isNightPlace -> "OTHER"
                !hasIcon -> "OTHER"
                else -> timelineEditData.location.place_icon ?: "OTHER"
            },
            stayLatLng,
            place_id.takeIf { !isServerPlaceId && item.isSelf },
            if (isHome || isNightPlace) {
                ""
            } else {
                // When the icon type and the place name are equal, the name is taken from the
                // landmark's description string instead, or left empty if there is no landmark.
                if (timelineEditData.location.place_icon == timelineEditData.location.place_name) {
                    timelineEditData.location.getLandmarkItem()?.descriptionResource?.let {
                        context.getString(it)
                    }.orEmpty()
                } else {
                    timelineEditData.location.place_name.orEmpty()
                }
            }
        )
    }

    /**
     * Packs the fields of the item that the tutorial, the location-tag page and the argument
     * builders above all need.
     */
    fun getTimelineEditData(item: LocationItem): TimelineEditData =
        TimelineEditData(
            item.location,
            item.targetProfile,
            item.isFirstItem,
            item.showAddSpecialPlaceButton,
            item.selfSpecialPlace
        )

    // Trip path colors and end point depend on the dark theme
    private fun getTimelineTripPathBorderColor(): Int? {
        // A null value means no border line is drawn, which is the case outside dark theme.
        return if (isDarkTheme()) {
            R.color.purple_500
        } else {
            null
        }
    }

    private fun getTimelineTripPathColor(): Int {
        return if (isDarkTheme()) {
            R.color.white
        } else {
            R.color.purple_500
        }
    }

    private fun getTimelineTripPathEndPointResource(): Int {
        return if (isDarkTheme()) {
            R.drawable.ic_timeline_end_point_dark_mode
        } else {
            R.drawable.ic_timeline_end_point_default
        }
    }

    private fun isDarkTheme(): Boolean {
        val appThemeId = SharedPrefUtils.getAppThemeId()
        // Either the stored map type 4 or the app theme id 2 counts as dark.
        return SharedPrefUtils.getMapType() == 4 || appThemeId == 2
    }

    /**
     * Shared by map taps and place-name taps. It does nothing unless the entry allows the
     * location-tag page.
     */
    private fun onItemClick(item: LocationItem) {
        if (!item.location.showLocationTagPage) return
        eventListener.onLocationTagPage(getTimelineEditData(item))
    }

    private fun setLikeUsers(
        binding: AdapterItemTimelineLocationBinding,
        item: LocationItem
    ) {
        binding.likeUsersTextView.apply {
            val users = item.location.liked_by
            // The line is hidden, and its text emptied, when the item does not show likers or the
            // list is null or empty.
            visibility = if (item.showLikeUsers && !users.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            text = if (!item.showLikeUsers || users.isNullOrEmpty()) {
                ""
            } else {
                // Up to three names are listed. With 4 or more likers the first three are named
                // and the rest are counted, so 5 likers give three names and 2.
                when {
                    users.size == 1 -> {
                        context.getString(R.string.liked_by, users[0].name)
                    }

                    users.size == 2 -> {
                        String.format(
                            context.getString(R.string.llked_by_two_people),
                            users[0].name,
                            users[1].name
                        )
                    }

                    users.size == 3 -> {
                        String.format(
                            context.getString(R.string.llked_by_three_people),
                            users[0].name,
                            users[1].name,
                            users[2].name
                        )
                    }

                    users.size >= 4 -> {
                        String.format(
                            context.getString(R.string.llked_by_three_people_and_more),
                            users[0].name,
                            users[1].name,
                            users[2].name,
                            users.size - 3
                        )
                    }

                    else -> {
                        ""
                    }
                }
            }
        }
    }

    /**
     * This callback is registered only in `onMapReady` while the tutorial preference is set, and
     * this check is made again when it fires.
     */
    override fun onMapLoaded() {
        if (SharedPrefUtils.getShouldShowTimelineTutorial()) {
            tutorial?.onMapLoaded?.invoke(true)
        }
    }

    /**
     * Sets up the style, map type and disabled gestures once per map. The map then stays static
     * while taps still reach the click listener.
     */
    override fun onMapReady(map: GoogleMap) {
        map.clear()
        val appTheme = SharedPrefUtils.getAppThemeId()
        map.mapType = SharedPrefUtils.getMapType()
        map.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context,
                AppThemeUtils.getGoogleMapStyleByTheme(appTheme)
            )
        )
        map.isBuildingsEnabled = false

        map.uiSettings.apply {
            isCompassEnabled = false
            isMapToolbarEnabled = false
        }

        map.isIndoorEnabled = false
        map.uiSettings.isIndoorLevelPickerEnabled = false
        // The earlier false setting is overridden here by the memory check, so whether buildings
        // show depends only on that result.
        map.isBuildingsEnabled = Utils.checkMemoryStatus()
        map.uiSettings.isAllGesturesEnabled = false
        val itemData = this.itemData
        if (itemData == null) {
            map.setOnMapClickListener { }
        } else {
            map.setOnMapClickListener { onItemClick(itemData) }
            // In this path, any entry that is not a trip is centred on its stay coordinates, if it
            // has any.
            if (itemData.location.type == "TRIP".lowercase()) {
                bindTripTyp(map, itemData.location, itemData.timelineTrip)
            } else {
                itemData.location.getStayLatLng()?.also { latLng -> setCameraCenter(map, latLng) }
            }
        }
        // The map is stored only after the initial drawing, so later `bind` calls can draw on it
        // directly.
        this.map = map

        if (SharedPrefUtils.getShouldShowTimelineTutorial()) {
            // The load callback is used only to tell the tutorial that the map has loaded.
            map.setOnMapLoadedCallback(this)
        }
    }
}
