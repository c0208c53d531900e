/*
 * Submits each yourWorldFlow value to the YourWorld adapter as a one-item list while collection
 * runs.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.ui.profile.adapter.YourWorldAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun YourWorldFlowCollector(sheet: ProfileBottomSheet, adapter: YourWorldAdapter) {
    sheet.viewModel.yourWorldFlow.collectLatest {
        adapter.submitList(listOf(it))
    }
}
