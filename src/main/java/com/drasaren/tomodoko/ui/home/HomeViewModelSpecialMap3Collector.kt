/*
 * Turns each flag-and-status pair into display text: a fixed string resource when the flag is set,
 * otherwise the status.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.R
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap3Collector(
    private val downstream: FlowCollector<String>,
    private val viewModel: HomeViewModel
) : FlowCollector<Pair<Boolean, String>> {
    override suspend fun emit(value: Pair<Boolean, String>) {
        val hasProfile = value.first
        val userStatus = value.second
        val status = if (hasProfile) {
            // Resolved through the view model's appContext on every emission.
            viewModel.appContext.getString(R.string.you_can_edit_profile)
        } else {
            userStatus
        }
        downstream.emit(status)
    }
}
