/*
 * Cancels any running timeline fetch, resets loading state, list and page-end flag, then requests
 * the list again.
 */
package com.drasaren.tomodoko.ui.profile

// 重新載入時間軸
suspend fun reloadTimeline(viewModel: TimelineViewModel, userId: Int) {
    viewModel.getTimelineJob?.cancel()
    viewModel.isTimelineLoading.emit(false)
    viewModel.timelineDataList.emit(null)
    viewModel.isTimelinePageEnd = false
    viewModel.getTimelineList(userId)
}
