/*
 * Error callback for requestFow that handles a failed request's code by mode. Mode 0 logs the
 * family id, code and message, then posts the code to the family-detail failure event; any other
 * mode posts the code to the general error event.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.util.Log

class FamilyErrorHandler(
    private val viewModel: FamilyPlanViewModel,
    private val mode: Int
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        when (mode) {
            0 -> {
                Log.e("FamilyPlanViewModel", "failed to get family ${viewModel.familyId} detail with code $code: $message")
                viewModel._failedToGetFamilyDetailEvent.postValue(code)
            }
            else -> viewModel._errorEvent.postValue(code)
        }
    }
}
