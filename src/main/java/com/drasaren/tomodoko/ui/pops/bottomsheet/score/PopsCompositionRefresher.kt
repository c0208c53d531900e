/*
 * Asks the repository held by the page view model to refresh the composition for that model's
 * interval when invoked as a suspend function; any exception ends the attempt there instead of
 * reaching the caller.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED", "unused")
class PopsCompositionRefresher(
    private val viewModel: PopsScorePageViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { refresh() }
    suspend fun refresh() {
        try {
            viewModel.popsRepository.refreshPopsComposition(viewModel.interval)
        } catch (e: Exception) {
            // refresh failures are silently ignored
        }
    }
}
