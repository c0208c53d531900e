/*
 * Shared view-model logic for a profile timeline: it holds the timeline list, error, loading,
 * membership and agent state as flows, and turns a trip entry into map markers, a path and zoom
 * bounds. Post add and remove work runs on the IO dispatcher through job objects, while place and
 * stay edits rewrite one entry in a copied list and hand it to an emitter. The init block starts
 * two collectors in viewModelScope, so they run for the view model's lifetime and stop when it is
 * cleared. Address updates are sent at most once per timeline id per view-model instance.
 */
package com.drasaren.tomodoko.ui.profile.timeline

import android.app.Application
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationClickListener
import com.drasaren.tomodoko.ui.profile.card.ProfileCardEventHandler
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import app.timeline.jobs.PostAdder
import app.timeline.jobs.PostRemover
import app.timeline.jobs.SpecialPlacesCollector
import app.timeline.jobs.StayResultCollector
import app.timeline.jobs.TimelineDataEmitter
import app.timeline.jobs.TimelineListEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

abstract class TimelineBaseViewModel(application: Application) : BaseAndroidViewModel(application) {

    var isTimelinePageEnd = false
    var isTimelineLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    var lastMembershipId: Int? = null
    /**
     * Timeline ids whose address update has already been sent; entries are only added, never
     * removed, and both address-update methods share this list.
     */
    private val timelineUpdateAddressCache = arrayListOf<String>()
    val setFriendAgentSharedData: (AgentSharedData?) -> Any? = ProfileCardEventHandler(this, 8)
    val friendAgentSharedData = MutableStateFlow<AgentSharedData?>(null)
    val timelineDataList = MutableStateFlow<List<Timeline>?>(null)
    var getTimelineJob: Job? = null
    val mTimelineError = MutableStateFlow<Int?>(null)
    /**
     * Read-only view of mTimelineError, so callers outside can observe errors but only code
     * holding mTimelineError can set them.
     */
    val timelineError: StateFlow<Int?> = mTimelineError
    val setIsRewarded = PhotoLocationClickListener(this, 22)
    val isRewarded = MutableStateFlow(false)

    val specialLandmarkList: LiveData<List<UserLocationsResult>?> = userRepository.specialLandmarkList

