/*
 * Handles a successful settings update by writing the new flag into view model state, without ever
 * reading the response value. The kind decides which view model it serves: 0 updates the place
 * settings screen, and any other value rewrites the edit screen's notification settings. The same
 * enabled flag drives every field it writes.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.PlaceSettingsResponse
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.edit.EmitNotificationSettings
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.edit.UserFollowingPlaceUiModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import retrofit2.Response

class ResponseCollector(
    private val kind: Int,
    private val viewModel: BaseAndroidViewModel,
    private val enabled: Boolean
) : FlowCollector<Response<*>?> {

    override suspend fun emit(value: Response<*>?) {
            when (kind) {
                0 -> {
                    Log.d("SpecialLandmarkEditViewModel", "updatePlaceSettings success")
                    val model = (viewModel as SpecialPlacesViewModel)

                    model.placeSettings.value = PlaceSettingsResponse(
                        nightPlaceAutoDetection = enabled
                    )
                    // Asks for a night place deletion check only when detection was turned off and
                    // night places exist. For example, enabled false with two night places gives
                    // true.
                    model._checkNightPlaceDeletionEvent.postValue(
                        !model.nightPlaceList.isNullOrEmpty() && !enabled
                    )
                }

                else -> {
                    val model = (viewModel as SpecialPlaceEditViewModel)
                    // All three event toggles for each friend are set to the enabled value; a null
                    // settings list gives null.
                    val pendingNotificationSettings = model._notificationSettings.value?.map {
                        UserFollowingPlaceUiModel(
                            friend = it.friend,
                            isArriveEventEnabled = enabled,
                            isDepartureEventEnabled = enabled,
                            isPreArriveEventEnabled = enabled
                        )
                    }

                    // Launched separately, so emit returns without waiting for the settings to be
                    // emitted.
                    model.viewModelScope.launch {
                        EmitNotificationSettings(
                            model,
                            pendingNotificationSettings,
                            enabled
                        ).emit()
                    }
                }
            }
    }
}
