/*
 * Collects the duration list flow until cancelled and submits each list through
 * StatusListSubmitter, where kind 1 picks the StatusDurationAdapter branch.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.ui.profile.status.adapter.StatusDurationAdapter
import kotlinx.coroutines.flow.collectLatest

class StatusDurationListCollector(
    private val fragment: StatusDurationFragment,
    private val adapter: StatusDurationAdapter
) {
    suspend fun collect() {
        fragment.viewModel.statusDurationList.collectLatest(StatusListSubmitter(adapter, 1)::invoke)
    }
}
