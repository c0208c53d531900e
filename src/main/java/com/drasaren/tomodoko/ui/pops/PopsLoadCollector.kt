/*
 * Fetches pops compositions through requestFow, logging failures with kind 0 and successes with a
 * debug line; collectLatest drops an unfinished success handler when a newer result arrives.
 */
package com.drasaren.tomodoko.ui.pops

import kotlinx.coroutines.flow.collectLatest

class PopsLoadCollector(
    private val viewModel: PopsViewModel,
) {
    suspend fun run() {
        viewModel.requestFow(
            false,
            { PopsCompositionsLoader(viewModel)() },
            PopsErrorLogger(0),
        ).collectLatest(PopsUpdateSuccessLogger())
    }
}
