/*
 * Holds the footprint map screen's state by exposing repository streams as LiveData and StateFlow,
 * and starts each load on viewModelScope by passing itself to a loader function. The map reports
 * its visible bounds through updateVisibleBounds into a bounds StateFlow, and footprint maps each
 * bounds value to either visited-country data or location history. stayListFlow combines the stay
 * list, all user locations and the self agent into list rows. A location update is stored in the
 * repository and queued as a status update, and the special-place check runs once that update
 * returns.
 */
package com.drasaren.tomodoko.ui.footprint

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.drasaren.tomodoko.TaggedCallback
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.RankListResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FootprintViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val statusUpdateManager: StatusUpdateManagerV2 by lazy { StatusUpdateManagerV2.getInstance(getApplication()) }
    /**
     * Stays null until a subscriber starts the upstream and it emits; the upstream is stopped 5 s
     * after the last subscriber leaves, and the last value is kept.
     */
    val selfAgent: StateFlow<Agent?> = userRepository.selfAgent.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = null
    )
    /**
     * Each underscore-prefixed event is public and is the same object as the read-only LiveData
     * declared after it.
     */
    val _userLocationsResult = SingleLiveEvent<List<UserLocationsResult>>()
    val userLocationsResult: LiveData<List<UserLocationsResult>> = _userLocationsResult
    val _isDeletePlaceSuccessful = SingleLiveEvent<Boolean>()
    val isDeletePlaceSuccessful: LiveData<Boolean> = _isDeletePlaceSuccessful
    val _selectedPlace = SingleLiveEvent<Pair<UserLocationsResult?, Boolean>?>()
    val selectedPlace: LiveData<Pair<UserLocationsResult?, Boolean>?> = _selectedPlace
    val specialLandmarkList = userRepository.specialLandmarkList
    val _rankList = SingleLiveEvent<Pair<List<RankListResponse>?, Int?>>()
    val rankList: LiveData<Pair<List<RankListResponse>?, Int?>> = _rankList
    val _coarseLocation = MutableLiveData<String?>(null)
    val coarseLocation: LiveData<String?> = _coarseLocation
    private val _viewType = MutableLiveData<Int>()
    val viewType: LiveData<Int> = _viewType
    val selfStayList: LiveData<List<UserStaysResult>> = userRepository.selfStayList
    val isSetStayLocationSuccessful = userRepository.isSetStayLocationSuccessful
    val friends: LiveData<List<AgentSharedData>?> =
        userRepository.friendsWithStatus.asLiveData()
    /**
     * A getter, so the repository is asked again on every read and nothing is cached.
     */
    val stayStartAt: Long? get() = userRepository.getStayStartAt()
    val isDeleteStaySuccessful = userRepository.isDeleteStaySuccessful
    val allUncheckLocation = userRepository.aLLUserLocations

    var renderMarkers: (() -> Unit)? = null

    /**
     * The unchecked `as` cast throws ClassCastException if the repository holds a non-null value
     * that is not an AgentProfile; a null value yields null.
     */
    val myProfile: AgentProfile?
        get() = userRepository.userProperty.value as AgentProfile?

    fun getRankList(
        gisPlaceId: String,
        pageSize: Int?,
        offset: Int?
    ) {
        viewModelScope.launch {
            loadRankList(this@FootprintViewModel, gisPlaceId, offset, pageSize)
        }
    }

    fun checkSpecialPlace(locationToUpdate: Location?) {
        viewModelScope.launch {
            // A null location still launches a coroutine, but that coroutine does nothing.
            locationToUpdate?.let { checkSpecialPlaceCoroutine(this@FootprintViewModel, it) }
        }
    }

    /**
     * Runs the history load on the IO dispatcher and suspends the caller until the model is ready.
     */
    private suspend fun getLocationHistory(bounds: LatLngBounds?): LocationHistoryUiModel {
        return withContext(Dispatchers.IO) {
            FootprintHistoryCoroutine.loadFootprintHistory(this@FootprintViewModel, bounds)
        }
    }

    fun getUserStays() {
        viewModelScope.launch {
            observeFootprintFlow(this@FootprintViewModel)
        }
    }

    private suspend fun getVisitedCountries(): LocationHistoryUiModel.CountryData {
        return withContext(Dispatchers.IO) {
            loadVisitedCountries()
        }
    }

    fun deletePlace(location: UserLocationsResult) {
        viewModelScope.launch {
            loadUserPlaces(location)
        }
    }

    fun getALLUserLocations(allUnknown: Boolean = true) {
        viewModelScope.launch {
            FootprintLoadCoroutine.loadFootprint(this@FootprintViewModel, allUnknown)
        }
    }

    /**
     * Builds a new list and reads selfAgent.value, so a null agent or a null input list yields an
     * empty result. A location the agent is close to is not added; its id is written as the hidden
     * landmark id instead. For a farther location, the rules on the next condition decide whether
     * it is added.
     */
    fun getFormatAllUncheckLandmarkList(allUncheckLandmarkList: List<UserLocationsResult>?): MutableList<UserLocationsResult> {
        val uncheckLandmarkList = mutableListOf<UserLocationsResult>()
        val uncheckLandmarkIds = SharedPrefUtils.getUncheckLandmarkId()

        allUncheckLandmarkList?.forEach { userLocations ->
            selfAgent.value?.let { selfAgent ->
                val currentId = userLocations.id.toBigIntegerOrNull()
                //check visited or not
                if (!userLocations.isCloseTargetLocation(selfAgent.position)) {
                    // && binds tighter than ||, so a location is kept when its numeric id exceeds
                    // first, when it equals second, or when first is null. For example, with
                    // first=10 and second=null, id 12 is kept and id 8 is dropped. A non-numeric
                    // id is kept only when first is null.
                    if (currentId != null && uncheckLandmarkIds.first != null && currentId > uncheckLandmarkIds.first!!
                        || uncheckLandmarkIds.second != null && currentId == uncheckLandmarkIds.second
                        || uncheckLandmarkIds.first == null
                    ) {
                        uncheckLandmarkList.add(userLocations)
                    }

                    // Matching the second stored id also resets the hidden id, writing an empty
                    // string.
                    if (uncheckLandmarkIds.second != null && currentId == uncheckLandmarkIds.second) {
                        SharedPrefUtils.setHideUncheckLandmarkId("")
                    }
                    // Leaves this location without recording it as hidden, because the agent is
                    // not near it.
                    return@let
                }

                //setup uncheck landmark id
                SharedPrefUtils.setHideUncheckLandmarkId(userLocations.id)
            }
        }

        return uncheckLandmarkList
    }

    fun getSelectedPlaces(id: String) {
        viewModelScope.launch {
            loadSelectedPlace(this@FootprintViewModel, id)
        }
    }

    fun getSpecialPlaces() {
        viewModelScope.launch {
            loadSpecialPlaces(this@FootprintViewModel)
        }
    }

    fun getUserPlaces(bound: LatLngBounds) {
        viewModelScope.launch {
            loadUserPlaces(this@FootprintViewModel, bound)
        }
    }

    fun onCameraIdle(context: Context, cameraPosition: CameraPosition) {
        // Runs on IO, so the lambda must not touch main-thread-only state directly.
        viewModelScope.launch(Dispatchers.IO) {
            FootprintLocationNameLambda(context, cameraPosition, this@FootprintViewModel).invoke()
        }
    }

    fun updateSelfStatus(locationToUpdate: Location) {
        // Updates the repository's location before queueing, so the current location changes even
        // if the status update fails. The special-place check runs only from onResult.
        userRepository.updateCurrentLocation(locationToUpdate)

        statusUpdateManager.requestStatusUpdateInQueue(
            location = locationToUpdate,
            isAppInForeground = true,
            provider = "foreground",
            onError = FailureLogger.statusUpdateFailure,
            onResult = {
                checkSpecialPlace(locationToUpdate)
            }
        )
    }

    fun updateViewType(viewType : Int) {
        _viewType.value = viewType
    }

    var visitedCountries: List<VisitedCountryCache>? = null

    /**
     * Assigned in init, together with the flows it feeds.
     */
    val updateVisibleBounds: (LatLngBounds) -> Unit

    val footprint: StateFlow<LocationHistoryUiModel>

    val stayListFlow: StateFlow<List<StayListUiModel>>

    init {
        (viewType as MutableLiveData).value = ViewTypeEnum.FOOT_PRINT.ordinal

        // StateFlow drops a value equal to the current one, so reporting the same bounds again
        // does not reload the history; stays and the area's places are requested each time.
        val locationHistoryFlow = MutableStateFlow<LatLngBounds?>(null)

        // The callback is built from this view model and locationHistoryFlow. footprint reacts
        // only to values that reach locationHistoryFlow.
        updateVisibleBounds = TaggedCallback(21, this, locationHistoryFlow)

        // A null bounds value, which is also the starting value, goes to getLocationHistory(null).
        // Until the first mapped result arrives, collectors see an empty FootprintData.
        footprint = locationHistoryFlow
            .map { bounds ->
                if (bounds != null && bounds.showCountryData()) {
                    // Country mode applies only to non-null bounds whose diagonal exceeds 600_000,
                    // as tested by showCountryData.
                    getVisitedCountries()
                } else {
                    getLocationHistory(bounds)
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = LocationHistoryUiModel.FootprintData(listOf())
            )

        // combine emits only after all three sources have produced a value. selfAgent starts at
        // null, so it emits at once, while each LiveData flow waits until its LiveData holds a
        // value.
        val stayListSource = combine(
            userRepository.selfStayList.asFlow(),
            userRepository.aLLUserLocations.asFlow(),
            selfAgent
        ) { stayList, locations, agent ->
            Triple(stayList, locations, agent)
        }

        stayListFlow = stayListSource
            .map { (stayList, currentLocation, selfAgent) ->


                val result = mutableListOf<StayListUiModel>()
                // The add-stay row is always first, so the list is never empty after mapping.
                result.add(StayListUiModel.AddStayData(true))

                stayList.forEach { stay ->
                    if (stay.place?.gis_place_id.isNullOrEmpty() && stay.place?.name.isNullOrEmpty()) {
                        // With no agent known, the stay counts as close and is left out of the
                        // list.
                        val isTargetLocation = selfAgent?.let { userLocations ->
                            stay.isCloseSelfLocation(userLocations.position)
                        } ?: true
                        //Agent is away from the stay location
                        if (!isTargetLocation) {
                            // An unnamed stay far from the agent becomes an unchecked-landmark row
                            // only if a location with the same id as its place_id exists;
                            // otherwise it is dropped. For example, stays [A with a name, B
                            // unnamed and far, with a matching location] give [AddStayData,
                            // StayData(A), UncheckedLandmarkData(B's location)].
                            currentLocation.find { stay.place_id == it.id }
                                ?.let { unKnownLocation ->
                                    result.add(StayListUiModel.UncheckedLandmarkData(unKnownLocation))
                                }
                        }
                    } else {
                        // Any stay with a place id or a name is listed as is, whatever the agent's
                        // position.
                        result.add(StayListUiModel.StayData(stay))
                    }
                }

                return@map result

            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = listOf()
            )
    }

    companion object {
        private const val TAG = "FootprintViewModel"

        /**
         * When the diagonal distance of the boundaries exceeds this number, we switch to country mode
         */
        private fun LatLngBounds.showCountryData() = with(LocationUtils) { this@showCountryData.getDiagonalLength() } > 600_000
    }
}
