/*
 * Feeds each booster list emitted by the sheet view model into the adapter through submitList,
 * suspending while the flow runs.
 */
package com.drasaren.tomodoko.ui.dating.booster

import kotlinx.coroutines.flow.collectLatest

class BoosterListCollector(
    private val sheet: BoosterBottomSheet,
    private val adapter: BoosterAdapter,
) {
    suspend fun collect() {
        sheet.viewModel.boosterList.collectLatest {
            adapter.submitList(it)
        }
    }
}
