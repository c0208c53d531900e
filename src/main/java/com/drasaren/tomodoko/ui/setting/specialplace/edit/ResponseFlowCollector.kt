/*
 * Handles each response from the special place save. On a first save outside onboarding it turns
 * all notifications on and reloads their settings, then stores the returned place id and ends
 * editing. Next it raises either the notification instruction event or the finished event, and
 * last it emits a move to the saved location on the IO dispatcher.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ResponseFlowCollector(
    private val viewModel: SpecialPlaceEditViewModel,
    private val location: LatLng,
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        Log.i(
            "SpecialPlaceEditViewModel",
            "set night place as home successfully!",
        )
        // Turn on all notifications when a new place is set outside the onboarding flow
        val isHomeNotSet = viewModel._placeId.value.isNullOrEmpty()
        // Both must hold: no place id yet, and defaultArgs present with isOnBoarding false; null
        // defaultArgs skips the toggle.
        val isNotOnBoarding = viewModel.defaultArgs?.isOnBoarding == false
        if (isHomeNotSet && isNotOnBoarding) {
            viewModel.setAutoToggleAll(isOn = true)
            viewModel.getNotificationSettings()
        }

        // A missing body or place id leaves the stored id unchanged.
        val setSpecialPlacesResponse = value.body() as SetSpecialPlacesResponse?
        if (setSpecialPlacesResponse?.place_id != null) {
            viewModel._placeId.emit(setSpecialPlacesResponse.place_id)
        }
        viewModel.isEditing.emit(false)
        // Only one of the two events fires; the finished event falls back to NavigationType.COMMON
        // when defaultArgs or its type is null.
        if (viewModel.getShouldShowNotificationInstruction()) {
            viewModel._setPlaceInstructionEvent.emit(SetPlaceInstructionEvent.OnPlaceSetup)
        } else {
            viewModel._setSpecialPlaceFinishedEvent.postValue(
                SetSpecialPlaceFinishedEvent(
                    response = value.body() as SetSpecialPlacesResponse?,
                    type = viewModel.defaultArgs?.navigationType ?: NavigationType.COMMON
                )
            )
        }
        withContext(Dispatchers.IO) {
            viewModel.emitMoveToPosition(location)
        }
    }
}
