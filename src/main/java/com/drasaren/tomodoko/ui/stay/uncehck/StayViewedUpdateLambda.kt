/*
 * Marks a stay as viewed through requestFow without a loading indicator, reports failures to
 * PlaceErrorLogger.setStayViewedError and collects results with the SET_VIEWED collector.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

class StayViewedUpdateLambda(
    private val viewModel: EditStayViewModel,
    private val stayId: String
) {

    suspend operator fun invoke() {
        val flow = viewModel.requestFow(
            showLoading = false,
            request = { SetStayViewedLambda(viewModel, stayId)() },
            onError = PlaceErrorLogger.setStayViewedError
        )

        flow.collect(StayDeleteResultCollector.SET_VIEWED)
    }
}
