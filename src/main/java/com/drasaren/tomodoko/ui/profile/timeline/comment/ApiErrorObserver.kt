/*
 * Collects the view model's API error flow and shows a server error toast for each true value.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import kotlinx.coroutines.flow.collectLatest

class ApiErrorObserver(
  private val sheet: TimelineCommentEditBottomSheet
) {
  suspend operator fun invoke() {
    sheet.viewModel.apiError.collectLatest(sheet.showErrorToastCollector())
  }
}
