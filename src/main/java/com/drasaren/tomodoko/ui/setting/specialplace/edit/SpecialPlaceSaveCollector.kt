/*
 * Handles each save response. For a new place outside onboarding, it turns on all auto toggles and
 * reloads the notification settings. It then stores the returned place id and leaves editing mode.
 * Next, it either shows the notification instruction or posts the finished event. Last, it emits a
 * move to the saved position.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class SpecialPlaceSaveCollector(
    private val viewModel: SpecialPlaceEditViewModel,
    private val location: LatLng
) : FlowCollector<Response<SetSpecialPlacesResponse>> {

    override suspend fun emit(value: Response<SetSpecialPlacesResponse>) {
        saveResponse(value)
    }

    private suspend fun saveResponse(response: Response<SetSpecialPlacesResponse>) {
        Log.i("SpecialPlaceEditViewModel", "set special place successfully!")
        val args = viewModel.defaultArgs
        // This check runs before the returned id is stored, so an empty id here means the place
        // was just created.
        if (viewModel._placeId.value.isNullOrEmpty() && args != null && !args.isOnBoarding) {
            viewModel.setAutoToggleAll(true)
            viewModel.getNotificationSettings()
        }
        // A null body or a null id leaves the previous id in place.
        response.body()?.place_id?.let { viewModel._placeId.emit(it) }
        viewModel.isEditing.emit(false)
        val shouldShowNotificationInstruction = viewModel.getShouldShowNotificationInstruction()
        if (shouldShowNotificationInstruction) {
            viewModel._setPlaceInstructionEvent.emit(SetPlaceInstructionEvent.OnPlaceSetup)
        } else {
            // The navigation type falls back to COMMON when there are no default args.
            viewModel._setSpecialPlaceFinishedEvent.postValue(
                SetSpecialPlaceFinishedEvent(
                    response.body(),
                    viewModel.defaultArgs?.navigationType ?: NavigationType.COMMON
                )
            )
        }
        withContext(Dispatchers.IO) { viewModel.emitMoveToPosition(location) }
    }

}
