/*
 * Backs the stay-editing screen: place autocomplete with a selected place, stay deletion, stay and
 * timeline location updates, and marking a stay viewed. Each action launches a helper object on
 * viewModelScope and passes this view model to it, so work is cancelled when the view model is
 * cleared. The mutable flows are internal, so code in the same module can write them. Repository
 * results are exposed as LiveData, while search state and the timeline result are flows.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class EditStayViewModel(
    application: Application,
) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "EditStayViewModel"
    }

    // <editor-fold default state="collapsed" desc="Autocomplete search">
    internal val _selectedSearchPlace = MutableStateFlow<PlaceAutocompleteDetail?>(null)
    val selectedSearchPlace: StateFlow<PlaceAutocompleteDetail?> = _selectedSearchPlace

    internal val _placeAutocompleteResultList = MutableStateFlow<List<PlaceAutocompleteDetail>?>(null)
    /**
     * Recomputes whenever the selection or the raw list changes and maps a null list to an empty
     * one. For example, with place "a" selected and results [a, b], it yields a marked selected
     * and b not. WhileSubscribed stops the combine when the last collector leaves, and the value
     * starts as an empty list.
     */
    val placeAutocompleteResultList: StateFlow<List<PlaceAutocompleteUiModel>> = combine(selectedSearchPlace, _placeAutocompleteResultList) { selectedPlace, list ->
            list?.map {
                PlaceAutocompleteUiModel(
                    result = it,
                    isSelected = it.place_id == selectedPlace?.place_id,
                )
            } ?: emptyList()
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    val onSearchListSelected: (PlaceAutocompleteDetail) -> Unit = { item ->
        _selectedSearchPlace.value = item
    }

    /**
     * Sets null rather than an empty list; the combine above still shows an empty list either way.
     */
    val onClearPlaceAutocompleteResultList: () -> Unit = {
        _placeAutocompleteResultList.value = null
    }

    fun getPlaceAutocomplete(keyword: String, location: String, radius: Int?, language: String?) {
        viewModelScope.launch {
            PlaceSearchFlowCoroutine(this@EditStayViewModel, keyword, location, radius, language).execute()
        }
    }
    // </editor-fold>
    

    val selfStayList: LiveData<List<UserStaysResult>> = userRepository.selfStayList
    val isDeleteStaySuccessful: LiveData<Pair<String, Boolean>> = userRepository.isDeleteStaySuccessful

    fun deleteStay(id: String) {
        viewModelScope.launch {
            DeleteStayFlowRunner(this@EditStayViewModel,id).run()
        }
    }

    val friends: LiveData<List<AgentSharedData>?> = userRepository.friendsWithStatus.asLiveData()
    /**
     * A getter, so the repository's current value is read on every access rather than kept as a
     * snapshot.
     */
    val myProfile: AgentProfile? get() = userRepository.userProperty.value

    fun setStayLocation(result: UserStaysResult, latitude: Double, longitude: Double, gisPlaceId: String, friendList: List<Int>?) {
        viewModelScope.launch {
            UpdateStayLocationLambda(latitude, longitude, result, this@EditStayViewModel, gisPlaceId, friendList)()
        }
    }

    fun setTimelineStayLocation(id: String, gisPlaceId: String) {
        viewModelScope.launch {
            // onCompletion runs after normal completion, an error or cancellation, so the loading
            // indicator turned on by showLoading = true is always hidden afterwards.
            requestFow(
                showLoading = true,
                request = { SetTimelineStayLocationLambda(this@EditStayViewModel, id, gisPlaceId)() },
                onError = StayLocationErrorHandler(this@EditStayViewModel, 1)
            ).onCompletion { showLoading(false) }.collect(TimelineStaySuccessCollector(this@EditStayViewModel))
        }
    }

    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is dropped.
     */
    val event = MutableSharedFlow<ToastEvent>()

    val isSetStayLocationSuccessful: LiveData<Boolean> = userRepository.isSetStayLocationSuccessful

    /**
     * replay = 1 lets a collector that subscribes later still receive the last result, so it has
     * to be reset explicitly to clear a stale true.
     */
    internal val _isSetTimelineStaySuccessful = MutableSharedFlow<Boolean>(replay = 1)
    val isSetTimelineStaySuccessful: Flow<Boolean> = _isSetTimelineStaySuccessful


    fun setStayViewed(stayId: String) {
        viewModelScope.launch { StayViewedUpdateLambda(this@EditStayViewModel, stayId)() }
    }



}
