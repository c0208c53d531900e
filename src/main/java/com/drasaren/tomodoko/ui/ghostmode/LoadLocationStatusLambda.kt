/*
 * Sends one location accuracy update for the given users and, through GhostModeStatusCollector,
 * clears the selection and publishes the returned status list.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.location.Location
import kotlinx.coroutines.flow.onCompletion

internal class LoadLocationStatusLambda(private val viewModel: GhostModeViewModel, private val userIds: List<Int>,
                                       private val timeRange: String, private val durationInSec: Int?,
                                       private val enable: Boolean, private val location: Location?) {
    suspend operator fun invoke() {
        // Because collect suspends invoke until the flow ends, LoadingErrorHandler runs via
        // onCompletion whether the flow finishes normally or with an exception.
        viewModel.requestFow(
            showLoading = true,
            request = LocationAccuracyUpdater(viewModel, userIds, timeRange, durationInSec, enable, location),
            onError = GhostModeViewModelHandler(viewModel, 1)
        ).onCompletion(LoadingErrorHandler(viewModel, 0))
            .collect(GhostModeStatusCollector(viewModel))
    }
}
