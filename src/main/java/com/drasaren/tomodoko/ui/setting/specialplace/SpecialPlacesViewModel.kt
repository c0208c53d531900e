/*
 * Holds state for the special-places settings screen by turning repository LiveData into
 * StateFlows through the value-class flow adapters, while each request runs as a coroutine in
 * viewModelScope. Flows use WhileSubscribed(5000), so upstream collection stops five seconds after
 * the last collector leaves and restarts on the next one.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import android.app.Application
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.PlaceSettingsResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SpecialPlacesViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "SpecialLandmarkEditViewModel"
        private const val NIGHT_PLACE_AUTO_DETECTION = "night_place_auto_detection"
    }

    val _isUiBlocked = MutableStateFlow(false)
    val isUiBlocked: StateFlow<Boolean> = _isUiBlocked

    /**
     * Kept as a function value so it can be passed around as a callback that sets isUiBlocked.
     */
    val blockAllUi: (Boolean) -> Unit = {
        _isUiBlocked.value = it
    }

    val _placeApiError = SingleLiveEvent<Boolean>()

    val placeApiError: LiveData<Boolean> = _placeApiError

    val specialPlacesResult = userRepository.specialLandmarkList
    /**
     * Maps the repository list through NonNightPlaceFilter and feeds specialPlaceSettings;
     * specialPlacesResult is the unmapped list.
     */
    private val specialPlacesWithoutNightPlace = userRepository.specialLandmarkList.map(NonNightPlaceFilter)
    var nightPlaceList: List<UserLocationsResult>? = null

    /**
     * Starts as null, and isNightPlaceAutoDetection reads from it, so the switch state stays null
     * until settings are stored here.
     */
    val placeSettings = MutableLiveData<PlaceSettingsResponse>(null)
    val isNightPlaceAutoDetection: StateFlow<Boolean?> = placeSettings.asFlow()
        .let(::NightPlaceAutoDetectionFlow)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    val _checkNightPlaceDeletionEvent = SingleLiveEvent<Boolean>()
    val checkNightPlaceDeletionEvent: LiveData<Boolean> = _checkNightPlaceDeletionEvent

    val isSubscriptionEnabled: LiveData<Boolean> = userRepository.isSubscriptionEnabled

    val currentLocation: LiveData<Location?> = userRepository.currentLocation

    /**
     * Starts empty, so the collector shows no rows and does not signal the tutorial before the
     * first real emission.
     */
    val specialPlaceSettings: StateFlow<List<SpecialLandmarkSettingUiModel>> = specialPlacesWithoutNightPlace
        .asFlow()
        .let(::SpecialPlacesFlow)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * Each call launches a separate coroutine, so repeated calls can run concurrently, and all of
     * them are cancelled when the view model is cleared.
     */
    fun getSpecialPlaces() {
        viewModelScope.launch { LoadSpecialPlacesRequest(this@SpecialPlacesViewModel).execute() }
    }

    fun deleteAllNightPlace() {
        Log.d(TAG, "deleteAllNightPlace start")
        viewModelScope.launch { DeleteAllNightPlacesRequest(this@SpecialPlacesViewModel).execute() }
    }

    /**
     * Renamed on the JVM because the placeSettings property already produces a getter named
     * getPlaceSettings().
     */
    @JvmName("requestPlaceSettings")
    fun getPlaceSettings() {
        viewModelScope.launch {
            LoadPlaceSettingsRequest(this@SpecialPlacesViewModel).execute()
        }
    }

    fun updateNightPlaceSetting(enabled: Boolean) {
        viewModelScope.launch {
            loadSpecialPlaces(enabled)
        }
    }
}
