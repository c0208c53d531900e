/*
 * Error callback for stay-location requests, usable wherever a (Int?, String) -> Unit is expected.
 * Mode 0 logs a setStayLocation failure and records false as the success result. Any other mode
 * logs a timeline failure and launches ResetTimelineStaySuccessfulLambda in viewModelScope. The
 * error code is not used.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StayLocationErrorHandler(val viewModel: EditStayViewModel, val mode: Int) : (Int?, String) -> Unit {
    private fun handleError(code: Int?, errorMessage: String) {
        when (mode) {
            0 -> {
                Log.d("EditStayViewModel", "setStayLocation failed $errorMessage")
                viewModel.userRepository.updateIsSetStayLocationSuccessful(false)
            }
            else -> {
                Log.d("EditStayViewModel", "setTimelineStayLocation failed $errorMessage")
                viewModel.viewModelScope.launch { ResetTimelineStaySuccessfulLambda(viewModel).run() }
            }
        }
    }

    override fun invoke(code: Int?, errorMessage: String) {
        handleError(code, errorMessage)
    }
}
