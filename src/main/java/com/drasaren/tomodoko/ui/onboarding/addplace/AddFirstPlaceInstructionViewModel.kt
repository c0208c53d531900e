/*
 * Supplies the onboarding place page with the repository's place list minus night places, and runs
 * the loading and location-saving work in viewModelScope. specialPlaceList stays null until the
 * repository's LiveData emits, so callers can tell "not loaded" from "empty". Sharing stops five
 * seconds after the last collector leaves. Both public actions hand the work to helper objects
 * built with this view model and invoked as functions.
 */
package com.drasaren.tomodoko.ui.onboarding.addplace

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AddFirstPlaceInstructionViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "AddFirstPlaceInstructionViewModel"
    }

    /**
     * The fragment reacts only to the event's arrival, not to its Int value.
     */
    val _getPlacesErrorEvent = SingleLiveEvent<Int>()
    val getPlaceErrorEvent : LiveData<Int> = _getPlacesErrorEvent

    // Places without the night places
    val specialPlaceList: StateFlow<List<UserLocationsResult>?> = userRepository.specialLandmarkList.asFlow().map { list ->
        list?.filter { !it.isNightPlace }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    /**
     * Loads the places in viewModelScope; a failed load reaches the error event.
     */
    fun getSpecialPlaces() {

        viewModelScope.launch {
            SpecialPlaceFlowCollector(this@AddFirstPlaceInstructionViewModel)()
        }

    }

    /**
     * Each call launches a separate coroutine, so repeated calls can run concurrently.
     */
    fun setCurrentLocation(location: Location) {
        viewModelScope.launch {
            // The repository decides whether the location is stored.
            InitialLocationSaver(this@AddFirstPlaceInstructionViewModel, location)()
        }
    }
}
