/*
 * Queries media files via the view model's repository only when file access permission is granted;
 * otherwise load does nothing.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.utility.Utils

class MediaFilesLoader(
    private val viewModel: ChatRoomViewModel,
) {
    suspend fun load() {
        if (Utils.hasFileAccessPermission(viewModel.appContext)) {
            viewModel.mediaStorageRepository.queryMediaFiles()
        }
    }
}
