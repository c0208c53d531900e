/*
 * Runs the view model's photo-list download flow to completion, discarding every emitted value.
 */
package com.drasaren.tomodoko.ui.dating.profile

import kotlinx.coroutines.flow.collect

class DownloadPhotoListCollector(
    private val viewModel: DatingProfileViewModel
) {
    suspend fun collect() {
        viewModel.startDownloadPhotoListFlow.collect()
    }
}
