/*
 * Submits each info list from the view model to the info adapter through AdapterSubmitListRef; a
 * new emission cancels an unfinished submit.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.profile.info.ProfileInfoAdapter
import kotlinx.coroutines.flow.collectLatest

class InfoCollector(
    private val sheet: DatingProfileBottomSheet,
    private val adapter: ProfileInfoAdapter,
) {
    suspend fun collect() {
        sheet.viewModel.info.collectLatest { AdapterSubmitListRef(adapter, 1).submitList(it) }
    }
}
