/*
 * Cancels the running timeline fetch and clears its loading, data and page-end state, marking the
 * next load as first.
 */
package com.drasaren.tomodoko.ui.home

private suspend fun timelineReset(viewModel: SocialFeedViewModel) {
    viewModel.getTimelineJob?.cancel()
    viewModel.isTimelineLoading.emit(false)
    viewModel.timelineDataList.emit(null)
    viewModel.isTimelinePageEnd = false
    viewModel.firstLoad = true
}
