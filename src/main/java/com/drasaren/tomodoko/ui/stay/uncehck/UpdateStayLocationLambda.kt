/*
 * Submits a stay's place, position and tagged friends through requestFow with the loading
 * indicator shown. onCompletion hides the indicator again, and it runs whether the flow ends
 * normally or with an exception. Failures go to StayLocationErrorHandler in mode 0, which reports
 * false as the set-location result.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.UserStaysResult
import kotlinx.coroutines.flow.onCompletion

class UpdateStayLocationLambda(
    private val latitude: Double,
    private val longitude: Double,
    private val result: UserStaysResult,
    private val viewModel: EditStayViewModel,
    private val gisPlaceId: String,
    private val friendList: List<Int>?
) {

    suspend operator fun invoke() {
        val flow = viewModel.requestFow(
            showLoading = true,
            request = { SetStayLocationCall(latitude, longitude, gisPlaceId, friendList, viewModel, result).execute() },
            onError = StayLocationErrorHandler(viewModel, 0)
        )

        flow.onCompletion { viewModel.showLoading(false) }.collect(StayDeleteResultCollector.SET_LOCATION)
    }
}
