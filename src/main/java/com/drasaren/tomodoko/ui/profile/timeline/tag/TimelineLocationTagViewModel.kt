/*
 * Holds the state of the timeline location tag screen: the edit data being tagged, plus the user's
 * special landmarks and membership from userRepository. The edit data sits in a MutableStateFlow
 * seeded from the constructor and is exposed as a shared StateFlow. Three collectors started at
 * creation update it, and getSpecialPlaces starts a loader on demand.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TimelineLocationTagViewModel(application: Application, timelineEditData: TimelineEditData?) :
    BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "TimelineLocationTagViewModel"
    }

    val specialLandmarkList: LiveData<List<UserLocationsResult>?> =
        userRepository.specialLandmarkList

    val membership = userRepository.membership

    /**
     * Returns null until the landmark LiveData holds a value.
     */
    private fun getNonHomeAndNightPlaceList() =
        specialLandmarkList.value?.filter { !it.isHomePlace && !it.isNightPlace }

    val _timelineEditDataFlow = MutableStateFlow(timelineEditData)
    /**
     * stateIn starts at null rather than the constructor value and picks up the current value once
     * collected. It stays active 5 seconds after the last subscriber leaves.
     */
    val timelineEditDataFlow: StateFlow<TimelineEditData?> =
        _timelineEditDataFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Reads the backing flow, so it works without subscribers. It is null when there is no edit
     * data or no target profile.
     */
    val isSelf: Boolean?
        get() = _timelineEditDataFlow.value?.targetProfile?.isSelf()

    /**
     * True with no places other than home or night, or fewer than the limit minus one. For
     * example, with a limit of 5, 3 places show the button and 4 hide it.
     */
    val showAddSpecialPlaceButton: Boolean
        get() = getNonHomeAndNightPlaceList().isNullOrEmpty() || (getNonHomeAndNightPlaceList()?.size
            ?: 0) < ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT - 1

    init {
        // New landmark lists, chosen stays and saved special places each update the edit data.
        viewModelScope.launch { SpecialLandmarkCollector(this@TimelineLocationTagViewModel).collect() }
        viewModelScope.launch { TimelineStayCollector(this@TimelineLocationTagViewModel).collect() }
        viewModelScope.launch { SpecialPlacesCollector(this@TimelineLocationTagViewModel).collect() }
    }

    fun getSpecialPlaces() {
        // Each call launches another loader in viewModelScope, and the load is cancelled when the
        // view model is cleared.
        viewModelScope.launch { SpecialPlacesLoader(this@TimelineLocationTagViewModel).load() }
    }

    /**
     * Looked up through getInstance with appContext on every read.
     */
    val timelineEditManager: TimelineEditManager
        get() = TimelineEditManager.getInstance(
            appContext
        )

}
