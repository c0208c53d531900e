/*
 * Collects the icon list flow until cancelled and submits each list through StatusListSubmitter,
 * where kind 0 picks the StatusAdapter branch.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.ui.profile.status.adapter.StatusAdapter
import kotlinx.coroutines.flow.collectLatest

class StatusIconListCollector(
    private val fragment: NewStatusFragment,
    private val adapter: StatusAdapter
) {
    suspend fun collect() {
        fragment.viewModel.statusIconList.collectLatest(StatusListSubmitter(adapter, 0)::invoke)
    }
}
