/*
 * Collects delete results; on true the sheet returns its arguments under updatePost and closes.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import kotlinx.coroutines.flow.collectLatest

class DeletePostResultObserver(
  private val sheet: TimelineCommentEditBottomSheet
) {
  suspend operator fun invoke() {
    sheet.viewModel.deletePostResult.collectLatest(sheet.updatePostResultCollector())
  }
}