    /**
     * The repository LiveData is turned into a flow and shared; it starts at null, and after the
     * last subscriber leaves it keeps collecting for 5000 ms before stopping.
     */
    val membership: StateFlow<Membership?> = userRepository.membership.asFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        null
    )

    /**
     * Both collectors are launched from construction, so they are active before any caller uses
     * the update methods.
     */
    init {
        viewModelScope.launch { SpecialPlacesCollector(this@TimelineBaseViewModel).collect() }
        viewModelScope.launch { StayResultCollector(this@TimelineBaseViewModel).collect() }
    }

    // Builds an arc between two points; distances of 1 km or more use a geodesic line instead.
    private fun getCurvePolylineOptions(
        startLatLng: LatLng,
        endLatLng: LatLng
    ): PolylineOptions? {
        return try {
            // computeHeading returns a value in [-180, 180); a negative heading makes the code
            // measure from the end point instead, so swapping the two points gives the same
            // midpoint and arc centre.
            var heading = SphericalUtil.computeHeading(startLatLng, endLatLng)
            val zoomLevel = 0.5
            var subPoint: LatLng
            var distance: Double
            if (heading < 0) {
                distance = SphericalUtil.computeDistanceBetween(endLatLng, startLatLng)
                heading = SphericalUtil.computeHeading(endLatLng, startLatLng)
                subPoint = SphericalUtil.computeOffset(endLatLng, distance * zoomLevel, heading)
            } else {
                distance = SphericalUtil.computeDistanceBetween(startLatLng, endLatLng)
                subPoint = SphericalUtil.computeOffset(startLatLng, distance * zoomLevel, heading)
            }
            // Identical points give distance 0 and no line at all.
            if (distance <= 0) return null

            val curvePolylineOptions = PolylineOptions()
            if (distance >= 1000) {
                curvePolylineOptions.geodesic(true).add(startLatLng).add(endLatLng)
                return curvePolylineOptions
            }
            val curve = 0.5
            val proportion = 0.25
            val curvature = 1.0
            // The constants reduce to a radius of 0.625 d and a centre offset of 0.375 d from the
            // midpoint; since 0.5² + 0.375² = 0.625², the arc passes through both ends, e.g. d =
            // 200 m gives a 125 m radius centred 75 m off the midpoint.
            val curvatureScale = (curvature + proportion) * distance * zoomLevel / (2 * curve)
            val subCurvatureScale = (curvature - proportion) * distance * zoomLevel / (2 * curve)
            // The centre sits perpendicular to the chosen heading, which sets the side the arc
            // bows toward.
            val midFrom = SphericalUtil.computeOffset(subPoint, subCurvatureScale, heading + 90)

            val fromHeading = SphericalUtil.computeHeading(midFrom, startLatLng)
            val endHeading = SphericalUtil.computeHeading(midFrom, endLatLng)
            // Spans under 100 m still get 100 points; longer spans (up to 999 m) get about one
            // point per metre.
            val steps = if (distance < 100) 100 else distance.toInt()
            val stepSize = (endHeading - fromHeading) / steps

            // Points are swept around the centre from the start bearing toward the end bearing in
            // equal angular steps.
            for (step in 0 until steps) {
                val points =
                    SphericalUtil.computeOffset(midFrom, curvatureScale, fromHeading + step * stepSize)
                curvePolylineOptions.add(points)
            }
            if (curvePolylineOptions.points.isEmpty()) return null
            curvePolylineOptions
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
            null
        }
    }

    fun deletePost(timelineId: String, postId: String) {
        // Runs on the IO dispatcher; the view-model scope cancels the work if the view model is
        // cleared first.
        viewModelScope.launch(Dispatchers.IO) { PostRemover(this@TimelineBaseViewModel, timelineId, postId).remove() }
    }

    /**
     * Returns null unless the entry is of type "trip" and both trip ends resolve; otherwise it
     * always returns a TimelineTrip, even with no path.
     */
    fun getTripData(location: Timeline): TimelineTrip? {
        if (location.type != "TRIP".lowercase()) return null
        val startLatLng = location.getTripStartLatLng() ?: return null
        val endLatLng = location.getTripEndLatLng() ?: return null
        val routePoints = location.route_points
        // Ends more than 75 m apart qualify for the curved line when there are no usable route
        // points.
        val hasFromPlaceId = SphericalUtil.computeDistanceBetween(startLatLng, endLatLng) > 75

        val polylineEndIcon = ContextCompat.getDrawable(appContext, R.drawable.mixerboxtimeline_trip_end_icon)?.toBitmapOrNull()
        val fromPlaceIcon = ContextCompat.getDrawable(appContext, R.drawable.circle)?.toBitmapOrNull()

        // If the start icon cannot be made into a bitmap, or making the descriptor fails, there is
        // no start marker.
        val fromMarker = fromPlaceIcon
            ?.let {
                try {
                    MarkerOptions()
                        .position(startLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(it))
                        .anchor(0.5f, 0.5f)
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                    null
                }
            }

        // No icon is set on this end marker, unlike the flag marker at the same point.
        val toMarker = MarkerOptions()
            .position(endLatLng)
            .anchor(0.5f, 0.5f)

        // The flag is scaled to a 40 dp square, anchored near its bottom centre so its base sits
        // on the end point, and given zIndex 1 to draw above markers left at the default.
        val toMarkerTripEndIcon = polylineEndIcon
            ?.let {
                try {
                    MarkerOptions()
                        .position(endLatLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(
                            Bitmap.createScaledBitmap(
                                it,
                                appContext.convertDpToPx(40f),
                                appContext.convertDpToPx(40f),
                                false
                            )
                        ))
                        .anchor(0.5f, 0.96f)
                        .zIndex(1f)
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                    null
                }
            }

        val straightLinePoints = ArrayList<LatLng>()
        var straightLinePolylineOptions: PolylineOptions? = null
        var switchZoomBounds: LatLngBounds.Builder? = null
        var switchCurveZoomBounds: LatLngBounds.Builder? = null
        var polylineOptions: PolylineOptions? = null
        // Only more than two route entries count as a route; each entry must hold exactly two
        // numbers, read as [lat, lng], and others are skipped. So a route with 3 entries of which
        // one has 3 numbers yields a 2-point path.
        if (routePoints?.isNotEmpty() == true && routePoints.size > 2) {
            switchCurveZoomBounds = LatLngBounds.builder()
            routePoints.forEach {
                if (it.size == 2) {
                    val lat = it.first()
                    val lng = it.last()
                    val routePoint = LatLng(lat, lng)
                    switchCurveZoomBounds.include(routePoint)
                    straightLinePoints.add(routePoint)
                }
            }
            // If every entry was skipped, the path polyline stays null but pathBuilder is still a
            // builder with nothing included.
            if (straightLinePoints.isNotEmpty()) {
                polylineOptions = PolylineOptions().addAll(straightLinePoints)
            }
        } else if (hasFromPlaceId) {
            switchZoomBounds = LatLngBounds.builder()
            switchZoomBounds.include(startLatLng)
            switchZoomBounds.include(endLatLng)
            // Under 1 km this is the computed arc; from 1 km on it is a two-point geodesic line.
            straightLinePolylineOptions = getCurvePolylineOptions(startLatLng, endLatLng)
        }
        // pathBuilder gets the bounds of the route points and curveBuilder the bounds of the two
        // trip ends.
        return TimelineTrip(
            startMarkerOptions = fromMarker,
            endMarkerOptions = toMarker,
            flagMarkerOptions = toMarkerTripEndIcon,
            pathLatLngList = straightLinePoints,
            pathPolylineOptions = polylineOptions,
            curvePolylineOptions = straightLinePolylineOptions,
            pathBuilder = switchCurveZoomBounds,
            curveBuilder = switchZoomBounds
        )
    }

    /**
     * Same pattern as deletePost: the work runs on the IO dispatcher in the view-model scope.
     */
    fun newPost(timelineId: String, post: TimelinePost) {
        viewModelScope.launch(Dispatchers.IO) { PostAdder(this@TimelineBaseViewModel, post, timelineId).add() }
    }

    /**
     * Works on a copy of the current list, so the flow's list is not mutated in place; it exits
     * silently on a null place, no list, no selected timeline, or a missing entry.
     */
    fun updateSpecialPlace(place: SetSpecialPlacesResponse?) {
        place ?: return
        val currentList = timelineDataList.value?.toMutableList() ?: return
        val timelineId = timelineEditManager.selectedTimelineId ?: return
        val timeline = currentList.firstOrNull { it.id.isNullOrEmpty().not() && it.id == timelineId } ?: return
        val from = timeline.uid
        val uid = SharedPrefUtils.getUID(appContext)
        // Only an entry whose uid matches the stored user id is edited; a null uid is never
        // edited.
        if (from == null || from != uid) return
        val index = currentList.indexOf(timeline)
        if (index == -1) return
        val place_name = place.name
        val place_photo = place.icon
        val place_id = place.place_id
        // The address is cleared because the new place name, icon and id replace the old place.
        currentList[index] =
            timeline.copy(
                place_name = place_name,
                place_address = null,
                place_icon = place_photo,
                place_id = place_id
            )
        // The updated copy is passed to TimelineListEmitter, while updateStay uses
        // TimelineDataEmitter.
        viewModelScope.launch { TimelineListEmitter(this@TimelineBaseViewModel, currentList).emit() }
    }

    /**
     * Same guards as updateSpecialPlace, but the name comes from the stay's place detail and may
     * be null.
     */
    fun updateStay(stay: UserStaysResult?) {
        stay ?: return
        val currentList = timelineDataList.value?.toMutableList() ?: return
        val timelineId = timelineEditManager.selectedTimelineId ?: return
        val timeline = currentList.firstOrNull { it.id.isNullOrEmpty().not() && it.id == timelineId } ?: return
        val from = timeline.uid
        val uid = SharedPrefUtils.getUID(appContext)
        if (from == null || from != uid) return
        val index = currentList.indexOf(timeline)
        if (index == -1) return
        val place_name = stay.place?.gis_place_detail?.name
        val user_defined_place_id = stay.place_id
        // The icon is cleared along with the address, since a stay gives only a name and a place
        // id.
        currentList[index] =
            timeline.copy(
                place_name = place_name,
                place_address = null,
                place_icon = null,
                place_id = user_defined_place_id
            )
        viewModelScope.launch { TimelineDataEmitter(this@TimelineBaseViewModel, currentList).emit() }
    }

    fun updateUserPlaceAddress(timelineId: String, placeId: String, address: String) {
        // A second call for the same timeline id does nothing, even with a different place or
        // address.
        if (timelineUpdateAddressCache.contains(timelineId)) return
        timelineUpdateAddressCache.add(timelineId)
        userRepository.updateTimelineUserPlaceAddress(placeId, address)
    }

    /**
     * Shares the sent-id list with updateUserPlaceAddress, so an id sent by either method blocks
     * both.
     */
    fun updateStayPlaceAddress(timelineId: String, stayId: String, address: String) {
        if (timelineUpdateAddressCache.contains(timelineId)) return
        timelineUpdateAddressCache.add(timelineId)
        userRepository.updateTimelineStayAddress(stayId, address)
    }
    /**
     * getInstance is called again on every read of these properties.
     */
    val timelineHeartManager get() = TimelineHeartManager.getInstance(appContext)
    val timelineEditManager get() = TimelineEditManager.getInstance(appContext)
}
