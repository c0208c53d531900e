/*
 * Builds a new timeline from the current one and the keyword and emits it only if it is non-empty;
 * a null or empty keyword skips the lookup.
 */
package com.drasaren.tomodoko.ui.home

/**
 * 以 [keyword] 取得新的 timeline 列表，非空時送出至 timelineDataList。
 * */
internal suspend fun SocialFeedViewModel.NewTimelineCollector(keyword: String?) {
    keyword ?: return
    if(keyword.isEmpty()) return
    val tl = timelineHeartManager.getNewTimelineList(timelineDataList.value, keyword) ?: return
    if (tl.isNotEmpty()) timelineDataList.emit(tl)
}
