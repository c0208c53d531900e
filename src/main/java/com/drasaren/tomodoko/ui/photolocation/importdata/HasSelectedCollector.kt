/*
 * Shows or hides the import button as the view model's hasSelected flow emits.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.drasaren.tomodoko.databinding.FragmentFootprintImportBinding
import kotlinx.coroutines.flow.collectLatest

class HasSelectedCollector(
    private val fragment: FootprintImportFragment,
    private val binding: FragmentFootprintImportBinding
) {
    suspend fun collect() {
        // Suspends for as long as the flow keeps emitting.
        fragment.viewModel.hasSelected.collectLatest(ImportButtonVisibilityUpdater(binding))
    }
}
