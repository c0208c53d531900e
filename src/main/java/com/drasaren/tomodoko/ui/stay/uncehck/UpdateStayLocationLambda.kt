package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.UserStaysResult
import kotlinx.coroutines.flow.onCompletion

class UpdateStayLocationLambda(
    private val latitude: Double,
    private val longitude: Double,
    private val result: UserStaysResult,
    private val viewModel: EditStayViewModel,
    private val stayName: String,
    private val stays: List<Stay>
) {

    suspend operator fun invoke() {
        val flow = viewModel.requestFow(
            showLoading = true,
            request = SetStayLocationCall(latitude, longitude, result, viewModel, stayName, stays),
            errorHandler = StayLocationErrorHandler(viewModel, 0)
        )

        // onCompletion runs whether the flow ends normally or with an error, so the loading reset
        // happens on failure too.
        flow.onCompletion(LoadingResetHandler(viewModel, 1)).collect(StayDeleteResultCollector.stayLocation)
    }
}
