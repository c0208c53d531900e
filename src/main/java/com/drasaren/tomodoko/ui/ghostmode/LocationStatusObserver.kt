/*
 * Feeds each location status list from the view model into the adapter; collectLatest cancels an
 * unfinished submit when a newer list arrives.
 */
package com.drasaren.tomodoko.ui.ghostmode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LocationStatusObserver(private val sheet: GhostModeBottomSheet, private val adapter: GhostModeAdapter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(lifecycleScope: CoroutineScope) {
        sheet.viewModel.locationStatusFlow.collectLatest(SubmitListReference(adapter))
    }
}
