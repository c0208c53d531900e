/*
 * Collects Retrofit responses for the status view model and branches on the switchIndex fixed at
 * construction. Index 0 treats the body as a list of user locations and stores it in
 * specialLandmarkList with night places removed. Any other index posts true to the view model's
 * set-special-place finished event. Neither branch looks at the response code.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.util.Log
import com.drasaren.tomodoko.data.user.UserLocationsResult
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ResponseCollector(private val viewModel: StatusDurationViewModel, private val switchIndex: Int) :
    FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) = handleResponse(value)
    private suspend fun handleResponse(value: Response<*>) {
        when (switchIndex) {
            0 -> {
                Log.d("StatusDurationViewModel", "getSpecialPlaces success")
                // A null body leaves specialLandmarkList null rather than empty, which later
                // checks treat differently from an empty list.
                val specialPlaces = value.body() as List<UserLocationsResult>?

                // exclude night places
                viewModel.specialLandmarkList = specialPlaces?.filter {
                    !it.isNightPlace
                }
            }

            else -> {
                Log.d("StatusDurationViewModel", "setSpecialPlaces success")
                viewModel._setSpecialPlaceFinishedEvent.postValue(true)
            }
        }
    }
}
