/*
 * Feeds each emitted list of sex options from the view model into the gender adapter, replacing
 * the list it shows; collect() suspends while the flow runs.
 */
package com.drasaren.tomodoko.ui.dating.booster.radar

import kotlinx.coroutines.flow.collectLatest

class SexOptionsCollector(
    private val fragment: BoosterRadarFilterFragment,
    private val genderAdapter: GenderFilterOptionAdapter
) {

    suspend fun collect() {
        fragment.viewModel.sexOptions.collectLatest { options ->
            genderAdapter.submitList(options)
        }
    }
}
