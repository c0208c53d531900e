/*
 * Feeds each action list the sheet's view model emits into the action adapter, until the flow ends
 * or collection is cancelled.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.profile.action.ProfileActionAdapter
import kotlinx.coroutines.flow.collectLatest

class ActionCollector(
    private val sheet: DatingProfileBottomSheet,
    private val adapter: ProfileActionAdapter
) {

    suspend fun collect() {
        sheet.viewModel.actions.collectLatest { list ->
            adapter.submitList(list)
        }
    }
}
