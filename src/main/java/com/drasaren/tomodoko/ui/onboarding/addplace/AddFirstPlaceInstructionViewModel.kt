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
     * This is the writable source for getPlaceErrorEvent, which the fragment observes to skip the
     * step.
     */
    val _getPlacesErrorEvent = SingleLiveEvent<Int>()
    val getPlaceErrorEvent : LiveData<Int> = _getPlacesErrorEvent

    // Places without the night places
    val specialPlaceList: StateFlow<List<UserLocationsResult>?> = userRepository.specialLandmarkList.asFlow().map { list ->
        list?.filter { !it.isNightPlace() }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    /**
     * The landmark list is collected in viewModelScope. Errors are caught and discarded, so
     * nothing reaches the error event from here.
     */
    fun getSpecialPlaces() {

        viewModelScope.launch {

            userRepository.specialLandmarkList.asFlow()
                .onStart { }
                .catch { }
                .collect {

                }
        }

    }

    fun setCurrentLocation(location: Location) {
        viewModelScope.launch {
            // Upload errors are caught and dropped, so a failed initial location does not
            // interrupt onboarding.
            firebaseRepository.setInitialLocation(location)
                .onStart { }
                .catch {  }
                .collectLatest {

                }
        }
    }
}
