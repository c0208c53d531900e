/*
 * Queries media files via the view model's repository only when file access permission is granted.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

import com.drasaren.tomodoko.utility.Utils

class QueryMediaFilesJob(private val viewModel: TimelinePostViewModel) {
    suspend operator fun invoke() {
        val context = viewModel.appContext
        if (Utils.hasFileAccessPermission(context)) viewModel.mediaStorageRepository.queryMediaFiles()
    }
}
