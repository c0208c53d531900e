/*
 * Collects the selected status icon with collectLatest, so a new value cancels any
 * StatusIconBinder call still running.
 */
package com.drasaren.tomodoko.ui.profile.status

import kotlinx.coroutines.flow.collectLatest

internal class SelectedStatusIconCollector(
    private val fragment: StatusIconSpecialLandmarkFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.selectedStatusIcon.collectLatest(StatusIconBinder(fragment))
    }
}
