/*
 * Collects startDownloadPhotoListFlow only for its side effects, discarding every value; suspends
 * until that flow completes.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import kotlinx.coroutines.flow.collect

internal class StartDownloadCollector(
    private val model: DatingProfileModifyViewModel
) {
    suspend operator fun invoke() =
        model.photoPickerManager.startDownloadPhotoListFlow.collect()
}
